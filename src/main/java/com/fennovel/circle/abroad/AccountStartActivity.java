/*
 * Offers two buttons that each hand off, through open, to the login screen or the registration
 * screen. open forwards the launch intent and then finishes this screen.
 */
package com.fennovel.circle.abroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennovel.circle.R;
import com.fennovel.circle.abroad.register.view.RegisteredActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

/**
 * 国外版开始页：登录和注册。The extras and data it was started with (a link that launched the app) go on
 * to the screen it opens, which returns here with back.
 */
public class AccountStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_start);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(LoginActivity.class);
            }
        });
        findViewById(R.id.rb_registered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(RegisteredActivity.class);
            }
        });
    }

    /**
     * Copies the launching intent's extras (nothing is added when it has none) and its data URI
     * onto the new intent, so a launching link survives the hand-off. finish then removes this
     * screen from the back stack, and animationRunIn is called after both.
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
        AnimationUtil.animationRunIn(this);
    }
}
