/*
 * Abroad-flavour test of area choice against the local cloud server. The registration screen first
 * shows the default node, Asia, and its title button opens the area list. Picking Europe stores
 * that node's JSON, whose domain is the server's base URL. After that, both registration on resume
 * and login on start show Europe. They also set the service environment back to that domain after
 * it was overwritten.
 */
package com.fennovel.circle.abroad.chosearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.abroad.register.view.RegisteredActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.cloud.CloudServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAreaActivityTest {

    /**
     * Written into the service environment before resume and before login starts, so the asserts
     * show those screens replaced it with the node's domain.
     */
    private static final String ELSEWHERE = "http://old.service.example/";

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

    private static String area(Activity screen) {
        // The right-hand title button shows the current area's name.
        return ((TextView) screen.findViewById(R.id.tvTitleRightButton)).getText().toString();
    }

    @Test
    public void pickedNodeIsStoredAndTheScreensShowItAndUseItsDomainOnResume() throws Exception {
        ActivityController<RegisteredActivity> register = Robolectric.buildActivity(RegisteredActivity.class).setup();
        // Waits for the default node to load and appear in the title.
        TestSupport.idleUntil(() -> "Asia".equals(area(register.get())));
        TestSupport.click(register.get().findViewById(R.id.tvTitleRightButton));
        assertEquals(ChoiceAreaActivity.class.getName(), TestSupport.started(register.get()).getComponent().getClassName());
        // Paused so the later resume re-runs the screen's resume logic, as when the user comes
        // back from the list.
        register.pause();

        ChoiceAreaActivity choice = Robolectric.buildActivity(ChoiceAreaActivity.class).setup().get();
        ListView list = choice.findViewById(R.id.lvArea);
        // The adapter fills once the node list arrives; two nodes are expected.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(TestSupport.texts(choice).contains("Asia\nEurope\n"));
        // Position 1 is the second row, which the text check above shows to be Europe.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(choice.isFinishing());
        CountryInfo picked = new Gson().fromJson(TestSupport.prefs().getAreaInfo(), CountryInfo.class);
        assertEquals("Europe", picked.getNodeName());
        // The stored domain is the server's base URL.
        assertEquals(cloud.baseUrl(), picked.getDomain());

        TestSupport.prefs().setServiceEnvironment(ELSEWHERE);
        register.resume();
        assertEquals("Europe", area(register.get()));
        assertEquals(cloud.baseUrl(), TestSupport.prefs().getServiceEnvironment());

        TestSupport.prefs().setServiceEnvironment(ELSEWHERE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Europe", area(login));
        assertEquals(cloud.baseUrl(), TestSupport.prefs().getServiceEnvironment());
        TestSupport.click(login.findViewById(R.id.tvTitleRightButton));
        assertEquals(ChoiceAreaActivity.class.getName(), TestSupport.started(login).getComponent().getClassName());
    }
}
