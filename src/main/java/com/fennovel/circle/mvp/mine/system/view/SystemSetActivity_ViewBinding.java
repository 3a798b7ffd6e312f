/*
 * Wires SystemSetActivity to its layout: the constructor looks up each view by id under source,
 * stores twelve of them in the activity's fields and attaches a listener to seven that forwards
 * each click to the activity's single onClick(View). onClick therefore gets the clicked view as
 * its only way to tell the seven sources apart. The seven clickable views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after the activity's
 * fields are cleared. Construction happens on the UI thread against an inflated layout, and unbind
 * may run only once.
 */
package com.fennovel.circle.mvp.mine.system.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131820852;

  private View view2131820979;

  private View view2131820981;

  private View view2131820986;

  private View view2131820987;

  private View view2131820991;

  private View view2131820995;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying the description string if the id
    // is missing under source, so a layout lacking any of these views fails at bind time rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    // castView throws if the found view is not a TextView, so the layout and field types must
    // agree.
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    view2131820852 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick; the anonymous
    // listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbNotDisturbModeSwitch, "field 'tbNotDisturbModeSwitch' and method 'onClick'");
    target.tbNotDisturbModeSwitch = Utils.castView(view, R.id.tbNotDisturbModeSwitch, "field 'tbNotDisturbModeSwitch'", ToggleButton.class);
    view2131820979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNotDisturbTimesSet, "field 'rlNotDisturbTimesSet' and method 'onClick'");
    target.rlNotDisturbTimesSet = Utils.castView(view, R.id.rlNotDisturbTimesSet, "field 'rlNotDisturbTimesSet'", RelativeLayout.class);
    view2131820981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are looked up and cast in one call and are not kept here,
    // since unbind has nothing to detach from them.
    target.layoutNotDisturbTimes = Utils.findRequiredViewAsType(source, R.id.layoutNotDisturbTimes, "field 'layoutNotDisturbTimes'", LinearLayout.class);
    target.tvNotDisturbTimeValue = Utils.findRequiredViewAsType(source, R.id.tvNotDisturbTimeValue, "field 'tvNotDisturbTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbMuteSwitch, "field 'tbMuteSwitch' and method 'onClick'");
    target.tbMuteSwitch = Utils.castView(view, R.id.tbMuteSwitch, "field 'tbMuteSwitch'", ToggleButton.class);
    view2131820986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = Utils.castView(view, R.id.rlClearCache, "field 'rlClearCache'", RelativeLayout.class);
    view2131820987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClearCacheValue = Utils.findRequiredViewAsType(source, R.id.tvClearCacheValue, "field 'tvClearCacheValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlArea, "field 'rlArea' and method 'onClick'");
    target.rlArea = Utils.castView(view, R.id.rlArea, "field 'rlArea'", RelativeLayout.class);
    view2131820991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAreaValue = Utils.findRequiredViewAsType(source, R.id.tvAreaValue, "field 'tvAreaValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSkinName = Utils.findRequiredViewAsType(source, R.id.tvSkinName, "field 'tvSkinName'", TextView.class);
    // rlSkin gets only a click listener: no activity field is assigned, and the description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.rlSkin, "method 'onClick'");
    view2131820995 = view;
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
    // A second unbind fails fast because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the view tree, so those views are not
    // kept alive through the activity after unbinding.
    target.tvBack = null;
    target.tbNotDisturbModeSwitch = null;
    target.rlNotDisturbTimesSet = null;
    target.layoutNotDisturbTimes = null;
    target.tvNotDisturbTimeValue = null;
    target.tbMuteSwitch = null;
    target.rlClearCache = null;
    target.tvClearCacheValue = null;
    target.rlArea = null;
    target.tvAreaValue = null;
    target.tvTitle = null;
    target.tvSkinName = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; each view field is then nulled so this object holds no views either.
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131820979.setOnClickListener(null);
    view2131820979 = null;
    view2131820981.setOnClickListener(null);
    view2131820981 = null;
    view2131820986.setOnClickListener(null);
    view2131820986 = null;
    view2131820987.setOnClickListener(null);
    view2131820987 = null;
    view2131820991.setOnClickListener(null);
    view2131820991 = null;
    view2131820995.setOnClickListener(null);
    view2131820995 = null;

    // Marks the binding cleared for the check at the top of unbind.
    this.target = null;
  }
}
