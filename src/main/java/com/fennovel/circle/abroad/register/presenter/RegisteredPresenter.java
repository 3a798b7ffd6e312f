/*
 * Drives e-mail registration: it settles a service area, requests codes through the shared
 * countdown logic and posts the registration. getAreaInfo acts only when no area is stored. It
 * then stores the cloud's default node and switches the service address to that node's domain, so
 * URLs built later from the service address use it. A successful registration saves the returned
 * login data before the view is told.
 */
package com.fennovel.circle.abroad.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennovel.circle.abroad.AreaInfoNetRequstTools;
import com.fennovel.circle.abroad.EmailCodePresenter;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.abroad.register.contract.RegisteredContract;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册
 */
public class RegisteredPresenter extends EmailCodePresenter<RegisteredContract.View> implements RegisteredContract.Presenter {

    public RegisteredPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * With no area stored yet, the cloud's default node (isCurrentNode 0, as the login screen picks it) is
     * stored and used; a stored area is shown by the screen's onResume.
     */
    @Override
    public void getAreaInfo() {
        // A stored area, including one picked on the area screen, skips the lookup entirely and
        // leaves the service address as it is.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance(mContext).getAreaInfo())) {
            return;
        }
        AreaInfoNetRequstTools.getCountryInfo(new AreaInfoNetRequstTools.AreaInfoNetImp() {
            @Override
            public void onSuccess(ArrayList<CountryInfo> data) {
                if (data == null) {
                    return;
                }
                // The first node with isCurrentNode 0 wins. If no node has it, nothing is stored
                // and the view keeps its label.
                for (CountryInfo info : data) {
                    if (info.getIsCurrentNode() == 0) {
                        SharedPreferenceUtil.getInstance(mContext).saveAreaInfo(new Gson().toJson(info));
                        // The service address switches to the node's domain at once; Constant's
                        // page URLs add a trailing slash when the domain lacks one.
                        SharedPreferenceUtil.getInstance(mContext).setServiceEnvironment(info.getDomain());
                        if (isViewAttached()) {
                            getView().setAreaInfo(info.getNodeName());
                        }
                        break;
                    }
                }
            }

            // Failures are silent. No area is stored, so the next call tries again.
            @Override
            public void onFail() {
            }

            @Override
            public void onException() {
            }
        });
    }

    /**
     * The password is sent MD5-hashed, as the login sends it; the new account is logged in.
     */
    @Override
    public void register(String email, String captcha, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("emailCaptcha", captcha);
        map.put("password", CommonUtil.md5Encryption(password));
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<LoginInfo> result) {
                        // Login data is saved before, and regardless of, the view check, so a
                        // registration that succeeds after the screen has gone is still saved.
                        result.getData().save(mContext);
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().registerSuccess();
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

    /**
     * Type "1": a code for a new address. The button counts down once the code is sent.
     */
    @Override
    public void getCaptcha(String email, String type) {
        sendEmailCode(email, type);
    }
}
