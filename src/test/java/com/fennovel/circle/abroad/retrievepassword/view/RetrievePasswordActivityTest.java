/*
 * Robolectric tests of RetrievePasswordActivity, run against the CloudServer from TestSupport with
 * china(false) set in setUp and undone in tearDown. Each test seeds one user whose email is set
 * and whose password is stored as the MD5 hash of "oldpass1". The tests drive the screen by
 * clicking its buttons and typing into its fields. They then check the cloud's outbox, the latest
 * toast, the activity started next and the stored hash. The first test covers a full reset; the
 * second shows that an unknown address and a wrong code change nothing.
 */
package com.fennovel.circle.abroad.retrievepassword.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.mvp.login.view.LoginAbroadFragment;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.cloud.ApiError;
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
public class RetrievePasswordActivityTest {

    /**
     * Shared by setUp, both tests and tearDown, which stops it after each test.
     */
    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.china(false);
        cloud = TestSupport.cloud();
        // The user is created first and then given the email and hash used below; stored passwords
        // are MD5 hashes from CommonUtil, so every later check hashes the plain text the same way.
        user = cloud.state().createUser(null);
        user.email = "ann@mail.example";
        user.password = CommonUtil.md5Encryption("oldpass1");
    }

    @After
    public void tearDown() {
        // Reverses china(false) from setUp so the setting does not carry into other test classes.
        TestSupport.china(true);
        cloud.stop();
    }

    private RetrievePasswordActivity open(String email) {
        // The email goes in the "EMALL_KEY" extra, spelled as it stands here; the first test
        // relies on it, since it never types an address before asking for a code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class).putExtra("EMALL_KEY", email);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        return Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordWithTheEmailCodeReplacesTheOldOne() throws Exception {
        RetrievePasswordActivity activity = open("ann@mail.example");
        View codeButton = activity.findViewById(R.id.btGetSmsCode);
        assertEquals(View.VISIBLE, codeButton.getVisibility());
        TestSupport.click(codeButton);
        // The code arrives in the outbox some time after the click, so the test waits for the
        // first message before reading its recipient and code.
        TestSupport.idleUntil(() -> !cloud.state().outbox().isEmpty());
        assertEquals("ann@mail.example", cloud.state().outbox().get(0).to);
        // After a successful send the code button is expected to become unclickable; the second
        // test shows it stays clickable when the address is unknown.
        TestSupport.idleUntil(() -> !codeButton.isClickable());

        // The code typed is exactly the one the cloud put in the first outbox message, so the
        // reset only succeeds if the screen submits that same code.
        type(activity, R.id.tv_input_captcha_code, cloud.state().outbox().get(0).code);
        type(activity, R.id.tv_input_password, "newpass1");
        // With both the code and the new password filled in, the submit button must be clickable.
        assertTrue(activity.findViewById(R.id.rb_getpassword).isClickable());
        TestSupport.click(activity.findViewById(R.id.rb_getpassword));
        TestSupport.idleUntil(() -> activity.isFinishing());
        // Success means the screen finishes and starts LoginActivity with the same email under
        // LoginAbroadFragment.EMAIL_KEY.
        Intent next = TestSupport.started(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@mail.example", next.getStringExtra(LoginAbroadFragment.EMAIL_KEY));

        // the old password no longer works, the new one does
        try {
            // Checked straight against the cloud state rather than through a login screen; the old
            // hash must be rejected with ApiError code 230003.
            cloud.state().checkPassword("ann@mail.example", CommonUtil.md5Encryption("oldpass1"));
            fail();
        } catch (ApiError e) {
            assertEquals(230003, e.code);
        }
        // The hash of "newpass1" must resolve to the very user object seeded in setUp.
        assertEquals(user, cloud.state().checkPassword("ann@mail.example", CommonUtil.md5Encryption("newpass1")));
    }

    @Test
    public void unknownAddressAndWrongCodeChangeNothing() throws Exception {
        RetrievePasswordActivity activity = open("nobody@mail.example");
        TestSupport.click(activity.findViewById(R.id.btGetSmsCode));
        // The expected toast is the localised message followed by the cloud's error code in
        // parentheses, here "(200011)".
        String unknown = activity.getString(com.fennovel.circle.commonlib.R.string.user_does_not_exist) + "(200011)";
        TestSupport.idleUntil(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown address, no mail is sent and the button stays clickable so the user can
        // try again.
        assertTrue(cloud.state().outbox().isEmpty());
        assertTrue(activity.findViewById(R.id.btGetSmsCode).isClickable());

        type(activity, R.id.tv_input_email, "ann@mail.example");
        TestSupport.click(activity.findViewById(R.id.btGetSmsCode));
        TestSupport.idleUntil(() -> !cloud.state().outbox().isEmpty());
        String code = cloud.state().outbox().get(0).code;
        // Picks a six-digit code that always differs from the real one: "000000", or "111111" if
        // the real code happens to be "000000".
        type(activity, R.id.tv_input_captcha_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.tv_input_password, "newpass1");
        TestSupport.click(activity.findViewById(R.id.rb_getpassword));
        String wrongCode = activity.getString(com.fennovel.circle.commonlib.R.string.sms_code_error) + "(230007)";
        TestSupport.idleUntil(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        // After the "(230007)" toast the screen stays open, and the seeded user's stored hash is
        // still that of "oldpass1".
        assertFalse(activity.isFinishing());
        assertEquals(CommonUtil.md5Encryption("oldpass1"), user.password);
    }
}
