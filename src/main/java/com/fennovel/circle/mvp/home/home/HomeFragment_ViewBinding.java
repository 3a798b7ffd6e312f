/*
 * Connects a HomeFragment's view fields to the views in its inflated layout, and sends clicks on
 * two of those views to the fragment's onClick. The constructor finds every view by id and assigns
 * it to the target. unbind reverses this by clearing the fields, detaching the two click listeners
 * and dropping the target. Because of that, unbind may succeed only once per instance, and a
 * second call throws IllegalStateException.
 */
package com.fennovel.circle.mvp.home.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovel.circle.R;
import com.fennovel.circle.view.banner.Banner;
import com.fennovel.circle.view.recycler.refresh.EasyRefreshLayout;

/**
 * T lets a subclass of HomeFragment reuse these bindings, since every field it writes is declared
 * on HomeFragment.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here as well as on the target, so unbind can still reach them
     * to detach their listeners after it has nulled the target's fields.
     */
    private View weatherLayoutView;
    private View btnAddDeviceView;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description names both the
        // field and the click method so the error points at the right binding.
        view = Utils.findRequiredView(source, R.id.weatherLayout, "field 'weatherLayout' and method 'onClick'");
        target.weatherLayout = Utils.castView(view, R.id.weatherLayout, "field 'weatherLayout'", RelativeLayout.class);
        weatherLayoutView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        // Both clickable views share the fragment's single onClick, which must tell them apart by
        // the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step and throws if the view
        // is missing or has a different type.
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
        target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'ivWeatherIcon'", ImageView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tvWeatherQuality = Utils.findRequiredViewAsType(source, R.id.tvWeatherQuality, "field 'tvWeatherQuality'", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAddDevice, "field 'btnAddDevice' and method 'onClick'");
        target.btnAddDevice = Utils.castView(view, R.id.btnAddDevice, "field 'btnAddDevice'", ImageView.class);
        btnAddDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topBanner = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", Banner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyRefreshLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", AppBarLayout.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
        target.tvDevice1 = Utils.findRequiredViewAsType(source, R.id.tvDevice1, "field 'tvDevice1'", TextView.class);
        // The layout id ll_title is bound to the field llTitle.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.weatherLayout = null;
        target.tvWeather = null;
        target.ivWeatherIcon = null;
        target.tvCity = null;
        target.tvWeatherQuality = null;
        target.tvHumidity = null;
        target.btnAddDevice = null;
        target.topBanner = null;
        target.recyclerView = null;
        target.easyRefreshLayout = null;
        target.topLayout = null;
        target.addLayout = null;
        target.tvDevice1 = null;
        target.llTitle = null;

        // The listeners hold the target through their closures, so they are removed before this
        // binding lets go of its views.
        weatherLayoutView.setOnClickListener(null);
        weatherLayoutView = null;
        btnAddDeviceView.setOnClickListener(null);
        btnAddDeviceView = null;

        this.target = null;
    }
}
