/*
 * Robolectric tests of the environment-switching screen. Picking a server choice updates the shown
 * URL. The save button appears only after both an environment and a run type are chosen. Saving
 * stores the choice and finishes the screen. In the abroad flavour, saving rewrites only the
 * domain inside the stored area JSON. tearDown restores the China flavour because those flags are
 * static and would otherwise carry over into later tests.
 */
package com.alterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fennovel.circle.TestSupport;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeEnvironmentActivityTest {

    private SharedPreferenceUtil preferences;

    @Before
    public void setUp() throws Exception {
        // setUp returns the test's application, so these preferences are the same store the
        // activity writes to.
        preferences = SharedPreferenceUtil.getInstance(TestSupport.setUp());
    }

    @After
    public void tearDown() {
        TestSupport.china(true);
    }

    @Test
    public void pickingEnvironmentAndRunTypeShowsSaveWhichStoresBothProductionOverHttps() {
        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
        View save = activity.findViewById(R.id.btSave);
        TextView url = activity.findViewById(R.id.tvUrl);

        // click also idles the main looper, so the URL label is already updated when the assertion
        // reads it.
        TestSupport.click(activity.findViewById(R.id.deGuozhengshi));
        assertTrue(url.getText().toString().startsWith("https://"));

        TestSupport.click(activity.findViewById(R.id.test106));
        assertEquals(Constant.TEST_URL_106, url.getText().toString());
        // Choosing an environment alone still leaves saving unavailable.
        assertEquals(View.GONE, save.getVisibility());

        TestSupport.click(activity.findViewById(R.id.runRn));
        assertEquals(View.VISIBLE, save.getVisibility());

        TestSupport.click(save);
        assertTrue(activity.isFinishing());
        // Save stores the chosen URL as the service environment and sets both static test flags.
        assertEquals(Constant.TEST_URL_106, preferences.getServiceEnvironment());
        assertTrue(Constant.getIsRNTest());
        assertTrue(Constant.getIsLocalTest());
    }

    @Test
    public void runTypeAloneDoesNotShowSave() {
        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.runNormal));
        assertEquals(View.GONE, activity.findViewById(R.id.btSave).getVisibility());
    }

    @Test
    public void abroadSaveWritesDomainIntoStoredAreaKeepingItsOtherFields() {
        TestSupport.china(false);
        // The stored area has extra fields so the test can show that save keeps nodeName and
        // isCurrentNode while replacing domain.
        preferences.saveAreaInfo("{\"nodeName\":\"Europe\",\"domain\":\"http://old.service.example/\",\"isCurrentNode\":1}");
        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();

        TestSupport.click(activity.findViewById(R.id.test_abroad));
        TestSupport.click(activity.findViewById(R.id.runNormal));
        TestSupport.click(activity.findViewById(R.id.btSave));

        CountryInfo area = new Gson().fromJson(preferences.getAreaInfo(), CountryInfo.class);
        assertEquals(Constant.TEST_URL_TEST_ABROAD, area.getDomain());
        assertEquals("Europe", area.getNodeName());
        assertEquals(1, area.getIsCurrentNode());
        // With runNormal picked, the local-test flag ends up false.
        assertEquals(false, Constant.getIsLocalTest());
    }
}
