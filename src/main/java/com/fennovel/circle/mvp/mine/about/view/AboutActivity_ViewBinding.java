/*
 * Links AboutActivity's layout to its fields and its click handler. The constructor finds each
 * view by id, type-checks it and stores it in the activity's field where one exists. It keeps its
 * own reference and installs a debouncing listener that forwards to target.onCLick. Nine fields
 * are filled, and eight views get click forwarding. unbind undoes all of this in reverse, and may
 * be called only once.
 */
package com.fennovel.circle.mvp.mine.about.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * A null value means the bindings have already been released; unbind checks this first.
   */
  protected T target;

  /**
   * These view references let unbind detach the click listeners after the target's fields are
   * gone.
   */
  private View tvBackView;

  private View rlScoreView;

  private View rlCheckVersionView;

  private View rlFunctiionIntroductionView;

  private View rlLegalInformationView;

  private View rlCopyrightView;

  private View rlServiceAgreementView;

  private View rlPrivacyPolicyView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onCLick'");
    // castView checks the found view against the declared type and fails with the field name if it
    // does not match.
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one rapid
    // double tap reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlScore, "field 'rlScore' and method 'onCLick'");
    target.rlScore = Utils.castView(view, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCheckVersion, "field 'rlCheckVersion' and method 'onCLick'");
    target.rlCheckVersion = Utils.castView(view, R.id.rlCheckVersion, "field 'rlCheckVersion'", RelativeLayout.class);
    rlCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFunctiionIntroduction, "field 'rlFunctiionIntroduction' and method 'onCLick'");
    target.rlFunctiionIntroduction = Utils.castView(view, R.id.rlFunctiionIntroduction, "field 'rlFunctiionIntroduction'", RelativeLayout.class);
    rlFunctiionIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLegalInformation, "field 'rlLegalInformation' and method 'onCLick'");
    target.rlLegalInformation = Utils.castView(view, R.id.rlLegalInformation, "field 'rlLegalInformation'", RelativeLayout.class);
    rlLegalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCopyright, "field 'rlCopyright' and method 'onCLick'");
    target.rlCopyright = Utils.castView(view, R.id.rlCopyright, "field 'rlCopyright'", RelativeLayout.class);
    rlCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // These three labels have no click handling, so a single type-checked lookup is enough.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // These rows have no field in the activity; they are looked up only to attach click
    // forwarding.
    view = Utils.findRequiredView(source, R.id.rlServiceAgreement, "method 'onCLick'");
    rlServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacyPolicy, "method 'onCLick'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor filled, so the activity holds no view references after
    // unbinding.
    target.tvBack = null;
    target.rlScore = null;
    target.rlCheckVersion = null;
    target.rlFunctiionIntroduction = null;
    target.rlLegalInformation = null;
    target.rlCopyright = null;
    target.tvVersion = null;
    target.tvTitle = null;
    target.tvName = null;

    // Listeners are removed so the views can no longer call back into the target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
    rlCheckVersionView.setOnClickListener(null);
    rlCheckVersionView = null;
    rlFunctiionIntroductionView.setOnClickListener(null);
    rlFunctiionIntroductionView = null;
    rlLegalInformationView.setOnClickListener(null);
    rlLegalInformationView = null;
    rlCopyrightView.setOnClickListener(null);
    rlCopyrightView = null;
    rlServiceAgreementView.setOnClickListener(null);
    rlServiceAgreementView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;

    // Nulled last, which marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
