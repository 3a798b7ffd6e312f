/*
 * Drives the home screen: it loads the user's bound devices, weather for the user's city and
 * banner ads, and it handles taps on device rows (open, share, delete, rename). Each network call
 * goes through RetrofitHelper's API service, runs on the io scheduler and delivers its result on
 * the main thread, and the callbacks check isViewAttached() before they touch the view. The device
 * list is also kept as JSON in SharedPreferenceUtil, and rename and delete patch that cached copy
 * once the server accepts the change. Weather first asks the server for the user's saved region
 * and falls back to a device location fix when there is none. The config found along that path is
 * kept in systemInfo for the location screen.
 */
package com.fennovel.circle.mvp.home.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.base.map.JimiMapAddress;
import com.fennovel.base.map.JimiMapLatLng;
import com.fennovel.base.map.imp.JimiBaseMapLocationImp;
import com.fennovel.base.map.imp.OnJimiBaseMapLocationListener;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.entity.weather.WeatherInfo;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.h5.WebTestInputActivity;
import com.fennovel.circle.mvp.h5.WebViewActivityV2;
import com.fennovel.circle.mvp.home.home.bean.ADBean;
import com.fennovel.circle.mvp.home.home.contract.HomeFragmentContract;
import com.fennovel.circle.mvp.home.share.view.ShareDeviceActivity;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.mvp.mine.system.view.LocationShowActivity;
import com.fennovel.circle.permission.RequestPermissionLisener;
import com.fennovel.circle.permission.RequestPermissionManager;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.ToastUtil;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.fennovel.circle.view.dialog.DialogForEdit;
import com.libbasemap.JimiBaseMapSdk;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Presenter side of HomeFragmentContract. The view reference and mContext come from BasePresenter,
 * and results arrive asynchronously, possibly after the fragment has gone, which is why view calls
 * inside callbacks are guarded.
 */
public class HomeFragmentPresenter extends BasePresenter<HomeFragmentContract.View> implements HomeFragmentContract.Presenter {
    /**
     * Holds the first device-list observable. It only marks that the 60-second poll started in
     * repeatWhen is already running, so later getDevices calls do a single fetch instead of
     * starting a second poll.
     */
    private Observable<ResponseResult<List<UserDevice>>> request;
    /**
     * Config with country, province and region. The location fallback fills it, or
     * toLocationShowActivity fills it lazily from preferences, and it is then handed to
     * LocationShowActivity.
     */
    private SystemConfigResult.SystemInfo systemInfo = null;// 缓存的国家和城市
    /**
     * Created once by locationFronBaidu and reused on later calls, so repeated weather refreshes
     * register the same listener object with the map SDK.
     */
    private OnJimiBaseMapLocationListener onLocationListener;// 监听定位回调
    /**
     * Location permissions requested when a device row is opened.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Storage permissions; the device page opens only from the success callback of this request.
     */
    private ArrayList<String> arrayListStorage = new ArrayList<>();

    /**
     * Both permission lists are filled once here, so devicesItemTodo can pass them to
     * RequestPermissionManager on every tap without rebuilding them.
     */
    public HomeFragmentPresenter(Context mContext) {
        this.mContext = mContext;
        arrayList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        arrayList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        arrayListStorage.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        arrayListStorage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Clearing the marker means the next getDevices call starts polling again through
        // repeatWhen instead of doing a one-shot fetch.
        request = null;
        mContext = null;

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDevices() {
        // The stored account id keys the lookup, so the server returns the devices bound to the
        // current user.
        String bindUserId = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId();
        Map<String, Object> map = new HashMap<>();
        map.put("bindUserId", bindUserId);
        // Only a call made while request is unset reaches this branch. It starts the repeating
        // poll and returns, so that call sends no extra one-shot request.
        if (request == null) {
            repeatWhen(map);
            return;
        }
        // One-shot refresh used by every later call. retry(5) resubscribes up to five times after
        // an error, so a request gets up to six attempts before onFail or onException reaches the
        // view.
        RetrofitHelper.getApiService()
                .searchByBindUser(map)
                .retry(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<UserDevice>>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<List<UserDevice>> result) {

                        // The view is updated before caching, so the screen still refreshes if
                        // JSON serialization or the preference write throws.
                        if (isViewAttached()) {
                            getView().onGetDevicesSuccess(result.getData());
                        }
                        // The list is cached as JSON so that updataDeviceName and deleteDevice can
                        // patch it later without another server call. A failure here is swallowed
                        // and leaves the previous cache in place.
                        try {
                            String devices = new Gson().toJson(result.getData());
                            SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveDeviceList(devices);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        if (isViewAttached()) {
                            // Both failure arguments are empty strings whatever the cause, so the
                            // view gets no error detail from this path.
                            getView().onGetDevicesFail("", "");
                        }
                    }

                    @Override
                    public void onException(int exceptionRession) {
                        super.onException(exceptionRession);
                        if (isViewAttached()) {
                            getView().onGetDevicesFail("", "");
                        }
                    }
                });
    }

    /**
     * Starts the background device poll. Each time the request completes, repeatWhen's handler
     * maps the completion signal to one item delayed by 60000 ms, and that item resubscribes to
     * searchByBindUser. The list is therefore fetched again about a minute after the previous
     * fetch ends, not on a fixed clock. Because retry(5) sits downstream, an error resubscribes
     * the whole repeating chain. Its budget of five is not reset by successful polls, so the sixth
     * error ends polling and goes to onFail or onException.
     */
    private void repeatWhen(Map<String, Object> map) {
        // Only the plain request is stored; the repeat and retry operators wrap a separate chain,
        // so the field works as a started flag and is never subscribed itself.
        request = RetrofitHelper.getApiService()
                .searchByBindUser(map);
        request.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Object o) throws Exception {
                        // The value 1 does not matter; only the emission does, and the delay sets
                        // the pause between polls to 60 seconds.
                        return Observable.just(1).delay(60000, TimeUnit.MILLISECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(5)
                .subscribe(new DefaultObserver<List<UserDevice>>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<List<UserDevice>> result) {

                        // Runs once per successful poll, so while polling lasts the view and the
                        // cached JSON are refreshed about every minute.
                        if (isViewAttached()) {
                            getView().onGetDevicesSuccess(result.getData());
                        }
                        try {
                            String devices = new Gson().toJson(result.getData());
                            SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveDeviceList(devices);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        if (isViewAttached()) {
                            getView().onGetDevicesFail("", "");
                        }
                    }

                    @Override
                    public void onException(ExceptionReason exceptionRession) {
                        super.onException(exceptionRession);
                        if (isViewAttached()) {
                            getView().onGetDevicesFail("", "");
                        }
                    }
                });
    }

    /**
     * Weather chain: the user's server-side config is fetched first. A region found there is used
     * directly; otherwise the city comes from a location fix through locationFronBaidu.
     */
    @Override
    public void getWeather() {
        // Constant.CHINA must equal 1 for weather to load; any other value returns with no request
        // and no view callback.
        if (1 != Constant.CHINA) {// 非中文版环境不获取天气
            return;
        }
        //获取userconf
        RetrofitHelper
                .getApiService()
                .getUserConf()
                .retry(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SystemConfigResult.SystemInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<SystemConfigResult.SystemInfo> result) {
                        // A missing result, missing data or empty region all fall back to locating
                        // the device, so the view still ends up with weather or onGetWeatherFail.
                        if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getRegion())) {
                            locationFronBaidu();
                        } else {
                            // The server config is passed along, so the view receives both the
                            // weather and the country and region it was looked up for.
                            requestWeather(result.getData().getCountry(), result.getData().getRegion(), result.getData());
                        }
                    }

                    // Network and server failures also fall back to locating the device rather
                    // than reporting failure straight away.
                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        locationFronBaidu();
                    }

                    @Override
                    public void onException(int exceptionRession) {
                        locationFronBaidu();

                    }
                });
    }

    /**
     * Weather for a city the caller already chose. Country is empty and no config is passed, so in
     * abroad mode the endpoint receives an empty country.
     */
    @Override
    public void getWeather(String city) {
        // Goes straight to requestWeather and skips the server config and location steps.
        requestWeather("", city, null);
    }

    /**
     * Takes one location fix and stores it without requesting weather. The listener here is a new
     * local object on each call, not the cached onLocationListener field.
     */
    @Override
    public void locationForApp() {
        OnJimiBaseMapLocationListener onLocationListener = new OnJimiBaseMapLocationListener() {
            @Override
            public void onLocationResult(JimiMapLatLng jimiMapLatLng, float mRadius, float mSpeed) {
                double latitude = jimiMapLatLng.latitude;
                double longitude = jimiMapLatLng.longitude;
                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveLatitude(latitude + "");
                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveLongitude(longitude + "");
                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveRadius(mRadius + "");
                // Divides by 3.6 before saving, the factor that turns km/h into m/s: a reported 36
                // is stored as "10.0".
                float googleMapSpeed = ((mSpeed * 1000) / 3600);
                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveSpeed(googleMapSpeed + "");
                Log.d("hdyip", "onLocationResult:app成功拿到了定位" + latitude + " " + longitude);
                // Unlike locationFronBaidu, this path reports completion through
                // setLocationonComplete(true) once the coordinates are saved.
                setLocationonComplete(true);
            }

            @Override
            public void onLocationResult2(JimiMapLatLng jimiMapLatLng, String jimimapLatLng) {

            }

            @Override
            public void onAddress(JimiMapAddress address) {

            }
        };
        // The listener is registered before onLocation() is called, so the first fix has a
        // receiver.
        JimiBaseMapLocationImp mapLocation = JimiBaseMapSdk.getMapLocation();
        mapLocation.setMyLocationListener(mContext, onLocationListener);
        mapLocation.onLocation();
    }

    /**
     * Location fallback for weather. It saves the fix the same way locationForApp does, and when
     * the map SDK reports an address it picks the city to query.
     */
    private void locationFronBaidu() {
        try {
            if (onLocationListener == null) {
                onLocationListener = new OnJimiBaseMapLocationListener() {
                    @Override
                    public void onLocationResult(JimiMapLatLng jimiMapLatLng, float mRadius, float mSpeed) {
                        double latitude = jimiMapLatLng.latitude;
                        double longitude = jimiMapLatLng.longitude;
                        SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveLatitude(latitude + "");
                        SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveLongitude(longitude + "");
                        SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveRadius(mRadius + "");
                        float googleMapSpeed = ((mSpeed * 1000) / 3600);
                        SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveSpeed(googleMapSpeed + "");
                        Log.d("hdyip", "onLocationResult: 第一次拿到" + latitude + " " + longitude);
                    }

                    @Override
                    public void onAddress(JimiMapAddress address) {
                        Log.e("MyLocation", "request location:" + address.city);
                        //获取保存的国家和城市
                        String str = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getSystemConfig();
                        Gson gson = new Gson();
                        // This also overwrites the systemInfo field, so toLocationShowActivity
                        // later opens with this config without re-reading preferences. A missing
                        // saved config yields null and takes the location branch.
                        systemInfo = gson.fromJson(str, SystemConfigResult.SystemInfo.class);
                        if (systemInfo != null) {
                            String city;
                            // A saved region wins, and without one the province is used: with
                            // region "" and province P, weather is requested for P.
                            if (systemInfo.getRegion() == null || "".equals(systemInfo.getRegion())) {
                                city = systemInfo.getProvince();
                            } else {
                                city = systemInfo.getRegion();
                            }
                            requestWeather(systemInfo.getCountry(), city, systemInfo);
                        } else {// 没有保存的配置，则拿定位结果获取天气
                            // With no saved config, the reverse-geocoded country and city drive
                            // the request; systemInfo is null here, so the view receives no
                            // config.
                            requestWeather(address.country, address.city, systemInfo);
                        }
                    }

                    @Override
                    public void onLocationResult2(JimiMapLatLng jimiMapLatLng, String jimimapLatLng) {

                    }
                };
            }
            // The same cached listener is set on every call and then a new fix is requested; the
            // onAddress callback of that fix is what triggers requestWeather.
            JimiBaseMapLocationImp mapLocation = JimiBaseMapSdk.getMapLocation();
            mapLocation.setMyLocationListener(mContext, onLocationListener);
            mapLocation.onLocation();
        } catch (Exception e) {

            // Only exceptions thrown while building or registering the listener land here. If no
            // fix or address ever arrives, this path gives the view neither success nor failure.
            if (isViewAttached()) {
                getView().onGetWeatherFail();
            }
        }
    }

    /**
     * Final step of every weather path. The systemInfo parameter shadows the field and is passed
     * unchanged to onGetWeatherSuccess.
     */
    public void requestWeather(String country, String city, SystemConfigResult.SystemInfo systemInfo) {

        Observable<ResponseResult<WeatherInfo>> observable;
        Map<String, Object> map = new HashMap<>();


        // When Constant.ABROAD is 1, country and city go to the abroad endpoint as separate keys.
        // Otherwise only the city is sent, under the key "location", and country is ignored.
        if (1 == Constant.ABROAD) {
            map.put("country", country);
            map.put("city", city);
            observable = RetrofitHelper.getApiService().getAbroadWeather(map);
        } else {
            map.put("location", city);
            observable = RetrofitHelper.getApiService().getWeather(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<WeatherInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<WeatherInfo> result) {
                        Log.e("MyLocation", "request location:" + result.toString());
                        if (isViewAttached()) {
                            getView().onGetWeatherSuccess(result.getData(), systemInfo);
                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        if (isViewAttached()) {
                            getView().onGetWeatherFail();
                        }
                    }

                    @Override
                    public void onException(int exceptionRession) {
                        if (isViewAttached()) {
                            getView().onGetWeatherFail();
                        }
                    }
                });
    }

    /**
     * Renames a device on the server and, only after success, renames it in the cached JSON list,
     * so a name the server rejected never reaches the cache. Progress is shown before the call and
     * closed in each of the three callbacks.
     */
    @Override
    public void updataDeviceName(String name, String deviceId, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceName", name);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().appletUpdateName(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        Log.i("updataDeviceName", "result" + result.toString());
                        try {
                            String devicesjson = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getDeviceList();
                            Gson gson = new Gson();
                            List<UserDevice> devices = gson.fromJson(devicesjson, new TypeToken<List<UserDevice>>() {
                            }.getType());
                            if (devices != null) {
                                for (int i = 0; i < devices.size(); i++) {

                                    // Matches by deviceId and stops at the first hit; if no cached
                                    // entry matches, the list is saved back unchanged. Any
                                    // exception while patching is swallowed, and the view is still
                                    // told the rename succeeded.
                                    if (devices.get(i).getDeviceId().equals(deviceId)) {
                                        devices.get(i).setDeviceName(name);
                                        break;
                                    }
                                }
                                String devicesjsonConfig = gson.toJson(devices);
                                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveDeviceList(devicesjsonConfig);
                            }
                        } catch (Exception e) {

                        }
                        // Success is reported after the cache step whether or not patching worked,
                        // because the server has already accepted the new name.
                        if (isViewAttached()) {
                            getView().updataDeviceNameSuccess(deviceId, name, position);
                            getView().closeProgress();
                        }
                    }

                    // Failure passes back the list position, so the view knows which row the
                    // rename was for.
                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        if (isViewAttached()) {
                            getView().updataDeviceNameFail(position);
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(DefaultObserver.ExceptionReason exceptionRession) {
                        super.onException(exceptionRession);
                        if (isViewAttached()) {
                            getView().updataDeviceNameFail(position);
                            getView().closeProgress();
                        }
                    }
                });
    }

    /**
     * Unbinds a device, identified by encoding and encoding type, from the given user. On success
     * the first cached entry with the same encoding is removed, and the view gets the position to
     * drop.
     */
    @Override
    public void deleteDevice(String encoding, String encodingType, String bindUserId, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("encoding", encoding);
        map.put("encodingType", encodingType);
        map.put("bindUserId", bindUserId);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().appletUnBind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        Log.i("deleteDevice", "result" + result.toString());
                        try {
                            String devicesjson = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getDeviceList();
                            Gson gson = new Gson();
                            List<UserDevice> devices = gson.fromJson(devicesjson, new TypeToken<List<UserDevice>>() {
                            }.getType());
                            if (devices != null) {
                                for (int i = 0; i < devices.size(); i++) {
                                    // Breaking right after remove(i) keeps the loop index valid;
                                    // only one entry is removed even if several share an encoding.
                                    if (devices.get(i).getEncoding().equals(encoding)) {
                                        devices.remove(i);
                                        break;
                                    }
                                }
                                String devicesjsonConfig = gson.toJson(devices);
                                SharedPreferenceUtil.getInstance(MyApplication.getApp()).saveDeviceList(devicesjsonConfig);
                            }
                        } catch (Exception e) {

                        }
                        if (isViewAttached()) {
                            getView().deleteDeviceSuccess(position);
                            getView().closeProgress();
                        }
                    }

                    // Failure only closes the progress indicator; the list and the cache are left
                    // as they were.
                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(DefaultObserver.ExceptionReason exceptionRession) {
                        super.onException(exceptionRession);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }
                });
    }

    /**
     * Binds a device by its share number. Success only notifies the view and closes progress; the
     * cached device list is not touched here.
     */
    @Override
    public void getDeviceFromHtml(String shareNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareNo", shareNo);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().shareDeviceBind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        Log.i("getDeviceFromHtml", "result" + result);
                        if (isViewAttached()) {
                            getView().onDeviceFromHtmlSuccess();
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        super.onFail(errStr);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(DefaultObserver.ExceptionReason exceptionRession) {
                        super.onException(exceptionRession);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }
                });
    }

    /**
     * Opens the exploration center page. With the local test flag set, the test input screen opens
     * instead of WebViewActivityV2, with the same extras.
     */
    @Override
    public void getExplorationCenter() {
        Intent mIntent = new Intent();
        if (Constant.getIsLocalTest()) {
            mIntent.setClass(getContext(), WebTestInputActivity.class);
        } else {
            mIntent.setClass(getContext(), WebViewActivityV2.class);
        }
        // Sets activity_nav_need_load_smallapp as device pages do, and adds isExplorationCenter so
        // the page can tell this entry apart from a device.
        mIntent.putExtra("activity_nav_need_load_smallapp", true);
        mIntent.putExtra("isExplorationCenter", true);
        getContext().startActivity(mIntent);
    }

    /**
     * Falls back to the saved system config when nothing is cached yet. systemInfo can still be
     * null if no config was ever saved. The context must be an Activity, since it is cast to start
     * for result with MainActivity.REQUEST_START_LOCATION.
     */
    @Override
    public void toLocationShowActivity() {
        Bundle bundle = new Bundle();
        if (systemInfo == null) {
            String str = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getSystemConfig();
            systemInfo = new Gson().fromJson(str, SystemConfigResult.SystemInfo.class);
        }
        bundle.putSerializable("SystemInfo", systemInfo);
        // isCountry is true only when Constant.ABROAD is 1.
        bundle.putBoolean("isCountry", 1 == Constant.ABROAD);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(Objects.requireNonNull(getContext()), LocationShowActivity.class);
        // REORDER_TO_FRONT brings an existing LocationShowActivity to the front rather than
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ((Activity) getContext()).startActivityForResult(intent, MainActivity.REQUEST_START_LOCATION);
        AnimationUtil.animationRunIn((Activity) getContext());
    }

    /**
     * Dispatches taps on a device row by view id; the dialog and permission callbacks below
     * capture the row's device and adapter position.
     */
    @Override
    public void devicesItemTodo(int id, UserDevice device, int position) {
        switch (id) {
            case R.id.content:

                // The outcome of the location request is only logged; opening the page depends on
                // the storage request alone.
                RequestPermissionManager.requestPermission((Activity) mContext, arrayList, new RequestPermissionLisener() {
                    @Override
                    public void requestPermissionSucces() {
                        Log.d("hdyip", "requestPermissionRefuse: 申请定位权限成功");
                    }

                    @Override
                    public void requestPermissionRefuse() {
                        Log.d("hdyip", "requestPermissionRefuse: 申请定位权限被拒绝");
                    }
                });

                // The device page opens only when storage access is granted; refusal shows a toast
                // pointing to the app settings.
                RequestPermissionManager.requestPermission((Activity) mContext, arrayListStorage, new RequestPermissionLisener() {
                    @Override
                    public void requestPermissionSucces() {
                        Log.d("hdyip", "requestPermissionRefuse: 申请定位权限成功");
                        // A device with an empty appId gets a toast instead of a page.
                        if (TextUtils.isEmpty(device.getAppId()) && isViewAttached()) {
                            getView().showToast(getContext().getString(R.string.get_applet_info_fail));
                            return;
                        }
                        Intent mIntent = new Intent();
                        if (Constant.getIsLocalTest()) {
                            mIntent.setClass(getContext(), WebTestInputActivity.class);
                        } else {
                            mIntent.setClass(getContext(), WebViewActivityV2.class);
                        }
                        // Prefers the release URL and falls back to the test URL when the release
                        // one is empty: release "" and test T sends T.
                        String download = device.getReleaseUrl();
                        download = (TextUtils.isEmpty(download) ? device.getTestUrl() : download);
                        mIntent.putExtra("activity_nav_download_url", download);
                        // Appending "" turns each value into text, so a null field arrives as the
                        // string "null".
                        mIntent.putExtra("activity_nav_appid", device.getAppId() + "");
                        mIntent.putExtra("activity_nav_productid", device.getProductId() + "");
                        mIntent.putExtra("encoding", device.getEncoding() + "");
                        mIntent.putExtra("activity_nav_title", device.getDeviceName() + "");
                        mIntent.putExtra("activity_nav_aeskey", device.getAesKey() + "");
                        mIntent.putExtra("activity_nav_test_version", device.getTestVersion() + "");
                        mIntent.putExtra("activity_nav_release_version", device.getReleaseVersion() + "");
                        mIntent.putExtra("activity_nav_device_name", device.getDeviceName() + "");
                        mIntent.putExtra("activity_nav_device_iconUrl", device.getIconUrl() + "");
                        mIntent.putExtra("activity_nav_device_status", device.getStatus() + "");
                        mIntent.putExtra("deviceType", device.getDeviceType() + "");
                        mIntent.putExtra("appType", device.getAppType());
                        // isShare is true only when the device's bindType is 1.
                        mIntent.putExtra("isShare", device.getBindType() == 1);
                        mIntent.putExtra("isTemplateJm", false);
                        mIntent.putExtra("templateImei", device.getEncoding());
                        mIntent.putExtra("encodingType", device.getEncodingType());
                        mIntent.putExtra("activity_nav_need_load_smallapp", true);
                        // REORDER_TO_FRONT reuses an open instance of the page activity instead of
                        // stacking another.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getContext().startActivity(mIntent);
                    }

                    @Override
                    public void requestPermissionRefuse() {
                        Log.d("hdyip", "requestPermissionRefuse: 申请定位权限被拒绝");
                        ToastUtil.showToast(mContext, "请到应用设置中允许储存权限");
                    }
                });


                break;


            // Tells the adapter to refresh this row, then opens the share screen for result with
            // request code 0. The deviceId travels under the key activity_nav_productid.
            case R.id.ivShare:// 分享设备

                getView().refreshAdapter(position);
                Intent intent = new Intent();
                intent.setClass(Objects.requireNonNull(getContext()), ShareDeviceActivity.class);
                intent.putExtra("activity_nav_productid", device.getDeviceId());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ((Activity) getContext()).startActivityForResult(intent, 0);
                AnimationUtil.animationRunIn((Activity) getContext());


                break;


            // Asks for confirmation first. Only the positive button calls deleteDevice, and the
            // account id is read from preferences at click time.
            case R.id.ivDelete:// 删除

                CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.createDialog().setContentText(getContext().getString(R.string.are_you_sure_to_delete_device)).setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        String encoding = device.getEncoding();
                        String encodingType = device.getEncodingType();
                        String bindUserId = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId();
                        deleteDevice(encoding, encodingType, bindUserId, position);
                    }
                }).setOnNegativeClickListener(new CommonDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick(View view) {
                    }
                }).showDialog();


                break;
            case R.id.ivEdiit:// 修改设备名


            {

                // The editor starts with the current name and accepts at most 10 characters of
                // plain text.
                DialogForEdit dialogForEdit = new DialogForEdit(getContext()).setTitle(getContext().getString(R.string.please_input_device_name)).setText(device.getDeviceName()).setEditHint(getContext().getString(R.string.please_input_device_name)).setInputType(InputType.TYPE_CLASS_TEXT).setEditTextLimit(10);
                dialogForEdit.createDialog().setOnDialogButtonClickListener(new DialogForEdit.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Empty input while the view is attached shows a toast and sends nothing.
                        if (TextUtils.isEmpty(text) && isViewAttached()) {
                            getView().showToast(getContext().getString(R.string.please_input_device_name));
                            return;
                        }
                        // An unchanged name ends the dialog without a request, so confirming the
                        // same name costs no server call.
                        if (device.getDeviceName().equals(text)) {
                            return;
                        }
                        // 修改设备名
                        updataDeviceName(text, device.getDeviceId(), position);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showDialog();

            }
            break;

            default:
                break;
        }
    }

    /**
     * Loads banner ads for the APPBANNER slot as one page of up to 100 entries and hands the data
     * to the view's banner.
     */
    @Override
    public void getAD() {
        Map<String, Object> map = new HashMap<>();
        map.put("location", "APPBANNER");
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        RetrofitHelper.getApiService().getAD(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ADBean>() {
                    @Override
                    public void onSuccess(ResponseResult<ADBean> result) {
                        Log.d("hdyipad", "onSuccess: " + result);
                        if (isViewAttached()) {
                            getView().refishBanner(result.getData());
                        }
                    }

                    // A stream error only closes the progress indicator; no new banner data is
                    // passed to the view.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(int exceptionRession) {
                        super.onException(exceptionRession);

                    }
                });
    }
}
