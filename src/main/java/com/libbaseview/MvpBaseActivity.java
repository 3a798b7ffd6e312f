/*
 * Activity base that pairs a screen with its presenter. createPresenter runs and the view is
 * attached before BaseActivity.onCreate, so the presenter already exists while the base class
 * registers and binds. Each lifecycle callback forwards to the presenter after the super call,
 * except destroy, which runs the presenter's onDestroy and detach before super.
 */
package com.libbaseview;

import android.content.Intent;
import android.os.Bundle;

/**
 * MVP 界面基类：创建 Presenter 并随界面生命周期绑定、解绑
 */
public abstract class MvpBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {

    private P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // The cast is unchecked, so the subclass itself must implement V.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void nothing() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Runs before the detach, so the presenter can still reach its view in onDestroy. The
        // detach then clears the view and the presenter's RxManager.
        mPresenter.onDestroy();
        mPresenter.detachView();
        super.onDestroy();
    }
}
