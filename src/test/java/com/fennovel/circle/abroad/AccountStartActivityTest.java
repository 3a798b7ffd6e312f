/*
 * Abroad-flavour test of the splash with no saved login: it opens the account start screen. That
 * screen's login button forwards the launch link to the login screen and finishes. Its register
 * button opens registration. setUp switches to abroad after TestSupport.setUp, because that call
 * restores China. tearDown switches back and stops the server.
 */
package com.fennovel.circle.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fennovel.circle.LaunchActivity;
import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.abroad.register.view.RegisteredActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStartActivityTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.china(false);
        cloud = TestSupport.cloud();
    }

    @After
    public void tearDown() {
        TestSupport.china(true);
        cloud.stop();
    }

    @Test
    public void launchWithoutLoginOpensStartWhoseButtonsOpenLoginAndRegister() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setData(Uri.parse("fcircle://app/main?data=AB12"));
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        Intent start = TestSupport.started(splash);
        assertEquals(AccountStartActivity.class.getName(), start.getComponent().getClassName());

        // Built from the intent the splash started, so the link reaches the start screen.
        AccountStartActivity activity = Robolectric.buildActivity(AccountStartActivity.class, start).setup().get();
        TestSupport.click(activity.findViewById(R.id.btn_login));
        Intent login = TestSupport.started(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The data parameter of the original link survives both hand-overs, splash to start screen
        // to login.
        assertEquals("AB12", login.getData().getQueryParameter("data"));
        assertTrue(activity.isFinishing());

        // A fresh start screen without the link, since the first one is already finishing.
        activity = Robolectric.buildActivity(AccountStartActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.rb_registered));
        assertEquals(RegisteredActivity.class.getName(), TestSupport.started(activity).getComponent().getClassName());
    }
}
