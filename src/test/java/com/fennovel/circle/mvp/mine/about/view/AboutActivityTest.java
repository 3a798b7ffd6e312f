/*
 * Checks the About screen under Robolectric. It covers its labels, the page each row opens, the
 * version check against the local cloud stub (newer version, current version, server down), and
 * rating through an installed market app or the store page. Each test builds a fresh AboutActivity
 * with setup(), clicks real views through TestSupport and reads the intent the click started. The
 * cloud is started in setUp and stopped in tearDown.
 */
package com.fennovel.circle.mvp.mine.about.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.base.CommonWebActivity;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view with the given id and returns the activity intent that click started.
     */
    private Intent clickAndGetStarted(AboutActivity activity, int id) {
        TestSupport.click(activity.findViewById(id));
        return TestSupport.started(activity);
    }

    @Test
    public void showsNameAndVersionAndRowsOpenTheirPages() {
        AboutActivity activity = open();
        // In the default China mode the screen shows the version label, and the check-version row
        // is visible.
        assertEquals("V2.2.9(081203)", text(activity, R.id.tvVersion));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCheckVersion).getVisibility());

        Intent intro = clickAndGetStarted(activity, R.id.rlFunctiionIntroduction);
        assertEquals(CommonWebActivity.class.getName(), intro.getComponent().getClassName());
        // The introduction, agreement and privacy rows all open the shared web screen, each with
        // its own URL from Constant.
        assertEquals(Constant.URL_INTRODUCE(), intro.getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        assertEquals(Constant.URL_SERVICE_AGREEMENT(), clickAndGetStarted(activity, R.id.rlServiceAgreement)
                .getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        assertEquals(Constant.URL_PRIVACY_POLICY(), clickAndGetStarted(activity, R.id.rlPrivacyPolicy)
                .getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        assertEquals(LegalInformationActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rlLegalInformation).getComponent().getClassName());
        assertEquals(CopyRightActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rlCopyright).getComponent().getClassName());
    }

    @Test
    public void abroadShowsItsOwnNameAndNoVersionCheck() {
        // The China-mode name is read from one screen first; abroad mode is then switched on, and
        // the next screen must show a different name and hide the check row.
        String chinaName = text(open(), R.id.tvName);
        TestSupport.china(false);
        AboutActivity activity = open();
        assertNotEquals(chinaName, text(activity, R.id.tvName));
        assertEquals(View.GONE, activity.findViewById(R.id.rlCheckVersion).getVisibility());
    }

    @Test
    public void newerVersionInTheCloudOpensItsUrl() throws Exception {
        AboutActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.rlCheckVersion));
        // The version check runs asynchronously, so the test waits until some activity has been
        // started.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent download = TestSupport.started(activity);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download opens as a VIEW intent on the cloud's version url, resolved against the
        // stub's address.
        assertEquals(cloud.url(cloud.state().version.get("url")), download.getDataString());
    }

    @Test
    public void noNewerVersionShowsTheCentredToast() throws Exception {
        // With the cloud's versionCode set to 45, the app reports itself up to date: a custom
        // toast centred on screen, and no activity started.
        cloud.state().version.put("versionCode", "45");
        AboutActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.rlCheckVersion));
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(activity.getString(R.string.label_latest_version),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Nothing is started, so no download was offered.
        assertNull(TestSupport.started(activity));
    }

    @Test
    public void versionCheckWithTheCloudDownSaysTheRequestFailed() throws Exception {
        // The server is stopped before the screen opens, so the check request fails and only the
        // failure toast appears.
        cloud.stop();
        AboutActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.rlCheckVersion));
        String expected = activity.getString(R.string.request_fail);
        TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.started(activity));
    }

    /**
     * Opens the rating dialog and presses the given button in it.
     */
    private void rate(AboutActivity activity, int button) {
        TestSupport.click(activity.findViewById(R.id.rlScore));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void rateWithAMarketInstalledPicksItAndOpensThisAppThere() {
        // Registers an activity that answers VIEW intents with the market scheme, so the app finds
        // exactly one market to offer.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
        AboutActivity activity = open();

        rate(activity, R.id.dialogOk);
        // The picker lists the one registered market; choosing it starts the details intent.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        RecyclerView list = picker.getContentView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TestSupport.click(list.getChildAt(0));

        Intent details = TestSupport.started(activity);
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        // The intent targets this app's package id on the chosen market's package, and the picker
        // closes afterwards.
        assertEquals("market://details?id=" + activity.getPackageName(), details.getDataString());
        assertEquals("com.example.market", details.getPackage());
        assertFalse(picker.isShowing());
    }

    @Test
    public void refusingToRateOpensNothingAndRatingWithNoMarketOpensTheStorePage() {
        AboutActivity activity = open();
        // Cancel starts nothing. OK with no market registered falls back to the store web page.
        rate(activity, R.id.dialogCancel);
        assertNull(TestSupport.started(activity));
        rate(activity, R.id.dialogOk);
        Intent store = TestSupport.started(activity);
        assertEquals(Constant.APP_YYB_URL, store.getDataString());
    }
}
