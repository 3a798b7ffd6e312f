/*
 * Test screen that collects a download URL, an app id and an IMEI, saves them to the "WebTest"
 * preferences and launches either a React Native activity or WebViewActivityV2 with them. onCreate
 * first runs initData, which copies the launching intent's extras into fields and opens the
 * preferences. It then runs initView, which fills the inputs from preferences and uses those
 * fields as fallbacks, and finally getSuperSmallInfo, which fetches applet info for the static
 * appId and may set the static versionCode. The login button reads the inputs again, so edits
 * override both saved and incoming values, and it forwards the other extras unchanged.
 */
package com.fennovel.circle.mvp.h5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.entity.applet.SingleAppletInfo;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.rn.MainRNActivity;
import com.fennovel.circle.rn.TestRNActivity;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTestInputActivity extends BaseActivity {

    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.et_appid)
    EditText et_appid;
    @BindView(R.id.et_imei)
    EditText et_imei;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_exit)
    Button btn_exit;

    private SharedPreferences preferences;
    /**
     * Created once in initData and reused by every login click.
     */
    private SharedPreferences.Editor editor;
    /**
     * appType, deviceType and isShare come from the extras and are forwarded to whichever activity
     * the login button starts.
     */
    private int appType;
    private String deviceType;
    private boolean isShare;
    private String templateImei = "";//智能温湿度计SDK设备imei
    private String productId = "";//智能温湿度计SDKproductId
    private boolean isTemplateJm = false;//是否是SDK设备 true 是  false 不是
    /**
     * deviceName is sent both as the device name and as the page title.
     */
    private String deviceName = "";
    /**
     * Stays empty when no extras arrive; defaults to "0" when extras exist but lack the key.
     */
    private String status = "";
    private String iconUrl = "";

    /**
     * Default for the URL input until a URL has been saved under "web_url".
     */
    private static final String jm_url = "http://172.16.9.136:8000/dist.zip";
    private static final String encoding = "868120204818535";
    /**
     * Both fields are static, so they outlive this activity and are shared by all instances.
     * versionCode is only set when getSuperSmallInfo succeeds. Until then it is empty.
     */
    public static String appId = "";
    public static String versionCode = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test_input);
        // initData must run first: it opens preferences, which initView reads, and it sets the
        // appId that initView and getSuperSmallInfo use.
        initData();
        initView();
        getSuperSmallInfo();

    }

    private void initData() {

        // With no extras every instance field keeps its default, but the static appId keeps
        // whatever an earlier instance set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appId = extras.getString("activity_nav_appid", "");
            productId = extras.getString("activity_nav_productid", "");
            isTemplateJm = extras.getBoolean("isTemplateJm", false);
            templateImei = extras.getString("templateImei", "");
            deviceName = extras.getString("activity_nav_device_name", "");
            status = extras.getString("activity_nav_device_status", "0");
            iconUrl = extras.getString("activity_nav_device_iconUrl", "");
            appType = extras.getInt("appType", 0);
            deviceType = extras.getString("deviceType", "");
            isShare = extras.getBoolean("isShare", false);
        }
        preferences = getSharedPreferences("WebTest", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    /**
     * Saved preferences take precedence. The URL falls back to jm_url, the app id to the
     * incoming appId and the IMEI to templateImei.
     */
    private void initView() {

        String url = preferences.getString("web_url", jm_url);
        String savedImei = preferences.getString("web_encoding", templateImei);
        String savedAppId = preferences.getString("web_appId", appId);

        et_url.setText(url);
        et_appid.setText(savedAppId);
        et_imei.setText(savedImei);
    }

    @OnClick({R.id.btn_login, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Inputs are trimmed and saved before launching, so the next visit shows them;
                // apply writes asynchronously.
                editor.putString("web_url", et_url.getText().toString().trim());
                editor.putString("web_encoding", et_imei.getText().toString().trim());
                editor.putString("web_appId", et_appid.getText().toString().trim());
                editor.apply();
                // The RN branch returns early, so the WebView launch below runs only when RN
                // testing is off.
                if (Constant.getIsRNTest()) {

                    //RN test
                    Intent intent = new Intent();
                    // Local testing picks TestRNActivity, otherwise MainRNActivity; both get the
                    // same extras.
                    if (Constant.getIsLocalTest()) {
                        intent.setClass(this, TestRNActivity.class);
                    } else {
                        intent.setClass(this, MainRNActivity.class);
                    }
                    // The "" + prefix keeps every extra a String; the IMEI input goes out as
                    // "encoding" with the fixed type "IMEI".
                    intent.putExtra("encoding", "" + et_imei.getText().toString().trim());
                    intent.putExtra("encodingType", "IMEI");
                    intent.putExtra("activity_nav_appid", "" + et_appid.getText().toString().trim());
                    intent.putExtra("activity_nav_device_name", "" + deviceName);
                    intent.putExtra("activity_nav_device_iconUrl", "" + iconUrl);
                    intent.putExtra("activity_nav_device_status", "" + status);
                    intent.putExtra("activity_nav_title", "" + deviceName);
                    // Still empty if the applet info request has not succeeded yet, returned a
                    // version status of 5, or gave no usable URL.
                    intent.putExtra("ACTIVITY_SUPER_SMALL_P_VERSION_CODE", "" + versionCode);
                    intent.putExtra("appType", appType);
                    intent.putExtra("deviceType", deviceType);
                    intent.putExtra("isShare", isShare);
                    startActivity(intent);
                    return;
                }

                // Unlike the RN branch, this one passes the URL input as the download URL, flags
                // the small app for loading and adds the template device fields.
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivityV2.class);
                intent.putExtra("activity_nav_download_url", "" + et_url.getText().toString().trim());
                intent.putExtra("activity_nav_appid", "" + et_appid.getText().toString().trim());
                intent.putExtra("encoding", "" + et_imei.getText().toString().trim());

                intent.putExtra("activity_nav_device_name", "" + deviceName);
                intent.putExtra("activity_nav_title", "" + deviceName);
                intent.putExtra("activity_nav_device_iconUrl", "" + iconUrl);
                intent.putExtra("activity_nav_device_status", "" + status);
                intent.putExtra("activity_nav_need_load_smallapp", true);

                intent.putExtra("appType", appType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("isShare", isShare);

                intent.putExtra("templateImei", templateImei);
                intent.putExtra("isTemplateJm", isTemplateJm);
                intent.putExtra("activity_nav_productid", productId);

                startActivity(intent);

                break;
            case R.id.btn_exit:
                finish();
                AnimationUtil.animationRunOutFromTop(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same exit animation as btn_exit and returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationUtil.animationRunOutFromTop(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void getSuperSmallInfo() {
        // With no appId nothing is requested and versionCode stays as it was.
        if (TextUtils.isEmpty(appId)) {
            Toast.makeText(this, "appid为null", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("获取小程序信息");
        // retry(5) resubscribes after an error up to five times, so there can be six requests in
        // all; the call runs on the io scheduler and the callbacks on the main thread.
        RetrofitHelper.getApiService().getSingleAppletInfoByAppId(appId)
                .retry(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SingleAppletInfo>(new RxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<SingleAppletInfo> response) {
                        // Picks the URL: releaseUrl if set, else testUrl, and getUrl overrides
                        // both when non-empty. E.g. releaseUrl "a", testUrl "b" and url "" give
                        // "a"; url "c" gives "c".
                        if (response.getData() != null) {
                            String url = "";
                            if (!TextUtils.isEmpty(response.getData().getReleaseUrl())) {
                                url = response.getData().getReleaseUrl();
                            } else if (!TextUtils.isEmpty(response.getData().getTestUrl())) {
                                url = response.getData().getTestUrl();
                            }
                            String saeUrl = response.getData().getUrl();
                            if (!TextUtils.isEmpty(saeUrl)) {
                                url = saeUrl;
                            }
                            // For version status 5 nothing else happens. Otherwise the URL is only
                            // checked for emptiness, and versionCode comes from the release
                            // version, not from the URL.
                            if (response.getData().getVersionStatus() != 5) {
                                if (TextUtils.isEmpty(url)) {
                                    Toast.makeText(WebTestInputActivity.this, getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                                } else {
                                    //需要下载的最新发布版本
                                    versionCode = response.getData().getReleaseVersion();
                                }
                            }
                        } else {
                            Toast.makeText(WebTestInputActivity.this, getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                        }

                        closeProgressDialog();

                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes the dialog that showProgressDialog opened before the request.
                        closeProgressDialog();

                    }
                });
    }

}
