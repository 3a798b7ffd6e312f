package com.fennovel.circle.view.WheelView.listener;

/** Called when a WheelView comes to rest on an item after a drag or fling. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
