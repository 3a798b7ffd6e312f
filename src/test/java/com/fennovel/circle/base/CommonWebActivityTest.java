/*
 * Checks CommonWebActivity when it is started through CommonUtil.startCommonWebActivity. The test
 * expects the screen to show the given title and leave WebView content debugging off. It also
 * expects the URL to load only after a delay, and the back control to finish the screen with
 * RESULT_CANCELED. A Robolectric shadow of WebView records the value passed to the static
 * debugging switch so the test can read it.
 */
package com.fennovel.circle.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.utils.CommonUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Notes whether a screen lets a debugger into its web pages. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Static because the shadowed method is static; it starts false, so the assertion also
         * passes when the switch is never called at all.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void showsTitleLoadsUrlAfterDelayWithoutDebuggingAndBackCancels() {
        String url = "http://pages.service.example/static/help.html";
        CommonUtil.startCommonWebActivity(RuntimeEnvironment.getApplication(), url, "Help");
        // The helper only starts an intent. The test takes that intent from the application's
        // shadow and builds the activity from it, so the extras are exactly the ones the helper
        // set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(DebuggingWebView.debugging);
        WebView webView = activity.findViewById(R.id.mWebView);
        // Right after setup nothing has been loaded yet; the URL load waits on the main looper.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // Advancing the main looper by 300 ms is expected to be enough to run the delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        TestSupport.click(activity.findViewById(R.id.tvBack));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
