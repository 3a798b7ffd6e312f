/*
 * Sends the quiet-hours window to updateUserConf and reports the outcome back to the view. The
 * request is built from only the two time fields of a SystemInfo, runs on the io scheduler and
 * answers on the main thread. The view's progress dialog brackets the call, and every view call
 * first checks isViewAttached.
 */
package com.fennovel.circle.mvp.mine.system.presenter;

import android.content.Intent;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.mvp.mine.system.contract.TimelineSetContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 免打扰时段：起止时间（"yyyy-MM-dd HH:mm:ss"）存入云端的用户配置，成功后返回保存的配置
 */
public class TimelineSetPresenter extends BasePresenter<TimelineSetContract.View> implements TimelineSetContract.Presenter {

    @Override
    public void putNotDisturbTimeline(SystemConfigResult.SystemInfo systemInfo) {
        // Only the two time keys go into the map, so this request carries no other setting.
        Map<String, Object> map = new HashMap<>();
        map.put("noDisturbFrom", systemInfo.getNoDisturbFrom());
        map.put("noDisturbTo", systemInfo.getNoDisturbTo());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().updateUserConf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SystemConfigResult.SystemInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<SystemConfigResult.SystemInfo> result) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                            // A null result becomes a null config for the view.
                            getView().onPutNotDisturbTimelineSuccess(result == null ? null : result.getData());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure reported by the server only closes the dialog; onNetError is
                        // reserved for the exception path below.
                        super.onFail(message);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().onNetError();
                        }
                    }
                });
    }

    /**
     * The presenter holds no fields, so the lifecycle hooks have nothing to do.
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
