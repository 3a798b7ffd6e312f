/*
 * Wires TimelineSetActivity to its layout: the two WheelViews and the title are only looked up and
 * cast into the activity's fields, while the start label, end label, back button and title-bar
 * right button also get listeners that forward clicks to onClick(View). Those four clickable views
 * are kept here so unbind can detach their listeners after nulling the activity's fields. A
 * missing id or a mismatched view type throws during construction, and unbind throws if called
 * twice.
 */
package com.fennovel.circle.mvp.mine.system.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.WheelView.view.WheelView;

public class TimelineSetActivity_ViewBinding<T extends TimelineSetActivity> implements Unbinder {
  /**
   * The activity being bound; null once unbind has run.
   */
  protected T target;

  private View view2131820852;

  private View view2131820997;

  private View view2131820998;

  private View view2131821303;

  @UiThread
  public TimelineSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The wheels get no listener here; their selection listeners are set by the activity in
    // initWheelView.
    target.wheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelViewHour, "field 'wheelViewHour'", WheelView.class);
    target.wheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelViewMinute, "field 'wheelViewMinute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view2131820997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    view2131820998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    view2131820852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name and id differ: the view with id tvTitleRightButton lands in tvSave, and the
    // activity's onClick switches on that id to save.
    view = Utils.findRequiredView(source, R.id.tvTitleRightButton, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvTitleRightButton, "field 'tvSave'", TextView.class);
    view2131821303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelViewHour = null;
    target.wheelViewMinute = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvBack = null;
    target.tvSave = null;
    target.tvTitle = null;

    // The listeners capture target, so each is removed before its stored view is dropped, leaving
    // no path from the views back to the activity.
    view2131820997.setOnClickListener(null);
    view2131820997 = null;
    view2131820998.setOnClickListener(null);
    view2131820998 = null;
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131821303.setOnClickListener(null);
    view2131821303 = null;

    this.target = null;
  }
}
