package com.fennovel.circle.view.recycler.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The vertical list layout of the home device list. */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
