package com.fennovel.circle.abroad.retrievepassword.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;
import com.fennovel.circle.abroad.retrievepassword.contract.RetrievePasswordContract;
import com.libbaseview.BasePresenter;

/**
 * 找回密码
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordContract.View> implements RetrievePasswordContract.Presenter {

    public RetrievePasswordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void addTextChangedListener(EditText editText) {
    }

    @Override
    public void getCaptcha(CaptchaInfo captchaInfo) {
    }

    @Override
    public void updatePassword(RetrievePasswordInfo retrievePasswordInfo) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
