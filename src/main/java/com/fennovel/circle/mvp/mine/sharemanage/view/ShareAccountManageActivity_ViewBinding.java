/*
 * Wires the activity's annotated fields to views found in a given root, and routes clicks on the
 * back text view to the activity's onClick. The constructor fills all six fields. unbind nulls
 * them, removes the click listener and clears the target, so a second unbind throws.
 */
package com.fennovel.circle.mvp.mine.sharemanage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.recycler.refresh.EasyRefreshLayout;

/**
 * @ClassName ShareAccountManageActivity_ViewBinding
 * @Description 分享账户管理页面(分享账户管理Activity_ViewBinding)
 */
public class ShareAccountManageActivity_ViewBinding<T extends ShareAccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tvBackView;

  @UiThread
  public ShareAccountManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with a message naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated taps before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyRefreshLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RelativeLayout.class);
    target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.easyRefreshLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_rotate = null;
    target.tvTitle = null;

    // Removing the listener stops the view from keeping a reference back to the target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
