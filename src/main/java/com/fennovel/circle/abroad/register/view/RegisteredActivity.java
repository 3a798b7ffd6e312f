/*
 * Runs the email sign-up screen. It binds the views and builds the agreement line with two
 * tappable links, then hands input watching, captcha requests and the register tap to the
 * presenter. The contract's view methods implemented here react to the presenter: they toggle the
 * captcha and register buttons, show or close progress, and move on to login or the main screen.
 * The chosen region is read back from shared preferences on each resume, so coming back from the
 * region picker updates the title button and stores that region's domain as the service
 * environment.
 */
package com.fennovel.circle.abroad.register.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.abroad.AccountStartActivity;
import com.fennovel.circle.abroad.chosearea.ChoiceAreaActivity;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.abroad.register.contract.RegisteredContract;
import com.fennovel.circle.abroad.register.presenter.RegisteredPresenter;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.push.PushManager;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.ToastUtil;
import com.fennovel.circle.view.button.ButtonTextView;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;
import com.libbaseview.MvpBaseActivity;
import com.libbaseview.WaitProgressDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * 注册Activity
 */
public class RegisteredActivity extends MvpBaseActivity<RegisteredContract.View, RegisteredPresenter> implements RegisteredContract.View {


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
    @BindView(R.id.rb_registered)
    ButtonTextView rbRegistered;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.checkAgree)
    CheckBox checkAgree;


    /**
     * ButterKnife.bind must come before initDate and addTextChangedListener, because both use
     * bound view fields that stay null until binding runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);
        initDate();
        addTextChangedListener();
        getPresenter().getAreaInfo();
    }

    /**
     * Also runs after returning from ChoiceAreaActivity. When nothing is stored, Gson yields null
     * and the title keeps its default region-choice text, and the service environment is left
     * unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String Json = SharedPreferenceUtil.getInstance(this).getAreaInfo();
        CountryInfo info = new Gson().fromJson(Json,CountryInfo.class);
        if(info != null && info.getNodeName() != null){
            setAreaInfo(info.getNodeName());
            SharedPreferenceUtil.getInstance(this).setServiceEnvironment(info.getDomain());
        }
    }

    /**
     * An empty area string leaves the button's current text in place.
     */
    @Override
    public void setAreaInfo(String area) {
        if(area.length()>0){
            tvTitleRightButton.setText(area);
        }
    }

    @Override
    protected RegisteredPresenter createPresenter() {
        return new RegisteredPresenter(this);
    }

    /**
     * Sets the starting state. The captcha button stays hidden until the email is valid, and the
     * register button is unclickable and shown in its disabled colour until changeButtonState
     * enables it.
     */
    private void initDate() {
        tvTitle.setText(getString(R.string.register));
        tvTitleRightButton.setVisibility(View.VISIBLE);
        tvTitleRightButton.setText(getString(R.string.regional_choice));
        btGetSmsCode.setVisibility(View.GONE);
        rbRegistered.setClickable(false);
        rbRegistered.setBackGround(Color.parseColor("#8b8b8b"),Color.parseColor("#8b8b8b"));
        // The trailing space separates the note from the first link appended below.
        tvAgreement.setText(getResources().getString(R.string.user_agreement_note)+" ");

        SpannableString sp = new SpannableString(getResources().getString(R.string.service_agreement));
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //传递一个url
                CommonUtil.startCommonWebActivity(RegisteredActivity.this, "http://docs.example/static/servicAgreement.html", getResources().getString(R.string.service_agreement));
            }

            // Drops the underline and draws the link in the link colour on a white background.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        };
        // The span covers the whole string, so a tap anywhere on it opens the page.
        // EXCLUSIVE_EXCLUSIVE keeps text appended after it from joining the link.
        sp.setSpan(cs, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A plain separator with no span, so tapping it does nothing.
        SpannableString sp2 = new SpannableString(" and ");
        SpannableString sp3 = new SpannableString(getResources().getString(R.string.privacy_policy));
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //传递一个url

                CommonUtil.startCommonWebActivity(RegisteredActivity.this, "http://docs.example/static/privacyPolicy.html", getResources().getString(R.string.privacy_policy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        };
        sp3.setSpan(cs2, 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final text reads: note, service agreement, " and ", privacy policy.
        tvAgreement.append(sp);
        tvAgreement.append(sp2);
        tvAgreement.append(sp3);
        //一定要添加这样才能使Text里面的ClickableSpan生效
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The slide-off gesture leaves the same way as the back button, then plays the exit
        // animation.
        setSlidingoffImp(new BaseActivity.SlidingoffImp() {
            @Override
            public void toConsumption() {
                back();
                AnimationUtil.animationRunOut(RegisteredActivity.this);
            }
        });
    }

    /**
     * The register case is reached only after changeButtonState has made that button clickable.
     */
    @OnClick({R.id.rb_registered, R.id.tvBack, R.id.btGetSmsCode, R.id.tvTitleRightButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_registered:
                // Even when the register button is enabled, an unticked agreement box only shows a
                // toast. All three inputs are trimmed before they are sent.
                if(checkAgree.isChecked()){
                    getPresenter().register(tvInputEmail.getText().toString().trim(), tvInputCaptchaCode.getText().toString().trim(), tvInputPassword.getText().toString().trim());
                }else{
                    ToastUtil.showToast(this,R.string.agree_policy);
                }
                break;
            case R.id.tvTitleRightButton:
                Intent intent = new Intent(RegisteredActivity.this, ChoiceAreaActivity.class);
                startActivity(intent);
                break;
            case R.id.tvBack:
                back();
                break;
            case R.id.btGetSmsCode:
                // Asks for a captcha for the trimmed email, passing the literal "1" as the second
                // argument.
                getPresenter().getCaptcha(tvInputEmail.getText().toString().trim(), "1");
                break;
        }
    }

    /**
     * Back never just pops this screen. It always goes through back(), which reopens
     * AccountStartActivity.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Starts AccountStartActivity explicitly, finishes this screen, then plays the exit animation.
     */
    private void back() {
        Intent intent = new Intent(this, AccountStartActivity.class);
        startActivity(intent);
        finish();
        AnimationUtil.animationRunOut(this);
    }

    /**
     * 添加输入框监听
     */
    private void addTextChangedListener() {
        // The presenter attaches a watcher to each of the three inputs.
        getPresenter().addTextChangedListener(tvInputEmail);
        getPresenter().addTextChangedListener(tvInputPassword);
        getPresenter().addTextChangedListener(tvInputCaptchaCode);
    }

    @Override
    public void showToast(String prompt) {
        Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes any open dialog first, so repeated calls do not leave earlier dialogs on screen.
     */
    @Override
    public void showProgress() {
        closeProgress();
        mProgressDialog = new WaitProgressDialog();
        mProgressDialog.show(this, getString(R.string.please_wait), false);
    }

    @Override
    public void closeProgress() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Passes the trimmed email under the key "EMAIL_KEY" for LoginActivity to read, and finishes
     * this screen.
     */
    @Override
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("EMAIL_KEY",tvInputEmail.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    /**
     * Runs both checks each time from the current field contents. For example, a valid email,
     * captcha "123456" and password "abc123" enable registering. A 5- or 21-character password
     * disables it.
     */
    @Override
    public void changeButtonState() {
        //切换验证码按钮状态
        if (CommonUtil.isEmail(tvInputEmail.getText().toString())) {//判断输入框是否符合邮箱格式。
            btGetSmsCode.setVisibility(View.VISIBLE);
        } else {
            btGetSmsCode.setVisibility(View.GONE);
        }
        //切换注册按钮状态

        if (CommonUtil.isEmail(tvInputEmail.getText().toString().trim())
                && tvInputCaptchaCode.getText().toString().length() == 6
                && (tvInputPassword.getText().toString().trim().length() >= 6 && tvInputPassword.getText().toString().trim().length() <= 20)) {
            rbRegistered.setClickable(true);
            rbRegistered.setBackGround(Color.parseColor("#00a0e9"),Color.parseColor("#00a0e9"));
        } else {
            rbRegistered.setClickable(false);
            rbRegistered.setBackGround(Color.parseColor("#8b8b8b"),Color.parseColor("#8b8b8b"));
        }
    }

    @Override
    public void upDataCountTimeText(String text) {
        btGetSmsCode.setText(text);
    }

    /**
     * Keeps the text colour and the clickability of the captcha button in step.
     */
    @Override
    public void setGetVerificationCodeClickable(boolean clickable) {
        if (clickable) {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_00a0e9));
        } else {
            btGetSmsCode.setTextColor(getResources().getColor(R.color.color_ff8b8b8b));
        }
        btGetSmsCode.setClickable(clickable);
    }

    /**
     * Registers a push tag set holding only the stored account id. It then opens MainActivity,
     * carrying over any extras and data URI from the intent that launched this screen, so the
     * launch data is not lost.
     */
    @Override
    public void registerSuccess() {
        Set<String> set = new HashSet<>();
        set.add(SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId());
        PushManager.registerPushTag(set);

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mainActivityIntent.putExtras(getIntent().getExtras());
        }
        //如果原本的Intent带有数据，则继续传递下去。
        if(getIntent() !=null && getIntent().getData() != null){
            mainActivityIntent.setData(getIntent().getData());
        }
        startActivity(mainActivityIntent);

        finish();
        AnimationUtil.animationRunIn(this);
    }
}
