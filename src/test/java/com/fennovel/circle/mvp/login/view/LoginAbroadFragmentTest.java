/*
 * Drives the overseas login screen under Robolectric against the local cloud stub. Each test
 * leaves China mode, opens LoginActivity and waits until the cloud's area answer is stored, then
 * types into the real views and checks toasts, the next started screen and the saved session. The
 * cloud field is created in setUp and stopped in tearDown, and China mode is switched back so the
 * change ends with the test. The helpers run in order: open first, then login, then nextScreen,
 * which waits for whatever the click started.
 */
package com.fennovel.circle.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.abroad.bindemall.view.BindEmallActivity;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAbroadFragmentTest {

    /**
     * Local cloud stub for this test; its state() holds the users and outgoing code messages that
     * the assertions read and change.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // E-mail and Facebook login belong to the abroad variant, so China mode must be off before
        // any screen is built.
        TestSupport.china(false);
        cloud = TestSupport.cloud();
    }

    @After
    public void tearDown() {
        TestSupport.china(true);
        // Restores China mode first, then stops the server that setUp started.
        cloud.stop();
    }

    /** The login screen, its default area stored (the cloud answered). */
    private LoginActivity open(Intent intent) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The screen counts as ready only once the area info from the cloud is in preferences, and
        // the title-bar check in the first test depends on that.
        TestSupport.idleUntil(() -> !TestSupport.prefs().getAreaInfo().isEmpty());
        return login;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills e-mail and password, ticks the agreement box and presses login. It does not wait, so
     * each caller idles on a toast or on nextScreen itself.
     */
    private static void login(LoginActivity login, String email, String password) {
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.et_email, email);
        type(screen, R.id.etPassword, password);
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        TestSupport.click(login.findViewById(R.id.rb_login));
    }

    private static String nextScreen(LoginActivity login) throws Exception {
        // Blocks until the login screen has started another activity, then returns that activity's
        // class name so a test can tell home from the bind screen.
        TestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return TestSupport.started(login).getComponent().getClassName();
    }

    @Test
    public void emailLoginOpensHomeWithTheRightPasswordOnly() throws Exception {
        // The user is created without a phone, and the password is stored as the MD5 of "secret1",
        // so only that password matches.
        CloudState.User user = cloud.state().createUser(null);
        user.email = "ann@mail.example";
        user.password = CommonUtil.md5Encryption("secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginAbroadFragment.EMAIL_KEY, "ann@mail.example");
        LoginActivity login = open(intent);
        // The e-mail from the intent extra pre-fills the field, and the stored default area shows
        // as the title-bar button.
        assertEquals("ann@mail.example", ((TextView) login.findViewById(R.id.et_email)).getText().toString());
        assertEquals("Asia", ((TextView) login.findViewById(R.id.tvTitleRightButton)).getText().toString());

        // The address has no domain suffix, so the screen refuses it with a toast before any
        // request is made, and no wait is needed.
        login(login, "ann@mail", "secret1");
        assertEquals(login.getString(R.string.register_email_invalid), ShadowToast.getTextOfLatestToast());

        login(login, "ann@mail.example", "secret2");
        // A wrong password does reach the cloud. The toast is the localized message followed by
        // the server's code in parentheses, and no token may be saved.
        String wrong = login.getString(com.fennovel.circle.commonlib.R.string.phone_pwd_error) + "(230003)";
        TestSupport.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.prefs().getToken().isEmpty());

        // With the right password, home opens and the saved session is the cloud user's token, id
        // and account, with auto-login turned on.
        login(login, "ann@mail.example", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(user.token, TestSupport.prefs().getToken());
        assertEquals(user.id, TestSupport.prefs().getAccountId());
        assertEquals("ann@mail.example", TestSupport.prefs().getAccount());
        assertTrue(TestSupport.prefs().getAutoLogin());
    }

    @Test
    public void newFacebookAccountBindsAnEmailThenLogsInWithIt() throws Exception {
        // A Facebook identity the cloud doesn't know gets a user with only an openId and no
        // e-mail, so the app sends it to the bind screen.
        LoginActivity login = open(null);
        TestSupport.click(login.findViewById(R.id.rb_facebookLogin));
        assertEquals(BindEmallActivity.class.getName(), nextScreen(login));
        CloudState.User fb = cloud.state().users.get(0);
        // Only the openId prefix is checked.
        assertTrue(fb.openIds.get("facebook").startsWith("fb_"));
        assertEquals(null, fb.email);

        BindEmallActivity bind = Robolectric.buildActivity(BindEmallActivity.class).setup().get();
        View screen = bind.getWindow().getDecorView();
        View codeButton = bind.findViewById(R.id.btGetSmsCode);
        // The send-code button stays hidden until an e-mail is typed, and appears as soon as one
        // is.
        assertEquals(View.GONE, codeButton.getVisibility());
        type(screen, R.id.tv_input_email, "fb@mail.example");
        assertEquals(View.VISIBLE, codeButton.getVisibility());
        TestSupport.click(codeButton);
        // Waits for the cloud to record the message and for the countdown to start, so the code
        // read next already exists.
        TestSupport.idleUntil(() -> !cloud.state().outbox().isEmpty());
        TestSupport.idleUntil(() -> "60s".equals(((TextView) codeButton).getText().toString()));
        type(screen, R.id.tv_input_captcha_code, cloud.state().outbox().get(0).code);
        type(screen, R.id.tv_input_password, "secret1");
        // With e-mail, code and password filled, the bind button becomes clickable.
        assertTrue(bind.findViewById(R.id.rbBindEmal).isClickable());
        TestSupport.click(bind.findViewById(R.id.rbBindEmal));
        TestSupport.idleUntil(() -> bind.isFinishing());
        // The cloud stored the e-mail on the same user object fb, so no second account was made.
        assertEquals("fb@mail.example", fb.email);

        // The first login screen is still open; the bound e-mail and its password now log into the
        // Facebook account.
        login(login, "fb@mail.example", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(fb.id, TestSupport.prefs().getAccountId());

        // the account has its e-mail now: the next Facebook login goes straight home
        LoginActivity again = open(null);
        TestSupport.click(again.findViewById(R.id.rb_facebookLogin));
        assertEquals(MainActivity.class.getName(), nextScreen(again));
        // The repeated Facebook login matched the existing user, so the cloud still holds exactly
        // one user.
        assertEquals(1, cloud.state().users.size());
        assertEquals(fb.token, TestSupport.prefs().getToken());
    }
}
