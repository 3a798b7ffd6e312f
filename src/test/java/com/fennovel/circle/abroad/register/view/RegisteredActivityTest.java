/*
 * Tests e-mail registration in the abroad flavour against the local cloud server. Requesting a
 * code makes the server put a message carrying the code into its outbox, and the test reads it
 * back to fill in the form. The first test follows a successful registration to the home screen
 * and checks the saved login. The second checks three refusals: an unticked agreement, a wrong
 * code and an address already in use, each reported as a toast. The activity is built in setUp
 * only after the flavour and server are set.
 */
package com.fennovel.circle.abroad.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    private CloudServer cloud;
    private RegisteredActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.china(false);
        cloud = TestSupport.cloud();
        // Built after cloud(), so the screen's first requests already go to this server.
        activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.china(true);
        cloud.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the address and asks for its code, which the cloud e-mails. */
    private String requestCode(String email) throws Exception {
        type(R.id.tv_input_email, email);
        TestSupport.click(activity.findViewById(R.id.btGetSmsCode));
        // Waits until the server has the message; a test's first code request is always outbox
        // entry 0.
        TestSupport.idleUntil(() -> !cloud.state().outbox().isEmpty());
        return cloud.state().outbox().get(0).code;
    }

    @Test
    public void emailCodeAndPasswordMakeTheAccountAndOpenHome() throws Exception {
        View codeButton = activity.findViewById(R.id.btGetSmsCode);
        View register = activity.findViewById(R.id.rb_registered);
        // no area stored: the cloud's default node is stored and shown
        TestSupport.idleUntil(() -> !TestSupport.prefs().getAreaInfo().isEmpty());
        assertEquals("Asia", ((TextView) activity.findViewById(R.id.tvTitleRightButton)).getText().toString());
        // Before any address is typed, the code button is hidden.
        assertEquals(View.GONE, codeButton.getVisibility());

        String code = requestCode("ann@mail.example");
        assertEquals("ann@mail.example", cloud.state().outbox().get(0).to);
        // After a code is sent, the button counts down from 60s and cannot be clicked meanwhile.
        TestSupport.idleUntil(() -> "60s".equals(((TextView) codeButton).getText().toString()));
        assertFalse(codeButton.isClickable());

        type(R.id.tv_input_captcha_code, code);
        type(R.id.tv_input_password, "secret1");
        // The register button is clickable before the agreement is ticked; the tick is only
        // checked on click, as the second test shows.
        assertTrue(register.isClickable());
        ((CheckBox) activity.findViewById(R.id.checkAgree)).setChecked(true);
        TestSupport.click(register);
        TestSupport.idleUntil(() -> activity.isFinishing());

        assertEquals(MainActivity.class.getName(), TestSupport.started(activity).getComponent().getClassName());
        // The lookup uses the MD5 of the typed password; it finds the user only if the account was
        // created with that hash.
        CloudState.User user = cloud.state().checkPassword("ann@mail.example", CommonUtil.md5Encryption("secret1"));
        assertEquals(user.id, TestSupport.prefs().getAccountId());
        assertEquals(user.token, TestSupport.prefs().getToken());
        assertTrue(TestSupport.prefs().getAutoLogin());
    }

    @Test
    public void untickedAgreementWrongCodeAndUsedAddressAreRefused() throws Exception {
        String code = requestCode("bob@mail.example");
        type(R.id.tv_input_captcha_code, code);
        type(R.id.tv_input_password, "secret1");
        TestSupport.click(activity.findViewById(R.id.rb_registered));
        // An unticked agreement is refused with the agree_policy toast.
        assertEquals(activity.getString(R.string.agree_policy), ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.checkAgree)).setChecked(true);
        // Picks a code that is certain to differ from the real one.
        type(R.id.tv_input_captcha_code, code.equals("000000") ? "111111" : "000000");
        TestSupport.click(activity.findViewById(R.id.rb_registered));
        // Server errors are shown as the message followed by the error number in brackets.
        String wrongCode = activity.getString(com.fennovel.circle.commonlib.R.string.sms_code_error) + "(230007)";
        TestSupport.idleUntil(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code created no account for the address.
        assertEquals(null, cloud.state().find("bob@mail.example"));

        // An existing user with this address makes the next code request fail.
        cloud.state().createUser(null).email = "used@mail.example";
        type(R.id.tv_input_email, "used@mail.example");
        TestSupport.click(activity.findViewById(R.id.btGetSmsCode));
        String used = activity.getString(com.fennovel.circle.commonlib.R.string.user_already_exists) + "(200003)";
        TestSupport.idleUntil(() -> used.equals(ShadowToast.getTextOfLatestToast()));
        // Only the first code was ever sent; the request for the used address sent none.
        assertEquals(1, cloud.state().outbox().size());
        assertFalse(activity.isFinishing());
    }
}
