/*
 * Butter Knife binding for MainActivity. The constructor finds the nine annotated views in source
 * and stores them in the target's fields, and it wires the four tab views to target.onClick
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and it
 * can run only once per binding.
 */
package com.fennovel.circle.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The four clicked views are kept so that unbind can detach their listeners.
   */
  private View viewFirst;

  private View viewSecond;

  private View viewThird;

  private View viewFourth;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.imageViewFirst = Utils.findRequiredViewAsType(source, R.id.imageViewFirst, "field 'imageViewFirst'", ImageView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textViewFirst, "field 'textViewFirst'", TextView.class);
    target.imageViewSecond = Utils.findRequiredViewAsType(source, R.id.imageViewSecond, "field 'imageViewSecond'", ImageView.class);
    target.textViewSecond = Utils.findRequiredViewAsType(source, R.id.textViewSecond, "field 'textViewSecond'", TextView.class);
    target.imageViewThird = Utils.findRequiredViewAsType(source, R.id.imageViewThird, "field 'imageViewThird'", ImageView.class);
    target.textViewThird = Utils.findRequiredViewAsType(source, R.id.textViewThird, "field 'textViewThird'", TextView.class);
    target.imageViewFourth = Utils.findRequiredViewAsType(source, R.id.imageViewFourth, "field 'imageViewFourth'", ImageView.class);
    target.textViewFourth = Utils.findRequiredViewAsType(source, R.id.textViewFourth, "field 'textViewFourth'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewFirst, "method 'onClick'");
    viewFirst = view;
    // DebouncingOnClickListener ignores clicks until its re-enable runs on the main thread, so
    // fast repeated taps on the bound views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSecond, "method 'onClick'");
    viewSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewThird, "method 'onClick'");
    viewThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFourth, "method 'onClick'");
    viewFourth = view;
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
    // After the first unbind, target is null, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewFirst = null;
    target.textViewFirst = null;
    target.imageViewSecond = null;
    target.textViewSecond = null;
    target.imageViewThird = null;
    target.textViewThird = null;
    target.imageViewFourth = null;
    target.textViewFourth = null;
    target.layoutBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference target.
    viewFirst.setOnClickListener(null);
    viewFirst = null;
    viewSecond.setOnClickListener(null);
    viewSecond = null;
    viewThird.setOnClickListener(null);
    viewThird = null;
    viewFourth.setOnClickListener(null);
    viewFourth = null;

    this.target = null;
  }
}
