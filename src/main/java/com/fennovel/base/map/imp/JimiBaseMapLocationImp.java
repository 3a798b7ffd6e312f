/*
 * Contract for location providers: register a listener with a Context first, then call either
 * onLocation overload to start a request.
 */
package com.fennovel.base.map.imp;

import android.content.Context;

public interface JimiBaseMapLocationImp {

    /**
     * 初始化设置地图定位
     * @param onLocationListener
     */
    void setMyLocationListener(Context context, OnJimiBaseMapLocationListener onLocationListener);


    /**
     * 地图第一次运行调用定位
     */
    void onLocation();

    void onLocation(String locationType);
}
