/*
 * Posts the installed build's version code to the checkVersion endpoint on an IO thread and
 * reports the answer on the main thread through CheckVerionImp. A reply counts as a new version
 * when coerceUpdate is 1 or updateFlag is 1. Any other successful reply goes to noNewVerison.
 */
package com.fennovel.circle.mvp.updata;

import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.fennovel.circle.retrofit.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 向云端查询最新版本，与本应用的版本号比较
 */
public class UpdataVersionTools {

    public static void checkVersion(final CheckVerionImp checkVerionImp) {
        Map<String, Object> map = new HashMap<>();
        // BuildConfig.VERSION_CODE is this build's integer version code. It is sent as the
        // versionCode form field.
        map.put("versionCode", BuildConfig.VERSION_CODE);
        // getApiService builds a fresh client from the saved server address, so an environment
        // switch applies to this check at once.
        RetrofitHelper.getApiService().checkVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<AppVersionResult.AppVersionInfo>() {
                    @Override
                    public void onSuccess(ResponseResult<AppVersionResult.AppVersionInfo> result) {
                        AppVersionResult.AppVersionInfo info = result == null ? null : result.getData();
                        // updateFlag is null-checked before the comparison, so a missing flag
                        // counts as no update. For example, coerceUpdate 0 with updateFlag null
                        // leads to noNewVerison.
                        if (info != null && (info.getCoerceUpdate() == 1
                                || (info.getUpdateFlag() != null && info.getUpdateFlag() == 1))) {
                            checkVerionImp.hasNewVerison(info);
                        } else {
                            checkVerionImp.noNewVerison();
                        }
                    }

                    /**
                     * 后台检查，失败时不提示
                     */
                    @Override
                    public void onException(int code) {
                    }
                });
    }
}
