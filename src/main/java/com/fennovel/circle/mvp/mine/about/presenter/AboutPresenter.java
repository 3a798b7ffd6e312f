/*
 * Backs the about screen with two jobs. getFilterInstallMarkets asks PackageManager which
 * activities can view this app's market details link and reports them as AppInfo entries, or a
 * fail callback when none match. checkVersion posts the build's version code and sorts the reply
 * into forced or optional update, no update, server failure or network error. Network work
 * subscribes on the IO scheduler with results on the main thread, and every view callback first
 * checks isViewAttached.
 */
package com.fennovel.circle.mvp.mine.about.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.mvp.mine.about.bean.AppInfo;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.fennovel.circle.mvp.mine.about.contract.AboutContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 关于：版本检查和应用市场
 */
public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    public AboutPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 已安装的应用市场：能打开 market://details?id=本应用 的应用
     */
    @Override
    public void getFilterInstallMarkets(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        ArrayList<AppInfo> markets = new ArrayList<>();
        // Labels and icons load on the calling thread, once for each matching activity.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            markets.add(new AppInfo(info.activityInfo.packageName, info.loadLabel(pm).toString(), info.loadIcon(pm)));
        }
        // The list is built before the attach check, so the package query runs even when the view
        // is gone.
        if (!isViewAttached()) {
            return;
        }
        if (markets.isEmpty()) {
            getView().onGetFilterInstallMarketsFail();
        } else {
            getView().onGetFilterInstallMarketsSuccess(markets);
        }
    }

    /**
     * 向云端查询最新版本：强制更新或可选更新时有新版本
     */
    @Override
    public void checkVersion() {
        Map<String, Object> map = new HashMap<>();
        // Sends the installed build's version code so the server can compare it with the latest
        // one.
        map.put("versionCode", BuildConfig.VERSION_CODE);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().checkVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<AppVersionResult.AppVersionInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<AppVersionResult.AppVersionInfo> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().closeProgress();
                        // Worked cases: coerceUpdate 0 with updateFlag null means no update;
                        // coerceUpdate 1 means a new version whatever updateFlag says. A null
                        // result or null data also ends in onCheckNoVersion.
                        AppVersionResult.AppVersionInfo info = result == null ? null : result.getData();
                        if (info != null && (info.getCoerceUpdate() == 1
                                || (info.getUpdateFlag() != null && info.getUpdateFlag() == 1))) {
                            getView().onCheckHaveVersion(info);
                        } else {
                            getView().onCheckNoVersion();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (isViewAttached()) {
                            getView().closeProgress();
                            // A server failure passes its message to the view.
                            getView().onCheckVersionFail(message);
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        if (isViewAttached()) {
                            getView().closeProgress();
                            // Exceptions map to onNetError with no detail.
                            getView().onNetError();
                        }
                    }
                });
    }

    /**
     * The lifecycle hooks are empty; requests are handed to getRxManager instead.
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
