/*
 * Shared base for the e-mail code screens. It watches input fields so the view can refresh its
 * button, and it sends a code request. Once the cloud accepts a request, it runs a 60-second
 * countdown that keeps the get-code button disabled. The countdown timer is its only state: a new
 * countdown cancels the old one, and onDestroy cancels it too. Subclasses set mContext, which the
 * countdown labels read, and call sendEmailCode and failed from their own requests.
 */
package com.fennovel.circle.abroad;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;
import com.libbaseview.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱验证码的界面（注册、找回密码、绑定邮箱）共用：输入变化时刷新按钮，发送验证码后按钮倒计时 60 秒
 */
public abstract class EmailCodePresenter<V extends EmailCodePresenter.CodeView> extends BasePresenter<V> {

    /**
     * The subclasses' views extend this contract: changeButtonState is called on any text change,
     * and the countdown drives the label and clickability together.
     */
    public interface CodeView extends BaseView {
        void changeButtonState();

        void upDataCountTimeText(String text);

        void setGetVerificationCodeClickable(boolean clickable);
    }

    /**
     * The running countdown, or null before the first code is sent; at most one exists at a time.
     */
    private CountDownTimer countDown;

    /**
     * Every edit, including a programmatic setText, makes the attached view re-check its button.
     * Edits made while no view is attached are ignored.
     */
    public void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isViewAttached()) {
                    getView().changeButtonState();
                }
            }
        });
    }

    /**
     * type "1"：新邮箱（注册、绑定）；"2"：账号自己的邮箱（找回密码）
     */
    protected void sendEmailCode(String email, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
        // The progress dialog is shown before the request; success and failure both close it,
        // failure through failed.
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().getEmailCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                        // The countdown starts only after the cloud accepts the request, so a
                        // failed send leaves the button as it was.
                        startCountDown();
                    }

                    @Override
                    public void onFail(String message) {
                        failed();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        failed();
                    }
                });
    }

    private void startCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
        // Runs 60,000 ms in total with a 1,000 ms tick. The first onTick comes almost at once
        // after start, so the button is disabled right away.
        countDown = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds. For example, 59,400 ms gives
                // (59400 + 999) / 1000 = 60, and 400 ms gives 1, so the label never shows 0 while
                // the button is disabled.
                show(mContext.getString(R.string.label_code_countdown, (millisUntilFinished + 999) / 1000), false);
            }

            @Override
            public void onFinish() {
                // Restores the get-code label and re-enables the button.
                show(mContext.getString(R.string.label_get_code), true);
            }
        }.start();
    }

    /**
     * Label and clickability always change together. Nothing changes while the view is detached,
     * but the timer keeps running.
     */
    private void show(String text, boolean clickable) {
        if (isViewAttached()) {
            getView().setGetVerificationCodeClickable(clickable);
            getView().upDataCountTimeText(text);
        }
    }

    /**
     * 请求失败：关闭等待框（错误提示由 DefaultObserver 显示）
     */
    protected void failed() {
        if (isViewAttached()) {
            getView().closeProgress();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Stops ticks once the screen is torn down. If no code was ever sent, the timer is null
        // and nothing is done.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
