/*
 * Pairs the about screen's view callbacks with its presenter. checkVersion reports through
 * onCheckHaveVersion, onCheckNoVersion, onCheckVersionFail or onNetError, and
 * getFilterInstallMarkets through a success or a fail callback.
 */
package com.fennovel.circle.mvp.mine.about.contract;

import android.content.Context;
import com.fennovel.circle.mvp.mine.about.bean.AppInfo;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.libbaseview.BaseView;
import java.util.ArrayList;

/**
 * 关于：版本检查和应用市场评分
 */
public interface AboutContract {

    interface View extends BaseView {
        void onNetError();

        void onCheckHaveVersion(AppVersionResult.AppVersionInfo versionInfo);

        void onCheckNoVersion();

        void onCheckVersionFail(String errorMsg);

        /**
         * AboutPresenter calls this only with a non-empty list.
         */
        void onGetFilterInstallMarketsSuccess(ArrayList<AppInfo> appInfos);

        void onGetFilterInstallMarketsFail();
    }

    interface Presenter {
        void getFilterInstallMarkets(Context context);

        void checkVersion();
    }
}
