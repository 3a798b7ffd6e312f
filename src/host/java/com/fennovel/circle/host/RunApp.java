/*
 * Drives the app on the host JVM. A local cloud is started and its base address is stored as the
 * service environment before the launcher screen is built, so the app's service address points at
 * it. Each activity that the current screen starts is then built in turn until none is pending.
 * The main looper is idled for about a second, and the last built screen's view tree is printed as
 * text and drawn to a PNG. The cloud is stopped last.
 */
package com.fennovel.circle.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.circle.LaunchActivity;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.cloud.CloudServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Host runner for `mvn -B test -Prun` (README "Run the app"), not a test: starts the replacement cloud,
 * launches the app's launcher screen under Robolectric, follows the screens it opens, prints the resumed
 * screen with its visible texts and saves a screenshot to target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        CloudServer cloud = CloudServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // This must run before the launcher screen is built, so that the screen and anything it
        // starts read the local cloud's address.
        SharedPreferenceUtil.getInstance(app).setServiceEnvironment(cloud.baseUrl());

        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity pops the oldest recorded intent, so a screen that opens another
        // and finishes is followed to the next one. An intent with no component, such as an
        // implicit one, ends the loop.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) {
            // Each followed screen is built with its own intent, so forwarded extras and data
            // arrive as a real launch would deliver them.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        // let the cloud's answers land
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of idling the main looper with a 20 ms pause give background answers
            // about one second to post back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The decor view holds the whole window, so both the text dump and the screenshot cover
        // everything on the screen.
        View decor = activity.getWindow().getDecorView();
        System.out.println("Resumed screen: " + activity.getClass().getName());
        System.out.print(texts(decor));
        // This relies on the decor being laid out, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/app.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        cloud.stop();
    }

    /**
     * Collects the non-empty texts of visible TextViews in depth-first order, one per line with a
     * two-space indent. An invisible or gone view drops its whole subtree, because its children
     * are never visited.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
