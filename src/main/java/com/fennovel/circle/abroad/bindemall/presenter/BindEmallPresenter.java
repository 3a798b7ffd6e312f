package com.fennovel.circle.abroad.bindemall.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.bindemall.contract.BindEmallContract;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.libbaseview.BasePresenter;

/**
 * Facebook 账号绑定邮箱
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class BindEmallPresenter extends BasePresenter<BindEmallContract.View> implements BindEmallContract.Presenter {

    public BindEmallPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void addTextChangedListener(EditText editText) {
    }

    @Override
    public void getCaptcha(CaptchaInfo captchaInfo) {
    }

    @Override
    public void facebookBindEmail(EmailBindInfo emailBindInfo) {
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
