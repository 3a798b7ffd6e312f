package com.fennovel.circle.mvp.login.view;

import com.libbaseview.BaseActivity;

/**
 * 第三方账号绑定手机号
 * Filled by the issue on China login (issue [5/11]).
 */
public class BindPhoneActivity extends BaseActivity {
}
