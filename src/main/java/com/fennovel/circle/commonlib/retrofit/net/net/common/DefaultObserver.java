/*
 * Base RxJava observer for Retrofit calls that return a ResponseResult. It keeps the
 * subscription's Disposable, and passes it to an RxManager when one is given. Each emitted result
 * goes to the subclass's onSuccess, and each failure becomes user feedback. onError sorts the
 * Throwable into a network, timeout, parse, server-code or no-data case. It shows a toast through
 * onException(int), then calls either the onException(ExceptionReason) hook or onFail, and finally
 * disposes the subscription. Subclasses must implement onSuccess and may override onFail or either
 * onException overload; overriding onException(int) replaces the built-in code-to-toast table.
 */
package com.fennovel.circle.commonlib.retrofit.net.net.common;

import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.commonlib.R;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.exception.NoDataExceptionException;
import com.fennovel.circle.commonlib.retrofit.net.net.exception.ServerResponseException;
import com.fennovel.circle.commonlib.retrofit.net.utils.LogUtils;
import com.fennovel.circle.commonlib.retrofit.net.utils.ToastUtils;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * T is the payload type inside ResponseResult; onSuccess receives the whole wrapper, not just T,
 * and may receive null from the no-data branch of onError.
 */
public abstract class DefaultObserver<T> implements Observer<ResponseResult<T>> {

    /**
     * Set in onSubscribe; onError and onComplete dispose it only when it is non-null and not
     * already disposed, so a second terminal call does nothing more.
     */
    private Disposable disposable;
    /**
     * Null when built with the no-argument constructor, in which case only this observer's own
     * terminal callbacks release the subscription.
     */
    private RxManager mRxManager;

    public DefaultObserver(){

    }

    /**
     * With an RxManager, the owner collects this request's Disposable, because onSubscribe adds it
     * there.
     */
    public DefaultObserver(RxManager rxManager){
        mRxManager = rxManager;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before registration so that the manager and this observer's terminal callbacks
        // refer to the same subscription.
        this.disposable = d;
        if(mRxManager != null){
            mRxManager.add(disposable);
        }
    }

    @Override
    public void onNext(ResponseResult<T> value) {
        // Each emitted value goes straight to onSuccess with no status check here; the server-code
        // handling applies only to failures that arrive as ServerResponseException.
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        // The message is logged before classification; getMessage can be null for some Throwables.
        LogUtils.e("Retrofit", e.getMessage());
        /**
         * 请求失败统一处理：
         *
         * 自定义ExceptionReason：（项目中需要根据情况自行处理）
         *
         * CONNECT_ERROR:连接错误
         * CONNECT_TIMEOUT:连接超时
         * BAD_NETWORK:网络异常
         * PARSE_ERROR:解析错误
         * UNKNOWN_ERROR:未知错误
         */
        if (e instanceof HttpException) {
            // Each network-type branch first calls the int overload, which shows the toast for a
            // negative local code, and then calls the ExceptionReason hook. In onException(int),
            // -1 maps to bad_network, -2 to connect_error, -3 to connect_timeout and -4 to
            // parse_error.
            onException(-1);
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof InterruptedIOException) {
            // 须在IOException之前判断，否则超时会被当作连接错误
            onException(-3);
            // Example: a java.net.SocketTimeoutException is an InterruptedIOException, so it lands
            // here, shows connect_timeout and then reports CONNECT_TIMEOUT.
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof IOException
                || e instanceof EOFException) {
            // Any remaining IOException, including ConnectException and UnknownHostException,
            // falls into this connection-error branch.
            onException(-2);
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(-4);
            onException(ExceptionReason.PARSE_ERROR);
        } else if(e instanceof ServerResponseException){
            // Code 300004 skips both the toast and onFail, so only the disposal below follows for
            // it.
            ServerResponseException exception = (ServerResponseException)e;
            // mErrorCode is the server's business code, matched against the case table in
            // onException(int).
            int code = exception.mErrorCode;
            // 300004 不在此处提示
            if(code != 300004){
                // The toast comes first and onFail second, and no ExceptionReason hook is called
                // for server codes. Example: code 450012 shows device_name_already_exists, then
                // onFail receives the exception message.
                onException(code);
                onFail(e.getMessage());
            }
        } else if(e instanceof NoDataExceptionException){//请求数据为空
            // An empty-data response counts as success: onSuccess gets null instead of a
            // ResponseResult, so implementations must handle a null argument.
            onSuccess(null);
        } else {
            // An unmatched Throwable gets no toast, only the UNKNOWN_ERROR hook, which does
            // nothing unless overridden.
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // Disposal runs after every branch, including the no-data success path, so the callbacks
        // above have already returned before the subscription is released.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        // Completion only releases the subscription; no success or finish callback is made here,
        // since onSuccess has already run through onNext.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(ResponseResult<T> value);

    public void onFinish(){}

    /**
     * 失败回调
     */
    public void onFail(String message){

    }


    /**
     * 错误回调
     */
    public void onException(ExceptionReason reason) {
        // Every case breaks without action. For all reasons except UNKNOWN_ERROR, the int overload
        // has already shown a toast before onError calls this method. Override it to add behaviour
        // for each reason.
        switch (reason) {
            case CONNECT_ERROR:
                break;
            case CONNECT_TIMEOUT:
                break;
            case BAD_NETWORK:
                break;
            case PARSE_ERROR:
                break;
            case UNKNOWN_ERROR:
            default:
                break;
        }
    }

    /**
     * 按错误码提示
     * @param code 错误码
     */
    public void onException(int code) {
        // Negative codes are the local network codes from onError; positive ones are server codes.
        // showError also receives the code, while show gets only the message resource. Codes not
        // listed fall to default and show nothing.
        switch (code) {
            case -1:
                ToastUtils.show(R.string.bad_network, Toast.LENGTH_SHORT);
                break;
            case -2:
                ToastUtils.show(R.string.connect_error, Toast.LENGTH_SHORT);
                break;
            case -3:
                ToastUtils.show(R.string.connect_timeout, Toast.LENGTH_SHORT);
                break;
            case -4:
                ToastUtils.show(R.string.parse_error, Toast.LENGTH_SHORT);
                break;

            // Codes that share a message are grouped as fall-through cases. Most toasts are SHORT,
            // while credential and account errors such as 200304, 230002 and 230003 use LONG.
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
            case 243:
            case 252:
            case 404:
            case 500:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;

            case 600:
            case 801:
            case 802:
            case 803:
            case 804:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;

            case 200002:
                ToastUtils.showError(R.string.authentication_failed, code, Toast.LENGTH_SHORT);
                break;
            case 200003:
                ToastUtils.showError(R.string.user_already_exists, code, Toast.LENGTH_SHORT);
                break;
            case 200010:
            case 200012:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 200011:
                ToastUtils.showError(R.string.user_does_not_exist, code, Toast.LENGTH_SHORT);
                break;
            case 200100:
                ToastUtils.showError(R.string.role_does_not_exist, code, Toast.LENGTH_SHORT);
                break;
            case 200102:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 200103:
                ToastUtils.showError(R.string.role_already_exists, code, Toast.LENGTH_SHORT);
                break;
            case 200200:
            case 200203:
            case 200205:
            case 200300:
            case 200330:
            case 200401:
            case 200403:
            case 200405:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;

            case 200304:
            case 201304:
                ToastUtils.showError(R.string.phone_pwd_error, code, Toast.LENGTH_LONG);
                break;
            case 200310:
                ToastUtils.showError(R.string.wechat_login_failed, code, Toast.LENGTH_SHORT);
                break;
            case 200311:
            case 201311:
                ToastUtils.showError(R.string.sms_verification_code_incorrect, code, Toast.LENGTH_SHORT);
                break;
            case 200313:
                ToastUtils.showError(R.string.user_information_error, code, Toast.LENGTH_SHORT);
                break;
            case 200316:
            case 202312:
            case 202314:
            case 202315:
            case 202316:
            case 202317:
            case 202318:
            case 202319:
                ToastUtils.showError(R.string.get_sms_verification_code_fail, code, Toast.LENGTH_SHORT);
                break;
            case 202320:
                ToastUtils.showError(R.string.image_verification_code_incorrect, code, Toast.LENGTH_SHORT);
                break;

            // 230001, like 300003 below, matches a case but shows nothing.
            case 230001:
                break;
            case 230002:
                ToastUtils.showError(R.string.user_no_has, code, Toast.LENGTH_LONG);
                break;
            case 230003:
                ToastUtils.showError(R.string.phone_pwd_error, code, Toast.LENGTH_LONG);
                break;
            case 230007:   //验证码错误
                ToastUtils.showError(R.string.sms_code_error, code, Toast.LENGTH_LONG);
                break;
            case 230008:// 修改密码失败
                ToastUtils.showError(R.string.update_password_fail, code, Toast.LENGTH_LONG);
                break;

            case 300000:
            case 300001:
            case 300002:
            case 300005:
            case 300006:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;
            case 300003:
                break;
            // onError never passes 300004 here, so this toast appears for it only when
            // onException(int) is called directly, for example by a subclass; 450201 does reach it
            // from onError.
            case 300004:
            case 450201:
                ToastUtils.showError(R.string.login_failed, code, Toast.LENGTH_SHORT);
                break;
            case 300007:
            case 300008:
                ToastUtils.showError(R.string.authentication_failed, code, Toast.LENGTH_SHORT);
                break;
            case 300009:
                // 300009 shows no toast; instead it turns off saved auto-login through
                // SharedPreferenceUtil, using the application from JimiBaseSDK.
                SharedPreferenceUtil.getInstance(JimiBaseSDK.getApplication()).saveAutoLogin(false);
                break;
            case 300010:
                // From 300010 through 300013 the toast is shown with show, so the code is not
                // passed along.
                ToastUtils.show(R.string.parameter_error1, Toast.LENGTH_SHORT);
                break;
            case 300011:
                ToastUtils.show(R.string.auto_pwd_error, Toast.LENGTH_SHORT);
                break;
            case 300012:
                ToastUtils.show(R.string.signature_verification_failed, Toast.LENGTH_SHORT);
                break;
            case 300013:
                ToastUtils.show(R.string.signature_has_expired, Toast.LENGTH_SHORT);
                break;

            case 410010:// 不存在小程序
                ToastUtils.show(R.string.not_has_small_programe, Toast.LENGTH_SHORT);
                break;

            case 420001:
            case 420002:
            case 420003:
            case 420004:
            case 420005:
            case 420006:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;
            case 430001:
            case 430007:
            case 430008:
            case 430009:
            case 430010:
            case 430011:
            case 430012:
            case 430013:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;

            // 设备
            case 450001:
            case 450005:
            case 450006:
            case 450007:
            case 450008:
            case 450011:
            case 450017:
            case 450216:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 450003:
                ToastUtils.showError(R.string.device_does_not_exist, code, Toast.LENGTH_SHORT);
                break;
            case 450004:
            case 450013:
            case 450014:
                ToastUtils.showError(R.string.device_has_been_bound, code, Toast.LENGTH_SHORT);
                break;
            case 450009:
                ToastUtils.showError(R.string.devices_has_share, code, Toast.LENGTH_SHORT);
                break;
            case 450010:
                ToastUtils.showError(R.string.device_share_max_times, code, Toast.LENGTH_SHORT);
                break;
            case 450012://设备名称重复
                ToastUtils.showError(R.string.device_name_already_exists, code, Toast.LENGTH_SHORT);
                break;
            case 450015:
                ToastUtils.showError(R.string.device_not_bound_applet, code, Toast.LENGTH_SHORT);
                break;
            // 450015 and 450016 produce the same device_not_bound_applet toast.
            case 450016:
                ToastUtils.showError(R.string.device_not_bound_applet, code, Toast.LENGTH_SHORT);
                break;
            case 450018:   //取消绑定设备通知失败
                ToastUtils.show(R.string.device_unbind_notification_failed, Toast.LENGTH_SHORT);
                break;
            case 450019:  //绑定设备失败
                ToastUtils.show(R.string.device_binding_failed, Toast.LENGTH_SHORT);
                break;
            case 450020:  //绑定设备失败
                ToastUtils.show(R.string.device_binding_failed_the_current_product_has_an_undeveloped_applet_version, Toast.LENGTH_SHORT);
                break;
            case 450021:   //分组名称重复
                ToastUtils.show(R.string.the_group_name_already_exists, Toast.LENGTH_SHORT);
                break;
            case 450022:   //分组不存在
                ToastUtils.show(R.string.the_group_does_not_exist, Toast.LENGTH_SHORT);
                break;
            case 450023:  //设备已存在分组中
                ToastUtils.show(R.string.the_device_already_exists_in_the_current_group, Toast.LENGTH_SHORT);
                break;
            case 450024:   //设备不在此分组中
                ToastUtils.show(R.string.the_device_does_not_exist_in_the_current_group, Toast.LENGTH_SHORT);
                break;
            case 450101:   //设备编号已存在
                ToastUtils.showError(R.string.device_code_already_exists, code, Toast.LENGTH_SHORT);
                break;
            case 450102:   //参数错误
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 450111:
                ToastUtils.showError(R.string.device_code_length_exceeds_limit, code, Toast.LENGTH_SHORT);
                break;
            case 450209:
                ToastUtils.show(R.string.product_cannot_be_shared, Toast.LENGTH_SHORT);
                break;
            case 450214://删除失败,该产品已被导入至设备
                ToastUtils.show(R.string.deletion_failed_the_product_has_been_imported_into_the_device, Toast.LENGTH_SHORT);
                break;

            case 500001:
            case 500002:
            case 500003:
            case 500004:
            case 500005:
            case 500006:
            case 500009:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 500007:
            case 500008:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;

            case 610001:
                ToastUtils.showError(R.string.user_information_error, code, Toast.LENGTH_SHORT);
                break;
            case 610002:
                ToastUtils.showError(R.string.user_already_exists, code, Toast.LENGTH_SHORT);
                break;
            case 610003:
            case 610004:
                ToastUtils.showError(R.string.user_does_not_exist, code, Toast.LENGTH_SHORT);
                break;

            case 740001:
            case 940001:
            // 1300002 is grouped with 740001 and 940001 only because they share parameter_error;
            // case order has no effect on which case matches.
            case 1300002:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;

            case 900001:
            case 900007:
            case 900010:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;
            case 900002:
            case 900003:
            case 900004:
            case 900005:
            case 900006:
            case 900008:
            case 900009:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;

            case 1100005:
            case 1100009:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;
            case 1100010:
                ToastUtils.showError(R.string.device_simulator_already_binded, code, Toast.LENGTH_SHORT);
                break;
            case 1100001:
            case 1100002:
            case 1100003:
            case 1100004:
            case 1100006:
            case 1100007:
            case 1100008:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 1110001:
            case 1110002:
            case 1110003:
            case 1110004:
            case 1110005:
            case 1110007:
            case 1110008:
            case 1110009:
            case 1110010:
            case 1110011:
                ToastUtils.showError(R.string.parameter_error, code, Toast.LENGTH_SHORT);
                break;
            case 1110006:
                ToastUtils.showError(R.string.internal_server_error, code, Toast.LENGTH_SHORT);
                break;

            // The last two cases use show without the code, and 1132303 reports a success message
            // through this error path.
            case 1131304:
                //短信发送失败
                ToastUtils.show(R.string.message_failed_to_send, Toast.LENGTH_SHORT);
                break;
            case 1132303:
                //短信已经发送
                ToastUtils.show(R.string.sms_sent_successfully, Toast.LENGTH_SHORT);
                break;
            // Unlisted codes, including 0 or any unknown value, produce no toast and no other
            // effect.
            default:
                break;
        }
    }

    /**
     * Coarse categories passed to onException(ExceptionReason) from onError; server codes are
     * never mapped to one of these.
     */
    public enum ExceptionReason {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR
    }
}
