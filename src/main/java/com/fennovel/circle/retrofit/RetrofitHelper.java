/*
 * Builds a new Retrofit and ApiService on every call. It uses the server address saved in
 * SharedPreferenceUtil, the OkHttp client from COKHttpManager, ResponseConverterFactory and the
 * RxJava 2 call adapter.
 */
package com.fennovel.circle.retrofit;

import com.fennovel.circle.commonlib.net.COKHttpManager;
import com.fennovel.circle.commonlib.net.CServiceApi;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

/**
 * 按当前的服务地址创建接口，切换环境后立即生效
 */
public class RetrofitHelper {

    public static ApiService getApiService() {
        String url = SharedPreferenceUtil.getInstance(CServiceApi.getContext()).getServiceEnvironment();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Nothing is cached. Each call builds Retrofit again but never keeps an old address.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(COKHttpManager.getInstance().getOkHttpClient())
                .addConverterFactory(new ResponseConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
