/*
 * Robolectric tests of the settings screen against the test cloud server. setUp routes RxJava's IO
 * work onto the trampoline scheduler and puts do-not-disturb times into the user's conf, which
 * open() waits to see formatted as "22:30-07:00". The tests cover the two switches and what
 * happens when the server refuses a save. They also set the times on the timeline screen's wheels
 * through synthetic drags and feed the result back. Further tests cover the cache, area and skin
 * rows, where the skin choice is checked again after the app's start-up skin set-up is re-run
 * through reflection. tearDown resets the RxJava hooks.
 */
package com.fennovel.circle.mvp.mine.system.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.abroad.chosearea.ChoiceAreaActivity;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.skin.adapter.CustomSDCardLoader;
import com.fennovel.circle.utils.DateUtils;
import com.fennovel.circle.view.WheelView.view.WheelView;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // the saves answer in the order the switches are tapped: requests run at once, answers land on the next idle
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000010");
        user.conf.put("noDisturbFrom", "2024-05-01 22:30:00");
        // Only the times of day reach the screen: these two values are shown as "22:30-07:00".
        user.conf.put("noDisturbTo", "2024-05-02 07:00:00");
    }

    @After
    public void tearDown() {
        // Resetting keeps the trampoline from reaching later tests.
        RxJavaPlugins.reset();
        cloud.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((ToggleButton) activity.findViewById(id)).isChecked();
    }

    /** The settings screen once the cloud's conf is shown. */
    private SystemSetActivity open() throws Exception {
        SystemSetActivity activity = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        // The value row shows a formatted time only once the conf has come back from the server,
        // so this text marks the screen as loaded.
        TestSupport.idleUntil(() -> "22:30-07:00".equals(text(activity, R.id.tvNotDisturbTimeValue)));
        return activity;
    }

    /** The skin row of a settings screen opened after the app's start-up skin set-up has run again. */
    private static String skinAfterRestart() throws Exception {
        // The method is private, so reflection opens it; it takes the application itself as its
        // argument.
        Method init = MyApplication.class.getDeclaredMethod("initChangeSkin", Application.class);
        init.setAccessible(true);
        init.invoke(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // A new settings screen is built so its skin row reads the state the set-up has just
        // restored.
        return text(Robolectric.buildActivity(SystemSetActivity.class).setup().get(), R.id.tvSkinName);
    }

    /** A user's drag of the wheel by whole items, released without speed. */
    private static void turn(WheelView wheel, int items) {
        // step is the pixel distance the test uses for one item, taken from the wheel's text size.
        int step = (int) (wheel.getResources().getDimension(R.dimen.view_wheel_text_size) * 2.2f);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1000 and moves up by items × step; for example, with items 1
        // and a step of 40 it moves to 960 and lifts there.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 1000 - items * step},
                {MotionEvent.ACTION_UP, 1000 - items * step}};
        for (int i = 0; i < moves.length; i++) {
            // The events are one second apart and x stays at 10, so the drag is purely vertical.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, moves[i][0], 10, moves[i][1], 0));
        }
        // Runs the work the wheel posts on the main looper, so that the time label has been
        // updated when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheConfAndSavesBothSwitches() throws Exception {
        SystemSetActivity activity = open();
        // The conf has no noDisturb value, so the switch starts off and the times row is hidden.
        assertFalse(checked(activity, R.id.tbNotDisturbModeSwitch));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNotDisturbTimes).getVisibility());

        TestSupport.click(activity.findViewById(R.id.tbNotDisturbModeSwitch));
        // The times row shows at once, before the save's answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNotDisturbTimes).getVisibility());
        TestSupport.idleUntil(() -> Integer.valueOf(1).equals(user.conf.get("noDisturb")));
        TestSupport.click(activity.findViewById(R.id.tbMuteSwitch));
        TestSupport.idleUntil(() -> Integer.valueOf(1).equals(user.conf.get("mute")));

        TestSupport.click(activity.findViewById(R.id.tbNotDisturbModeSwitch));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNotDisturbTimes).getVisibility());
        TestSupport.idleUntil(() -> Integer.valueOf(0).equals(user.conf.get("noDisturb")));
        // Turning do-not-disturb off changes neither the mute switch nor the stored start time.
        assertTrue(checked(activity, R.id.tbMuteSwitch));
        assertEquals("2024-05-01 22:30:00", user.conf.get("noDisturbFrom"));
    }

    @Test
    public void aSaveTheCloudRefusesPutsTheSwitchBack() throws Exception {
        user.conf.put("mute", 1);
        SystemSetActivity activity = open();
        assertTrue(checked(activity, R.id.tbMuteSwitch));

        // An invalid token makes the server refuse the save.
        TestSupport.prefs().saveToken("not-a-token");
        TestSupport.click(activity.findViewById(R.id.tbMuteSwitch));
        String refused = activity.getString(com.fennovel.circle.commonlib.R.string.authentication_failed) + "(300007)";
        // The refusal toast is the app's text followed by the server's error code in parentheses.
        TestSupport.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The switch is put back on after the refusal, and the server's value stays 1.
        assertTrue(checked(activity, R.id.tbMuteSwitch));
        assertEquals(1, user.conf.get("mute"));
    }

    @Test
    public void timesAreSetOnTheWheelsSavedAndShown() throws Exception {
        // With do-not-disturb on, the times row is visible from the start.
        user.conf.put("noDisturb", 1);
        SystemSetActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNotDisturbTimes).getVisibility());

        TestSupport.click(activity.findViewById(R.id.rlNotDisturbTimesSet));
        Intent open = TestSupport.started(activity);
        assertEquals(TimelineSetActivity.class.getName(), open.getComponent().getClassName());
        // The start time is passed as its epoch milliseconds written as a string.
        assertEquals(String.valueOf(DateUtils.string2Millis("2024-05-01 22:30:00", "yyyy-MM-dd HH:mm:ss")),
                open.getStringExtra("startTime"));

        TimelineSetActivity timeline = Robolectric.buildActivity(TimelineSetActivity.class, open).setup().get();
        assertEquals("22:30", text(timeline, R.id.tvStartTime));
        assertEquals("07:00", text(timeline, R.id.tvEndTime));
        // Dragging by one item moves the hour from 22 to 23.
        turn(timeline.findViewById(R.id.wheelViewHour), 1);
        assertEquals("23:30", text(timeline, R.id.tvStartTime));
        // Tapping the end time switches the wheels to editing it.
        TestSupport.click(timeline.findViewById(R.id.tvEndTime));
        // Fifteen items on the minute wheel move 00 to 15.
        turn(timeline.findViewById(R.id.wheelViewMinute), 15);
        assertEquals("07:15", text(timeline, R.id.tvEndTime));
        Thread.sleep(250); // the screen drops taps within 200 ms of the last one
        TestSupport.click(timeline.findViewById(R.id.tvTitleRightButton));
        TestSupport.idleUntil(timeline::isFinishing);

        String savedFrom = (String) user.conf.get("noDisturbFrom");
        // Only the hour and minute are fixed; the date and seconds are checked just for their
        // shape.
        assertTrue(savedFrom, savedFrom.matches("\\d{4}-\\d\\d-\\d\\d 23:30:\\d\\d"));
        assertTrue(((String) user.conf.get("noDisturbTo")).matches("\\d{4}-\\d\\d-\\d\\d 07:15:\\d\\d"));
        Intent answer = shadowOf(timeline).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(timeline).getResultCode());
        // The result carries the saved start string itself.
        assertEquals(savedFrom, answer.getStringExtra("startTime"));

        // The result is fed back by hand because Robolectric does not deliver it.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, answer);
        assertEquals("23:30-07:15", text(activity, R.id.tvNotDisturbTimeValue));
    }

    @Test
    public void cacheRowShowsTheSizeAndClearsIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        file.getParentFile().mkdirs();
        // A 3000-byte file in a subfolder of the cache dir, so the size shown must count nested
        // files.
        Files.write(file.toPath(), new byte[3000]);
        SystemSetActivity activity = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertEquals(Formatter.formatFileSize(activity, 3000), text(activity, R.id.tvClearCacheValue));

        TestSupport.click(activity.findViewById(R.id.rlClearCache));
        assertFalse(file.exists());
        // Clearing deletes the file and shows the size as zero.
        assertEquals(Formatter.formatFileSize(activity, 0), text(activity, R.id.tvClearCacheValue));
    }

    @Test
    public void areaRowOpensTheChoiceAndShowsTheChosenName() {
        ActivityController<SystemSetActivity> settings = Robolectric.buildActivity(SystemSetActivity.class).setup();
        TestSupport.click(settings.get().findViewById(R.id.rlArea));
        assertEquals(ChoiceAreaActivity.class.getName(), TestSupport.started(settings.get()).getComponent().getClassName());

        // The domain is the test server's base URL.
        TestSupport.prefs().saveAreaInfo("{\"nodeName\":\"Europe\",\"domain\":\"" + cloud.baseUrl() + "\"}");
        // Pause and resume make the screen read the saved area again.
        settings.pause().resume();
        assertEquals("Europe", text(settings.get(), R.id.tvAreaValue));
    }

    @Test
    public void skinRowCyclesTheSkinsAndTheTabsFollow() throws Exception {
        SystemSetActivity activity = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        File skins = CustomSDCardLoader.getSkinDir(activity);
        skins.mkdirs();
        // The skin file sets one colour.
        Files.write(new File(skins, "ocean.skin").toPath(), "tab_chose_color=#FF0000FF\n".getBytes(StandardCharsets.UTF_8));
        // a skin that cannot be read is skipped
        Files.write(new File(skins, "broken.skin").toPath(), "tab_chose_color=orange\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(activity.getString(R.string.skin_default), text(activity, R.id.tvSkinName));

        TestSupport.click(activity.findViewById(R.id.rlSkin));
        // One tap moves from the default to ocean, skipping broken.
        assertEquals("ocean", text(activity, R.id.tvSkinName));
        // The choice survives a re-run of the start-up set-up.
        assertEquals("ocean", skinAfterRestart());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TestSupport.click(main.findViewById(R.id.viewFourth));
        // The fourth tab, once selected, takes the colour from ocean.skin.
        assertEquals(0xFF0000FF, ((TextView) main.findViewById(R.id.textViewFourth)).getCurrentTextColor());

        TestSupport.click(activity.findViewById(R.id.rlSkin));
        // The next tap returns to the default, since the broken skin is not in the cycle.
        assertEquals(activity.getString(R.string.skin_default), text(activity, R.id.tvSkinName));
        TestSupport.click(main.findViewById(R.id.viewFirst));
        // Back on the default skin, a selected tab uses the app's own colour resource.
        assertEquals(activity.getResources().getColor(R.color.tab_chose_color),
                ((TextView) main.findViewById(R.id.textViewFirst)).getCurrentTextColor());
        home.pause().stop().destroy(); // ends the home list's 60 s polling
        // After a restart the default is still the choice.
        assertEquals(activity.getString(R.string.skin_default), skinAfterRestart());
    }
}
