/*
 * Declares the login screen's contract between view and presenter. The presenter takes logins by
 * phone captcha, WeChat, Facebook, QQ and email. The view receives results, countdown text and
 * button state.
 */
package com.fennovel.circle.mvp.login.contract;

import com.libbaseview.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        /**
         * Tells the view whether a third-party account is already bound to a phone, along with its
         * name, openId and avatar URL.
         */
        void isBindPhone(String name, String openId, String headImageUrl, boolean isBindPhone);

        void hideKeyboard();

        void setGetVerificationCodeClickable(boolean isClickable);

        void upDataCountTimeText(String countTimeText);

        void onAuthorizationFail();

        void onLoginSuccess();

        void onCapchaImageError();

        void onGetCaptchaSuccess();
    }

    interface Presenter {
        void loginByCaptcha(String phone, String captcha, String picCaptcha);

        void getCaptcha(String phone, String picCaptcha);

        void loginBywx(String authorizationCode);

        void loginByFacebook(String accessToken);

        void loginByqq();

        void loginByEmail(String email, String password, String areaCode);
    }
}
