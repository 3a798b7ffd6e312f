/*
 * Tests WebTestInputActivity, the screen reached in the RUN_H5 and RUN_RN run types from a bound
 * device's home row or from the experience centre. Most tests set the run type in preferences,
 * bind a device, open MainActivity and tap the row. Each then builds the input screen from the
 * started intent and waits until its static versionCode equals the release version the cloud holds
 * for the device's app. They then check the prefilled fields, the intents for the H5 loader or the
 * RN test engine, and the values kept in the "WebTest" preferences. Every opened controller is
 * recorded and destroyed in tearDown.
 */
package com.fennovel.circle.mvp.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.react.ReactRootView;
import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.rn.TestRNActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Test mode (run type RUN_H5 / RUN_RN): opening a device or the experience centre goes to the test input screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WebTestInputActivityTest {

    private CloudServer cloud;
    private CloudState.User user;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
        // versionCode is static, so it is reset before each test; otherwise a value left by an
        // earlier test could satisfy the wait in inputForDevice or break the null check in the
        // experience-centre test.
        WebTestInputActivity.versionCode = null;
        // Granted up front so a device row tap leads straight on; the loader tests show that
        // without the grant the tap asks for these permissions instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens the home with no intent and waits until the given text is shown, i.e. until its
     * content has loaded.
     */
    private MainActivity home(String shownText) throws Exception {
        MainActivity a = open(MainActivity.class, null);
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(shownText));
        return a;
    }

    /** The test input screen the device's row opens, once the small-app info has landed. */
    private WebTestInputActivity inputForDevice(String runType, String deviceId) throws Exception {
        // The run type is stored before the home opens and the row is tapped, so the tap leads to
        // the test input screen rather than the loader.
        TestSupport.prefs().setRunType(runType);
        cloud.state().bind(user, deviceId);
        MainActivity a = home(cloud.state().device(deviceId).name);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        Intent intent = TestSupport.started(a);
        assertEquals(WebTestInputActivity.class.getName(), intent.getComponent().getClassName());
        WebTestInputActivity input = open(WebTestInputActivity.class, intent);
        // Walks from the device to its product, then to the app, to find the release version the
        // screen is expected to fetch; the wait below ends only when versionCode equals it.
        String version = cloud.state().app(cloud.state().product(cloud.state().device(deviceId).productId).appId).releaseVersion;
        TestSupport.idleUntil(() -> version.equals(WebTestInputActivity.versionCode));
        return input;
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void h5ModeKeepsTheTypedValuesAndOpensTheLoader() throws Exception {
        WebTestInputActivity input = inputForDevice("RUN_H5", "d1");
        // The app id and IMEI fields come prefilled for the bound device.
        assertEquals("1001", text(input, R.id.et_appid));
        assertEquals("860000000000011", text(input, R.id.et_imei));

        String url = cloud.url("apps/1001.zip");
        ((EditText) input.findViewById(R.id.et_url)).setText(url);
        ((EditText) input.findViewById(R.id.et_imei)).setText("860000000000099");
        TestSupport.click(input.findViewById(R.id.btn_login));
        Intent loader = TestSupport.started(input);
        assertEquals(WebViewActivityV2.class.getName(), loader.getComponent().getClassName());
        assertEquals(url, loader.getStringExtra("activity_nav_download_url"));
        assertEquals("1001", loader.getStringExtra("activity_nav_appid"));
        // The typed IMEI, not the prefilled one, goes in the "encoding" extra and is saved under
        // "web_encoding".
        assertEquals("860000000000099", loader.getStringExtra("encoding"));
        SharedPreferences kept = input.getSharedPreferences("WebTest", Context.MODE_PRIVATE);
        assertEquals("860000000000099", kept.getString("web_encoding", null));

        // next time the typed URL and app id are there
        WebTestInputActivity again = open(WebTestInputActivity.class, input.getIntent());
        assertEquals(url, text(again, R.id.et_url));
        assertEquals("1001", text(again, R.id.et_appid));
    }

    @Test
    public void rnModeOpensTheTestEngineWithTheAppIdAndVersion() throws Exception {
        WebTestInputActivity input = inputForDevice("RUN_RN", "d3");
        TestSupport.click(input.findViewById(R.id.btn_login));
        Intent rn = TestSupport.started(input);
        assertEquals(TestRNActivity.class.getName(), rn.getComponent().getClassName());
        // In RN mode the fetched release version, "2.1.0" for device d3's app, is passed on as
        // ACTIVITY_SUPER_SMALL_P_VERSION_CODE.
        assertEquals("2.1.0", rn.getStringExtra("ACTIVITY_SUPER_SMALL_P_VERSION_CODE"));

        TestRNActivity engine = open(TestRNActivity.class, rn);
        // The React root view is taken as the first child of the activity's content frame.
        ReactRootView root = (ReactRootView) ((ViewGroup) engine.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("JMRNSmallApp", root.getJSModuleName());
        Bundle options = root.getLaunchOptions();
        assertEquals("1002", options.getString("appId"));
        assertEquals("2.1.0", options.getString("superSmallAppVersion"));
        engine.onBackPressed();
        assertTrue(engine.isFinishing());
    }

    @Test
    public void experienceCentreOpensTheInputScreenWhichToastsForTheMissingAppId() throws Exception {
        TestSupport.prefs().setRunType("RUN_H5");
        // Waits for the no-device label, since this test binds no device.
        MainActivity a = home(RuntimeEnvironment.getApplication().getString(R.string.label_no_device));
        TestSupport.click(a.findViewById(R.id.tvExperienceCenter));
        Intent intent = TestSupport.started(a);
        assertEquals(WebTestInputActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isExplorationCenter", false));

        open(WebTestInputActivity.class, intent);
        // The experience-centre intent carries no app id, so the screen shows this toast and never
        // fetches a version, leaving versionCode null.
        assertEquals("appid为null", ShadowToast.getTextOfLatestToast());
        assertNull(WebTestInputActivity.versionCode);
    }
}
