/*
 * Fetches the list of accounts the current user shares with and reports it to the attached view.
 * It reads the account id, nickname and phone from shared preferences and sends them as the
 * request map. The call runs on an IO thread and its result is delivered on the main thread. Every
 * outcome closes the progress indicator, but only while a view is still attached. The lifecycle
 * hooks are empty.
 */
package com.fennovel.circle.mvp.mine.sharemanage.presenter;

import android.content.Intent;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.mine.sharemanage.bean.ShareAccountInfo;
import com.fennovel.circle.mvp.mine.sharemanage.contract.ShareAccountManageContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享账户管理页面Presenter
 */
public class ShareAccountManagePresenter extends BasePresenter<ShareAccountManageContract.View> implements ShareAccountManageContract.Presenter {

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
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 获取用户分享设备列表
     */
    @Override
    public void getShareUsersList() {
        String userId = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId();
        String nickName = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getNickname();
        String phone = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getPhone();
        // A new map is built on each call, so every request carries the preference values as they
        // are at that moment.
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", nickName);
        map.put("phone", phone);
        if (isViewAttached())
            getView().showProgress();
        // subscribeOn moves the network call off the main thread, and observeOn returns the
        // callbacks to it, so the view methods they call can touch the UI.
        RetrofitHelper.getApiService().getShareUsersList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<ShareAccountInfo>>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<List<ShareAccountInfo>> response) {
                        // A null response skips the success callback but still closes progress. A
                        // response whose data is null is passed through, and the view treats it as
                        // an empty list.
                        if (response != null && isViewAttached())
                            getView().onGetShareUsersListSuccess(response.getData());
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The base observer's own failure handling runs first, before the view is
                        // told.
                        super.onFail(msg);
                        if (isViewAttached()){
                            getView().onGetShareUsersListFail();
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        // An exception reaches the view through the same callback as a failed
                        // reply, so the view cannot tell the two apart.
                        super.onException(reason);
                        if (isViewAttached()){
                            getView().onGetShareUsersListFail();
                            getView().closeProgress();
                        }
                    }
                });
    }

}
