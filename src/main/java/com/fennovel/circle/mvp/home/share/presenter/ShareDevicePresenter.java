/*
 * Runs the device-sharing screen. It fetches the shareable devices and a share code over RxJava,
 * then turns the code into a link and sends it by WeChat, QQ, the clipboard or Facebook. Each
 * request shows the view's progress first and closes it in every callback. Every view call is
 * guarded by isViewAttached. The constructor's Context is used by all the share methods and is
 * nulled in onDestroy, so none of them may run after that.
 */
package com.fennovel.circle.mvp.home.share.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.base.facebook.FacebookImp;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.home.share.contract.ShareDeviceContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.BitmapUtils;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.ToastUtil;
import com.libbaseview.BasePresenter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDevicePresenter extends BasePresenter<ShareDeviceContract.View> implements ShareDeviceContract.Presenter {

    private Context mContext;
    private Tencent mTencent;

    public ShareDevicePresenter(Context context) {
        mContext = context;
        // One Tencent instance is created with the application context and reused for every QQ
        // share.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
    }

    @Override
    public void getShareDeviceList() {
        // The list request sends an empty parameter map.
        HashMap<String, Object> parameter = new HashMap<>();
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().getShareDeviceList(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<List<UserDevice>>(getRxManager()) {

            @Override
            public void onSuccess(ResponseResult<List<UserDevice>> result) {
                // Progress closes even when result is null. When result is non-null, getData is
                // passed through to the view as it is.
                if (result != null && isViewAttached()) {
                    getView().onShareDeviceListSuccess(result.getData());
                }
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onFail(String msg) {
                // super runs the observer's default failure handling before progress is closed.
                super.onFail(msg);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }
        });

    }

    @Override
    public void getShareNo(List<String> devices) {
        if (isViewAttached()) {
            getView().showProgress();
        }
        String idList = "";
        Map<String, Object> parameter = new HashMap<>();
        // Each id is followed by a comma, so ["a","b"] builds "a,b,". The next line then trims
        // this to "a,b".
        for (int i = 0; i < devices.size(); i++) {
            idList = idList + devices.get(i) + ",";
        }
        // An empty list leaves "" with no comma, so nothing is trimmed and deviceIds is sent
        // empty.
        idList = idList.lastIndexOf(",") != -1 ? idList.substring(0, idList.length() - 1) : idList;
        parameter.put("deviceIds", idList);
        RetrofitHelper.getApiService().getShareNo(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<String>(getRxManager()) {

            @Override
            public void onSuccess(ResponseResult<String> result) {
                if (result != null && isViewAttached()) {
                    getView().onGetShareNoSuccess(result.getData());
                }
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }
        });
    }

    @Override
    public void shareWX(String code) {
        // The WeChat API object is created again on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // Either check failing is treated as WeChat not being installed.
        if (!CommonUtil.checkWeiXinInstalled(mContext) || !api.isWXAppInstalled()) {
            if (isViewAttached()) {
                getView().wxNotInstalled();
            }
        } else {
            WXWebpageObject webpage = new WXWebpageObject();

            // The link is the share base URL with the code appended, and the QQ, link and Facebook
            // paths build it the same way.
            String url = Constant.URL_WX_SHARE() + code;
            webpage.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(webpage);

            String title = mContext.getResources().getString(R.string.share_title);
            msg.title = title;

            String description = mContext.getResources().getString(R.string.share_description);
            msg.description = description;

            // The thumbnail is the login logo, decoded from resources and converted to bytes.
            msg.thumbData = BitmapUtils.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), R.drawable
                    .activity_login_logo), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "1";
            req.message = msg;
            // WXSceneSession sends the web page to a WeChat chat rather than to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    @Override
    public void shareQQ(String code) {
        Bundle params = new Bundle();
        String title = mContext.getResources().getString(R.string.share_title);
        params.putString("title", title);
        String description = mContext.getResources().getString(R.string.share_description);
        params.putString("summary", description);
        String url = Constant.URL_WX_SHARE() + code;
        params.putString("targetUrl", url);
        String AppName = mContext.getResources().getString(R.string.app_name);
        params.putString("appName", AppName);
        // The logo must be a BitmapDrawable, or the cast in drawableToBitmap throws
        // ClassCastException.
        Bitmap bitmap = drawableToBitmap(mContext.getResources().getDrawable(R.drawable.activity_login_white_bg_logo));
        // 保存到SDcard
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JMAPP";
        File file = new File(savePath);
        // A missing folder is created. If the folder exists, any earlier copy of the logo is
        // deleted before it is written again.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            new File(savePath, "activity_login_white_bg_logo.jpg").delete();
        }
        saveBitmap(bitmap, savePath, "activity_login_white_bg_logo.jpg", Bitmap.CompressFormat.JPEG);
        String imgUrl = savePath + "/activity_login_white_bg_logo.jpg";
        //以file文件路径的形式传递
        params.putString("imageUrl", imgUrl);
        if (isViewAttached()) {
            // The view receives the Tencent instance and the Bundle to start the QQ share.
            getView().shareToQQ(mTencent, params);
        }
    }

    @Override
    public void shareLink(String code) {
        // The link is copied and a toast confirms it, with no view callback.
        String url = Constant.URL_WX_SHARE() + code;
        CommonUtil.setClipboard(mContext, url);
        ToastUtil.showToast(mContext, R.string.has_copy);
    }

    @Override
    public void shareFaceBook(String code) {
        FacebookImp facebook = null;
        // Facebook is used only outside China. Its manager is loaded by class name, and if that
        // fails facebook stays null and nothing is shared.
        if (!JimiBaseSDK.isIsChina()) {
            try {
                facebook = (FacebookImp) JimiBaseSDK.getReflexInstance("", "jimi.libfacebook.com.FacebookManerger").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (facebook != null) {
                facebook.initFaceBook(null);
                facebook.initShareSdk(mContext);
            }
        }
        if (facebook != null) {
            // mContext is cast to Activity here, so the constructor must have received an Activity
            // for this path.
            facebook.shareLink(Constant.URL_WX_SHARE() + code, (Activity) mContext);
        }
    }

    /**
     * A null drawable gives null. Any drawable that is not a BitmapDrawable throws
     * ClassCastException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * The image is written at quality 100. Only an IOException is caught and printed, so bm must
     * be non-null.
     */
    public void saveBitmap(Bitmap bm, String savePath, String bitmapName, Bitmap.CompressFormat format) {
        File f = new File(savePath, bitmapName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(f);
            bm.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //生命周期
    @Override
    public void onCreate() {

    }

    /**
     * onCreate, onResume, onPause, onStop and onActivityResult do nothing, and only onDestroy has
     * work.
     */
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
        // Once this runs, every method that reads mContext would throw NullPointerException.
        mContext = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
