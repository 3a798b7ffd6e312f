/*
 * Screen for resetting a password by email: the user enters an email, requests a captcha, then
 * submits a new password with that captcha. The presenter does the work, while this activity hands
 * it its three input fields, builds request objects from their trimmed text on clicks, and
 * implements the view callbacks the presenter calls back into (toasts, progress dialog, countdown
 * text, button states). changeButtonState is where the code decides whether the captcha button
 * shows and whether submit is enabled. The back view, back key and swipe gesture all go through
 * back(), which returns to LoginActivity and finishes this screen.
 */
package com.fennovel.circle.abroad.retrievepassword.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;
import com.fennovel.circle.abroad.retrievepassword.contract.RetrievePasswordContract;
import com.fennovel.circle.abroad.retrievepassword.presenter.RetrievePasswordPresenter;
import com.fennovel.circle.commonlib.utils.app.RomUtils;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.PhoneManagerUtil;
import com.fennovel.circle.view.button.ButtonTextView;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;
import com.libbaseview.MvpBaseActivity;
import com.libbaseview.WaitProgressDialog;

/**
 * 找回密码页面
 */
public class RetrievePasswordActivity extends MvpBaseActivity<RetrievePasswordContract.View, RetrievePasswordPresenter> implements RetrievePasswordContract.View {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitleRightButton)
    TextView tvTitleRightButton;
    @BindView(R.id.tv_input_email)
    EditText tvInputEmail;
    @BindView(R.id.tv_input_captcha_code)
    EditText tvInputCaptchaCode;
    @BindView(R.id.btGetSmsCode)
    Button btGetSmsCode;
    @BindView(R.id.tv_input_password)
    EditText tvInputPassword;
    @BindView(R.id.rb_getpassword)
    ButtonTextView rbGetpassword;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // Binding must run before addTextChangedListener and initData, because both read the bound
        // EditText fields; calling them first would hit null fields.
        ButterKnife.bind(this);
        // Registration happens before initData writes a prefilled email into tvInputEmail.
        addTextChangedListener();
        initData();
        // The base activity's swipe-to-close is routed to back(), so swiping returns to login just
        // like the back key.
        setSlidingoffImp(new BaseActivity.SlidingoffImp() {
            @Override
            public void toConsumption() {
                back();
            }
        });
    }

    /**
     * 界面初始化定义
     */
    private void initData() {

        // The extra is read under "EMALL_KEY"; an absent extra gives null and an empty one is
        // skipped, so in both cases the field stays blank.
        final String emall = getIntent().getStringExtra("EMALL_KEY");
        if (emall != null && emall.length() > 0) {
            tvInputEmail.setText(emall);
        }
        tvTitle.setText(getString(R.string.retrieve_password));
        // Called once here so the buttons already reflect a prefilled email before any typing.
        changeButtonState();
    }

    /**
     * 添加需要监听变化的EditText，用于改变按钮的样式
     */
    private void addTextChangedListener() {
        // These are the three fields changeButtonState checks, so each is passed to the presenter.
        getPresenter().addTextChangedListener(tvInputEmail);
        getPresenter().addTextChangedListener(tvInputPassword);
        getPresenter().addTextChangedListener(tvInputCaptchaCode);
    }

    @OnClick({R.id.btGetSmsCode, R.id.tvBack, R.id.rb_getpassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                back();
                break;
            case R.id.btGetSmsCode:
                // The captcha request carries the trimmed email and the fixed type string "2".
                CaptchaInfo captchaInfo = new CaptchaInfo();
                captchaInfo.setEmail(tvInputEmail.getText().toString().trim());
                captchaInfo.setType("2");
                getPresenter().getCaptcha(captchaInfo);
                break;
            case R.id.rb_getpassword: //找回密码
                // The trimmed password is hashed with CommonUtil.md5Encryption before it goes into
                // the request. The 6-to-19 length check in changeButtonState applies to this same
                // trimmed text.
                String md5Password = CommonUtil.md5Encryption(tvInputPassword.getText().toString().trim());
                RetrievePasswordInfo retrievePasswordInfo = new RetrievePasswordInfo();
                // Device id, email, hashed password, captcha and platform are all read at click
                // time from the current field contents.
                retrievePasswordInfo.setDeviceId(PhoneManagerUtil.getIMEI(MyApplication.getApp()));
                retrievePasswordInfo.setEmail(tvInputEmail.getText().toString().trim());
                retrievePasswordInfo.setPassword(md5Password);
                retrievePasswordInfo.setEmailCaptcha(tvInputCaptchaCode.getText().toString().trim());
                retrievePasswordInfo.setPlatform(RomUtils.getPlatform()); //获取平台
                getPresenter().updatePassword(retrievePasswordInfo);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not just finish this screen; it goes through back() so LoginActivity
        // is started again.
        back();
    }

    /**
     * 返回登录
     */
    private void back() {
        // A fresh LoginActivity is started before finishing, so the user lands on login however
        // this screen was opened.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        // AnimationUtil.animationRunOut runs after finish(); toLoginActivity does not call it.
        AnimationUtil.animationRunOut(this);
    }

    @Override
    protected RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter(this);
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 展示等待的进度表
     */
    @Override
    public void showProgress() {
        //防止重复的弹出加载进度
        closeProgress();
        // closeProgress() above dismisses any existing dialog first, so repeated calls leave one
        // dialog showing; mProgressDialog is inherited, since this class does not declare it.
        mProgressDialog = new WaitProgressDialog();
        mProgressDialog.show(RetrievePasswordActivity.this, getString(R.string.please_wait), false);
    }


    /**
     * 关闭等待的进度表
     */
    @Override
    public void closeProgress() {
        // The null check covers the case where showProgress was never called; the field is not
        // cleared after dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 进入登录页面
     */
    @Override
    public void toLoginActivity() {
        // Unlike back(), this path passes the trimmed email back under "EMAIL_KEY" and plays no
        // exit animation.
        Intent intent = new Intent(this, LoginActivity.class);
        //将邮箱的数据带回登录页面
        intent.putExtra("EMAIL_KEY", tvInputEmail.getText().toString().trim());
        startActivity(intent);
        finish();
    }


    /**
     * 更改找回密码按钮的状态样式
     */
    @Override
    public void changeButtonState() {
        // The captcha button is shown only while the untrimmed email text passes
        // CommonUtil.isEmail; otherwise it is GONE, so no captcha can be requested for an address
        // that fails the check.
        if (CommonUtil.isEmail(tvInputEmail.getText().toString())) {
            btGetSmsCode.setVisibility(View.VISIBLE);
        } else {
            btGetSmsCode.setVisibility(View.GONE);
        }
        // Submit is enabled only when the trimmed email is valid, the untrimmed captcha is exactly
        // 6 characters, and the trimmed password is 6 to 19 characters long. Example: "abc12" (5)
        // disables it, "abc123" (6) enables it, and a 20-character password disables it again
        // because the upper bound is exclusive.
        if (CommonUtil.isEmail(tvInputEmail.getText().toString().trim()) && tvInputCaptchaCode.getText().toString().length() == 6 && tvInputPassword.getText().toString().trim().length() >= 6 && tvInputPassword.getText().toString().trim().length() < 20) {
            rbGetpassword.setClickable(true);
            rbGetpassword.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
        } else {
            rbGetpassword.setClickable(false);
            rbGetpassword.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
        }
    }


    /**
     * 更新验证码发送的按钮时间的显示
     */
    @Override
    public void upDataCountTimeText(String s) {
        // The text is whatever the presenter supplies; this method leaves clickability unchanged.
        btGetSmsCode.setText(s);
    }


    /**
     * 设置点击发送验证码是否可以点击
     *
     * @param clickable true为文字显示蓝色，false为文字显示灰色
     */
    @Override
    public void setGetVerificationCodeClickable(boolean clickable) {
        // Text colour and clickability are changed together so the button does not look active
        // while it ignores clicks.
        if (clickable) {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_00a0e9));
        } else {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_ff8b8b8b));
        }
        btGetSmsCode.setClickable(clickable);
    }
}
