/*
 * Keeps a process-wide connected flag that is fed by connectivity broadcasts. Registration creates
 * at most one receiver, and each broadcast re-reads the active network and overwrites the flag.
 * isConnected reports true until the first broadcast arrives.
 */
package com.fennovel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 监听网络连接变化，记录当前是否联网
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private static NetWorkStateReceiver sReceiver;
    private static boolean sConnected = true;

    /**
     * Registers on the application context so the receiver outlives the calling screen. Being
     * synchronized with unregister stops two concurrent callers from creating two receivers.
     */
    public static synchronized void registerNetworkStateReceiver(Context context) {
        if (sReceiver == null) {
            sReceiver = new NetWorkStateReceiver();
            context.getApplicationContext().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (sReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException e) {
                // 已注销
            }
            // Cleared even when unregistering threw, so a later register call starts fresh.
            sReceiver = null;
        }
    }

    public static boolean isConnected() {
        return sConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null) counts as disconnected, the same as a network that is not
        // connected.
        sConnected = info != null && info.isConnected();
        Log.d("NetWorkState", "connected: " + sConnected);
    }
}
