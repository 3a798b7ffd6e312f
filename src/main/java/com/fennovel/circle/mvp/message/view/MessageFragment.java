package com.fennovel.circle.mvp.message.view;

import android.support.v4.app.Fragment;

/**
 * 消息页
 * Filled by the issue on main tabs (issue [7/11]).
 */
public class MessageFragment extends Fragment {
}
