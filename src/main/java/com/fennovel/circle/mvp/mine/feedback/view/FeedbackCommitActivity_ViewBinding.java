/*
 * Wires the feedback screen's views into FeedbackCommitActivity's fields with ButterKnife and
 * forwards clicks on the back text and the commit button to its onCLick handler. The constructor
 * resolves each required view from the source hierarchy and keeps the two clickable views in
 * private fields. unbind nulls the target's fields, removes those two listeners and clears the
 * target, and it throws if called again.
 */
package com.fennovel.circle.mvp.mine.feedback.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class FeedbackCommitActivity_ViewBinding<T extends FeedbackCommitActivity>
        implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    protected T target;

    private View view2131820852;

    private View view2131820812;

    @UiThread
    public FeedbackCommitActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onCLick'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        view2131820852 = view;
        // The debouncing listener filters out rapid repeat clicks, so a double tap on back reaches
        // onCLick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // The counter, maximum label, text box and title are bound without listeners, so no view
        // reference is retained for them.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tvMaxCount, "field 'tvMaxCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onCLick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        view2131820812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.tvCount = null;
        target.tvMaxCount = null;
        target.btn_commit = null;
        target.etContent = null;
        target.tvTitle = null;

        // Detaching the listeners breaks their link to the target, so the activity can be released
        // after unbinding.
        view2131820852.setOnClickListener(null);
        view2131820852 = null;
        view2131820812.setOnClickListener(null);
        view2131820812 = null;

        this.target = null;
    }
}
