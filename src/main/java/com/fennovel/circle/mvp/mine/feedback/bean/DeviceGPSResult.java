/*
 * Wraps one device location reply; DeviceGPS keeps longitude and latitude as unparsed strings
 * behind getters.
 */
package com.fennovel.circle.mvp.mine.feedback.bean;

/**
 * 设备定位
 */
public class DeviceGPSResult {

    /**
     * 设备的一次定位
     */
    public static class DeviceGPS {

        private String longitude;
        private String latitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
