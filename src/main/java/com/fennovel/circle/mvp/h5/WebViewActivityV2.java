/*
 * onCreate prepares the WebView and starts download, whose chain reports progress from an IO
 * thread to the main thread. Only after a successful completion does open read app.json, then
 * either hand off to the React Native screen or load a local file URL. onDestroy uses the download
 * Disposable to stop callbacks from a transfer still running. Every close path ends in exit, so
 * the same exit animation always plays.
 */
package com.fennovel.circle.mvp.h5;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.net.COKHttpManager;
import com.fennovel.circle.rn.MainRNActivity;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 小程序加载页：下载小程序压缩包（进度、网速），解压到 files/<appId>，读 app.json；
 * appType 2 为 React Native 小程序，交给 MainRNActivity，否则在 WebView 中打开 launch_path
 */
public class WebViewActivityV2 extends BaseActivity {

    /** app.json 中传给 MainRNActivity 的键 */
    private static final String[] APP_KEYS = {"launch_path", "reactNativeModuleName", "navigationBarTextStyle",
            "navigationBarBackgroundColor"};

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

    private WebView webView;
    private File appDir;
    private Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_v2);
        webView = findViewById(R.id.webView);
        // JavaScript and file access are on because the applet's pages are loaded from a file URL
        // in app storage and run their own scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        tvTitle.setText(getIntent().getStringExtra("activity_nav_title"));
        // String concatenation turns a missing appid extra into the directory name "null" rather
        // than throwing.
        appDir = new File(getFilesDir(), "" + getIntent().getStringExtra("activity_nav_appid"));
        download(getIntent().getStringExtra("activity_nav_download_url"));
    }

    /**
     * 后台下载并解压，主线程显示进度 {已下载字节, 总字节, 用时毫秒}
     */
    private void download(final String url) {
        download = Observable.create(new ObservableOnSubscribe<long[]>() {
            @Override
            public void subscribe(ObservableEmitter<long[]> emitter) throws Exception {
                Response response = COKHttpManager.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute();
                try {
                    // A non-2xx status ends the chain through onError, so the failure text is
                    // shown and open never runs.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The archive is cached under the applet's directory name, e.g. appid abc
                    // gives cache/abc.zip, and each new download overwrites it.
                    File zip = new File(getCacheDir(), appDir.getName() + ".zip");
                    long total = response.body().contentLength();
                    long start = SystemClock.elapsedRealtime();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(zip);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // A new array is made for each chunk because values are read later on the
                        // main thread, and a reused array could be overwritten before display; one
                        // update is emitted per read of up to 8192 bytes.
                        emitter.onNext(new long[]{done, total, SystemClock.elapsedRealtime() - start});
                    }
                    out.close();
                    unzip(zip, appDir);
                } finally {
                    response.close();
                }
                // Completion is signalled only after unzip returns, so open never reads a partial
                // applet.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<long[]>() {
                    @Override
                    public void accept(long[] p) {
                        if (p[1] > 0) {
                            // Multiplying before dividing keeps precision, e.g. 3,000,000 of
                            // 6,000,000 bytes gives 50.
                            h5ProgressBar.setProgress((int) (p[0] * 100 / p[1]));
                        }
                        // Average speed since start is bytes*1000/1024/ms, e.g. 512,000 bytes
                        // after 2,000 ms gives 250.0KB/s. Math.max avoids dividing by zero for a
                        // chunk read at 0 ms, and Locale.US keeps the dot as the decimal
                        // separator.
                        tvNetSpeed.setText(String.format(Locale.US, "%.1fKB/s", p[0] * 1000f / 1024 / Math.max(1, p[2])));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any failure, whether network, HTTP status or unzip, lands here, and no
                        // retry is made.
                        h5ProgressBar.setVisibility(View.GONE);
                        tvNetSpeed.setText(R.string.download_small_fail);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        open();
                    }
                });
    }

    private static void unzip(File zip, File dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            // Entry names resolve relative to dir, e.g. pages/index.html becomes
            // <dir>/pages/index.html, and existing files are overwritten.
            File file = new File(dir, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
        }
        in.close();
    }

    /**
     * 按 app.json 打开解压好的小程序
     */
    private void open() {
        JSONObject config;
        try {
            // The \A delimiter makes the whole file one token; a missing file, an empty file or
            // invalid JSON all land in the catch.
            config = new JSONObject(new Scanner(new File(appDir, "app.json"), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            tvNetSpeed.setText(R.string.parse_error);
            return;
        }
        // The appType extra defaults to 0, so only an explicit 2 hands off to React Native.
        if (getIntent().getIntExtra("appType", 0) == 2) {
            Intent intent = new Intent(this, MainRNActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("activity_nav_parent_url", appDir.getAbsolutePath());
            intent.putExtra("ACTIVITY_SUPER_SMALL_P_VERSION_CODE", getIntent().getStringExtra("activity_nav_release_version"));
            // Only keys present in app.json are added, so an absent key stays absent in the Intent
            // instead of arriving as an empty string.
            for (String key : APP_KEYS) {
                if (config.has(key)) {
                    intent.putExtra(key, config.optString(key));
                }
            }
            startActivity(intent);
            // Closing the loader means that going back from the React Native screen does not
            // return to this page.
            exit();
            return;
        }
        try {
            // An unparseable value such as "blue-ish" makes parseColor throw and falls back to
            // white, and a missing key uses #FFFFFF.
            layoutTitle.setBackgroundColor(Color.parseColor(config.optString("navigationBarBackgroundColor", "#FFFFFF")));
        } catch (IllegalArgumentException e) {
            layoutTitle.setBackgroundColor(Color.WHITE);
        }
        // Only the exact string white gives white title text; anything else, including a missing
        // key, gives black.
        tvTitle.setTextColor("white".equals(config.optString("navigationBarTextStyle")) ? Color.WHITE : Color.BLACK);
        layoutLoadingContent.setVisibility(View.GONE);
        // launch_path is relative to appDir and defaults to index.html, which gives a file URL to
        // <appDir>/index.html.
        webView.loadUrl(Uri.fromFile(new File(appDir, config.optString("launch_path", "index.html"))).toString());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBack:
            case R.id.layoutFloatBack:
                onBackPressed();
                break;
            case R.id.ivExit:
            case R.id.ivFloatExit:
                exit();
                break;
        }
    }

    /**
     * 返回：网页有历史时后退，否则关闭
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private void exit() {
        finish();
        AnimationUtil.animationRunOut(this);
    }

    @Override
    protected void onDestroy() {
        download.dispose();
        webView.destroy();
        super.onDestroy();
    }
}
