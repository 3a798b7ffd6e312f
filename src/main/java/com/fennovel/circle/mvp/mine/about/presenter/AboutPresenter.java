package com.fennovel.circle.mvp.mine.about.presenter;

import android.content.Context;
import android.content.Intent;
import com.fennovel.circle.mvp.mine.about.contract.AboutContract;
import com.libbaseview.BasePresenter;

/**
 * 关于：版本检查和应用市场
 * Filled by the issue on about and settings (issue [10/11]).
 */
public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    public AboutPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getFilterInstallMarkets(Context context) {
    }

    @Override
    public void checkVersion() {
    }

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
