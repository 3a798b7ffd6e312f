/*
 * Binds CommonWebActivity's five view fields from its layout and routes clicks on the back view to
 * onCLick through a debouncing listener. Only that clickable view is kept in a private field, so
 * that unbind can remove its listener after nulling the target's fields. A second unbind throws.
 */
package com.fennovel.circle.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
    protected T target;

    private View view2131820852;

    @UiThread
    public CommonWebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is absent or the view has a
        // different type, so layout ids and field types must stay in step.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onCLick'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        view2131820852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.tvBack = null;
        target.progressBar = null;
        target.ivError = null;
        target.tvTitle = null;

        // The listener is removed through the stored view because target.tvBack has already been
        // set to null.
        view2131820852.setOnClickListener(null);
        view2131820852 = null;

        this.target = null;
    }
}
