package com.fennovel.circle.abroad.register.contract;

import android.widget.EditText;
import com.libbaseview.BaseView;

/**
 * 邮箱注册
 */
public interface RegisteredContract {

    interface View extends BaseView {
        void setAreaInfo(String area);

        void toLoginActivity();

        void changeButtonState();

        void upDataCountTimeText(String text);

        void setGetVerificationCodeClickable(boolean clickable);

        void registerSuccess();
    }

    interface Presenter {
        void getAreaInfo();

        void register(String email, String captcha, String password);

        void getCaptcha(String email, String type);

        void addTextChangedListener(EditText editText);
    }
}
