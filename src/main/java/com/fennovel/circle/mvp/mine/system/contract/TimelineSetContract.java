/*
 * Connects the quiet-hours time screen to its presenter: the presenter uploads a start and end
 * time, and the view gets either the saved config or a network-error call.
 */
package com.fennovel.circle.mvp.mine.system.contract;

import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.libbaseview.BaseView;

/**
 * 免打扰时段设置
 */
public interface TimelineSetContract {

    interface View extends BaseView {
        void onNetError();

        void onPutNotDisturbTimelineSuccess(SystemConfigResult.SystemInfo systemInfo);
    }

    interface Presenter {
        void putNotDisturbTimeline(SystemConfigResult.SystemInfo systemInfo);
    }
}
