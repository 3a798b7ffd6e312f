/*
 * Declares the cloud endpoints as Retrofit methods. Each returns an RxJava Observable of
 * ResponseResult, with a data type that differs per call. POST methods are form-encoded and take
 * their fields from a map the caller builds, so field names are not checked here. GET methods take
 * one query parameter or none. RetrofitHelper builds the implementation with
 * ResponseConverterFactory, so subscribers only receive replies whose code is 0 and whose data is
 * present.
 */
package com.fennovel.circle.retrofit;

import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.entity.applet.SingleAppletInfo;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.entity.weather.WeatherInfo;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.mvp.home.home.bean.ADBean;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.fennovel.circle.mvp.mine.feedback.bean.DeviceGPSResult;
import com.fennovel.circle.mvp.mine.sharemanage.bean.ShareAccountInfo;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 云服务接口：api/方法名，表单参数，应答 {"code","msg","data"}
 */
public interface ApiService {

    /**
     * This is the only GET with an argument. The appId goes into the query string, as in
     * "?appId=abc".
     */
    @GET("api/getSingleAppletInfoByAppId")
    Observable<ResponseResult<SingleAppletInfo>> getSingleAppletInfoByAppId(@Query("appId") String appId);

    @FormUrlEncoded
    @POST("api/searchByBindUser")
    Observable<ResponseResult<List<UserDevice>>> searchByBindUser(@FieldMap Map<String, Object> map);

    /**
     * Sends no parameters of its own.
     */
    @GET("api/getUserConf")
    Observable<ResponseResult<SystemConfigResult.SystemInfo>> getUserConf();

    /**
     * Uses the same WeatherInfo reply type as getWeather. The two calls differ only in endpoint.
     */
    @FormUrlEncoded
    @POST("api/getAbroadWeather")
    Observable<ResponseResult<WeatherInfo>> getAbroadWeather(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getWeather")
    Observable<ResponseResult<WeatherInfo>> getWeather(@FieldMap Map<String, Object> map);

    /**
     * A String reply must still carry a non-null data field. Otherwise the converter raises
     * NoDataExceptionException even when the code is 0.
     */
    @FormUrlEncoded
    @POST("api/appletUpdateName")
    Observable<ResponseResult<String>> appletUpdateName(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/appletUnBind")
    Observable<ResponseResult<String>> appletUnBind(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/shareDeviceBind")
    Observable<ResponseResult<String>> shareDeviceBind(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getAD")
    Observable<ResponseResult<ADBean>> getAD(@FieldMap Map<String, Object> map);

    /**
     * Uses the same device-list type as searchByBindUser and getShareUserDevices.
     */
    @FormUrlEncoded
    @POST("api/getShareDeviceList")
    Observable<ResponseResult<List<UserDevice>>> getShareDeviceList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getShareNo")
    Observable<ResponseResult<String>> getShareNo(@FieldMap Map<String, Object> map);

    /**
     * Each GPS entry is parsed as the nested DeviceGPS type.
     */
    @FormUrlEncoded
    @POST("api/getGpsList")
    Observable<ResponseResult<List<DeviceGPSResult.DeviceGPS>>> getGpsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/feedBack")
    Observable<ResponseResult<String>> feedBack(@FieldMap Map<String, Object> map);

    /**
     * UpdataVersionTools sends the build's versionCode here. Retrofit writes the Integer value
     * into the form body through its toString form.
     */
    @FormUrlEncoded
    @POST("api/checkVersion")
    Observable<ResponseResult<AppVersionResult.AppVersionInfo>> checkVersion(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getShareUsersList")
    Observable<ResponseResult<List<ShareAccountInfo>>> getShareUsersList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getCaptcha")
    Observable<ResponseResult<String>> getCaptcha(@FieldMap Map<String, Object> map);

    /**
     * One of seven calls whose data is LoginInfo. The others are the wx, qq, email and Facebook
     * logins, bindPhone and register.
     */
    @FormUrlEncoded
    @POST("api/loginByCaptcha")
    Observable<ResponseResult<LoginInfo>> loginByCaptcha(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/loginBywx")
    Observable<ResponseResult<LoginInfo>> loginBywx(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/loginByqq")
    Observable<ResponseResult<LoginInfo>> loginByqq(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/bindPhone")
    Observable<ResponseResult<LoginInfo>> bindPhone(@FieldMap Map<String, Object> map);

    /**
     * Returns the same SystemInfo type as getUserConf.
     */
    @FormUrlEncoded
    @POST("api/updateUserConf")
    Observable<ResponseResult<SystemConfigResult.SystemInfo>> updateUserConf(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/getEmailCaptcha")
    Observable<ResponseResult<String>> getEmailCaptcha(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/register")
    Observable<ResponseResult<LoginInfo>> register(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/loginByEmail")
    Observable<ResponseResult<LoginInfo>> loginByEmail(@FieldMap Map<String, Object> map);

    /**
     * The data is a String, so the converter needs a non-null data value for this call to succeed.
     */
    @FormUrlEncoded
    @POST("api/updatePassword")
    Observable<ResponseResult<String>> updatePassword(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/loginByFacebook")
    Observable<ResponseResult<LoginInfo>> loginByFacebook(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/facebookBindEmail")
    Observable<ResponseResult<String>> facebookBindEmail(@FieldMap Map<String, Object> map);

    /**
     * Typed as ArrayList rather than List, so Gson builds that concrete class.
     */
    @GET("api/getCountryInfo")
    Observable<ResponseResult<ArrayList<CountryInfo>>> getCountryInfo();

    /**
     * Unlike the other device calls, this one returns a single UserDevice, not a list.
     */
    @FormUrlEncoded
    @POST("api/bindDevice")
    Observable<ResponseResult<UserDevice>> bindDevice(@FieldMap Map<String, Object> map);

    /**
     * Region entries are parsed as SystemInfo objects, the same type as the user settings.
     */
    @GET("api/getRegionList")
    Observable<ResponseResult<List<SystemConfigResult.SystemInfo>>> getRegionList();

    @FormUrlEncoded
    @POST("api/getShareUserDevices")
    Observable<ResponseResult<List<UserDevice>>> getShareUserDevices(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/cancelShareDevice")
    Observable<ResponseResult<String>> cancelShareDevice(@FieldMap Map<String, Object> map);
}
