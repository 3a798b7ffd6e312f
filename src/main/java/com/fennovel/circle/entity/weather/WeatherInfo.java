/*
 * Read-only weather snapshot of temperature, location, PM2.5, humidity and a condition code, all
 * kept as strings, so callers must parse any numbers.
 */
package com.fennovel.circle.entity.weather;

/**
 * 天气信息
 */
public class WeatherInfo {

    private String temperature;
    private String location;
    private String pm25;
    private String humidity;
    private String code;

    public String getTemperature() {
        return temperature;
    }

    public String getLocation() {
        return location;
    }

    public String getPm25() {
        return pm25;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Lists every field, and null fields print as null.
        return "WeatherInfo{temperature=" + temperature + ", location=" + location + ", pm25=" + pm25
                + ", humidity=" + humidity + ", code=" + code + "}";
    }
}
