/*
 * Turns an incoming URI into an activity launch: the URI string goes to CommonUtil.parseIntent,
 * and the parsed intent is started directly when ViewUtils reports MainActivity as launched.
 * Otherwise the same URI and an isWakeApp flag go to LaunchActivity on a freshly built task stack.
 * Whenever a URI is present, the activity finishes itself on every path, including a null parse
 * result or an exception.
 */
package com.fennovel.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;

import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.ViewUtils;

public class IntentParseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a URI nothing is started and the activity stays open.
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                Intent intent = CommonUtil.parseIntent(IntentParseActivity.this, data.toString(),null);
                if (intent == null) {
                    finish();
                    return;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加此标签不会导致外部重新进入当前界面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWakeApp",true);//是外部唤醒的
                intent.setData(data);
                intent.putExtras(bundle);

                if (ViewUtils.isLaunchedActivity(IntentParseActivity.this,MainActivity.class)){
                    startActivity(intent);
                }else {
                    Intent launchIntent = new Intent();


                    // LaunchActivity gets the raw URI and bundle rather than the parsed intent,
                    // and its startNextActivity copies both onto whichever screen it routes to.
                    launchIntent.setClass(IntentParseActivity.this, LaunchActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加此标签不会导致外部重新进入当前界面
                    launchIntent.setData(data);
                    launchIntent.putExtras(bundle);


                    TaskStackBuilder.create(IntentParseActivity.this)
                            .addNextIntent(launchIntent).startActivities();
                }

                finish();

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }




    }
}
