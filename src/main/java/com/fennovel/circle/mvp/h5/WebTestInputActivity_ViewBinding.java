/*
 * Binds WebTestInputActivity's three inputs and two buttons from the given root view into its
 * fields, and sends clicks on either button to its onClick, which switches on the view id. The
 * constructor fails if any of these views is missing from the layout. unbind clears every field
 * and listener and may be called only once; a second call throws.
 */
package com.fennovel.circle.mvp.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class WebTestInputActivity_ViewBinding<T extends WebTestInputActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View btnLoginView;

  private View btnExitView;

  @UiThread
  public WebTestInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    target.et_appid = Utils.findRequiredViewAsType(source, R.id.et_appid, "field 'et_appid'", EditText.class);
    target.et_imei = Utils.findRequiredViewAsType(source, R.id.et_imei, "field 'et_imei'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onClick'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.et_url = null;
    target.et_appid = null;
    target.et_imei = null;
    target.btn_login = null;
    target.btn_exit = null;

    // Detaching the listeners releases the anonymous classes that hold the target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    this.target = null;
  }
}
