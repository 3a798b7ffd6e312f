package com.fennovel.circle.mvp.mine.about.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.fennovel.circle.R;
import com.fennovel.circle.TestSupport;
import com.fennovel.circle.base.CommonWebActivity;
import com.fennovel.circle.commonlib.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalAndCopyrightTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void legalRowsOpenAgreementAndPrivacyPages() {
        LegalInformationActivity activity = Robolectric.buildActivity(LegalInformationActivity.class).setup().get();

        // Each row passes both the page URL and the title resource to the web screen.
        TestSupport.click(activity.findViewById(R.id.rlServiceAgreement));
        Intent agreement = TestSupport.started(activity);
        assertEquals(CommonWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(Constant.URL_SERVICE_AGREEMENT(), agreement.getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        assertEquals(activity.getString(R.string.service_agreement), agreement.getStringExtra(CommonWebActivity.EXTRAS_PARA_TITLE_NAME));

        TestSupport.click(activity.findViewById(R.id.rlPrivacyPolicy));
        Intent privacy = TestSupport.started(activity);
        assertEquals(Constant.URL_PRIVACY_POLICY(), privacy.getStringExtra(CommonWebActivity.EXTRAS_PARA_URL));
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getStringExtra(CommonWebActivity.EXTRAS_PARA_TITLE_NAME));
    }

    @Test
    public void copyrightShowsItsTextAndBackCloses() {
        CopyRightActivity activity = Robolectric.buildActivity(CopyRightActivity.class).setup().get();
        // Heading and body appear in a single text view, joined by a newline; the check looks
        // through every text on the screen for that combined string.
        assertTrue(TestSupport.texts(activity).contains(activity.getString(R.string.copyright) + "\n" + activity.getString(R.string.copyright_text)));

        // The back key is sent straight to onKeyDown, and the screen must finish in response.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
