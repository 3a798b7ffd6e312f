/*
 * Drives the QR scanner screen against a local test cloud. One helper starts the scan activity and
 * fires its preview surface's creation so that the activity opens its camera. Another paints a QR
 * code into an NV21 preview frame and passes it to that camera's preview callback. The first test
 * goes from the home list's add button, through a scan that binds a device, and back to the
 * reloaded home list. The second test feeds an unknown code and an already bound code before a new
 * one, and checks that scanning carries on after each failure.
 */
package com.fennovel.circle.mvp.home.bind.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.h5.WebViewActivityV2;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ZXScanActivityTest {

    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
        // the camera for the scanner; location and storage as the launch screen asked for them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** Opens the scanner, lets the system make its preview surface and answers the camera it opened. */
    private static Camera scanner(ActivityController<ZXScanActivity> controller) {
        // setup() runs create, start and resume, but the fake surface holder does not call its
        // callbacks on its own. Each registered callback is therefore told that the surface
        // exists, and the activity's field named camera must be set by the time this loop returns.
        ZXScanActivity scan = controller.setup().get();
        SurfaceView view = scan.findViewById(R.id.svPreview);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        assertNotNull(camera);
        return camera;
    }

    /** A preview frame (NV21) of the camera's size showing a QR code of the text in its middle. */
    private static void show(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = size.height / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds one luma byte per pixel followed by half as many chroma bytes, so a 640x480
        // preview needs 460800 bytes. Filling with 128 leaves the chroma neutral, and the loop
        // below writes only the luma plane: 0 for a dark module and 255 everywhere else.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        // The code's side is half the preview height and the code is centred: a 640x480 preview
        // gives side 240, left 200 and top 120.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && y >= top && x < left + qr.getWidth() && y < top + qr.getHeight()
                        && qr.get(x - left, y - top);
                nv21[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /**
     * Builds the toast text that the app shows for a cloud failure: the string resource, then the
     * numeric code in parentheses.
     */
    private static String error(int message, int code) {
        return RuntimeEnvironment.getApplication().getString(message) + "(" + code + ")";
    }

    @Test
    public void addButtonOpensTheScannerWhoseCodeBindsTheDeviceThatHomeThenShowsAndOpens() throws Exception {
        // A device is bound first because the add button is hidden while the list is empty, and
        // the tracker must be shown before the tap.
        cloud.state().bind(user, "860000000000029");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Tracker"));
        TestSupport.click(a.findViewById(R.id.btnAddDevice));
        Intent intent = TestSupport.started(a);
        assertEquals(ZXScanActivity.class.getName(), intent.getComponent().getClassName());

        // Home is paused and stopped as it would be behind the scanner, and the scanner is built
        // from the exact intent that home started.
        main.pause().stop();
        ActivityController<ZXScanActivity> controller = Robolectric.buildActivity(ZXScanActivity.class, intent);
        show(scanner(controller), "860000000000011");
        // A successful bind finishes the scanner, and bindType 0 marks a bind made by scanning,
        // while the share tests see 1 for shared devices.
        TestSupport.idleUntil(() -> controller.get().isFinishing());
        assertEquals(0, cloud.state().binding(user, "860000000000011").bindType);

        // HomeFragment's "updata_device" handler opens the new device's page and reloads the list
        Intent page = TestSupport.started(a);
        assertEquals(WebViewActivityV2.class.getName(), page.getComponent().getClassName());
        assertEquals("860000000000011", page.getStringExtra("encoding"));
        // Restarting home reloads its list, which must now show the scanned camera as online with
        // its IMEI.
        main.restart().resume();
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Camera\n[online]\nIMEI:860000000000011"));
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void unknownOrBoundCodeShowsTheCloudsMessageAndScanningGoesOn() throws Exception {
        cloud.state().bind(user, "860000000000029");
        ActivityController<ZXScanActivity> controller = Robolectric.buildActivity(ZXScanActivity.class);
        Camera camera = scanner(controller);

        // Each failure appears as the cloud's message and code in a toast, while the same camera
        // keeps delivering frames.
        show(camera, "869999999999999");
        String unknown = error(com.fennovel.circle.commonlib.R.string.device_does_not_exist, 450003);
        TestSupport.idleUntil(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));

        show(camera, "860000000000029");
        String bound = error(com.fennovel.circle.commonlib.R.string.device_has_been_bound, 450004);
        TestSupport.idleUntil(() -> bound.equals(ShadowToast.getTextOfLatestToast()));
        // After both failures the screen is still open, only the tracker bound at the start is
        // bound, and the third, new code still binds and closes the screen.
        assertFalse(controller.get().isFinishing());
        assertEquals(1, cloud.state().bindings(user).size());

        show(camera, "860000000000037");
        TestSupport.idleUntil(() -> controller.get().isFinishing());
        assertNotNull(cloud.state().binding(user, "860000000000037"));
        controller.pause().stop().destroy();
    }
}
