package com.fennovel.circle.mvp.mine.system.presenter;

import android.content.Intent;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.mvp.mine.system.contract.TimelineSetContract;
import com.libbaseview.BasePresenter;

/**
 * 免打扰时段
 * Filled by the issue on about and settings (issue [10/11]).
 */
public class TimelineSetPresenter extends BasePresenter<TimelineSetContract.View> implements TimelineSetContract.Presenter {

    @Override
    public void putNotDisturbTimeline(SystemConfigResult.SystemInfo systemInfo) {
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
