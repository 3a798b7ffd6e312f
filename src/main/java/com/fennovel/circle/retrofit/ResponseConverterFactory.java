/*
 * Plugs into Retrofit as the body converter. Each reply is read as text, parsed with Gson into the
 * declared ResponseResult type, then checked so that only a zero code with data reaches the
 * caller. The session events are posted before the code check throws, so logout handling runs even
 * when the caller ignores the error.
 */
package com.fennovel.circle.retrofit;

import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.exception.NoDataExceptionException;
import com.fennovel.circle.commonlib.retrofit.net.net.exception.ServerResponseException;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把应答解析为 ResponseResult：非 0 的 code 抛出 ServerResponseException，没有 data 抛出 NoDataExceptionException；
 * 登录失效（300007/300008）发出 "logout"，账号在别处登录（300009）发出 "logout_by_multi_user"
 */
public class ResponseConverterFactory extends Converter.Factory {

    /**
     * One Gson instance per factory, shared by every converter it returns.
     */
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, ResponseResult<?>>() {
            @Override
            public ResponseResult<?> convert(ResponseBody value) throws IOException {
                // string() reads and closes the body, so the body is read once here and the same
                // text is passed to the exception.
                String body = value.string();
                // type is the full declared type, for example ResponseResult<LoginInfo>, so data
                // is built as that class.
                ResponseResult<?> result = gson.fromJson(body, type);
                // For example, 300007 and 300008 both post "logout" and 300009 posts
                // "logout_by_multi_user". A code of 300010 posts nothing and only fails the check
                // below.
                if (result.getCode() >= 300007 && result.getCode() <= 300009) {
                    EventBusModel model = new EventBusModel();
                    model.tag = result.getCode() == 300009 ? "logout_by_multi_user" : "logout";
                    EventBus.getDefault().post(model);
                }
                if (result.getCode() != 0) {
                    throw new ServerResponseException(result.getCode(), result.getMsg(), body);
                }
                // A zero code is not enough on its own. A missing data field also fails, even for
                // String replies.
                if (result.getData() == null) {
                    throw new NoDataExceptionException();
                }
                return result;
            }
        };
    }
}
