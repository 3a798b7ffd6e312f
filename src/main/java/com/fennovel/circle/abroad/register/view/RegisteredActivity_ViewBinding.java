/*
 * Connects RegisteredActivity's view fields to views looked up by id in a source view, and routes
 * clicks on four of them to onViewClicked. The constructor finds and casts each required view and
 * keeps the clickable ones in its own fields. unbind uses those fields to detach the listeners
 * after the target's fields are cleared. Clearing the target makes a second unbind throw, so
 * unbinding can happen only once.
 */
package com.fennovel.circle.abroad.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.button.ButtonTextView;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  /**
   * Set to null by unbind, and the null check there uses it to detect a second call.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvBackView;

  private View tvTitleRightButtonView;

  private View btGetSmsCodeView;

  private View rbRegisteredView;

  /**
   * ButterKnife's findRequiredView throws when an id is missing from source, so a layout without
   * any of these ids fails binding at once.
   */
  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleRightButton, "field 'tvTitleRightButton' and method 'onViewClicked'");
    target.tvTitleRightButton = Utils.castView(view, R.id.tvTitleRightButton, "field 'tvTitleRightButton'", TextView.class);
    tvTitleRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.tvInputEmail = Utils.findRequiredViewAsType(source, R.id.tv_input_email, "field 'tvInputEmail'", EditText.class);
    target.tvInputCaptchaCode = Utils.findRequiredViewAsType(source, R.id.tv_input_captcha_code, "field 'tvInputCaptchaCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btGetSmsCode, "field 'btGetSmsCode' and method 'onViewClicked'");
    target.btGetSmsCode = Utils.castView(view, R.id.btGetSmsCode, "field 'btGetSmsCode'", Button.class);
    btGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInputPassword = Utils.findRequiredViewAsType(source, R.id.tv_input_password, "field 'tvInputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_registered, "field 'rbRegistered' and method 'onViewClicked'");
    target.rbRegistered = Utils.castView(view, R.id.rb_registered, "field 'rbRegistered'", ButtonTextView.class);
    rbRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.checkAgree, "field 'checkAgree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitleRightButton = null;
    target.tvInputEmail = null;
    target.tvInputCaptchaCode = null;
    target.btGetSmsCode = null;
    target.tvInputPassword = null;
    target.rbRegistered = null;
    target.tvAgreement = null;
    target.tvTitle = null;
    target.checkAgree = null;

    // Listeners are removed through the stored views, because the target's fields were already set
    // to null above.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvTitleRightButtonView.setOnClickListener(null);
    tvTitleRightButtonView = null;
    btGetSmsCodeView.setOnClickListener(null);
    btGetSmsCodeView = null;
    rbRegisteredView.setOnClickListener(null);
    rbRegisteredView = null;

    this.target = null;
  }
}
