/*
 * Adapts a List to WheelAdapter by passing count, lookup and index search to the list it was
 * given. The list is kept by reference, so later changes to it show in the wheel.
 */
package com.fennovel.circle.view.WheelView.adapter;

import java.util.List;

/** WheelView items from a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public int indexOf(T o) {
        // Matches with equals and gives -1 when the item is absent.
        return mItems.indexOf(o);
    }
}
