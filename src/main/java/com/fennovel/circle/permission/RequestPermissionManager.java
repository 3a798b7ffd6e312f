/*
 * Requests a list of runtime permissions through RxPermissions. It folds the results for each
 * permission into one boolean with all, then calls the listener once with that verdict.
 */
package com.fennovel.circle.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/**
 * 申请一组运行时权限：全部允许时回调 requestPermissionSucces，否则 requestPermissionRefuse
 */
public class RequestPermissionManager {

    /**
     * The subscription is not kept, so the lint warning about the unused result is suppressed.
     */
    @SuppressLint("CheckResult")
    public static void requestPermission(Activity activity, ArrayList<String> permissions, final RequestPermissionLisener lisener) {
        // The cast requires a FragmentActivity. A plain Activity throws ClassCastException here.
        new RxPermissions((FragmentActivity) activity)
                .requestEach(permissions.toArray(new String[permissions.size()]))
                .all(new Predicate<Permission>() {
                    @Override
                    public boolean test(Permission permission) {
                        return permission.granted;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            lisener.requestPermissionSucces();
                        } else {
                            lisener.requestPermissionRefuse();
                        }
                    }
                });
    }
}
