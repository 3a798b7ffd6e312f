/*
 * Covers the device-sharing screen: choosing devices in a grid, committing them for a share code
 * from the local test cloud, and handing the code out by clipboard link, WeChat, QQ or Facebook.
 * The link test ends with a second user binding the shared device from the home screen. setUp logs
 * a user in and binds d1 to d4, which the grid lists as Camera, Tracker and Door camera, since the
 * dashcam may not be shared. Helpers read the selection from each row's state icon. commit waits
 * for both a new share code in the cloud state and the share dialog before it returns that code.
 */
package com.fennovel.circle.mvp.home.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jimi.libfacebook.com.FacebookManerger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShareDeviceActivityTest {

    private CloudServer cloud;
    private CloudState.User user;
    /**
     * Holds controllers of both activity types so that tearDown can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        user = TestSupport.login(cloud, "13800000001");
        for (String device : new String[]{"d1", "d2", "d3", "d4"}) {
            cloud.state().bind(user, device);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Restores the China region that the Facebook test turns off.
        TestSupport.china(true);
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent, String shownText) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T a = controller.get();
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains(shownText));
        return a;
    }

    private static View row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the grid's selected devices. */
    private static String selected(Activity a) {
        // 50 ms of main-looper time lets a tap's change reach the icons before they are read. A
        // row counts as selected when its state icon's background was made from the blue selected
        // circle. Each name is followed by a semicolon, so an empty selection gives an empty
        // string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount(); i++) {
            View state = row(a, i).findViewById(R.id.ivSelectState);
            if (shadowOf(state.getBackground()).getCreatedFromResId() == R.drawable.circle_selected_blue_icon) {
                names.append(((TextView) row(a, i).findViewById(R.id.tvDeviceName)).getText()).append(';');
            }
        }
        return names.toString();
    }

    /** Commits the selection and waits for the share dialog; answers the cloud's new share code. */
    private String commit(ShareDeviceActivity a) throws Exception {
        // The count taken before the tap is the index where the new code lands, since the cloud
        // appends codes. The wait also needs the share dialog with its link button, so that
        // channel taps can find it.
        int codes = cloud.state().shareCodes.size();
        TestSupport.click(a.findViewById(R.id.btn_commit));
        TestSupport.idleUntil(() -> cloud.state().shareCodes.size() > codes && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.shareLink) != null);
        return cloud.state().shareCodes.get(codes).code;
    }

    private static void share(int channel) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A hidden channel fails here before it is tapped, so tests reach only the channels that
        // the region offers.
        assertEquals(View.VISIBLE, dialog.findViewById(channel).getVisibility());
        TestSupport.click(dialog.findViewById(channel));
    }

    /** The share screen as the home row's share icon opens it. */
    private ShareDeviceActivity openShare(String deviceId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDeviceActivity.class);
        // The extra carries the device the home row was for, and the grid preselects it. Waiting
        // for "Door camera", the grid's last row, makes sure the list has loaded.
        return open(ShareDeviceActivity.class, intent.putExtra("activity_nav_productid", deviceId), "Door camera");
    }

    @Test
    public void rowShareIconOpensTheGridWithThatDeviceSelectedTapsAndSelectAllToggleCommitAsksForACode() throws Exception {
        MainActivity home = open(MainActivity.class, null, "Door camera");
        // Home row 1 is the tracker, so the grid opens with only the tracker selected.
        TestSupport.click(row(home, 1).findViewById(R.id.ivShare));
        Intent intent = TestSupport.started(home);
        assertEquals(ShareDeviceActivity.class.getName(), intent.getComponent().getClassName());

        ShareDeviceActivity a = open(ShareDeviceActivity.class, intent, "Door camera");
        // the dashcam's product may not be shared
        assertFalse(TestSupport.texts(a).contains("Dashcam"));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Tracker;", selected(a));

        // Tapping the camera selects it and tapping the tracker deselects it; select all then
        // selects every row, and a second tap clears them all.
        TestSupport.click(row(a, 0));
        TestSupport.click(row(a, 1));
        assertEquals("Camera;", selected(a));
        TestSupport.click(a.findViewById(R.id.tvSelectAll));
        assertEquals("Camera;Tracker;Door camera;", selected(a));
        TestSupport.click(a.findViewById(R.id.tvSelectAll));
        assertEquals("", selected(a));

        // With nothing selected, the commit is refused by a toast and no code is created.
        TestSupport.click(a.findViewById(R.id.btn_commit));
        assertEquals(a.getString(R.string.please_select_share_device), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.state().shareCodes.isEmpty());

        TestSupport.click(row(a, 0));
        TestSupport.click(row(a, 2));
        commit(a);
        // The share code keeps grid order, d1 then d4, and the share dialog stays open afterwards.
        List<CloudState.Device> shared = cloud.state().shareCodes.get(0).devices;
        assertEquals(2, shared.size());
        assertEquals("d1", shared.get(0).deviceId);
        assertEquals("d4", shared.get(1).deviceId);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkWeChatAndQqShareTheCodeAndASecondUserBindsIt() throws Exception {
        ShareDeviceActivity a = openShare("d2");

        String code = commit(a);
        // The link is the share URL with the code appended; it is copied to the clipboard and
        // confirmed by a toast.
        share(R.id.shareLink);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(Constant.URL_WX_SHARE() + code, link);
        assertEquals(a.getString(R.string.has_copy), ShadowToast.getTextOfLatestToast());

        // no WeChat app on this phone
        commit(a);
        share(R.id.shareWX);
        assertEquals(a.getString(R.string.No_WeChat_client_detected), ShadowToast.getTextOfLatestToast());

        // Each channel is tried after its own commit. QQ receives the title, the description, the
        // link and a non-empty image file through the recorded share parameters, while Facebook
        // stays hidden in China.
        String qqCode = commit(a);
        share(R.id.shareQQ);
        Bundle qq = Tencent.lastShareParams;
        assertEquals(a.getString(R.string.share_title), qq.getString("title"));
        assertEquals(a.getString(R.string.share_description), qq.getString("summary"));
        assertEquals(Constant.URL_WX_SHARE() + qqCode, qq.getString("targetUrl"));
        assertTrue(new File(qq.getString("imageUrl")).length() > 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.shareFacebook).getVisibility());

        // a second user opens the copied link's code on the home screen
        CloudState.User friend = TestSupport.login(cloud, "13900000002");
        // Only the copied link's data parameter is carried over into the app's deep link, which
        // the friend opens on the home screen.
        Uri deepLink = Uri.parse("fcircle://app/main?data=" + Uri.parse(link).getQueryParameter("data"));
        MainActivity home = open(MainActivity.class, new Intent().setData(deepLink),
                a.getString(R.string.label_no_device));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk));
        TestSupport.idleUntil(() -> TestSupport.texts(home).contains("Tracker"));
        // The friend ends up with only the shared tracker, bound with bindType 1 as a shared
        // device.
        assertEquals(1, cloud.state().bindings(friend).size());
        assertEquals(1, cloud.state().bindings(friend).get(0).bindType);
    }

    @Test
    public void abroadFacebookSharesTheLink() throws Exception {
        TestSupport.china(false);
        ShareDeviceActivity a = openShare("d1");
        String code = commit(a);
        // Abroad, WeChat is hidden and Facebook receives the same share URL built from the new
        // code.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.shareWX).getVisibility());
        share(R.id.shareFacebook);
        assertEquals(Constant.URL_WX_SHARE() + code, FacebookManerger.lastSharedLink);
    }
}
