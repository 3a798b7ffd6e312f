/*
 * Declares the two sides of the shared-account screen: the presenter's single request for the
 * share users list, and the view callbacks that receive that list or its failure, plus general
 * failure and network-error hooks.
 */
package com.fennovel.circle.mvp.mine.sharemanage.contract;

import com.fennovel.circle.mvp.mine.sharemanage.bean.ShareAccountInfo;
import com.libbaseview.BaseView;

import java.util.List;

/**
 * 分享账户管理契约类
 */
public interface ShareAccountManageContract {

    interface View extends BaseView {

        void onFail();

        void onNetError();

        void onGetShareUsersListSuccess(List<ShareAccountInfo> accountInfoList);

        void onGetShareUsersListFail();
    }

    interface Presenter {

        void getShareUsersList();
    }

}
