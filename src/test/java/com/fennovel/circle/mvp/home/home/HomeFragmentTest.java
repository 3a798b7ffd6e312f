/*
 * Exercises the home screen inside MainActivity against a local test cloud: the device list, the
 * weather header, the banners, share links and the first-device guide. Each test seeds the cloud's
 * state and opens the activity through open, which records its controller and waits for a given
 * text. Tests then drive taps, pulls and dialogs through small helpers that find list rows, dialog
 * views and drawable ids. tearDown destroys every opened activity, undoes the RxJava scheduler
 * hook and the abroad switch that some tests set, and stops the cloud.
 */
package com.fennovel.circle.mvp.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.base.CommonWebActivity;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.h5.WebViewActivityV2;
import com.fennovel.circle.mvp.home.bind.view.ZXScanActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeFragmentTest {

    private CloudServer cloud;
    private CloudState.User user;
    /**
     * Every activity opened through open is kept here so that tearDown can take it through pause,
     * stop and destroy.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Removes the TestScheduler installed by the polling test; without this, later timers
        // would move only when that scheduler is advanced.
        RxJavaPlugins.reset();
        // Puts the region back to China after the banner test switches it abroad.
        TestSupport.china(true);
        cloud.stop();
    }

    private MainActivity open(Intent intent, String shownText) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        MainActivity a = controller.get();
        // Returns only once shownText is on screen, so callers use it to wait for the first list
        // or weather load.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(shownText));
        return a;
    }

    private static String noDevice() {
        return RuntimeEnvironment.getApplication().getString(R.string.label_no_device);
    }

    private static View row(MainActivity a, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be among the rows shown on the tall h1000dp screen.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawableId(View view, int id) {
        // Answers the resource id that the image's drawable was built from, which lets tests
        // compare icons by id.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A pull down on the list far enough to refresh. */
    private static void pull(MainActivity a) {
        View layout = a.findViewById(R.id.easyRefreshLayout);
        // All four events share one timestamp: the finger goes down at y 100, moves 50 and then
        // another 550 pixels, and lifts at 700, a 600-pixel drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return text(dialog().getWindow().getDecorView(), R.id.dialogContent);
    }

    private static void edit(MainActivity a, int position, String name) {
        TestSupport.click(row(a, position).findViewById(R.id.ivEdiit));
        // With null the field keeps whatever the dialog filled in, so a test can confirm without
        // changing the name.
        if (name != null) {
            ((EditText) dialog().findViewById(R.id.dialogEdit)).setText(name);
        }
        TestSupport.click(dialog().findViewById(R.id.dialogOk));
    }

    /** Lets an answer land that should not come. */
    private static void settle() throws Exception {
        // Real time is needed because the cloud answers on another thread; a check that nothing
        // changed only means something once a stray answer has had time to arrive and be handled.
        Thread.sleep(400);
        TestSupport.idleUntil(() -> true);
    }

    @Test
    public void listShowsTheUsersDevicesPullReloadsAndAFailedReloadKeepsThem() throws Exception {
        cloud.state().bind(user, "d1");
        cloud.state().bind(user, "d2");
        cloud.state().bind(user, "d3");
        MainActivity a = open(null, "Dashcam");

        // d1, d2 and d3 show as the camera, the tracker and the dashcam, in binding order.
        assertTrue(TestSupport.texts(a).contains("Camera\n[online]\nIMEI:860000000000011\nTracker\n[offline]"));
        assertEquals(R.drawable.icon_default, drawableId(row(a, 0), R.id.ivDeviceIcon));
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.ivShare).getVisibility());
        // the dashcam's product may not be shared
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.ivShare).getVisibility());
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.ivShareState).getVisibility());

        cloud.state().bind(user, "d4");
        pull(a);
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Door camera"));

        // With the cloud stopped the pull fails: the connect error is toasted, the loaded list
        // stays, and the empty label never appears.
        cloud.stop();
        pull(a);
        String error = a.getString(com.fennovel.circle.commonlib.R.string.connect_error);
        TestSupport.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.texts(a).contains("Door camera"));
        assertFalse(TestSupport.texts(a).contains(noDevice()));
    }

    @Test
    public void listIsPolledEveryMinute() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The hook goes in before the activity opens, so the polling timer runs on this
        // TestScheduler and moves only when it is advanced here.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        cloud.state().bind(user, "d1");
        MainActivity a = open(null, "Camera");

        cloud.state().bind(user, "d2");
        // 59 seconds are not enough for the tracker bound after opening to show up, and the 60th
        // second triggers the reload.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        settle();
        assertFalse(TestSupport.texts(a).contains("Tracker"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Tracker"));
    }

    @Test
    public void renameKeepsTenCharactersAndChangesCloudRowAndCache() throws Exception {
        CloudState.Binding camera = cloud.state().bind(user, "d1");
        cloud.state().bind(user, "d2");
        MainActivity a = open(null, "Tracker");

        // Fifteen characters are cut to the first ten, so "Garage camera 1" becomes "Garage cam"
        // in the row, in the cloud binding and in the cached device list.
        edit(a, 0, "Garage camera 1");
        TestSupport.idleUntil(() -> "Garage cam".equals(text(row(a, 0), R.id.tvDeviceName)));
        assertEquals("Garage cam", camera.deviceName);
        assertTrue(TestSupport.prefs().getDeviceList().contains("Garage cam"));

        // the tracker's name is taken
        edit(a, 0, "Tracker");
        // The name clash is toasted as the message followed by the cloud's code in parentheses,
        // and the row keeps its name.
        String taken = a.getString(com.fennovel.circle.commonlib.R.string.device_name_already_exists) + "(450012)";
        TestSupport.idleUntil(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Garage cam", text(row(a, 0), R.id.tvDeviceName));

        // an empty name asks for one; the unchanged name sends nothing (the cloud's newer name stays)
        camera.deviceName = "Renamed elsewhere";
        edit(a, 0, "");
        assertEquals(a.getString(R.string.please_input_device_name), ShadowToast.getTextOfLatestToast());
        // With null, the dialog's current name is confirmed as it stands; since no request goes
        // out, the name set directly in the cloud survives the settle.
        edit(a, 0, null);
        settle();
        assertEquals("Renamed elsewhere", camera.deviceName);
    }

    @Test
    public void deleteAfterConfirmUnbindsAndTheLastOneBringsBackTheEmptyView() throws Exception {
        cloud.state().bind(user, "d1");
        cloud.state().bind(user, "d2");
        MainActivity a = open(null, "Tracker");

        // Row 1 is the tracker, and nothing is unbound until the confirm dialog's OK is tapped.
        TestSupport.click(row(a, 1).findViewById(R.id.ivDelete));
        assertEquals(a.getString(R.string.are_you_sure_to_delete_device), dialogText());
        TestSupport.click(dialog().findViewById(R.id.dialogOk));
        TestSupport.idleUntil(() -> !TestSupport.texts(a).contains("Tracker"));
        assertEquals(1, cloud.state().bindings(user).size());
        assertFalse(TestSupport.prefs().getDeviceList().contains("Tracker"));

        TestSupport.click(row(a, 0).findViewById(R.id.ivDelete));
        TestSupport.click(dialog().findViewById(R.id.dialogOk));
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(noDevice()));
        assertTrue(cloud.state().bindings(user).isEmpty());
        // Deleting the last device turns the cached list into an empty JSON array and brings back
        // the no-device label.
        assertEquals("[]", TestSupport.prefs().getDeviceList());
    }

    @Test
    public void weatherOfTheSavedRegionShowsIsCachedAndShowsAgainWhenTheCloudFails() throws Exception {
        // The region saved in the user's cloud settings chooses the weather, and the temperature,
        // city and weather code are written to the preferences as well as shown.
        user.conf.put("region", "深圳");
        MainActivity a = open(null, "26℃");
        String header = TestSupport.texts(a);
        assertTrue(header, header.contains("26℃\nLocation 深圳\nAir quality 35\nHumidity 70%"));
        assertEquals(R.drawable.sunny, drawableId(a.getWindow().getDecorView(), R.id.ivWeatherIcon));
        assertEquals("26", TestSupport.prefs().getTemperature());
        assertEquals("深圳", TestSupport.prefs().getCityname());
        assertEquals("sunny", TestSupport.prefs().getWeatherCode());

        // the cloud knows no weather for this region
        user.conf.put("region", "拉萨");
        // The second activity waits only for the empty-list label; after settling, it still shows
        // the cached weather and icon from the first load.
        MainActivity again = open(null, noDevice());
        settle();
        assertTrue(TestSupport.texts(again).contains("26℃\nLocation 深圳"));
        assertEquals(R.drawable.sunny, drawableId(again.getWindow().getDecorView(), R.id.ivWeatherIcon));
    }

    @Test
    @Config(shadows = TestSupport.PlaceGeocoder.class)
    public void withoutASavedRegionThePhonesCityGivesTheWeather() throws Exception {
        // The shadow geocoder turns any location into this city name, the network provider is
        // enabled, and the fix carries the current time.
        TestSupport.PlaceGeocoder.city = "深圳市";
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        MainActivity a = open(null, noDevice());
        // the phone keeps reporting its place: the weather asks for it once the cloud has said there is no region
        TestSupport.idleUntil(() -> {
            shadowOf(manager).simulateLocation(fix);
            return TestSupport.texts(a).contains("26℃\nLocation 深圳");
        });
    }

    @Test
    public void chinaBannersComeFromTheCloudAndOpenTheirLinkAbroadShowsLocalOnes() throws Exception {
        MainActivity a = open(null, noDevice());
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.topBanner)).getChildAt(0);
        // The cloud's two banners fill the pager, and its first page opens CommonWebActivity on a
        // static page under the cloud's base URL.
        TestSupport.idleUntil(() -> pager.getChildCount() == 2);

        TestSupport.click(pager.getChildAt(0));
        Intent web = TestSupport.started(a);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(cloud.baseUrl() + "static/5g.html", web.getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        // the second banner is no link
        TestSupport.click(pager.getChildAt(1));
        // started answers null here because the tap launched no activity.
        assertNull(TestSupport.started(a));

        // abroad: the three local pictures
        TestSupport.china(false);
        // Abroad, the pager holds three local pictures, and the first one opens a fixed portal
        // page instead of a cloud page.
        MainActivity abroad = open(null, noDevice());
        ViewPager local = (ViewPager) ((ViewGroup) abroad.findViewById(R.id.topBanner)).getChildAt(0);
        assertEquals(3, local.getAdapter().getCount());
        TestSupport.click(local.getChildAt(0));
        assertEquals("http://portal.vendor.example/static/iotTrends.html?banner=1",
                TestSupport.started(abroad).getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
    }

    @Test
    public void shareLinkAsksAndBindsTheSharedDevices() throws Exception {
        // The share code is built directly in the cloud state: another user owns d1, and code
        // AB12CD34 hands that device out.
        CloudState.User owner = cloud.state().createUser("13900000002");
        cloud.state().bind(owner, "d1");
        CloudState.ShareCode share = new CloudState.ShareCode();
        share.code = "AB12CD34";
        share.owner = owner;
        share.devices.add(cloud.state().device("d1"));
        cloud.state().shareCodes.add(share);

        // The code arrives as the data query parameter of the app's deep link, and 200 ms of
        // main-looper time lets the confirm dialog appear.
        MainActivity a = open(new Intent().setData(Uri.parse("fcircle://app/main?data=AB12CD34")), noDevice());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(a.getString(R.string.share_device_bind), dialogText());
        TestSupport.click(dialog().findViewById(R.id.dialogOk));

        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Camera"));
        // Accepting binds the shared device with bindType 1, and its row shows the shared marker
        // in place of the share icon.
        assertEquals(1, cloud.state().bindings(user).get(0).bindType);
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.ivShareState).getVisibility());
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.ivShare).getVisibility());
    }

    @Test
    public void emptyListOffersScanAndExperienceCentreAndTheFirstDeviceBringsTheGuideOnce() throws Exception {
        MainActivity a = open(null, noDevice());
        String note = a.getString(R.string.gui_note1);
        // On an empty list the guide note is absent and the add button is hidden, while the empty
        // view's scan and experience-centre links start the scanner and the web screen flagged as
        // the exploration centre.
        assertFalse(TestSupport.texts(a).contains(note));
        assertEquals(View.GONE, a.findViewById(R.id.btnAddDevice).getVisibility());
        TestSupport.click(a.findViewById(R.id.tvScan));
        assertEquals(ZXScanActivity.class.getName(), TestSupport.started(a).getComponent().getClassName());
        TestSupport.click(a.findViewById(R.id.tvExperienceCenter));
        Intent centre = TestSupport.started(a);
        assertEquals(WebViewActivityV2.class.getName(), centre.getComponent().getClassName());
        assertTrue(centre.getBooleanExtra("isExplorationCenter", false));

        cloud.state().bind(user, "d1");
        pull(a);
        // The first device, arriving through a pull, brings the guide with its understood button;
        // tapping bt closes it, and a fresh activity showing the same device does not show the
        // guide again.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(note + "\n" + a.getString(R.string.understood)));
        TestSupport.click(a.getWindow().getDecorView().findViewById(R.id.bt));
        assertFalse(TestSupport.texts(a).contains(note));

        MainActivity again = open(null, "Camera");
        assertFalse(TestSupport.texts(again).contains(note));
    }
}
