/*
 * Runs password recovery on top of the shared code logic. getCaptcha forwards the CaptchaInfo's
 * address and type to sendEmailCode, and updatePassword posts the reset form. A success closes the
 * progress and sends the view to login; a failure only closes the progress.
 */
package com.fennovel.circle.abroad.retrievepassword.presenter;

import android.content.Context;

import com.fennovel.circle.abroad.EmailCodePresenter;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;
import com.fennovel.circle.abroad.retrievepassword.contract.RetrievePasswordContract;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：an e-mail code to the account's address, then the new password; the screen goes back to login
 */
public class RetrievePasswordPresenter extends EmailCodePresenter<RetrievePasswordContract.View> implements RetrievePasswordContract.Presenter {

    /**
     * mContext feeds the inherited countdown's label strings, so it is set before any code is
     * requested.
     */
    public RetrievePasswordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getCaptcha(CaptchaInfo captchaInfo) {
        sendEmailCode(captchaInfo.getEmail(), captchaInfo.getType());
    }

    @Override
    public void updatePassword(RetrievePasswordInfo info) {
        Map<String, Object> map = new HashMap<>();
        // a phone may have no id to give (FieldMap takes no null)
        map.put("deviceId", info.getDeviceId() == null ? "" : info.getDeviceId());
        map.put("email", info.getEmail());
        // The password is placed as the caller gives it, so any hashing is the caller's job.
        map.put("password", info.getPassword());
        map.put("emailCaptcha", info.getEmailCaptcha());
        map.put("platform", info.getPlatform());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().updatePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        // The answer's data is unused; a success while the view is detached does
                        // nothing on screen.
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().toLoginActivity();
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
