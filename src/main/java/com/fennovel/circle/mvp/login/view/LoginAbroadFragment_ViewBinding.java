/*
 * Wires LoginAbroadFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches debounced click listeners; unbind undoes all of
 * this. Six views send taps to onViewClicked and tvChangeEvn sends them to onClick, while
 * rb_facebookLogin and tvForgotPassword get listeners but no field. unbind clears the fragment's
 * fields, the listeners and the target, and throws IllegalStateException if called again.
 */
package com.fennovel.circle.mvp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.button.ButtonTextView;

public class LoginAbroadFragment_ViewBinding<T extends LoginAbroadFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131820852;

  private View view2131821303;

  private View view2131820832;

  private View view2131820831;

  private View view2131820876;

  private View view2131820881;

  private View view2131820882;

  @UiThread
  public LoginAbroadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout, so a layout change
    // cannot silently leave a field null.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    view2131820852 = view;
    // Debounced listener, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleRightButton, "field 'tvTitleRightButton' and method 'onViewClicked'");
    target.tvTitleRightButton = Utils.castView(view, R.id.tvTitleRightButton, "field 'tvTitleRightButton'", TextView.class);
    view2131821303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step and need no private field.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    view2131820832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_login, "field 'rbLogin' and method 'onViewClicked'");
    target.rbLogin = Utils.castView(view, R.id.rb_login, "field 'rbLogin'", ButtonTextView.class);
    view2131820831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChangeEvn, "field 'tvChangeEvn' and method 'onClick'");
    target.tvChangeEvn = Utils.castView(view, R.id.tvChangeEvn, "field 'tvChangeEvn'", TextView.class);
    view2131820876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This view goes to the fragment's separate onClick, not the shared onViewClicked switch.
        target.onClick();
      }
    });
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.checkAgree, "field 'checkAgree'", CheckBox.class);
    // No fragment field binds this view; it is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.rb_facebookLogin, "method 'onViewClicked'");
    view2131820881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onViewClicked'");
    view2131820882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitleRightButton = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvAgreement = null;
    target.rlLogin = null;
    target.rbLogin = null;
    target.tvTitle = null;
    target.tvChangeEvn = null;
    target.checkAgree = null;

    // Detaches every listener so the views no longer point back to the fragment.
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131821303.setOnClickListener(null);
    view2131821303 = null;
    view2131820832.setOnClickListener(null);
    view2131820832 = null;
    view2131820831.setOnClickListener(null);
    view2131820831 = null;
    view2131820876.setOnClickListener(null);
    view2131820876 = null;
    view2131820881.setOnClickListener(null);
    view2131820881 = null;
    view2131820882.setOnClickListener(null);
    view2131820882 = null;

    this.target = null;
  }
}
