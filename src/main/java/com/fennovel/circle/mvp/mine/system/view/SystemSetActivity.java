package com.fennovel.circle.mvp.mine.system.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.libbaseview.BaseActivity;

/**
 * 系统设置
 * Filled by the issue on about and settings (issue [10/11]).
 */
public class SystemSetActivity extends BaseActivity {

    TextView tvBack;
    ToggleButton tbNotDisturbModeSwitch;
    RelativeLayout rlNotDisturbTimesSet;
    LinearLayout layoutNotDisturbTimes;
    TextView tvNotDisturbTimeValue;
    ToggleButton tbMuteSwitch;
    RelativeLayout rlClearCache;
    TextView tvClearCacheValue;
    RelativeLayout rlArea;
    TextView tvAreaValue;
    TextView tvTitle;
    TextView tvSkinName;

    public void onClick(View view) {
    }
}
