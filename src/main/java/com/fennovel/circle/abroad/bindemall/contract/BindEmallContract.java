package com.fennovel.circle.abroad.bindemall.contract;

import android.widget.EditText;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.libbaseview.BaseView;

/**
 * Facebook 账号绑定邮箱
 */
public interface BindEmallContract {

    interface View extends BaseView {
        void bindSuccess();

        void changeButtonState();

        void upDataCountTimeText(String text);

        void setGetVerificationCodeClickable(boolean clickable);
    }

    interface Presenter {
        void addTextChangedListener(EditText editText);

        void getCaptcha(CaptchaInfo captchaInfo);

        void facebookBindEmail(EmailBindInfo emailBindInfo);
    }
}
