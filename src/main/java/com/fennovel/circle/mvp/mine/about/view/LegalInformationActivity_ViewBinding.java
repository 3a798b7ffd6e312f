/*
 * Binds the legal-information screen's views to its fields with ButterKnife and sends clicks from
 * the back text, the service-agreement row and the privacy-policy row to the activity's single
 * onCLick handler. The constructor looks up each required view in the source hierarchy and stores
 * it on the target. It also keeps the three clickable views in private fields so unbind can later
 * detach their listeners. unbind may be called only once after construction; a second call throws
 * because the target reference has been cleared.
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

public class LegalInformationActivity_ViewBinding<T extends LegalInformationActivity>
        implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    private View view2131820852;

    private View view2131820786;

    private View view2131820789;

    @UiThread
    public LegalInformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so a layout missing any of these views fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onCLick'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        view2131820852 = view;
        // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
        // onCLick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlServiceAgreement, "field 'rlServiceAgreement' and method 'onCLick'");
        target.rlServiceAgreement = Utils.castView(view, R.id.rlServiceAgreement, "field 'rlServiceAgreement'", RelativeLayout.class);
        view2131820786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy' and method 'onCLick'");
        target.rlPrivacyPolicy = Utils.castView(view, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
        view2131820789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // The title is only looked up and cast, with no click handler, so no view reference is
        // kept for it.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.rlServiceAgreement = null;
        target.rlPrivacyPolicy = null;
        target.tvTitle = null;

        // Removing the listeners from the retained views breaks their link to the anonymous
        // listeners that reference the target, so the activity can be released after unbinding.
        view2131820852.setOnClickListener(null);
        view2131820852 = null;
        view2131820786.setOnClickListener(null);
        view2131820786 = null;
        view2131820789.setOnClickListener(null);
        view2131820789 = null;

        this.target = null;
    }
}
