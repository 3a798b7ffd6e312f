/*
 * Connects BindEmallActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, casts it into the activity's field, and routes clicks on the
 * get-code button, the bind button and the back view to onClick. unbind reverses all of this and
 * may be called only once.
 */
package com.fennovel.circle.abroad.bindemall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.button.ButtonTextView;

public class BindEmallActivity_ViewBinding<T extends BindEmallActivity> implements Unbinder {
    protected T target;

    /**
     * The three view fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131820816;

    private View view2131820819;

    private View view2131820852;

    @UiThread
    public BindEmallActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // string names the field in that error.
        target.tvInputEmail = Utils.findRequiredViewAsType(source, R.id.tv_input_email, "field 'tvInputEmail'", EditText.class);
        target.tvInputCaptchaCode = Utils.findRequiredViewAsType(source, R.id.tv_input_captcha_code, "field 'tvInputCaptchaCode'", EditText.class);
        target.tvInputPassword = Utils.findRequiredViewAsType(source, R.id.tv_input_password, "field 'tvInputPassword'", EditText.class);
        view2131820816 = Utils.findRequiredView(source, R.id.btGetSmsCode, "field 'btGetSmsCode' and method 'onClick'");
        target.btGetSmsCode = Utils.castView(view2131820816, R.id.btGetSmsCode, "field 'btGetSmsCode'", Button.class);
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a double tap reaches onClick once.
        view2131820816.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131820819 = Utils.findRequiredView(source, R.id.rbBindEmal, "field 'rbBindEmal' and method 'onClick'");
        target.rbBindEmal = Utils.castView(view2131820819, R.id.rbBindEmal, "field 'rbBindEmal'", ButtonTextView.class);
        view2131820819.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131820852 = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        view2131820852.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvInputEmail = null;
        target.tvInputCaptchaCode = null;
        target.tvInputPassword = null;
        target.btGetSmsCode = null;
        target.rbBindEmal = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131820816.setOnClickListener(null);
        view2131820816 = null;
        view2131820819.setOnClickListener(null);
        view2131820819 = null;
        view2131820852.setOnClickListener(null);
        view2131820852 = null;

        this.target = null;
    }
}
