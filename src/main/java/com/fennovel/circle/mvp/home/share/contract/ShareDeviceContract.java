/*
 * Declares the share screen's Presenter requests: listing the devices that can be shared, getting
 * one share code for a list of device ids, and sending that code by WeChat, QQ, copied link or
 * Facebook. It also declares the View callbacks for their results. shareToQQ gives the view the
 * Tencent instance and the parameter Bundle to send.
 */
package com.fennovel.circle.mvp.home.share.contract;

import android.os.Bundle;

import com.fennovel.circle.entity.device.UserDevice;
import com.libbaseview.BaseView;
import com.tencent.tauth.Tencent;

import java.util.List;

public interface ShareDeviceContract {
    interface Presenter {
        void getShareDeviceList();

        void getShareNo(List<String> idList);

        void shareWX(String shareCode);

        void shareQQ(String shareCode);

        void shareLink(String shareCode);

        void shareFaceBook(String shareCode);
    }

    interface View extends BaseView {
        void onShareDeviceListSuccess(List<UserDevice> userDevices);

        void onGetShareNoSuccess(String shareCode);

        void onFail();

        void onNetError();

        void wxNotInstalled();

        void shareToQQ(Tencent tencent, Bundle params);
    }

}
