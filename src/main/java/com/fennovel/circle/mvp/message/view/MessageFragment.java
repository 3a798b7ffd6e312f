/*
 * Shows push messages newest first in a ListView. onCreate copies PushMessageReceiver.MESSAGES
 * into the list in reverse order and registers a local broadcast receiver that inserts each new
 * message at the top; onDestroy unregisters it. Each entry is a two-element array of message text
 * and extras, which the adapter's getView binds to two TextViews.
 */
package com.fennovel.circle.mvp.message.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.push.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：推送收到的消息，最新的在上；之后收到的由 PushMessageReceiver 经 MESSAGE_RECEIVED_ACTION 转来
 */
public class MessageFragment extends Fragment {

    /**
     * Index 0 is the newest entry; in each array, element 0 is the message and element 1 the
     * extras.
     */
    private final List<String[]> messages = new ArrayList<>();
    private ArrayAdapter<String[]> adapter;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Inserting at 0 keeps the newest on top. adapter is already set when this runs,
            // because onCreate registers the receiver after creating it.
            messages.add(0, new String[]{intent.getStringExtra(MainActivity.KEY_MESSAGE), intent.getStringExtra(MainActivity.KEY_EXTRAS)});
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each stored message goes in at index 0, which reverses the order: stored A, B, C shows
        // as C, B, A.
        for (String[] message : PushMessageReceiver.MESSAGES) {
            messages.add(0, message);
        }
        // The layout id given to super is not what renders the rows, because getView inflates and
        // binds both fields itself.
        adapter = new ArrayAdapter<String[]>(getActivity(), R.layout.fragment_message_item, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the ListView supplies one and inflates a new row only
                // otherwise.
                View item = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.fragment_message_item, parent, false);
                ((TextView) item.findViewById(R.id.tvMessage)).setText(getItem(position)[0]);
                ((TextView) item.findViewById(R.id.tvExtras)).setText(getItem(position)[1]);
                return item;
            }
        };
        // The receiver is registered in onCreate rather than onCreateView, so messages still reach
        // the list while the fragment exists without a view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter(MainActivity.MESSAGE_RECEIVED_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_layout, container, false);
        ListView listView = view.findViewById(R.id.messageList);
        // tvNoMessage is shown instead of the list while messages is empty.
        listView.setEmptyView(view.findViewById(R.id.tvNoMessage));
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
