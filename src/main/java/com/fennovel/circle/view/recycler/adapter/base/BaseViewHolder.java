/*
 * Lets a row's convert code look up child views by id once per holder, and routes child clicks
 * back to the adapter's listener through the adapter field set in
 * BaseQuickAdapter.onCreateViewHolder.
 */
package com.fennovel.circle.view.recycler.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of {@link BaseQuickAdapter}: caches the row's views by id and routes clicks on the
 * views registered with addOnClickListener to the adapter's item-child click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * findViewById results keyed by id. An id that is not found caches null and is looked up again
     * on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Stays null for empty and footer holders, so child clicks on them report nothing.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView in the row.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The listeners are read at click time, so they may be set after binding. Calling this again
     * for the same id replaces the earlier click handler.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when the click happens, so it matches the row's current
                // place in the list.
                int position = getAdapterPosition();
                if (adapter != null && adapter.mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
