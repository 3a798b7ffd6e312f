/*
 * Pairs the view and presenter for binding an e-mail to a Facebook-login account. On top of the
 * shared code-button callbacks, the view adds only bindSuccess.
 */
package com.fennovel.circle.abroad.bindemall.contract;

import com.fennovel.circle.abroad.EmailCodePresenter;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;

/**
 * Facebook 账号绑定邮箱
 */
public interface BindEmallContract {

    interface View extends EmailCodePresenter.CodeView {
        void bindSuccess();
    }

    interface Presenter {
        void getCaptcha(CaptchaInfo captchaInfo);

        void facebookBindEmail(EmailBindInfo emailBindInfo);
    }
}
