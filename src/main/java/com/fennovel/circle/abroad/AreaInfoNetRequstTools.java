/*
 * Asks the cloud for its service-area nodes and relays the DefaultObserver's three outcomes to the
 * caller's callback one for one. The request runs on the io scheduler and answers on the main
 * thread.
 */
package com.fennovel.circle.abroad;

import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 向云端查询服务区域节点
 */
public class AreaInfoNetRequstTools {

    /**
     * The message and reason that DefaultObserver supplies are dropped, so callers only learn
     * which outcome happened.
     */
    public interface AreaInfoNetImp {
        void onSuccess(ArrayList<CountryInfo> data);

        void onFail();

        void onException();
    }

    /**
     * The answer arrives on the main thread; an answer without nodes is onSuccess(null).
     */
    public static void getCountryInfo(final AreaInfoNetImp areaInfoNetImp) {
        // Answers are observed on the main thread, so callbacks may touch views directly. Unlike
        // the presenters' requests, no Rx manager is passed to this DefaultObserver.
        RetrofitHelper.getApiService().getCountryInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ArrayList<CountryInfo>>() {
                    @Override
                    public void onSuccess(ResponseResult<ArrayList<CountryInfo>> result) {
                        // A null result and a result whose data is null both reach the callback as
                        // null, and every shown caller checks for that.
                        areaInfoNetImp.onSuccess(result == null ? null : result.getData());
                    }

                    @Override
                    public void onFail(String message) {
                        areaInfoNetImp.onFail();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        areaInfoNetImp.onException();
                    }
                });
    }
}
