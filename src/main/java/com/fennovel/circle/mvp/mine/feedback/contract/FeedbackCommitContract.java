/*
 * Declares the feedback screen: the presenter submits a UserDevice and text, and the view receives
 * success, failure or network-error callbacks.
 */
package com.fennovel.circle.mvp.mine.feedback.contract;

import com.fennovel.circle.entity.device.UserDevice;
import com.libbaseview.BaseView;

/**
 * 用户反馈
 */
public interface FeedbackCommitContract {

    interface View extends BaseView {
        void onFail();

        void onNetError();

        void onFeedbackCommitSuccess();
    }

    interface Presenter {
        void feedbackCommit(UserDevice userDevice, String content);
    }
}
