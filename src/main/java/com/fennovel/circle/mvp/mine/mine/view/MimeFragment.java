package com.fennovel.circle.mvp.mine.mine.view;

import android.support.v4.app.Fragment;

/**
 * 我的页
 * Filled by the issue on main tabs (issue [7/11]).
 */
public class MimeFragment extends Fragment {
}
