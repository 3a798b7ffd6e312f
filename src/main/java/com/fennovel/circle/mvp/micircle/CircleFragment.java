package com.fennovel.circle.mvp.micircle;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * 米圈（商城）页
 * Filled by the issue on main tabs (issue [7/11]).
 */
public class CircleFragment extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
