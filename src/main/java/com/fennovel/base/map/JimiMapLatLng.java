/*
 * Coordinate pair set by the constructor; both fields stay public and writable.
 */
package com.fennovel.base.map;

/**
 * 经纬度坐标点
 */
public class JimiMapLatLng {

    public double latitude;
    public double longitude;

    public JimiMapLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
