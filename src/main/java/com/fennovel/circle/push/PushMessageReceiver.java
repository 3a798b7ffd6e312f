/*
 * Runs once for each JPush custom-message broadcast and passes it on three ways. The static list
 * serves screens created later, a local broadcast reaches screens already listening, and an
 * EventBus event reaches the home tab.
 */
package com.fennovel.circle.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.mvp.MainActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的自定义消息：记下消息，转给消息页（MESSAGE_RECEIVED_ACTION），并让首页的消息标签显示红点
 */
public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * 本次运行收到的消息（消息、附加字段），消息页创建时从这里取已收到的
     */
    public static final List<String[]> MESSAGES = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // Each entry is {message, extras} in that order. An element is null if the broadcast
        // lacked that extra. Entries are only added here and never removed.
        MESSAGES.add(new String[]{message, extras});

        Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(MainActivity.KEY_MESSAGE, message);
        msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
        // A LocalBroadcastManager broadcast stays inside this app's process and reaches only
        // receivers registered for MESSAGE_RECEIVED_ACTION.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);

        // Only the tag is set. Listeners match on "message_notification" and get no message
        // content from this event.
        EventBusModel model = new EventBusModel();
        model.tag = "message_notification";
        EventBus.getDefault().post(model);
    }
}
