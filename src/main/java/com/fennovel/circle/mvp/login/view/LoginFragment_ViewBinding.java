/*
 * Binds LoginFragment's view fields and click handlers to a view tree. The constructor looks up
 * each id in source, assigns the typed views to the target's fields and routes clicks from six
 * views to target.onViewClicked through DebouncingOnClickListener. The view2131… fields keep those
 * clickable views so that unbind can detach their listeners. unbind nulls the target's fields,
 * drops the listeners and the target, and a second call throws IllegalStateException.
 */
package com.fennovel.circle.mvp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.button.ButtonTextView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners later.
   */
  private View view2131820829;

  private View view2131820831;

  private View view2131821093;

  private View view2131821092;

  private View view2131820816;

  private View view2131820775;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etVerificationPhoneCode = Utils.findRequiredViewAsType(source, R.id.etVerificationPhoneCode, "field 'etVerificationPhoneCode'", EditText.class);
    // btGetSmsCode is both a field and a click source, so it is found once, cast for the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.btGetSmsCode, "field 'btGetSmsCode' and method 'onViewClicked'");
    target.btGetSmsCode = Utils.castView(view, R.id.btGetSmsCode, "field 'btGetSmsCode'", Button.class);
    view2131820816 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_login, "field 'rbLogin' and method 'onViewClicked'");
    target.rbLogin = Utils.castView(view, R.id.rb_login, "field 'rbLogin'", ButtonTextView.class);
    view2131820831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.ll_otherLogin = Utils.findRequiredViewAsType(source, R.id.ll_otherLogin, "field 'll_otherLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    view2131820775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chbAgreement = Utils.findRequiredViewAsType(source, R.id.chbAgreement, "field 'chbAgreement'", CheckBox.class);
    // These three ids are click sources only, so no target field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_captchaImage, "method 'onViewClicked'");
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weiXinLogin, "method 'onViewClicked'");
    view2131821093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qqLogin, "method 'onViewClicked'");
    view2131821092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its views; LoginFragment.getAccount checks for
    // this null.
    target.etPhoneNumber = null;
    target.etVerificationPhoneCode = null;
    target.btGetSmsCode = null;
    target.rbLogin = null;
    target.tvAgreement = null;
    target.ll_otherLogin = null;
    target.tvName = null;
    target.chbAgreement = null;

    // Removing each listener stops the views from holding the fragment through the click
    // callbacks.
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
    view2131820831.setOnClickListener(null);
    view2131820831 = null;
    view2131821093.setOnClickListener(null);
    view2131821093 = null;
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
    view2131820816.setOnClickListener(null);
    view2131820816 = null;
    view2131820775.setOnClickListener(null);
    view2131820775 = null;

    this.target = null;
  }
}
