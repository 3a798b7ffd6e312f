package com.fennovel.circle.abroad;

import com.libbaseview.BaseActivity;

/**
 * 国外版开始页：登录和注册
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class AccountStartActivity extends BaseActivity {
}
