/*
 * Calls every MVP screen answers for its presenter; MvpBaseActivity gives nothing an empty body.
 */
package com.libbaseview;

/**
 * MVP 视图的公共接口
 */
public interface BaseView {

    void showToast(String msg);

    void showProgress();

    void closeProgress();

    void nothing();
}
