/*
 * Stands in for RxPermissions (com.tbruyelle.rxpermissions2, not served): a small working replacement.
 * requestEach checks each permission with ContextCompat.checkSelfPermission when subscribed; the missing
 * ones are requested through a headless support Fragment (requestPermissions / onRequestPermissionsResult).
 * Once every name has its answer, one Permission per requested name is emitted, in order, then the stream
 * completes. A cancelled request (empty result) answers each missing name as not granted; a request whose
 * result never comes leaves the stream waiting.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name) && !missing.contains(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emit(emitter, permissions, new HashMap<String, Boolean>());
                    return;
                }
                getFragment().request(missing.toArray(new String[0]), new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] names, int[] grantResults) {
                        Map<String, Boolean> answers = new HashMap<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            answers.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                        emit(emitter, permissions, answers);
                    }
                });
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions, Map<String, Boolean> answers) {
        for (String name : permissions) {
            boolean granted = answers.containsKey(name) ? answers.get(name) : isGranted(name);
            emitter.onNext(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        emitter.onComplete();
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
