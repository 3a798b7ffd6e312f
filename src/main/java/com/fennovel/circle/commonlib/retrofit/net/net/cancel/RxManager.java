/*
 * Collects request subscriptions in one CompositeDisposable so a screen can cancel them all at
 * once.
 */
package com.fennovel.circle.commonlib.retrofit.net.net.cancel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理请求的订阅，界面销毁时一并取消
 */
public class RxManager {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void clear() {
        // clear disposes the held subscriptions but leaves the container usable, so add works
        // again afterwards.
        mDisposables.clear();
    }
}
