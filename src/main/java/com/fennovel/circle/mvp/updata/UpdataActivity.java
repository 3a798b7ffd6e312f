/*
 * Shows a new version number and its notes, both read from the launching Intent's extras. The
 * update button opens the update_url extra through an ACTION_VIEW intent. When the CoerceUpdate
 * extra is true, every way of closing the screen is blocked: the cancel button is hidden, the
 * sliding-off gesture does nothing and the back key is consumed.
 */
package com.fennovel.circle.mvp.updata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

/**
 * 版本更新提示：显示新版本和更新说明，“更新”打开下载地址；强制更新时不能关闭
 */
public class UpdataActivity extends BaseActivity {

    /**
     * Read once in onCreate. The cancel button, the sliding gesture and onKeyDown all check it.
     */
    private boolean coerceUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_layout);
        final Intent intent = getIntent();
        coerceUpdate = intent.getBooleanExtra("CoerceUpdate", false);
        ((TextView) findViewById(R.id.tvUpdateVersion)).setText("V" + intent.getIntExtra("updateVersion", 0));
        ((TextView) findViewById(R.id.tvUpdateValue)).setText(intent.getStringExtra("updateValue"));
        // The sliding-off gesture closes the screen only for an optional update.
        setSlidingoffImp(new SlidingoffImp() {
            @Override
            public void toConsumption() {
                if (!coerceUpdate) {
                    close();
                }
            }
        });
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is not finished here, so it is still showing when the user comes back
                // from the viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("update_url"))));
            }
        });
        View cancel = findViewById(R.id.btnCancel);
        // The cancel button is GONE during a forced update, which leaves no button that closes the
        // screen.
        cancel.setVisibility(coerceUpdate ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * The cancel button and the sliding gesture both use this method, so both leave with the same
     * exit animation.
     */
    private void close() {
        finish();
        AnimationUtil.animationRunOut(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows back only in forced mode. Otherwise the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && coerceUpdate) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
