/*
 * Connects RetrievePasswordActivity's view fields to the views in its layout and routes clicks
 * from three of them to the activity's onViewClicked. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. The three clickable views are also
 * kept in private fields so that unbind can later detach their listeners. unbind clears every
 * field and listener and can succeed only once.
 */
package com.fennovel.circle.abroad.retrievepassword.view;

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
import com.fennovel.circle.view.button.ButtonTextView;

public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
    protected T target;

    private View view2131820852;

    private View view2131820816;

    private View view2131820951;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and the quoted description
        // appears in that failure message.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        view2131820852 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
        // onViewClicked once instead of sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler need no stored reference; lookup and cast happen in one
        // call.
        target.tvTitleRightButton = Utils.findRequiredViewAsType(source, R.id.tvTitleRightButton, "field 'tvTitleRightButton'", TextView.class);
        target.tvInputEmail = Utils.findRequiredViewAsType(source, R.id.tv_input_email, "field 'tvInputEmail'", EditText.class);
        target.tvInputCaptchaCode = Utils.findRequiredViewAsType(source, R.id.tv_input_captcha_code, "field 'tvInputCaptchaCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btGetSmsCode, "field 'btGetSmsCode' and method 'onViewClicked'");
        target.btGetSmsCode = Utils.castView(view, R.id.btGetSmsCode, "field 'btGetSmsCode'", Button.class);
        view2131820816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInputPassword = Utils.findRequiredViewAsType(source, R.id.tv_input_password, "field 'tvInputPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_getpassword, "field 'rbGetpassword' and method 'onViewClicked'");
        target.rbGetpassword = Utils.castView(view, R.id.rb_getpassword, "field 'rbGetpassword'", ButtonTextView.class);
        view2131820951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.tvTitleRightButton = null;
        target.tvInputEmail = null;
        target.tvInputCaptchaCode = null;
        target.btGetSmsCode = null;
        target.tvInputPassword = null;
        target.rbGetpassword = null;
        target.tvTitle = null;

        // Listeners are detached through the stored views because the target's fields were nulled
        // just above.
        view2131820852.setOnClickListener(null);
        view2131820852 = null;
        view2131820816.setOnClickListener(null);
        view2131820816 = null;
        view2131820951.setOnClickListener(null);
        view2131820951 = null;

        this.target = null;
    }
}
