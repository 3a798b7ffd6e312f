/*
 * Robolectric tests of MainActivity, the tabbed home screen, logged in to the TestSupport cloud
 * with one phone number. Every test opens the screen through open(), which records the controller
 * so tearDown can pause, stop and destroy each instance before stopping the cloud. The tests click
 * tabs and send back key events. They also post EventBus events and deliver push messages. Then
 * they check the visible fragment, tab icons and colours, toasts, dialogs and started intents.
 * Small helpers read the unhidden fragment, the resource behind an icon and the text of the latest
 * dialog.
 */
package com.fennovel.circle.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.mvp.home.home.HomeFragment;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.mvp.message.view.MessageFragment;
import com.fennovel.circle.mvp.micircle.CircleFragment;
import com.fennovel.circle.mvp.mine.about.view.AboutActivity;
import com.fennovel.circle.mvp.mine.feedback.view.FeedbackCommitActivity;
import com.fennovel.circle.mvp.mine.mine.view.MimeFragment;
import com.fennovel.circle.mvp.mine.sharemanage.view.ShareAccountManageActivity;
import com.fennovel.circle.mvp.mine.system.view.SystemSetActivity;
import com.fennovel.circle.push.PushMessageReceiver;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CloudServer cloud;
    /**
     * Controllers of every MainActivity opened in a test. A test that destroys one itself must
     * first remove it from this list, as the logout test does, so tearDown does not destroy it
     * twice.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        TestSupport.login(cloud, "13800000001");
        // The receiver's static message list outlives a single test, so it is cleared to keep
        // messages from one test out of the next.
        PushMessageReceiver.MESSAGES.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : opened) {
            // Each screen goes through pause, stop and destroy so none stays alive into the next
            // test.
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private MainActivity open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Returns the first fragment that is not hidden, or null if every fragment is hidden or none
     * was added; the checks assume the tab in front is the only unhidden one.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static int icon(MainActivity a, int id) {
        // Gives the drawable resource id the ImageView's current image was created from, so icons
        // can be compared by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void back(MainActivity a) {
        // Only a key-down event is sent; the screen is expected to react to that alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The event's meaning is carried by its tag string; posting on the default bus reaches
     * whichever open screen is subscribed.
     */
    private static void post(String tag) {
        EventBusModel event = new EventBusModel();
        event.tag = tag;
        EventBus.getDefault().post(event);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent)).getText().toString();
    }

    @Test
    public void eachTabShowsItsFragmentAndColoursItsIconAndLabel() {
        MainActivity a = open();
        assertTrue(shown(a) instanceof HomeFragment);
        // The four arrays line up by index. The clicks end on the first tab again, so switching
        // back to the home from another tab is covered too.
        int[] tabs = {R.id.viewSecond, R.id.viewThird, R.id.viewFourth, R.id.viewFirst};
        Class<?>[] screens = {CircleFragment.class, MessageFragment.class, MimeFragment.class, HomeFragment.class};
        int[] labels = {R.id.textViewSecond, R.id.textViewThird, R.id.textViewFourth, R.id.textViewFirst};
        int[] icons = {R.id.imageViewSecond, R.id.imageViewThird, R.id.imageViewFourth, R.id.imageViewFirst};
        int[] chosen = {R.drawable.tab_miquan_btn_pre, R.drawable.tab_messsage_btn_pre, R.drawable.tab_mine_btn_pre, R.drawable.tab_homepage_btn_pre};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.click(a.findViewById(tabs[i]));
            assertEquals(screens[i], shown(a).getClass());
            assertEquals(chosen[i], icon(a, icons[i]));
            // Only the label whose index matches the clicked tab has the chosen colour; every
            // other label must show the not-chosen colour.
            for (int j = 0; j < labels.length; j++) {
                int colour = a.getColor(i == j ? R.color.tab_chose_color : R.color.tab_not_chose_color);
                assertEquals(colour, ((TextView) a.findViewById(labels[j])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void backOnceShowsTheTipAndTwiceCloses() {
        MainActivity a = open();
        // The first back only shows the exit tip and keeps the screen; a second back right after
        // it finishes the screen.
        back(a);
        assertEquals(a.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void disabledNotificationsAskOnceToOpenTheirSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning notifications off before the screen opens makes it show the permission dialog at
        // start.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity a = open();
        assertEquals(a.getString(R.string.notification_permission), dialogText());
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk));
        Intent settings = TestSupport.started(a);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(a.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // A second MainActivity must not raise a new dialog: the latest dialog stays the same
        // object, so the question is asked only once.
        Dialog asked = ShadowDialog.getLatestDialog();
        open();
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLoginTheCloudNoLongerTakesShowsTheLogoutDialogWhoseOkLeadsToTheLoginScreen() throws Exception {
        // A token the cloud never issued makes the home's request fail, which leads to the
        // invalid-login dialog.
        TestSupport.prefs().saveToken("never-given");
        MainActivity a = open();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(a.getString(R.string.login_info_invalid), dialogText());
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk));

        Intent login = TestSupport.started(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started as a new task that clears the old one, the home finishes,
        // the saved token is emptied and auto login is turned off.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(a.isFinishing());
        assertEquals("", TestSupport.prefs().getToken());
        assertFalse(TestSupport.prefs().getAutoLogin());
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The login screen prefills the phone number that was logged in before.
        assertEquals("13800000001", ((TextView) screen.get().findViewById(R.id.et_phoneNumber)).getText().toString());
        screen.pause().stop().destroy();
        // Kept so that later steps can tell a newly shown dialog from this one.
        Dialog last = ShadowDialog.getLatestDialog();

        // a good token: the home loads with no dialog; then the account logs in on another phone
        opened.remove(0).pause().stop().destroy();
        CloudState.User user = TestSupport.login(cloud, "13800000003");
        cloud.state().bind(user, "d1");
        MainActivity b = open();
        // Text "Camera" appearing shows the list loaded with the good token, while the latest
        // dialog is still the one kept from the first half.
        TestSupport.idleUntil(() -> TestSupport.texts(b).contains("Camera"));
        assertSame(last, ShadowDialog.getLatestDialog());
        // After newToken the screen's token is no longer the latest one, and the "updata_device"
        // event makes the screen show the login_out_remind1 dialog.
        cloud.state().newToken(user);
        post("updata_device");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != last);
        assertEquals(b.getString(R.string.login_out_remind1), dialogText());
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk));
        assertEquals(LoginActivity.class.getName(), TestSupport.started(b).getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsScreens() {
        MainActivity a = open();
        TestSupport.click(a.findViewById(R.id.viewFourth));
        // The mine tab shows the number masked above the full number, e.g. "13800000001" becomes
        // "138****0001".
        assertTrue(TestSupport.texts(a).contains("138****0001\n13800000001"));
        int[] rows = {R.id.tvShareManage, R.id.tvFeedback, R.id.tvSystemSet, R.id.tvAbout};
        Class<?>[] screens = {ShareAccountManageActivity.class, FeedbackCommitActivity.class, SystemSetActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(a.findViewById(rows[i]));
            assertEquals(screens[i].getName(), TestSupport.started(a).getComponent().getClassName());
        }
    }

    @Test
    public void circleTabShowsTheCirclePageAndBackGoesBackInItsHistory() {
        MainActivity a = open();
        TestSupport.click(a.findViewById(R.id.viewSecond));
        WebView web = a.findViewById(R.id.webView);
        // The circle page is the cloud's base URL plus "static/circle.html".
        String circle = cloud.baseUrl() + "static/circle.html";
        assertEquals(circle, shadowOf(web).getLastLoadedUrl());

        // the user follows a link on the page
        shadowOf(web).pushEntryToHistory(circle);
        // With two history entries, one back goes to the previous page and shows no exit toast.
        shadowOf(web).pushEntryToHistory(cloud.baseUrl() + "static/goods.html");
        back(a);
        assertEquals(circle, web.getUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // no page to go back to: the exit check
        back(a);
        assertEquals(a.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedMessagesPutTheRedDotAndAppearOnTheMessageTab() throws Exception {
        MainActivity a = open();
        // A push message that arrives while another tab is in front switches the message tab's
        // icon to the red-dot drawable.
        JPushInterface.deliverMessage(a, "Door opened", "{\"deviceId\":\"d1\"}");
        TestSupport.idleUntil(() -> icon(a, R.id.imageViewThird) == R.drawable.activity_home_message_red_dot);

        TestSupport.click(a.findViewById(R.id.viewThird));
        // Each message is listed as its title, then its payload on the next line.
        assertTrue(TestSupport.texts(a).contains("Door opened\n{\"deviceId\":\"d1\"}"));

        JPushInterface.deliverMessage(a, "Battery low", "{}");
        // With the message tab open, a new message is listed above the older one and the icon
        // changes to the filled red-dot drawable.
        TestSupport.idleUntil(() -> TestSupport.texts(a).contains("Battery low\n{}\nDoor opened"));
        assertEquals(R.drawable.activity_home_message_filled_red_dot, icon(a, R.id.imageViewThird));
    }
}
