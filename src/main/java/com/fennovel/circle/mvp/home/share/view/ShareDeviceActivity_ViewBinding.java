/*
 * Connects ShareDeviceActivity's annotated fields and its onClick method to views found in a
 * source view, and later disconnects them. The constructor finds each required view by id, casts
 * it and stores it in the matching target field. The back, select-all and commit views also get a
 * debouncing click listener that forwards to target.onClick. Those three views are kept in private
 * fields so unbind can remove their listeners. unbind nulls the target's fields, the listeners and
 * the stored target, so a second call throws.
 */
package com.fennovel.circle.mvp.home.share.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class ShareDeviceActivity_ViewBinding<T extends ShareDeviceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove these views' click listeners.
     */
    private View tvBackView;
    private View tvSelectAllView;
    private View btnCommitView;

    @UiThread
    public ShareDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // DebouncingOnClickListener drops clicks that come very quickly after one it has just
        // handled, so fast repeated taps do not call onClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onClick'");
        target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks the bindings as already removed, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.tvSelectAll = null;
        target.recyclerView = null;
        target.btn_commit = null;
        target.layoutEmpty = null;
        target.layoutContent = null;

        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

        this.target = null;
    }
}
