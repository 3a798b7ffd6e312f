/*
 * Password recovery's view and presenter. The view adds only the step back to login to the shared
 * code-button callbacks, and the presenter asks for a code and submits the new password.
 */
package com.fennovel.circle.abroad.retrievepassword.contract;

import com.fennovel.circle.abroad.EmailCodePresenter;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;

/**
 * 找回密码
 */
public interface RetrievePasswordContract {

    interface View extends EmailCodePresenter.CodeView {
        void toLoginActivity();
    }

    interface Presenter {
        void getCaptcha(CaptchaInfo captchaInfo);

        void updatePassword(RetrievePasswordInfo retrievePasswordInfo);
    }
}
