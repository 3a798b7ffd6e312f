/*
 * Stands in for NewbieGuide's Builder (see NewbieGuide): collects the label and pages, and show() starts
 * the guide unless its label was shown before and alwaysShow is off.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (pages.isEmpty() || (!alwaysShow && shown.getBoolean(label, false))) {
            return;
        }
        shown.edit().putBoolean(label, true).apply();
        new Controller(activity, pages).showPage(0);
    }
}
