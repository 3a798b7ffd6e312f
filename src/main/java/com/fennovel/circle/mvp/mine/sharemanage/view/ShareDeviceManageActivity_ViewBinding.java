/*
 * Wires the shared-devices activity to its layout. The constructor looks up the views in source,
 * stores four of them in the activity's fields and routes clicks on tvBack and btn_commit through
 * one debouncing listener to target.onClick, which switches on the view id. unbind undoes each of
 * these steps and may be called only once.
 */
package com.fennovel.circle.mvp.mine.sharemanage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

/**
 * Binds the shared-devices screen's views; clicks on tvBack and btn_commit go to target.onClick.
 */
public class ShareDeviceManageActivity_ViewBinding<T extends ShareDeviceManageActivity> implements Unbinder {
    protected T target;

    private View tvBackView;
    private View btnCommitView;

    @UiThread
    public ShareDeviceManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One listener serves both views; DebouncingOnClickListener drops a click that follows
        // another too quickly, so a double tap reaches onClick only once.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        };
        // findRequiredView fails, quoting the given description, when the id is not in the layout,
        // so the layout must contain every bound id.
        tvBackView = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        tvBackView.setOnClickListener(onClick);
        btnCommitView = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        btnCommitView.setOnClickListener(onClick);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.recyclerView = null;
        target.layoutEmpty = null;
        target.layoutContent = null;

        // Removing the listeners drops the views' references to the listener and, through it, to
        // the activity.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

        this.target = null;
    }
}
