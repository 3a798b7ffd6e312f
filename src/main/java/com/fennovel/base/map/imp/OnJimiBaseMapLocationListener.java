/*
 * Abstract callback for location results. Subclasses receive coordinates, an address or a combined
 * result, and set a completion flag that JimiMapLocationImpl reads to drop the listener after a
 * delivery.
 */
package com.fennovel.base.map.imp;

import com.fennovel.base.map.JimiMapAddress;
import com.fennovel.base.map.JimiMapLatLng;

public abstract class OnJimiBaseMapLocationListener {

    /**
     * False keeps the listener registered across deliveries; true lets it be removed after the
     * next one.
     */
    private boolean isLocationonComplete = false;

    /**
     * 获取经纬度
     *
     */
    public abstract void onLocationResult(JimiMapLatLng point, float bearing, float speed);

    /**
     * 提供获取详细地址的回调接口
     */
    public abstract void onAddress(JimiMapAddress address);

    /**
     * 百度地图获取定位
     */
    public abstract void onLocationResult2(JimiMapLatLng point, String address);

    /**
     *
     * @param isFinish 是否移除之后不再转到
     */
    public void setLocationonComplete(boolean isFinish) {
        isLocationonComplete = isFinish;
    }

    /**
     * @return 是否移除之后不再转到
     */
    public boolean isLocationonComplete() {
        return isLocationonComplete;
    }



}
