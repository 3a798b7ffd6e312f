/*
 * Stands in for NewbieGuide's OnLayoutInflatedListener (see NewbieGuide): called with a page's inflated
 * layout and the Controller that can remove it.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
