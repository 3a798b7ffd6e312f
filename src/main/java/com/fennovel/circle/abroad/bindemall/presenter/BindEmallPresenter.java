/*
 * Runs the bind-e-mail screen's two requests on top of the shared code logic: getCaptcha forwards
 * to sendEmailCode, and facebookBindEmail posts the address, code and password. A success closes
 * the progress and tells the view the bind is done. A failure only closes the progress, through
 * failed.
 */
package com.fennovel.circle.abroad.bindemall.presenter;

import android.content.Context;

import com.fennovel.circle.abroad.EmailCodePresenter;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.bindemall.contract.BindEmallContract;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook 账号绑定邮箱：a code to a new address, then the address and a password join the Facebook account
 * (the cloud finds it by the token its login answered); the user then logs in with them
 */
public class BindEmallPresenter extends EmailCodePresenter<BindEmallContract.View> implements BindEmallContract.Presenter {

    /**
     * mContext must be set here because the inherited countdown reads its label strings from it.
     */
    public BindEmallPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getCaptcha(CaptchaInfo captchaInfo) {
        // The type comes unchanged from the caller's CaptchaInfo.
        sendEmailCode(captchaInfo.getEmail(), captchaInfo.getType());
    }

    @Override
    public void facebookBindEmail(EmailBindInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", info.getEmail());
        map.put("emailCaptcha", info.getEmailCaptcha());
        // The password goes into the map exactly as given; any hashing is up to the caller.
        map.put("password", info.getPassword());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().facebookBindEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        // The answer's data is not read; only the arrival of a success matters,
                        // and a detached view gets neither call.
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().bindSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        failed();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        failed();
                    }
                });
    }
}
