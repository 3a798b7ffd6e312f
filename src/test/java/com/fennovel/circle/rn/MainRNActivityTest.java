/*
 * Robolectric tests of the React Native screen that hosts a small app unzipped into a folder named
 * after its app id. open() starts the screen with that folder, the app id and the launch path.
 * Without a bundle file the screen shows a toast and closes, without any engine. With a bundle,
 * exit closes it and destroying it releases the engine's packages. When the small app handles back
 * itself, exit and back are sent to it as events instead, and an EventBus message closes the
 * screen.
 */
package com.fennovel.circle.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.mvp.h5.EventTag;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The React Native host of a small app unzipped by the loader: missing bundle, exit, back and closing. */
@RunWith(RobolectricTestRunner.class)
public class MainRNActivityTest {

    private File folder;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The folder is named after the app id that open() passes in the intent.
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1002");
        folder.mkdirs();
    }

    private ActivityController<MainRNActivity> open() {
        Intent intent = new Intent().putExtra("activity_nav_parent_url", folder.getAbsolutePath())
                .putExtra("activity_nav_appid", "1002").putExtra("launch_path", "main");
        return Robolectric.buildActivity(MainRNActivity.class, intent).setup();
    }

    @Test
    public void missingBundleToastsAndCloses() {
        MainRNActivity a = open().get();
        // With no bundle in the folder, the screen shows the failure toast and finishes.
        assertEquals(a.getString(R.string.download_small_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // No React instance manager is attached to the root view.
        assertNull(a.getmReactRootView().getReactInstanceManager());
    }

    @Test
    public void exitClosesAndReleasesTheEngineUnlessTheSmallAppHandlesBackItselfThenItGetsTheExit() throws Exception {
        // With a bundle file in the folder, the screen starts an engine instead of closing.
        Files.write(new File(folder, "main.android.jsbundle").toPath(), "bundle".getBytes());
        ActivityController<MainRNActivity> first = open();
        // The first screen's engine is kept, to check after destroy that its packages were
        // cleared.
        ReactInstanceManager engine = ReactInstanceManager.getCurrentInstance();
        TestSupport.click(first.get().ivExit);
        assertTrue(first.get().isFinishing());
        // the closed screen releases its engine
        first.pause().stop().destroy();
        assertTrue(engine.getPackages().isEmpty());

        MainRNActivity b = open().get();
        // the small app says it handles back itself
        MainRNActivity.smallProgrameBackFofSelf = true;
        TestSupport.click(b.ivExit);
        b.onBackPressed();
        assertFalse(b.isFinishing());
        // Both the exit tap and back are passed to the small app as the same event, and the screen
        // stays open.
        assertEquals(Arrays.asList("JMSmallAppExit", "JMSmallAppExit"),
                ReactInstanceManager.getCurrentInstance().getEmittedEvents());

        EventBusModel model = new EventBusModel();
        model.tag = EventTag.FINISH_RNACTIVITY;
        EventBus.getDefault().post(model);
        // Posting FINISH_RNACTIVITY closes the screen even though the small app handles back
        // itself.
        assertTrue(b.isFinishing());
    }
}
