package com.fennovel.base.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Contract for Facebook login and sharing. Login results reach the FacebookListener passed to
 * initFaceBook.
 */
public interface FacebookImp {

    /**
     * 初始化Facebook SDK
     */
    void initShareSdk(Context context);
    /**
     * 初始化Facebook
     */
    void initFaceBook(FacebookListener loginReceiver);

    /**
     * FaceBook 登录
     * @param fragment
     */
    void facebookLogin(Fragment fragment);


    /**
     * 退出登录
     */
    void logOut();

    /**
     * facebook后返回回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * facebook
     * 分享图片资源
     * @param files 文件地址
     */
    void shareImages(String[] files);

    /**
     * 分享视频
     */
    void shareVideo(String filepath);

    /**
     * 分享网页链接
     */
    void shareLink(String url, Activity activity);
}
