/*
 * Tests the feedback form against the local cloud stub with a logged-in user. It checks that a
 * device report is stored with user, version and device fields, that empty text is refused, that
 * forbidden characters are filtered, and the error toasts for an unknown token and a stopped
 * server. setUp starts the cloud and logs PHONE in, keeping the cloud user so the stored feedback
 * can be compared with it.
 */
package com.fennovel.circle.mvp.mine.feedback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.cloud.CloudServer;
import com.fennovel.cloud.CloudState;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackCommitActivityTest {

    private CloudServer cloud;
    private CloudState.User user;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        cloud = TestSupport.cloud();
        // Logs in through the cloud so the token in preferences belongs to this user; the
        // bad-token test overwrites it.
        user = TestSupport.login(cloud, "13800000001");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private FeedbackCommitActivity open(Intent intent) {
        return Robolectric.buildActivity(FeedbackCommitActivity.class, intent).setup().get();
    }

    private void commit(FeedbackCommitActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etContent)).setText(text);
        TestSupport.click(activity.findViewById(R.id.btn_commit));
    }

    @Test
    public void feedbackForADeviceReachesTheCloudAndSuccessDialogFinishesOk() throws Exception {
        // Binds device d1 to the user and builds the UserDevice extra from JSON, reusing the
        // encoding the cloud assigned so the stored feedback can be matched to it.
        CloudState.Binding binding = cloud.state().bind(user, "d1");
        UserDevice device = new Gson().fromJson("{\"deviceId\":\"d1\",\"deviceName\":\"Camera\",\"encoding\":\""
                + binding.device.encoding + "\",\"encodingType\":\"IMEI\"}", UserDevice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackCommitActivity.class).putExtra("userDevice", device);
        FeedbackCommitActivity activity = open(intent);

        commit(activity, "The camera stops at night");
        // The success dialog appears only after the cloud has stored the feedback, so reading the
        // feedback list after this wait is reliable.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        CloudState.Feedback feedback = cloud.state().feedback().get(0);
        assertEquals(user.id, feedback.userId);
        assertEquals("The camera stops at night", feedback.content);
        // The app version name is sent alongside the user id and the device's encoding and name.
        assertEquals("2.2.9", feedback.appVersion);
        assertEquals(binding.device.encoding, feedback.encoding);
        assertEquals("Camera", feedback.deviceName);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's OK finishes the form with RESULT_OK.
        dialog.findViewById(R.id.dialogOk).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyTextAsksForContentAndSendsNothing() throws Exception {
        FeedbackCommitActivity activity = open(null);
        commit(activity, "");
        // The condition is already true, so this only gives pending work one chance to run before
        // the checks.
        TestSupport.idleUntil(() -> true);
        assertEquals(activity.getString(R.string.please_input_feedback_content), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.state().feedback().isEmpty());
    }

    @Test
    public void forbiddenCharactersAreDroppedAsTyped() {
        FeedbackCommitActivity activity = open(null);
        EditText content = activity.findViewById(R.id.etContent);
        // The input filter drops < > ! ~ % * ^ and backslash as soon as the text is set, leaving
        // only the letters.
        content.setText("a<b>!c~d%e*f^g\\h");
        assertEquals("abcdefgh", content.getText().toString());
    }

    @Test
    public void unknownTokenShowsTheServersErrorMessage() throws Exception {
        // A token the cloud doesn't know: the toast is the authentication message plus the
        // server's code, and nothing is stored.
        TestSupport.prefs().saveToken("not-a-token");
        FeedbackCommitActivity activity = open(null);
        commit(activity, "hello");
        String expected = activity.getString(com.fennovel.circle.commonlib.R.string.authentication_failed) + "(300007)";
        TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cloud.state().feedback().isEmpty());
    }

    @Test
    public void cloudDownShowsConnectError() throws Exception {
        // The server is stopped before the form opens, so the request cannot connect and the
        // connect-error toast appears.
        cloud.stop();
        FeedbackCommitActivity activity = open(null);
        commit(activity, "hello");
        String expected = activity.getString(com.fennovel.circle.commonlib.R.string.connect_error);
        TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
