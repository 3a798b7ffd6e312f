/*
 * Robolectric test of the weather header on the main screen and the region list it opens. A region
 * picked earlier is put both into the user's conf on the test server and into the phone's saved
 * system config. The main screen then shows that region's weather. Tapping the header starts the
 * region list for a result. Picking a row saves the new region in both places and finishes with
 * OK, and once resumed the main screen shows the new region's weather.
 */
package com.fennovel.circle.mvp.mine.system.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LocationShowActivityTest {

    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void weatherHeaderOpensTheRegionsAPickIsSavedAndTheHeaderShowsItsWeather() throws Exception {
        // an earlier pick: kept in the cloud's user conf and in the phone's system config
        user.conf.put("country", "China");
        user.conf.put("province", "北京");
        user.conf.put("region", "北京");
        // The phone's copy is the same conf serialised with Gson, so both sources agree before the
        // main screen starts.
        TestSupport.prefs().saveSystemConfig(new Gson().toJson(user.conf));
        // Built after the prefs are saved so that the main screen reads the earlier pick on start.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("12℃\nLocation 北京"));

        TestSupport.click(a.findViewById(R.id.weatherLayout));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        Intent intent = started.intent;
        assertEquals(LocationShowActivity.class.getName(), intent.getComponent().getClassName());
        // The list is opened for regions, not countries.
        assertFalse(intent.getBooleanExtra("isCountry", true));

        // Pauses the main screen the way a screen opened in front of it would, so the later resume
        // reruns its refresh of the header.
        main.pause();
        LocationShowActivity location = Robolectric.buildActivity(LocationShowActivity.class, intent).setup().get();
        ListView list = location.findViewById(R.id.lvRegion);
        // The current-location line is not counted among the adapter's three items.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(TestSupport.texts(location), TestSupport.texts(location).contains(
                location.getString(R.string.current_location, "北京 北京") + "\n广东 深圳\n北京 北京\nEngland London\n"));

        // Row 0 is the first region after the current-location line.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idleUntil(location::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("深圳", user.conf.get("region"));
        assertEquals("广东", user.conf.get("province"));
        SystemConfigResult.SystemInfo saved = new Gson().fromJson(TestSupport.prefs().getSystemConfig(), SystemConfigResult.SystemInfo.class);
        // The country is kept from the earlier pick, and only province and region change.
        assertEquals("China 广东 深圳", saved.getCountry() + " " + saved.getProvince() + " " + saved.getRegion());

        main.resume();
        // On resume the header reads the new pick and shows that region's weather.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("26℃\nLocation 深圳"));
        main.pause().stop().destroy();
    }
}
