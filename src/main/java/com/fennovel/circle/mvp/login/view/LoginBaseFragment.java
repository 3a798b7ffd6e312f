/*
 * Abstract base for the login fragments LoginActivity hosts. The activity injects its presenter,
 * reads the entered account for captcha retries, and pushes SMS-button state and countdown text
 * through the abstract methods.
 */
package com.fennovel.circle.mvp.login.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fennovel.circle.mvp.login.presenter.LoginPresenter;

public abstract class LoginBaseFragment extends Fragment {

    /**
     * Null until LoginActivity calls setLoginPresenter.
     */
    private LoginPresenter loginPresenter;

    public abstract String getAccount();

    public abstract void getAreaInfo();

    public abstract void showToast(String msg);

    public abstract void setSmsCodeState(boolean state);

    public abstract void setSmsCodeStateTime(String time);

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


    public void setLoginPresenter(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    public LoginPresenter getLoginPresenter() {
        return loginPresenter;
    }

    /**
     * Casts without a check, so it fails if the host is not a LoginActivity.
     */
    public LoginActivity getParentsActivity(){
        return  (LoginActivity) getActivity();
    }

}
