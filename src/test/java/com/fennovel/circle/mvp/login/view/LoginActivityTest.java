/*
 * Exercises the China-mode login screen and the screens it hands off to, using Robolectric and the
 * local cloud stub. It covers the agreement dialog, fragment restore, the SMS code with its
 * countdown and image-code fallback, phone login, and WeChat and QQ logins that pass through
 * BindPhoneActivity. setUp marks the agreement as accepted so most tests skip the dialog; the two
 * agreement tests clear it again. Every screen is opened through open(), which records its
 * controller so tearDown can destroy it before the cloud stops. Countdown time is advanced by
 * idling the main looper, and waits on cloud replies use TestSupport.idleUntil.
 */
package com.fennovel.circle.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.wxapi.WXEntryActivity;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class LoginActivityTest {

    /**
     * A valid 11-digit number shared by the tests; the SMS test also types a 7-digit prefix of it
     * as the invalid case.
     */
    private static final String PHONE = "13800000001";

    private CloudServer cloud;
    /**
     * Controllers of every screen opened through open(), so tearDown can take each one down.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        // With consent already stored, the screen opens without the agreement dialog; tests that
        // need the dialog set this back to false.
        TestSupport.prefs().setIsAgreeAgreement(true);
    }

    @After
    public void tearDown() {
        // destroyed screens leave EventBus, so a later test's "wxCode" reaches only its own login screen
        for (ActivityController<? extends Activity> controller : opened) {
            // The lifecycle order matters here: a resumed activity is paused and stopped before it
            // is destroyed.
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, so the views and the presenter exist by the
        // time the instance is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Ticks the agreement box so that login clicks pass the screen's agreement check. The
     * phone-login test uses plain open() instead, to see the refusal.
     */
    private LoginActivity openLogin(Intent intent) {
        LoginActivity activity = open(LoginActivity.class, intent);
        ((CheckBox) activity.findViewById(R.id.chbAgreement)).setChecked(true);
        return activity;
    }

    private static void idleFor(Duration duration) {
        // Runs the main-looper tasks due within the duration, which moves countdown ticks forward
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String lastCode() {
        List<CloudState.Message> outbox = cloud.state().outbox();
        // Returns the newest message's code, since after several sends the outbox holds one
        // message per request.
        return outbox.get(outbox.size() - 1).code;
    }

    @Test
    public void firstStartAgreementOkStoresItAndAsksForPermissionsLaterStartsSkipIt() {
        TestSupport.prefs().setIsAgreeAgreement(false);
        // With the agreement unset, the dialog appears as soon as the screen is created.
        LoginActivity activity = open(LoginActivity.class, null);
        // dark status-bar text on the white bar
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the light-status-bar flag is masked out, so other UI flags don't affect the check.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Pressing OK stores consent and requests the runtime permissions. The check only requires
        // that these four are among the permissions asked for.
        TestSupport.click(dialog.findViewById(R.id.btnOk));
        assertFalse(dialog.isShowing());
        assertTrue(TestSupport.prefs().getIsAgreedAgreedment());
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // A second screen, now with consent stored, shows no new dialog, so the count of shown
        // dialogs stays at one.
        open(LoginActivity.class, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreementCancelStoresTheRefusalAndClosesTheScreen() {
        TestSupport.prefs().setIsAgreeAgreement(false);
        LoginActivity activity = open(LoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Pressing Cancel stores the refusal and finishes the screen.
        TestSupport.click(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        assertFalse(TestSupport.prefs().getIsAgreedAgreedment());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenHoldsOneLoginFragmentAndItHasThePresenter() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // recreate() returns the same controller, which now holds the new instance; it is recorded
        // so tearDown destroys it.
        opened.add(controller.recreate());
        List<LoginBaseFragment> shown = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginBaseFragment) {
                shown.add((LoginBaseFragment) fragment);
            }
        }
        // After restore there must be exactly one login fragment, and it must still have its
        // presenter.
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).getLoginPresenter());
    }

    @Test
    public void smsCodeCountsDownAndAfterThreeTheImageCodeIsAskedRetriedAndSentWithTheLogin() throws Exception {
        LoginActivity activity = openLogin(null);
        EditText phone = activity.findViewById(R.id.et_phoneNumber);
        Button getCode = activity.findViewById(R.id.btGetSmsCode);

        // Seven digits fail the format check on the screen, before any code is requested.
        phone.setText("1380000");
        TestSupport.click(getCode);
        assertEquals(activity.getString(R.string.wrong_format_of_phone_number), ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        // Three sends in a row each reach the cloud. Right after each send the button reads 60s
        // and is disabled; after 30 seconds it reads 30s; after 60 seconds it shows the label
        // again and is re-enabled.
        for (int i = 1; i <= 3; i++) {
            // The loop counter is copied because the lambda needs an effectively final value.
            final int sent = i;
            TestSupport.click(getCode);
            TestSupport.idleUntil(() -> cloud.state().outbox().size() == sent && "60s".equals(getCode.getText().toString()));
            assertEquals(activity.getString(R.string.sms_code_send_success), ShadowToast.getTextOfLatestToast());
            // Every message goes to the same phone, so checking the first entry is enough.
            assertEquals(PHONE, cloud.state().outbox().get(0).to);
            assertFalse(getCode.isEnabled());
            idleFor(Duration.ofSeconds(30));
            assertEquals("30s", getCode.getText().toString());
            idleFor(Duration.ofSeconds(30));
            assertEquals(activity.getString(R.string.label_get_code), getCode.getText().toString());
            assertTrue(getCode.isEnabled());
        }

        // the 4th request within a minute: the cloud wants the image code
        TestSupport.click(getCode);
        // The cloud's demand for the image code arrives asynchronously, so the test waits until
        // that dialog is showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog imageDialog = ShadowDialog.getLatestDialog();
        EditText imageCode = imageDialog.findViewById(R.id.dialogEdit);

        // a wrong image code: the cloud refuses again and the dialog reopens
        imageCode.setText("0000");
        imageDialog.findViewById(R.id.dialogOk).performClick(); // not idled: the refusal may already be back
        // Pressing OK closes the dialog at once, before the cloud answers.
        assertFalse(imageDialog.isShowing());
        // The wrong image code is refused and the same dialog reopens. The outbox still holds
        // three messages, so nothing new was sent.
        TestSupport.idleUntil(imageDialog::isShowing);
        assertEquals(3, cloud.state().outbox().size());

        // The stub's own image code for this phone is accepted, and a fourth message is sent.
        imageCode.setText(cloud.state().imageCode(PHONE));
        TestSupport.click(imageDialog.findViewById(R.id.dialogOk));
        TestSupport.idleUntil(() -> cloud.state().outbox().size() == 4);

        ((EditText) activity.findViewById(R.id.etVerificationPhoneCode)).setText(lastCode());
        // The newest code logs in; the screen finishes and starts home.
        TestSupport.click(activity.findViewById(R.id.rb_login));
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), TestSupport.started(activity).getComponent().getClassName());
    }

    @Test
    public void phoneLoginNeedsTheAgreementRefusesAWrongCodeAndOpensHomeWithTheLaunchData() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setData(Uri.parse("fcircle://app/main?data=AB12")).putExtra("isWakeApp", true);
        // Opened without openLogin, so the agreement box starts unticked.
        LoginActivity activity = open(LoginActivity.class, launch);
        // Gets a valid code for PHONE straight from the stub, so no SMS round trip through the
        // screen is needed.
        String code = cloud.state().sendCode(PHONE, "%s");
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(PHONE);
        EditText codeField = activity.findViewById(R.id.etVerificationPhoneCode);

        // agreement not ticked: refused on the screen
        codeField.setText(code);
        TestSupport.click(activity.findViewById(R.id.rb_login));
        // Without the agreement ticked, the screen refuses the login with a fixed toast text
        // before any request.
        assertEquals("请先同意服务协议、隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.chbAgreement)).setChecked(true);
        // Picks a value that always differs from the real code: 654321 if the code is 123456,
        // otherwise 123456.
        codeField.setText(code.equals("123456") ? "654321" : "123456");
        TestSupport.click(activity.findViewById(R.id.rb_login));
        // The expected toast is the localized message plus the server's code in parentheses.
        String wrong = activity.getString(com.fennovel.circle.commonlib.R.string.sms_verification_code_incorrect) + "(200311)";
        TestSupport.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open.
        assertFalse(activity.isFinishing());

        codeField.setText(code);
        TestSupport.click(activity.findViewById(R.id.rb_login));
        TestSupport.idleUntil(activity::isFinishing);
        Intent main = TestSupport.started(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The deep-link data parameter and the wake flag from the launch intent are passed on to
        // home.
        assertEquals("AB12", main.getData().getQueryParameter("data"));
        assertTrue(main.getBooleanExtra("isWakeApp", false));
        // The cloud user for PHONE supplies the token and id that must now be in preferences, with
        // auto-login on.
        CloudState.User user = cloud.state().find(PHONE);
        assertEquals(user.token, TestSupport.prefs().getToken());
        assertEquals(user.id, TestSupport.prefs().getAccountId());
        assertEquals(PHONE, TestSupport.prefs().getAccount());
        assertTrue(TestSupport.prefs().getAutoLogin());
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndItsAuthAnswerBindsThePhoneThroughTheCloud() throws Exception {
        LoginActivity activity = openLogin(null);
        // The test environment has no WeChat app installed, so the screen shows a toast instead of
        // starting authorization.
        TestSupport.click(activity.findViewById(R.id.rb_weiXinLogin));
        assertEquals(activity.getString(R.string.No_WeChat_client_detected), ShadowToast.getTextOfLatestToast());

        // Plays WeChat's callback: the entry screen receives an auth response, passes the code on
        // and closes, and the open login screen then acts on it.
        WXEntryActivity entry = open(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());

        // a new WeChat identity has no phone: bind one first
        TestSupport.idleUntil(activity::isFinishing);
        Intent bind = TestSupport.started(activity);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The stub derives the openId and the display name from the auth code. No token is saved
        // before binding.
        assertEquals("wx_auth-1", bind.getStringExtra("openId"));
        assertEquals("WeChat user", bind.getStringExtra("name"));
        assertEquals("", TestSupport.prefs().getToken());
        bindPhone(bind);
        // After binding, the phone's account holds the WeChat openId.
        assertEquals("wx_auth-1", cloud.state().find(PHONE).openIds.get("wx"));
    }

    /** Binds PHONE with its SMS code on the screen a third-party login opened; answers the home intent. */
    private Intent bindPhone(Intent bindIntent) throws Exception {
        BindPhoneActivity bind = open(BindPhoneActivity.class, bindIntent);
        ((EditText) bind.findViewById(R.id.et_phoneNumber)).setText(PHONE);
        TestSupport.click(bind.findViewById(R.id.btGetSmsCode));
        // Waits for exactly one message, so callers must not have sent any code before calling
        // this.
        TestSupport.idleUntil(() -> cloud.state().outbox().size() == 1);
        ((EditText) bind.findViewById(R.id.etVerificationPhoneCode)).setText(lastCode());
        TestSupport.click(bind.findViewById(R.id.btnBind));
        TestSupport.idleUntil(bind::isFinishing);
        // Binding finishes the screen and opens home; the intent is returned so callers can check
        // its extras.
        Intent main = TestSupport.started(bind);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void qqLoginOfANewAccountBindsThePhoneThenLogsStraightIn() throws Exception {
        // PHONE already owns an account, so binding attaches the QQ identity to that user instead
        // of creating a new one.
        CloudState.User owner = cloud.state().createUser(PHONE);
        LoginActivity activity = openLogin(new Intent().putExtra("isWakeApp", true));
        // A QQ identity unknown to the cloud leads to the bind screen, which receives the openId,
        // name and avatar URL.
        TestSupport.click(activity.findViewById(R.id.rb_qqLogin));
        TestSupport.idleUntil(activity::isFinishing);
        Intent bindIntent = TestSupport.started(activity);
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        String openId = bindIntent.getStringExtra("openId");
        assertNotNull(openId);
        assertNotNull(bindIntent.getStringExtra("name"));
        assertNotNull(bindIntent.getStringExtra("headImageUrl"));

        // The wake flag given to the login screen survives binding and reaches home.
        assertTrue(bindPhone(bindIntent).getBooleanExtra("isWakeApp", false));
        // the phone's account now holds the QQ identity and is logged in
        assertSame(owner, cloud.state().find(PHONE));
        assertEquals(openId, owner.openIds.get("qq"));
        assertEquals(owner.token, TestSupport.prefs().getToken());

        // A second QQ login finds the identity already bound and goes straight home with the
        // owner's session.
        LoginActivity again = openLogin(null);
        TestSupport.click(again.findViewById(R.id.rb_qqLogin));
        TestSupport.idleUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), TestSupport.started(again).getComponent().getClassName());
        assertEquals(owner.token, TestSupport.prefs().getToken());
        assertEquals(owner.id, TestSupport.prefs().getAccountId());
    }
}
