/*
 * Binds ChangeEnvironmentActivity's annotated fields to views found in a source view and attaches
 * click listeners that forward to the activity's onClick. The constructor looks up each required
 * view by id and casts it to the field's type. For clickable views it also keeps the view in a
 * private field so that unbind can later detach its listener. unbind reverses this: it nulls every
 * bound field on the target, removes each listener and drops the target, so a second call fails.
 * Every listener extends DebouncingOnClickListener, which drops a click that arrives immediately
 * after another one.
 */
package com.alterix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The generic bound lets a subclass of the activity reuse this binding.
 */
public class ChangeEnvironmentActivity_ViewBinding<T extends ChangeEnvironmentActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * One field per clickable view, kept so unbind can remove its listener; views bound without a
   * click handler, such as tvUrl, get no such field.
   */
  private View view2131492924;

  private View view2131493056;

  private View view2131493055;

  private View view2131493057;

  private View view2131493061;

  private View view2131493062;

  private View view2131493059;

  private View view2131493058;

  private View view2131493006;

  private View view2131493007;

  private View view2131493005;

  private View view2131492904;

  private View view2131493060;

  private View view2131493097;

  /**
   * Must run on the UI thread; a missing id or a wrong view type makes the Utils lookups throw,
   * with the quoted text naming the field.
   */
  @UiThread
  public ChangeEnvironmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and is used for views that need no
    // listener.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    // For views with a click handler, the lookup and the cast are split so the raw view can also
    // be saved for unbind.
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131492904 = view;
    // Forwards the clicked view itself, which onClick compares by identity against the bound
    // fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llEnv is bound but gets no listener.
    target.llEnv = Utils.findRequiredViewAsType(source, R.id.llEnv, "field 'llEnv'", LinearLayout.class);
    // The find, cast, store and listen pattern repeats for each environment button below.
    view = Utils.findRequiredView(source, R.id.zhengshi, "field 'zhengshi' and method 'onClick'");
    target.zhengshi = Utils.castView(view, R.id.zhengshi, "field 'zhengshi'", RadioButton.class);
    view2131493097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deGuozhengshi, "field 'deGuozhengshi' and method 'onClick'");
    target.deGuozhengshi = Utils.castView(view, R.id.deGuozhengshi, "field 'deGuozhengshi'", RadioButton.class);
    view2131492924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test106, "field 'test106' and method 'onClick'");
    target.test106 = Utils.castView(view, R.id.test106, "field 'test106'", RadioButton.class);
    view2131493056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onClick'");
    target.test = Utils.castView(view, R.id.test, "field 'test'", RadioButton.class);
    view2131493055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test137, "field 'test137' and method 'onClick'");
    target.test137 = Utils.castView(view, R.id.test137, "field 'test137'", RadioButton.class);
    view2131493057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testyunxing, "field 'testyunxing' and method 'onClick'");
    target.testyunxing = Utils.castView(view, R.id.testyunxing, "field 'testyunxing'", RadioButton.class);
    view2131493061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The abroad options are wired exactly like the other environment buttons; onClick alone
    // decides which URL each one sets.
    view = Utils.findRequiredView(source, R.id.testyunxing_abroad, "field 'testyunxing_abroad' and method 'onClick'");
    target.testyunxing_abroad = Utils.castView(view, R.id.testyunxing_abroad, "field 'testyunxing_abroad'", RadioButton.class);
    view2131493062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_abroad, "field 'test_abroad' and method 'onClick'");
    target.test_abroad = Utils.castView(view, R.id.test_abroad, "field 'test_abroad'", RadioButton.class);
    view2131493060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testExperience, "field 'testExperience' and method 'onClick'");
    target.testExperience = Utils.castView(view, R.id.testExperience, "field 'testExperience'", RadioButton.class);
    view2131493058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // RadioGroup containers are bound without listeners; clicks are handled on each child button
    // instead.
    target.RgEnvironment = Utils.findRequiredViewAsType(source, R.id.RgEnvironment, "field 'RgEnvironment'", RadioGroup.class);
    // Run-type buttons share the same onClick entry point as the environment buttons.
    view = Utils.findRequiredView(source, R.id.runNormal, "field 'runNormal' and method 'onClick'");
    target.runNormal = Utils.castView(view, R.id.runNormal, "field 'runNormal'", RadioButton.class);
    view2131493006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runRn, "field 'runRn' and method 'onClick'");
    target.runRn = Utils.castView(view, R.id.runRn, "field 'runRn'", RadioButton.class);
    view2131493007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runH5, "field 'runH5' and method 'onClick'");
    target.runH5 = Utils.castView(view, R.id.runH5, "field 'runH5'", RadioButton.class);
    view2131493005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.RgRun = Utils.findRequiredViewAsType(source, R.id.RgRun, "field 'RgRun'", RadioGroup.class);
    // testHongk is an environment button bound after the run-type group; binding order does not
    // change which branch onClick takes.
    view = Utils.findRequiredView(source, R.id.testHongk, "field 'testHongk' and method 'onClick'");
    target.testHongk = Utils.castView(view, R.id.testHongk, "field 'testHongk'", RadioButton.class);
    view2131493059 = view;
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once unbinding is done.
    target.tvUrl = null;
    target.btSave = null;
    target.llEnv = null;
    target.zhengshi = null;
    target.deGuozhengshi = null;
    target.test106 = null;
    target.test = null;
    target.test137 = null;
    target.testyunxing = null;
    target.testyunxing_abroad = null;
    target.test_abroad = null;
    target.testExperience = null;
    target.RgEnvironment = null;
    target.runNormal = null;
    target.runRn = null;
    target.runH5 = null;
    target.RgRun = null;
    target.testHongk = null;

    // Each stored view loses its listener before the reference is dropped, so it no longer calls
    // back into the activity.
    view2131493097.setOnClickListener(null);
    view2131493097 = null;
    view2131492924.setOnClickListener(null);
    view2131492924 = null;
    view2131493056.setOnClickListener(null);
    view2131493056 = null;
    view2131493055.setOnClickListener(null);
    view2131493055 = null;
    view2131493057.setOnClickListener(null);
    view2131493057 = null;
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
    view2131493062.setOnClickListener(null);
    view2131493062 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493058.setOnClickListener(null);
    view2131493058 = null;
    view2131493006.setOnClickListener(null);
    view2131493006 = null;
    view2131493007.setOnClickListener(null);
    view2131493007 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;
    view2131492904.setOnClickListener(null);
    view2131492904 = null;
    view2131493060.setOnClickListener(null);
    view2131493060 = null;

    // Cleared last; it is the marker the guard at the top checks.
    this.target = null;
  }
}
