/*
 * Registration's view and presenter. Besides the shared code-button callbacks, the view shows the
 * area name, leaves for login and reports success. The presenter looks up the area, registers and
 * requests codes.
 */
package com.fennovel.circle.abroad.register.contract;

import com.fennovel.circle.abroad.EmailCodePresenter;

/**
 * 邮箱注册
 */
public interface RegisteredContract {

    interface View extends EmailCodePresenter.CodeView {
        void setAreaInfo(String area);

        void toLoginActivity();

        void registerSuccess();
    }

    interface Presenter {
        void getAreaInfo();

        void register(String email, String captcha, String password);

        void getCaptcha(String email, String type);
    }
}
