/*
 * Shows a web page whose URL and title come from the intent extras "url" and "title_name", with a
 * progress bar and a reload on resume if the last load reported an error. onCreate sets up the
 * WebView (JavaScript on, no caching, wide viewport). It attaches a client that flags load errors
 * and a chrome client that drives the progress bar, then loads the URL after a 300 ms delay. The
 * back view, back key and a rightward swipe all finish the activity with an exit animation, and
 * onDestroy detaches and destroys the WebView.
 */
package com.fennovel.circle.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.R;
import com.libbaseview.AnimationUtil;
import com.libbaseview.StatusCompat;

import skin.support.content.res.SkinCompatResources;

public class CommonWebActivity extends AppCompatActivity {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivError)
    ImageView ivError;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public static final String EXTRAS_PARA_URL = "url";
    public static final String EXTRAS_PARA_TITLE_NAME = "title_name";

    /**
     * Disables the right-swipe close in dispatchTouchEvent when true; it is protected and never
     * set in this class, so it stays false unless changed from outside.
     */
    protected boolean notSlidingoff;  //不允许滑动关闭当前界面
    /**
     * Touch coordinates recorded at ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2) for swipe
     * detection.
     */
    protected float x1 = 0;
    protected float x2 = 0;
    protected float y1 = 0;
    protected float y2 = 0;

    private String url;
    private String titleName;

    /**
     * Set by the WebViewClient on a reported error and read and cleared in onResume.
     */
    private boolean isLoadError = false; //加载链接是否出错

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusCompat.setStatusBarColor(this, false, SkinCompatResources.getInstance().getColor(R.color.biaotilan));   //设置状态栏颜色
        setContentView(R.layout.activity_app_update_layout);
        ButterKnife.bind(this);

        // Without extras, url and titleName both stay null, and the title then falls back to an
        // empty string.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString(EXTRAS_PARA_URL, "");
            titleName = getIntent().getExtras().getString(EXTRAS_PARA_TITLE_NAME, "");
        }
        progressBar.setProgress(0);
        //开启等待进度表
        progressBar.setMax(100);
        //设置title
        tvTitle.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
        //开启远程调试（仅调试版）
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //开启JavaScript支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置UTF-8编码
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持Javascript打开新窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置无缓存加载，每次都需要从服务器加载新的数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //清除缓存
        mWebView.clearCache(true);
        //支持viewport
        mWebView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置WebViewClient重写一些关于加载事件回调
        mWebView.setWebViewClient(new WebViewClient() {
            // This request-based callback fires for failed subresources as well as the main page,
            // so any such error makes the next onResume reload.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isLoadError = true;  //加载链接出错
            }

            //当一个页面完成之后
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 设置WebChromeClient 重写一些关于Js对话框，进度的回调
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets the progress against
                // the max of 100 set above. Example: 40 shows the bar at 40 of 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The first load is posted 300 ms after onCreate instead of running at once; url is read
        // when the runnable executes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reload, so one error causes one reload; if the reload fails
        // again, the client sets the flag for the next resume.
        if (isLoadError) {
            //上次加载出错时重新加载
            isLoadError = false;
            mWebView.reload();
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.tvBack)
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Every close path sets RESULT_CANCELED, so a caller using startActivityForResult
                // never gets RESULT_OK from this screen.
                setResult(RESULT_CANCELED);
                finish();
                AnimationUtil.animationRunOut(CommonWebActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finishing, the event is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            AnimationUtil.animationRunOut(CommonWebActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            if (mWebView != null) {
                // The WebView is taken out of its parent before it is stopped and destroyed; the
                // try block ensures an exception here does not skip super.onDestroy().
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are inspected here and then always forwarded, so child views such as the WebView
        // still receive them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX();
            y1 = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x2 = ev.getX();
            y2 = ev.getY();
            Log.d("hdyip", "dispatchTouchEvent:x " + (x2 - x1));
            Log.d("hdyip", "dispatchTouchEvent:y " + (y2 - y1));
            // Closes on a rightward swipe of more than 150 px whose vertical drift stays strictly
            // between -180 and 180, unless notSlidingoff is set. Example: down at (100,500) and up
            // at (300,600) give dx 200 and dy 100, so the activity finishes; up at (300,700) gives
            // dy 200 and nothing happens.
            if (((x2 - x1) > 150) && !notSlidingoff && (y2 - y1) < 180 && (y2 - y1) > -180) {
                this.finish();
                AnimationUtil.animationRunOut(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }}
