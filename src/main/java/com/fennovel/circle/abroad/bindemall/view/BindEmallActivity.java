/*
 * Screen for binding an email to an account. The user enters an email, a captcha and a password;
 * the presenter fetches the captcha and submits the bind, then calls back into this view to update
 * button states, countdown text and the progress dialog. ButterKnife.bind in onCreate fills the
 * view fields, so it has to run before addTextChangedListener touches them.
 */
package com.fennovel.circle.abroad.bindemall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.bindemall.contract.BindEmallContract;
import com.fennovel.circle.abroad.bindemall.presenter.BindEmallPresenter;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.view.button.ButtonTextView;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;
import com.libbaseview.WaitProgressDialog;

public class BindEmallActivity extends MvpBaseActivity<BindEmallContract.View,
        BindEmallPresenter> implements BindEmallContract.View {


    @BindView(R.id.tv_input_email)
    EditText tvInputEmail;
    @BindView(R.id.tv_input_captcha_code)
    EditText tvInputCaptchaCode;
    @BindView(R.id.tv_input_password)
    EditText tvInputPassword;
    @BindView(R.id.btGetSmsCode)
    Button btGetSmsCode;
    @BindView(R.id.rbBindEmal)
    ButtonTextView rbBindEmal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_emall);
        ButterKnife.bind(this);
        addTextChangedListener();
    }

    /**
     * Hides the get-code button until a valid email is typed, then hands all three inputs to the
     * presenter so it can watch their edits.
     */
    private void addTextChangedListener() {
        btGetSmsCode.setVisibility(View.GONE);
        getPresenter().addTextChangedListener(tvInputEmail);
        getPresenter().addTextChangedListener(tvInputPassword);
        getPresenter().addTextChangedListener(tvInputCaptchaCode);
    }

    @Override
    protected BindEmallPresenter createPresenter() {
        return new BindEmallPresenter(this);
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    /**
     * Re-evaluates both buttons from the current input. The get-code button shows only for a valid
     * email. The bind button is enabled, and turns blue, only with a valid trimmed email, a
     * captcha of exactly 6 characters and a trimmed password of 6 to 20 characters. For example, "
     * abc123  " trims to 6 characters and passes, while "abc12" fails.
     */
    @Override
    public void changeButtonState() {
        if (CommonUtil.isEmail(tvInputEmail.getText().toString())) {
            btGetSmsCode.setVisibility(View.VISIBLE);
        } else {
            btGetSmsCode.setVisibility(View.GONE);
        }


        if (CommonUtil.isEmail(tvInputEmail.getText().toString().trim()) &&
                tvInputCaptchaCode.getText().toString().length() == 6 &&
                tvInputPassword.getText().toString().trim().length() >= 6
                && tvInputPassword.getText().toString().trim().length() <= 20) {
            rbBindEmal.setClickable(true);
            rbBindEmal.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
        } else {
            rbBindEmal.setClickable(false);
            rbBindEmal.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
        }
    }

    @Override
    public void upDataCountTimeText(String content) {
        btGetSmsCode.setText(content);

    }

    @Override
    public void setGetVerificationCodeClickable(boolean isClickable) {
        if (isClickable) {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_00a0e9));
        } else {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_ff8b8b8b));
        }
        btGetSmsCode.setClickable(isClickable);
    }

    @Override
    public void showProgress() {
        // Dismisses any earlier dialog first, so only the newest one is kept in mProgressDialog.
        closeProgress();
        mProgressDialog = new WaitProgressDialog();
        mProgressDialog.show(this, getString(R.string.please_wait), false);
    }

    @Override
    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.tvBack, R.id.btGetSmsCode, R.id.rbBindEmal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                // Finishes first, then plays the exit animation.
                AnimationUtil.animationRunOut(this);
                break;
            case R.id.btGetSmsCode:
                CaptchaInfo captchaInfo = new CaptchaInfo();
                captchaInfo.setEmail(tvInputEmail.getText().toString().trim());
                // Type "1" is sent with the email in the captcha request.
                captchaInfo.setType("1");
                getPresenter().getCaptcha(captchaInfo);
                break;
            case R.id.rbBindEmal:
                EmailBindInfo emailBindInfo = new EmailBindInfo();
                emailBindInfo.setEmail(tvInputEmail.getText().toString().trim());
                emailBindInfo.setEmailCaptcha(tvInputCaptchaCode.getText().toString().trim());
                // The password is trimmed and hashed with CommonUtil.md5Encryption, so the
                // presenter receives the hash rather than the typed text.
                emailBindInfo.setPassword(CommonUtil.md5Encryption(tvInputPassword.getText().toString().trim()));
                getPresenter().facebookBindEmail(emailBindInfo);
                break;
        }

    }

    @Override
    public void showToast(String msg) {

    }
}
