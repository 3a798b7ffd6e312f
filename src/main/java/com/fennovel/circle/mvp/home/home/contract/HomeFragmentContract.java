/*
 * Declares both halves of the home screen's presenter–view pair. The Presenter asks for devices,
 * weather, ads and location, and deletes or renames devices. The View receives their results and
 * failures. deleteDevice and updataDeviceName take a row position, and the View callbacks with
 * matching names also take one.
 */
package com.fennovel.circle.mvp.home.home.contract;

import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.entity.weather.WeatherInfo;
import com.fennovel.circle.mvp.home.home.bean.ADBean;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.libbaseview.BaseView;

import java.util.List;

public interface HomeFragmentContract {

    interface Presenter {

        void getDevices();

        void getWeather();

        /**
         * This overload takes a city name, while the one above takes no argument.
         */
        void getWeather(String city);

        void getDeviceFromHtml(String shareNo);

        void deleteDevice(String encoding, String encodingType, String bindUserId, int position);

        void locationForApp();

        void devicesItemTodo(int id, UserDevice device, int position);

        void getAD();

        void updataDeviceName(String deviceName, String deviceId, int position);

        void getExplorationCenter();

        void toLocationShowActivity();

    }

    interface View extends BaseView {

        void onGetDevicesSuccess(List<UserDevice> userDevices);

        void onGetDevicesFail(String type, String msg);

        void onGetWeatherSuccess(WeatherInfo weatherInfo, SystemConfigResult.SystemInfo systemInfo);

        void onGetWeatherFail();

        /**
         * The presenter can read the device list the view currently holds through this callback.
         */
        List<UserDevice> getLocationDevices();

        void deleteDeviceSuccess(int position);

        /**
         * Receives the ad data that getAD requests.
         */
        void refishBanner(ADBean adBean);

        void refreshAdapter(int position);

        void updataDeviceNameFail(int position);

        void updataDeviceNameSuccess(String deviceId, String deviceName, int position);

        void onNetError();

        void onDeviceFromHtmlSuccess();

        void appletHasBeenRemoved();

    }

}
