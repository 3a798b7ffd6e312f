package com.fennovel.circle.mvp.home.bind.view;

import com.libbaseview.BaseActivity;

/**
 * 扫码添加设备
 * Filled by the issue on QR scan and weather location (issue [8/11]).
 */
public class ZXScanActivity extends BaseActivity {
}
