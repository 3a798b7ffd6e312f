/*
 * Binds WebViewActivityV2's title bar, a floating title bar, a loading area, a progress bar and a
 * network speed text from the given root view into its fields. Four of these views, the back area
 * and exit icon of each title bar, also get a debouncing click listener that calls the target's
 * onClick, so that method must tell them apart by view id. The constructor fails if any listed
 * view is missing, so the layout must contain both title bars. unbind nulls every field, detaches
 * the four listeners and may run only once.
 */
package com.fennovel.circle.mvp.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class WebViewActivityV2_ViewBinding<T extends WebViewActivityV2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Only the four clickable views are kept, so that unbind can detach their listeners.
   */
  private View layoutBackView;

  private View ivExitView;

  private View layoutFloatBackView;

  private View ivFloatExitView;

  @UiThread
  public WebViewActivityV2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    // A single lookup serves both the field and the listener, and the error message names both
    // uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.layoutBack, "field 'layoutBack' and method 'onClick'");
    target.layoutBack = Utils.castView(view, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack itself gets no listener; only layoutBack does.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onClick'");
    target.ivExit = Utils.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    // The floating title bar repeats the same pattern: its back area and exit icon are clickable,
    // and its back icon is not.
    target.layoutFloatTitle = Utils.findRequiredViewAsType(source, R.id.layoutFloatTitle, "field 'layoutFloatTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutFloatBack, "field 'layoutFloatBack' and method 'onClick'");
    target.layoutFloatBack = Utils.castView(view, R.id.layoutFloatBack, "field 'layoutFloatBack'", LinearLayout.class);
    layoutFloatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFloatBack = Utils.findRequiredViewAsType(source, R.id.ivFloatBack, "field 'ivFloatBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFloatExit, "field 'ivFloatExit' and method 'onClick'");
    target.ivFloatExit = Utils.castView(view, R.id.ivFloatExit, "field 'ivFloatExit'", ImageView.class);
    ivFloatExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only bound and receive no listeners.
    target.layoutLoadingContent = Utils.findRequiredViewAsType(source, R.id.layoutLoadingContent, "field 'layoutLoadingContent'", RelativeLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.h5ProgressBar = Utils.findRequiredViewAsType(source, R.id.h5ProgressBar, "field 'h5ProgressBar'", ProgressBar.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tvNetSpeed, "field 'tvNetSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.layoutTitle = null;
    target.layoutBack = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivExit = null;
    target.ivLine = null;
    target.layoutFloatTitle = null;
    target.layoutFloatBack = null;
    target.ivFloatBack = null;
    target.ivFloatExit = null;
    target.layoutLoadingContent = null;
    target.ivLoading = null;
    target.h5ProgressBar = null;
    target.tvNetSpeed = null;

    // Listeners are removed and their views dropped so that the anonymous listeners, which hold
    // the target, no longer reach it from the view tree.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    layoutFloatBackView.setOnClickListener(null);
    layoutFloatBackView = null;
    ivFloatExitView.setOnClickListener(null);
    ivFloatExitView = null;
    this.target = null;
  }
}
