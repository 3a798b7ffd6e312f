package com.fennovel.circle.mvp.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.libbaseview.BaseActivity;

/**
 * 小程序加载页
 * Filled by the issue on device small apps (issue [11/11]).
 */
public class WebViewActivityV2 extends BaseActivity {

    RelativeLayout layoutTitle;
    LinearLayout layoutBack;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivExit;
    ImageView ivLine;
    RelativeLayout layoutFloatTitle;
    LinearLayout layoutFloatBack;
    ImageView ivFloatBack;
    ImageView ivFloatExit;
    RelativeLayout layoutLoadingContent;
    ImageView ivLoading;
    ProgressBar h5ProgressBar;
    TextView tvNetSpeed;

    public void onClick(View view) {
    }
}
