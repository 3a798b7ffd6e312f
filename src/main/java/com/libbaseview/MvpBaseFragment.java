/*
 * Base fragment for an MVP screen: onCreate builds the presenter through the subclass's
 * createPresenter, attaches the fragment to it as its view and registers the fragment for bus
 * events. Later lifecycle callbacks (pause, stop, activity result, destroy) are forwarded to that
 * same presenter. Subclasses fill in the empty hooks initData, lazyLoad, onClick and
 * onMessageEvent. One WaitProgressDialog is created lazily, reused for every later show, and
 * closed in onDestroy.
 */
package com.libbaseview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.net.evenbus.CEnventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP 碎片基类：创建 Presenter，注册 EventBus，显示时回调 onVisible
 */
public abstract class MvpBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements View.OnClickListener {

    private P mPresenter;
    private WaitProgressDialog mProgressDialog;

    /**
     * Called once in onCreate and must not return null, because every forward below uses the
     * presenter without a null check.
     */
    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast is not checked at run time, so the subclass must itself implement V; otherwise
        // the error only surfaces when the presenter calls a view method.
        mPresenter.attachView((V) this);
        mPresenter.onCreate();
        CEnventBus.registerEventBus(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs only after the view hierarchy exists, so overrides can look up views.
        initData();
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void initData() {
    }

    public void nothing() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change from hidden to shown triggers onVisible; onHiddenChanged is not called for
        // the first display, so lazyLoad does not run on initial creation.
        if (!hidden) {
            onVisible();
        }
    }

    /**
     * 碎片重新显示时调用
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    /**
     * Events are delivered on the main thread, and the base version ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusModel model) {
    }

    protected void showProgressDialog(int strResId) {
        if (mProgressDialog == null) {
            mProgressDialog = new WaitProgressDialog();
        }
        // Calling this while a dialog is already up replaces that dialog, because
        // WaitProgressDialog.show dismisses the previous one first.
        mProgressDialog.show(getActivity(), getString(strResId), false);
    }

    protected void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The dialog and the bus are released before the presenter is told. The view is detached
        // last, so presenter.onDestroy can still reach it.
        closeProgressDialog();
        CEnventBus.unRegisterEventBus(this);
        mPresenter.onDestroy();
        mPresenter.detachView();
        super.onDestroy();
    }
}
