package com.fennovel.circle.abroad.register.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.fennovel.circle.abroad.register.contract.RegisteredContract;
import com.libbaseview.BasePresenter;

/**
 * 邮箱注册
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class RegisteredPresenter extends BasePresenter<RegisteredContract.View> implements RegisteredContract.Presenter {

    public RegisteredPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getAreaInfo() {
    }

    @Override
    public void register(String email, String captcha, String password) {
    }

    @Override
    public void getCaptcha(String email, String type) {
    }

    @Override
    public void addTextChangedListener(EditText editText) {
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
