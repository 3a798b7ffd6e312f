/*
 * Keeps one shared OkHttpClient for the app, built lazily on first use with fixed timeouts and an
 * interceptor that copies the stored login token onto every outgoing request. initHttp must run
 * first: it stores the application context in CServiceApi, and the interceptor later reads that
 * context to open the preferences holding the token.
 */
package com.fennovel.circle.commonlib.net;

import android.content.Context;
import android.text.TextUtils;

import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 客户端：超时设置，每个请求带上登录令牌 token
 */
public class COKHttpManager {

    private static final COKHttpManager INSTANCE = new COKHttpManager();
    private OkHttpClient mClient;

    public static COKHttpManager getInstance() {
        return INSTANCE;
    }

    public void initHttp(Context context) {
        CServiceApi.setContext(context);
        getOkHttpClient();
    }

    /**
     * synchronized so that two threads racing on first use cannot build two clients; after that,
     * every caller gets the same instance and its connection pool.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The token is read again for each request rather than cached, so a
                            // token saved or cleared after login takes effect on the next call
                            // without rebuilding the client; an empty value means no header is
                            // added.
                            String token = SharedPreferenceUtil.getInstance(CServiceApi.getContext()).getToken();
                            if (!TextUtils.isEmpty(token)) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return mClient;
    }
}
