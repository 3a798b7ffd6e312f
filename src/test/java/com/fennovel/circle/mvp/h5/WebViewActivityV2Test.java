/*
 * Tests WebViewActivityV2, the small-app loader opened from a bound device's row on the home list.
 * tapDevice binds the device, optionally grants storage, opens MainActivity, waits for the device
 * name and taps the first row. The loader is then built from the intent the home started. The
 * tests cover an H5 app unzipped under the files directory and loaded as a file URL, a failed
 * download, and refused permissions. They also cover an RN app that the loader hands to
 * MainRNActivity. Every opened controller is destroyed in tearDown before the cloud stops.
 */
package com.fennovel.circle.mvp.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.rn.MainRNActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Opening a device row of the home list: the small-app loader downloads, unzips and opens the small app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WebViewActivityV2Test {

    private CloudServer cloud;
    private CloudState.User user;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** The home list with the device bound; its row's tap, with the storage permission granted or not. */
    private MainActivity tapDevice(String deviceId, boolean storage) throws Exception {
        cloud.state().bind(user, deviceId);
        // Without this grant the tap asks for the storage permissions instead of starting the
        // loader, the case refusedStoragePermissionToastsAndOpensNothing checks.
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity a = controller.get();
        String name = cloud.state().device(deviceId).name;
        // Rows exist only after the device list has loaded, so the tap waits until the device name
        // is on screen.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(name));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        return a;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Reads the net-speed label, which after a download shows a rate such as "12.5KB/s" and after
     * a failure the download_small_fail text.
     */
    private static String speed(WebViewActivityV2 v) {
        return ((TextView) v.findViewById(R.id.tvNetSpeed)).getText().toString();
    }

    @Test
    public void h5SmallAppIsDownloadedUnzippedUnderItsIdAndShownThenExitCloses() throws Exception {
        MainActivity a = tapDevice("d1", true);
        Intent intent = TestSupport.started(a);
        assertEquals(WebViewActivityV2.class.getName(), intent.getComponent().getClassName());
        assertEquals(cloud.baseUrl() + "apps/1001.zip", intent.getStringExtra("activity_nav_download_url"));

        WebViewActivityV2 v = open(WebViewActivityV2.class, intent);
        assertEquals("Camera", ((TextView) v.findViewById(R.id.tvTitle)).getText().toString());
        View loading = v.findViewById(R.id.layoutLoadingContent);
        // The loading layout is gone once the app is ready, and by then the progress bar must read
        // 100.
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(100, v.h5ProgressBar.getProgress());
        // The rate has one decimal digit, e.g. "12.5KB/s"; on failure the assertion message shows
        // the actual text.
        assertTrue(speed(v), speed(v).matches("\\d+\\.\\dKB/s"));
        // The zip is unpacked into a folder named after the app id, "1001" under the files
        // directory, and its index.html is loaded as a file: URL.
        File page = new File(v.getFilesDir(), "1001/index.html");
        assertTrue(page.isFile());
        WebView web = v.findViewById(R.id.webView);
        assertEquals("file://" + page.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());

        TestSupport.click(v.ivExit);
        assertTrue(v.isFinishing());
    }

    @Test
    public void failedDownloadShowsTheTextAndBackLeaves() throws Exception {
        Intent intent = TestSupport.started(tapDevice("d1", true));
        // the cloud withdraws the small app's zip before the download
        cloud.state().app("1001").zip = "apps/withdrawn.zip";
        WebViewActivityV2 v = open(WebViewActivityV2.class, intent);
        String fail = v.getString(R.string.download_small_fail);
        TestSupport.idleUntil(() -> fail.equals(speed(v)));
        // On failure the progress bar is hidden and the web view never loads anything.
        assertEquals(View.GONE, v.h5ProgressBar.getVisibility());
        assertNull(shadowOf((WebView) v.findViewById(R.id.webView)).getLastLoadedUrl());

        TestSupport.click(v.layoutBack);
        assertTrue(v.isFinishing());
    }

    @Test
    public void refusedStoragePermissionToastsAndOpensNothing() throws Exception {
        MainActivity a = tapDevice("d1", false);
        // The second permission asked for is write storage; the test answers both requests as
        // denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[1]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请到应用设置中允许储存权限", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may name a component, so intents with only an action
        // may pass but no screen was opened.
        for (Intent i; (i = TestSupport.started(a)) != null; ) {
            assertNull(i.getComponent());
        }
    }

    @Test
    public void rnSmallAppGoesToTheEngineWithTheUnzipFolderAndAppJsonKeysAndRunsThere() throws Exception {
        WebViewActivityV2 v = open(WebViewActivityV2.class, TestSupport.started(tapDevice("d3", true)));
        // For an RN app the loader finishes by itself after starting the engine, so the test waits
        // for that before reading the started intent.
        TestSupport.idleUntil(v::isFinishing);
        Intent rn = TestSupport.started(v);
        assertEquals(MainRNActivity.class.getName(), rn.getComponent().getClassName());
        File folder = new File(v.getFilesDir(), "1002");
        // The engine gets the unzip folder, "1002" under the files directory, which must hold
        // main.android.jsbundle.
        assertEquals(folder.getAbsolutePath(), rn.getStringExtra("activity_nav_parent_url"));
        assertTrue(new File(folder, "main.android.jsbundle").isFile());
        // The launch path, module name and navigation bar style and colour each travel as separate
        // extras.
        assertEquals("main", rn.getStringExtra("launch_path"));
        assertEquals("App1002", rn.getStringExtra("reactNativeModuleName"));
        assertEquals("white", rn.getStringExtra("navigationBarTextStyle"));
        assertEquals("#1E88E5", rn.getStringExtra("navigationBarBackgroundColor"));
        assertEquals("2.1.0", rn.getStringExtra("ACTIVITY_SUPER_SMALL_P_VERSION_CODE"));
        // the extras the loader got go on
        assertEquals("1002", rn.getStringExtra("activity_nav_appid"));
        assertEquals("860000000000037", rn.getStringExtra("encoding"));
        // The defaults 0 and true differ from the expected values, so a missing extra makes these
        // checks fail.
        assertEquals(2, rn.getIntExtra("appType", 0));
        assertFalse(rn.getBooleanExtra("isShare", true));

        // the engine runs that bundle and module; back that the small app does not take closes it
        MainRNActivity engine = open(MainRNActivity.class, rn);
        ReactRootView root = engine.getmReactRootView();
        // The bundle path is the unzip folder plus the launch path "main" and ".android.jsbundle",
        // e.g. ".../1002/main.android.jsbundle".
        assertEquals(folder.getAbsolutePath() + "/main.android.jsbundle", root.getReactInstanceManager().getJSBundleFile());
        assertEquals("App1002", root.getJSModuleName());
        Bundle options = root.getLaunchOptions();
        // Besides the app id and version, the launch options carry the language "en" and isForeign
        // false.
        assertEquals("en", options.getString("language"));
        assertFalse(options.getBoolean("isForeign"));
        assertEquals("1002", options.getString("appId"));
        assertEquals("2.1.0", options.getString("superSmallAppVersion"));
        engine.onBackPressed();
        assertTrue(engine.isFinishing());
    }
}
