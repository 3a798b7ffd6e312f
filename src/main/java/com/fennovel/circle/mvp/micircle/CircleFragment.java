/*
 * Hosts a WebView that loads Constant.URL_CIRCLE() with JavaScript on and a plain WebViewClient,
 * so link clicks load inside the view instead of leaving the app. MainActivity forwards the back
 * key to onKeyDown, which walks back through the page history before passing control to the
 * activity's exit handling.
 */
package com.fennovel.circle.mvp.micircle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.mvp.MainActivity;

/**
 * 米圈（商城）页：在 WebView 中打开当前服务地址下的米圈页，页内链接留在 WebView 中
 */
public class CircleFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_layout, container, false);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constant.URL_CIRCLE());
        return view;
    }

    /**
     * MainActivity 在米圈页把返回键交给这里：页面能后退时后退，否则按首页的两次返回退出处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true in both branches, so the key always counts as consumed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity()).finishActivity();
        }
        return true;
    }
}
