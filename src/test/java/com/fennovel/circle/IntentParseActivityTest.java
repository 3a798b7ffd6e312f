/*
 * Tests how the link-handling screen routes a share link opened with ACTION_VIEW. When no task has
 * the home screen as its base activity, the link goes through the splash. When one does, it goes
 * straight to the home screen. A link naming no screen goes nowhere. Both routed cases pass the
 * link's Uri on unchanged with isWakeApp set to true.
 */
package com.fennovel.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.fennovel.circle.mvp.MainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentParseActivityTest {

    /**
     * Link with path main and a data parameter; each routed test expects it forwarded exactly as
     * is.
     */
    private static final Uri SHARE_LINK = Uri.parse("fcircle://app/main?data=AB12");

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private IntentParseActivity open(Uri uri) {
        // setup runs create through resume, so any routing done while starting up has happened
        // when this returns.
        return Robolectric.buildActivity(IntentParseActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    @Test
    public void shareLinkGoesThroughTheSplashWhenHomeIsNotRunning() {
        IntentParseActivity activity = open(SHARE_LINK);
        // The next start is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SHARE_LINK, next.getData());
        assertTrue(next.getBooleanExtra("isWakeApp", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareLinkOpensHomeDirectlyWhenItIsRunning() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager now reports one task whose base activity is MainActivity,
        // which is what makes the home screen count as running.
        shadowOf(am).setTasks(Collections.singletonList(task));

        IntentParseActivity activity = open(SHARE_LINK);
        Intent next = TestSupport.started(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SHARE_LINK, next.getData());
        assertTrue(next.getBooleanExtra("isWakeApp", false));
        // the running home takes the link in onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
    }

    @Test
    public void linkNamingNoScreenJustCloses() {
        IntentParseActivity activity = open(Uri.parse("fcircle://app/nowhere"));
        // Nothing is started, yet the screen still finishes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
