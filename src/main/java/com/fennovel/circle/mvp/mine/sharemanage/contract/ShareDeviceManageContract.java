/*
 * Pairs the shared-devices screen with its presenter: the presenter loads the devices shared with
 * one account or cancels some of them, and the view receives each result.
 */
package com.fennovel.circle.mvp.mine.sharemanage.contract;

import com.fennovel.circle.entity.device.UserDevice;
import com.libbaseview.BaseView;

import java.util.List;

/**
 * 分享给某个账号的设备：列出，取消分享
 */
public interface ShareDeviceManageContract {

    interface View extends BaseView {

        void onShareUserDevicesSuccess(List<UserDevice> userDevices);

        void onCancelShareSuccess();
    }

    interface Presenter {

        void getShareUserDevices(String shareUserId);

        void cancelShareDevice(String shareUserId, List<String> deviceIds);
    }

}
