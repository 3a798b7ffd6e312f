/*
 * Robolectric tests for two screens, run against the test cloud server: the list of accounts the
 * owner's devices are shared with, and the screen that cancels one account's shares. setUp logs
 * the owner in and binds two devices. shared() then adds share bindings straight into the server's
 * state. open() builds a screen, waits until a given text shows and records its controller, so
 * tearDown can destroy every screen before the server stops. The first test goes from the list to
 * the device screen and back, checking how the list handles each result code; the second covers a
 * share that is gone before it is cancelled.
 */
package com.fennovel.circle.mvp.mine.sharemanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1000dp screen height is the space the RecyclerViews lay their rows out in; row() needs the
 * holder at a position to be laid out, otherwise it gets null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShareAccountManageActivityTest {

    private CloudServer cloud;
    private CloudState.User owner;
    /**
     * Holds every controller open() builds, so tearDown can take each screen through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        owner = TestSupport.login(cloud, "13800000001");
        // The owner's own bindings of d1 and d2; shared() looks these devices up to hand them to
        // other users.
        cloud.state().bind(owner, "d1");
        cloud.state().bind(owner, "d2");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each screen is destroyed before cloud.stop(), so no screen outlives the test.
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent, String shownText) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T a = controller.get();
        // The screen loads from the server, so the wait ends only once shownText appears; callers
        // pick a text that comes from the loaded data.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(shownText));
        return a;
    }

    /** The owner's device, as a user who bound the owner's share code has it. */
    private void shared(CloudState.User to, String deviceId) {
        // The binding is put straight into the server's list, with the owner as sharer and the
        // device's own name as the binding's name, so it shows on both screens as if the share
        // code had been bound.
        CloudState.Binding b = new CloudState.Binding();
        b.user = to;
        b.device = cloud.state().device(deviceId);
        b.bindType = 1;
        b.deviceName = b.device.name;
        b.sharedBy = owner;
        cloud.state().bindings.add(b);
    }

    private static View row(Activity a, int position) {
        // Throws a NullPointerException if the position has no laid-out holder.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm(boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Acts on the dialog opened most recently, so it must follow the tap that opens the
        // confirmation.
        TestSupport.click(dialog.findViewById(ok ? R.id.dialogOk : R.id.dialogCancel));
    }

    @Test
    public void accountsOpenTheirDevicesCancellingASharesReturnsOkAndTheListReloads() throws Exception {
        // Ann has a nickname and Bob has none, so the list shows both ways of naming a row.
        CloudState.User ann = cloud.state().createUser("13900000002");
        ann.nickname = "Ann";
        CloudState.User bob = cloud.state().createUser("13700000003");
        bob.nickname = null;
        shared(ann, "d1");
        shared(ann, "d2");
        shared(bob, "d2");
        // The list has one row per account, not one per share: Ann's two shares give a single row
        // with her nickname and her masked phone, while Bob's row shows his masked phone in both
        // places.
        ShareAccountManageActivity list = open(ShareAccountManageActivity.class, null, "Ann");
        // a nickname, else the masked phone
        assertTrue(TestSupport.texts(list).contains("Ann\n139****0002\n137****0003\n137****0003"));

        TestSupport.click(row(list, 0).findViewById(R.id.content));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShareAccountManageActivity.REQUEST_SHARE_DEVICES, started.requestCode);
        assertEquals(ShareDeviceManageActivity.class.getName(), started.intent.getComponent().getClassName());
        // The device screen is told which account to manage through the shareUserId extra alone.
        assertEquals(ann.id, started.intent.getStringExtra("shareUserId"));

        // Opens the started intent directly, since Robolectric records the start but does not
        // launch the activity.
        ShareDeviceManageActivity devices = open(ShareDeviceManageActivity.class, started.intent, "Tracker");
        assertTrue(TestSupport.texts(devices).contains("Camera"));
        TestSupport.click(devices.findViewById(R.id.btn_commit));
        // Committing with nothing selected only shows a toast and opens no dialog.
        assertEquals(devices.getString(R.string.please_select_device), ShadowToast.getTextOfLatestToast());

        // the camera: asked, declined, asked again and stopped
        TestSupport.click(row(devices, 0));
        // With a row selected, commit asks for confirmation first; the server is changed only
        // after OK.
        TestSupport.click(devices.findViewById(R.id.btn_commit));
        confirm(false);
        assertEquals(2, cloud.state().bindings(ann).size());
        TestSupport.click(devices.findViewById(R.id.btn_commit));
        confirm(true);
        TestSupport.idleUntil(() -> !TestSupport.texts(devices).contains("Camera"));
        // Only Ann's binding of the camera goes, and Bob's share stays untouched.
        assertEquals(1, cloud.state().bindings(ann).size());
        assertEquals(1, cloud.state().bindings(bob).size());
        // The result is set to OK as soon as one cancel succeeds, while the screen is still open.
        assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());

        TestSupport.click(row(devices, 0));
        TestSupport.click(devices.findViewById(R.id.btn_commit));
        confirm(true);
        // Cancelling the last share leaves the empty label in place of the list.
        TestSupport.idleUntil(() -> TestSupport.texts(devices).contains(devices.getString(R.string.label_no_shared_device)));
        assertTrue(cloud.state().bindings(ann).isEmpty());

        // back on the list: a cancelled result does not reload, an OK one does
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The sleep and idle give any reload that the cancelled result might start time to land,
        // so the next check would catch one; Ann still shows because the server lost her shares
        // without a reload.
        Thread.sleep(300);
        TestSupport.idleUntil(() -> true);
        assertTrue(TestSupport.texts(list).contains("Ann"));
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        // An OK result reloads the list from the server, which no longer has any share for Ann.
        TestSupport.idleUntil(() -> !TestSupport.texts(list).contains("Ann"));
        assertTrue(TestSupport.texts(list).contains("137****0003"));

        // with nobody, the empty view
        cloud.state().bindings.removeAll(cloud.state().bindings(bob));
        // Bob's bindings are removed straight from the server, so only this reload can show the
        // empty view.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> TestSupport.texts(list).contains(list.getString(R.string.label_no_share_account)));
        assertFalse(TestSupport.texts(list).contains("137****0003"));
    }

    @Test
    public void aShareGoneMeanwhileFailsAndBackWithoutAChangeIsCancelled() throws Exception {
        CloudState.User ann = cloud.state().createUser("13900000002");
        shared(ann, "d1");
        // Opened directly with the account id, without going through the list.
        ShareDeviceManageActivity devices = open(ShareDeviceManageActivity.class,
                new Intent().putExtra("shareUserId", ann.id), "Camera");
        // Ann unbinds the camera herself before the owner confirms
        cloud.state().bindings.removeAll(cloud.state().bindings(ann));
        // The screen still lists the camera because it loaded before the binding was removed.
        TestSupport.click(row(devices, 0));
        TestSupport.click(devices.findViewById(R.id.btn_commit));
        confirm(true);
        // The failure toast is the app's text followed by the server's error code in parentheses.
        String gone = devices.getString(com.fennovel.circle.commonlib.R.string.device_does_not_exist) + "(450003)";
        TestSupport.idleUntil(() -> gone.equals(ShadowToast.getTextOfLatestToast()));
        // A failed cancel leaves the row listed.
        assertTrue(TestSupport.texts(devices).contains("Camera"));

        TestSupport.click(devices.findViewById(R.id.tvBack));
        assertTrue(devices.isFinishing());
        // Without a successful cancel, leaving the screen reports RESULT_CANCELED, so the list
        // does not reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(devices).getResultCode());
    }
}
