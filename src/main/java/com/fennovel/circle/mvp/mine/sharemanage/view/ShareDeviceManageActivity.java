package com.fennovel.circle.mvp.mine.sharemanage.view;

import com.libbaseview.BaseActivity;

/**
 * 分享给某个账号的设备
 * Filled by the issue on sharing (issue [9/11]).
 */
public class ShareDeviceManageActivity extends BaseActivity {
}
