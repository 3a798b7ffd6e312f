package com.fennovel.circle.abroad.retrievepassword.contract;

import android.widget.EditText;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;
import com.libbaseview.BaseView;

/**
 * 找回密码
 */
public interface RetrievePasswordContract {

    interface View extends BaseView {
        void toLoginActivity();

        void changeButtonState();

        void upDataCountTimeText(String text);

        void setGetVerificationCodeClickable(boolean clickable);
    }

    interface Presenter {
        void addTextChangedListener(EditText editText);

        void getCaptcha(CaptchaInfo captchaInfo);

        void updatePassword(RetrievePasswordInfo retrievePasswordInfo);
    }
}
