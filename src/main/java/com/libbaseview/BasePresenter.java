/*
 * Base presenter that holds its view between attachView and detachView and owns one RxManager for
 * the requests it starts. detachView clears both the view and the RxManager, so callbacks should
 * check isViewAttached before using getView. Lifecycle hooks are abstract; MvpBaseActivity calls
 * them in step with the activity.
 */
package com.libbaseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;

/**
 * MVP 的 Presenter 基类：持有视图，管理请求的订阅
 */
public abstract class BasePresenter<V> {

    /**
     * Set by subclasses; when present it takes precedence over the view.
     */
    protected Context mContext;
    private V mView;
    private final RxManager mRxManager = new RxManager();

    public void attachView(V view) {
        mView = view;
    }

    /**
     * 视图销毁时解绑并取消未完成的请求
     */
    public void detachView() {
        mView = null;
        mRxManager.clear();
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public RxManager getRxManager() {
        return mRxManager;
    }

    public Context getContext() {
        // Order: explicit context first, then an Activity view, then a Fragment's activity.
        if (mContext != null) {
            return mContext;
        }
        if (mView instanceof Activity) {
            return (Activity) mView;
        }
        if (mView instanceof Fragment) {
            // A fragment's getActivity returns null while the fragment is not attached.
            return ((Fragment) mView).getActivity();
        }
        return null;
    }

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
