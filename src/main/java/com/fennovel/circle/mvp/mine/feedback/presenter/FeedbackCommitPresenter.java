/*
 * Builds and sends a user-feedback report, attaching account, device, app-version, location and
 * phone-network details to the text the user typed. feedbackCommit goes straight to commit with no
 * GPS record. getGPSParams first fetches the device GPS list and then passes its first entry, or
 * null, to commit. Both requests run on the io scheduler, deliver results on the main thread
 * through a DefaultObserver tied to the presenter's Rx manager, and guard every view call with
 * isViewAttached because the screen may be gone when a response arrives. commit reads the stored
 * Context, so it depends on being called before onDestroy clears it.
 */
package com.fennovel.circle.mvp.mine.feedback.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.mine.feedback.bean.DeviceGPSResult;
import com.fennovel.circle.mvp.mine.feedback.contract.FeedbackCommitContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.PackageUtils;
import com.fennovel.circle.utils.PhoneManagerUtil;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackCommitPresenter extends BasePresenter<FeedbackCommitContract.View> implements FeedbackCommitContract.Presenter {

    /**
     * Used by commit for the app version and the phone identifiers; cleared in onDestroy.
     */
    private Context mContext;

    public FeedbackCommitPresenter(Context mContext){
        this.mContext = mContext;
    }

    /**
     *  用户反馈提交
     */
    @Override
    public void feedbackCommit(UserDevice userDevice, final String content) {
        // Passing null for gps makes commit send empty device longitude and latitude.
        commit(userDevice,content,null);
    }

    private void getGPSParams(final UserDevice userDevice, final String content){
        Map<String,Object> map = new HashMap<>();
        // A missing device or device id is sent as an empty string rather than leaving the key
        // out.
        map.put("deviceIds",userDevice!=null&&userDevice.getDeviceId()!=null?userDevice.getDeviceId():"");
        if(isViewAttached()){
            getView().showProgress();
        }
        RetrofitHelper.getApiService()
                .getGpsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<DeviceGPSResult.DeviceGPS>>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<List<DeviceGPSResult.DeviceGPS>> result) {
                        // Only the first GPS entry is used; an empty or null list still submits
                        // the feedback, just without device coordinates.
                        if(result.getData()!=null&&result.getData().size()>0){
                            commit(userDevice,content,result.getData().get(0));
                        }else{
                            commit(userDevice,content,null);
                        }
                    }

                    @Override
                    public void onFail(String failMsg) {
                        // When the GPS lookup fails, the feedback itself is never sent; only the
                        // progress dialog opened above is closed.
                        super.onFail(failMsg);
                        if(isViewAttached()){
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        if(isViewAttached()){
                            getView().closeProgress();
                        }
                    }
                });
    }

    private void commit(UserDevice userDevice, final String content, DeviceGPSResult.DeviceGPS gps){
        // Account id, phone number and phone coordinates come from shared preferences, not from
        // the device record.
        String mAccount = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId();
        String phone = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getPhone();
        String lat = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getLatitude();
        String longt = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getLongitude();

        String versionnumber = PackageUtils.getAppVersionName(mContext);


        // A user name that is null, or the literal text "null" in any letter case, becomes empty;
        // for example "NULL" is sent as "".
        String nick = (userDevice!=null&& userDevice.getUserName()!= null && !userDevice.getUserName().equalsIgnoreCase("null")) ? userDevice.getUserName() : "";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mAccount);
        map.put("userName", nick.trim());
        map.put("email", "");
        // The phone number is added only when Constant.CHINA equals 1; otherwise the key is absent
        // from the request.
        if (1== Constant.CHINA) {
            map.put("phone", phone.trim());
        }
        // content must be non-null here; it is trimmed, so leading and trailing spaces typed by
        // the user are not sent.
        map.put("content", content.trim());
        map.put("encodingType",userDevice!=null&&userDevice.getEncodingType()!=null?userDevice.getEncodingType().trim() : "");
        map.put("encoding", userDevice!=null&&userDevice.getEncoding() !=null?userDevice.getEncoding().trim(): "");
        map.put("deviceName", userDevice!=null&&userDevice.getDeviceName() !=null ? userDevice.getDeviceName().trim(): "");
        map.put("appVersion", versionnumber.trim());
        map.put("phoneLongitude", TextUtils.isEmpty(longt)?"":longt.trim());
        map.put("phoneLatitude", TextUtils.isEmpty(lat)?"":lat.trim());
        map.put("deviceLongitude",gps!=null&&gps.getLongitude()!=null?gps.getLongitude().trim():"");
        map.put("deviceLatitude", gps!=null&&gps.getLatitude()!=null?gps.getLatitude().trim():"");
        // Each identifier getter is called once for the emptiness check and again for the value; a
        // null or empty result is sent as an empty string.
        map.put("phoneImsi", TextUtils.isEmpty(PhoneManagerUtil.getIMSI(mContext))?"":PhoneManagerUtil.getIMSI(mContext).trim());
        map.put("phoneImei", TextUtils.isEmpty(PhoneManagerUtil.getIMEI(mContext))?"":PhoneManagerUtil.getIMEI(mContext).trim());
        map.put("phoneOperator", TextUtils.isEmpty(PhoneManagerUtil.getOperators(mContext))?"":PhoneManagerUtil.getOperators(mContext).trim());
        map.put("phoneIp", TextUtils.isEmpty(PhoneManagerUtil.getPhoneIp())?"":PhoneManagerUtil.getPhoneIp());
        map.put("networkType", TextUtils.isEmpty(PhoneManagerUtil.getCurrentNetType(mContext))?"":PhoneManagerUtil.getCurrentNetType(mContext) .trim());
        map.put("systemVersion", PhoneManagerUtil.getSystemVersion().trim());
        map.put("phoneType", PhoneManagerUtil.getPhoneModel().trim());
        RetrofitHelper.getApiService().feedBack(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        // On success, the success dialog is shown before the progress dialog
                        // closes; nothing happens if the view has already detached.
                        if(isViewAttached()){
                            getView().onFeedbackCommitSuccess();
                            getView().closeProgress();
                        }
                    }
                    @Override
                    public void onFail(String failMsg) {
                        super.onFail(failMsg);
                        if(isViewAttached()){
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        if(isViewAttached()){
                            getView().closeProgress();
                        }
                    }
                });
    }


    /**
     * These lifecycle hooks do nothing; only onDestroy has work to do.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The Context is the activity itself (see createPresenter), so clearing it lets a
        // destroyed activity be released while requests are still pending.
        mContext = null;
    }
}
