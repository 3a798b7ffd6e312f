/*
 * Stands in for NewbieGuide (com.app.hubert.guide, not served): a small working replacement. show() lays
 * each guide page's layout over the activity, one page after another; a label is shown once unless
 * alwaysShow(true), the shown labels being kept in the shared preferences "NewbieGuide".
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
