/*
 * Runs the two network calls of the shared-devices screen: loading the devices shared with one
 * account, and cancelling the shares for a set of device ids. Each call shows the view's progress
 * dialog, runs the request on the io scheduler and delivers the answer on the main thread. It then
 * closes the dialog on success, failure or exception. Every view call is guarded by
 * isViewAttached, so a reply that arrives after the view has detached is dropped. The presenter
 * keeps no state between calls.
 */
package com.fennovel.circle.mvp.mine.sharemanage.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.mine.sharemanage.contract.ShareDeviceManageContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享给某个账号的设备页面Presenter
 */
public class ShareDeviceManagePresenter extends BasePresenter<ShareDeviceManageContract.View> implements ShareDeviceManageContract.Presenter {

    @Override
    public void getShareUserDevices(String shareUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareUserId", shareUserId);
        if (isViewAttached()) {
            getView().showProgress();
        }
        // Observing on the main thread lets the callbacks touch views directly; the observer is
        // given the presenter's RxManager from getRxManager.
        RetrofitHelper.getApiService().getShareUserDevices(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<UserDevice>>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<List<UserDevice>> response) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                            // A null response is passed on as a null list, which the activity
                            // treats as an empty one.
                            getView().onShareUserDevicesSuccess(response == null ? null : response.getData());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The observer's own failure handling in super runs first, and the dialog
                        // is closed after it.
                        super.onFail(msg);
                        closeProgress();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        closeProgress();
                    }
                });
    }

    /**
     * 取消分享：设备id以逗号连接
     */
    @Override
    public void cancelShareDevice(String shareUserId, List<String> deviceIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareUserId", shareUserId);
        // Ids are joined in list order, for example ["d1", "d2"] becomes "d1,d2"; the activity
        // only calls this with a non-empty list.
        map.put("deviceIds", TextUtils.join(",", deviceIds));
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().cancelShareDevice(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> response) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                            // The String payload of the reply is not read; success alone is
                            // reported to the view.
                            getView().onCancelShareSuccess();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        closeProgress();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        closeProgress();
                    }
                });
    }

    /**
     * 失败时 DefaultObserver 已提示，页面保持原样
     */
    private void closeProgress() {
        // Shared by both failure paths of both requests, so the dialog is closed only while a view
        // is attached.
        if (isViewAttached()) {
            getView().closeProgress();
        }
    }

    /**
     * The presenter holds no fields, so BasePresenter's lifecycle hooks have nothing to do here.
     */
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
