package com.fennovel.circle.mvp.mine.system.view;

import com.libbaseview.BaseActivity;

/**
 * 选择天气地区
 * Filled by the issue on QR scan and weather location (issue [8/11]).
 */
public class LocationShowActivity extends BaseActivity {
}
