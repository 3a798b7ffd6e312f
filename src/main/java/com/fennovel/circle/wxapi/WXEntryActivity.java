/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent hand the launching intent to the
 * app's shared IWXAPI, which calls back onReq or onResp on this activity. A successful SendAuth
 * response posts its code on the default EventBus under the tag "wxCode". Every callback then
 * closes the activity.
 */
package com.fennovel.circle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录的 code 以 "wxCode" 发给登录页，随即关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getApp().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        MyApplication.getApp().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied results and non-auth responses post nothing, so subscribers get no
        // event for them.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusModel model = new EventBusModel();
            model.tag = "wxCode";
            model.msg = ((SendAuth.Resp) resp).code;
            // Goes to every EventBusModel subscriber; BaseActivity subscribers receive it on the
            // main thread.
            EventBus.getDefault().post(model);
        }
        finish();
    }
}
