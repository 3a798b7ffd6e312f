/*
 * Tests the splash screen against a local cloud server that is started for each test and stopped
 * afterwards. Without a saved login, the splash forwards to the login screen, keeping the launch
 * Uri and extras. With a login saved by TestSupport.login, it adds the user id to the push tags
 * and opens home. The third test covers the version check, whose answer lands after the splash has
 * already handed over to login, so the update screen is launched from login.
 */
package com.fennovel.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.mvp.updata.UpdataActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // cloud() also stores the server's base URL as the service environment, so the app's
        // requests go to this server.
        cloud = TestSupport.cloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private LaunchActivity launch(Intent intent) {
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    @Test
    public void withoutLoginOpensLoginPassingTheLaunchExtrasAndData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setData(Uri.parse("fcircle://app/main?data=AB12")).putExtra("isWakeApp", true);
        LaunchActivity splash = launch(intent);

        Intent next = TestSupport.started(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The data query parameter has to survive the hand-over to login.
        assertEquals("AB12", next.getData().getQueryParameter("data"));
        assertTrue(next.getBooleanExtra("isWakeApp", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSavedLoginRegistersThePushTagAndOpensHome() {
        CloudState.User user = TestSupport.login(cloud, "13800000002");
        // With a null intent there is no link or extra, so only the saved login decides the route.
        LaunchActivity splash = launch(null);

        assertEquals(MainActivity.class.getName(), TestSupport.started(splash).getComponent().getClassName());
        // The push tags must contain the cloud user's id once setup returns.
        assertTrue(JPushInterface.lastTags.contains(user.id));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionInTheCloudOpensTheUpdateScreenFromTheSubscribedScreen() throws Exception {
        // the splash asks the cloud and hands over to the login screen, which is up before the answer lands
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).create().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestSupport.started(splash)).setup().get();

        // Polls because the version answer arrives from the server asynchronously; idleUntil idles
        // the main looper between checks.
        TestSupport.idleUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent update = TestSupport.started(login);
        assertEquals(UpdataActivity.class.getName(), update.getComponent().getClassName());
        // The default of true for CoerceUpdate means a missing extra would fail the assertFalse
        // below.
        assertEquals(46, update.getIntExtra("updateVersion", 0));
        assertEquals(cloud.state().version.get("updateTips"), update.getStringExtra("updateValue"));
        assertFalse(update.getBooleanExtra("CoerceUpdate", true));
        // The update URL is the server's base URL joined with the relative url from its version
        // data.
        assertEquals(cloud.baseUrl() + cloud.state().version.get("url"), update.getStringExtra("update_url"));
    }
}
