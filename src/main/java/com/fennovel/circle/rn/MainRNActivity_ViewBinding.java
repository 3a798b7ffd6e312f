/*
 * Fills and clears the three view fields of MainRNActivity. The constructor looks up each id under
 * source and checks its type, failing when a view is missing or of the wrong class. unbind nulls
 * those fields once.
 */
package com.fennovel.circle.rn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class MainRNActivity_ViewBinding<T extends MainRNActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainRNActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fl_rn_root = Utils.findRequiredViewAsType(source, R.id.fl_rn_root, "field 'fl_rn_root'", FrameLayout.class);
    target.layoutExit = Utils.findRequiredViewAsType(source, R.id.layoutExit, "field 'layoutExit'", FrameLayout.class);
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_rn_root = null;
    target.layoutExit = null;
    target.ivExit = null;

    this.target = null;
  }
}
