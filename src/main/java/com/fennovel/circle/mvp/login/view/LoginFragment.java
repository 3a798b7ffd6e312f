/*
 * Phone-and-SMS-code login screen. It restores the saved account into the phone field and builds a
 * tappable agreement line that opens web pages. It keeps the login button enabled or greyed from
 * three flags, which the text watchers and the agreement checkbox update. Clicks from the bound
 * views all arrive in onViewClicked, which checks input and agreement before handing work to the
 * parent activity (getCaptcha, loginByCaptcha), the login presenter (loginByqq) or the WeChat API.
 * The parent activity calls back through getAccount, setSmsCodeState and setSmsCodeStateTime to
 * read the phone and drive the SMS button. initData needs the view fields bound in onCreateView,
 * and onDestroyView releases them.
 */
package com.fennovel.circle.mvp.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.PhoneManagerUtil;
import com.fennovel.circle.view.button.ButtonTextView;
import com.alterix.ChangeEnvironmentActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 登录Fragment
 */
public class LoginFragment extends LoginBaseFragment {

    /**
     * Views below are injected by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etVerificationPhoneCode)
    EditText etVerificationPhoneCode;
    @BindView(R.id.btGetSmsCode)
    Button btGetSmsCode;
    @BindView(R.id.rb_login)
    ButtonTextView rbLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.ll_otherLogin)
    LinearLayout ll_otherLogin;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.chbAgreement)
    CheckBox chbAgreement;

    /**
     * Handle returned by ButterKnife.bind; unbind clears the view fields, and a second call to it
     * throws.
     */
    private Unbinder unbinder;

    /**
     * Login button gates: isAgreement mirrors the checkbox, isPhone holds whether the phone text
     * passes PhoneManagerUtil.isLandlineNumber, isSmsCodeNotNull holds whether the code field is
     * non-empty; all start false.
     */
    private boolean isAgreement = false;
    private boolean isPhone;
    private boolean isSmsCodeNotNull;
    /**
     * Also used as the length filter on the code field, so at most 6 characters can be typed
     * there.
     */
    public static final int SMS_CODE_LENGTH = 6;//验证码长度
    /**
     * Taken from the application in initData; it is null until then, so the WeChat click branch
     * relies on initData having run.
     */
    private IWXAPI iwxapi;//微信登陆api

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must happen before initData, which dereferences the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        //注册wx
        iwxapi = MyApplication.getApp().getWxApi();


        // A saved account prefills the phone field and moves focus to the code field. isPhone is
        // set by hand because this setText runs before addTextChangedListener, so no watcher sees
        // the prefilled text.
        String phone = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccount();

        if (!TextUtils.isEmpty(phone)) {
            etPhoneNumber.setText(phone);
            etVerificationPhoneCode.requestFocus();
            isPhone = true;
        }

        // setFilters replaces any filters declared in the layout; the phone field is capped at 11
        // characters.
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etVerificationPhoneCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SMS_CODE_LENGTH)});

        tvAgreement.setText(getResources().getString(R.string.user_agreement_note));
        // Non-release builds show a hint and keep tvName clickable, which opens
        // ChangeEnvironmentActivity in onViewClicked; release builds disable it, so its click
        // handler is not called.
        if (!BuildConfig.isRelease) {
            tvName.setText("当前测试包,点击切换环境");
        } else {
            tvName.setEnabled(false);
        }

        // Each span covers its whole text, from 0 to length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it
        // from spreading over text inserted at its edges.
        SpannableString agreement = new SpannableString(getResources().getString(R.string.service_agreement));
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.startCommonWebActivity(getParentsActivity(), Constant.URL_SERVICE_AGREEMENT(), getResources().getString(R.string.service_agreement));
            }

            // Replaces the default link look: no underline, blue text on a white background.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        };
        agreement.setSpan(agreementSpan, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString douhao = new SpannableString("、");
        ClickableSpan douhaoSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.startCommonWebActivity(getParentsActivity(), Constant.URL_SERVICE_AGREEMENT(), getResources().getString(R.string.service_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        };
        douhao.setSpan(douhaoSpan, 0, douhao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString(getResources().getString(R.string.privacy_policy));
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.startCommonWebActivity(getParentsActivity(), Constant.URL_PRIVACY_POLICY(), getResources().getString(R.string.privacy_policy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        };
        privacyPolicy.setSpan(privacyPolicySpan, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the user_agreement_note text set above, so the line reads note, service
        // agreement, separator, privacy policy.
        tvAgreement.append(agreement);
        tvAgreement.append(douhao);
        tvAgreement.append(privacyPolicy);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        addTextChangedListener();
        // Applies the shared rule: the button is clickable and blue only when isPhone,
        // isSmsCodeNotNull and isAgreement are all true; otherwise it is unclickable and grey.
        chbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgreement = true;
                } else {
                    isAgreement = false;
                }
                if (isPhone && isSmsCodeNotNull && isAgreement) {
                    rbLogin.setClickable(true);
                    rbLogin.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
                } else {
                    rbLogin.setClickable(false);
                    rbLogin.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
                }
            }
        });
    }

    /**
     * 添加文本框监听事件
     */
    private void addTextChangedListener() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit: deleting one digit from a valid number sets isPhone to
                // false and greys the button.
                isPhone = PhoneManagerUtil.isLandlineNumber(s.toString());
                if (isPhone && isSmsCodeNotNull && isAgreement) {
                    rbLogin.setClickable(true);
                    rbLogin.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
                } else {
                    rbLogin.setClickable(false);
                    rbLogin.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
                }
            }
        });
        etVerificationPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records whether the field is non-empty for the phone watcher and the checkbox
                // listener.
                if (!s.toString().isEmpty()) {
                    isSmsCodeNotNull = true;
                } else {
                    isSmsCodeNotNull = false;
                }
                if (isPhone && s.length() == SMS_CODE_LENGTH) {
                    rbLogin.setClickable(true);
                    rbLogin.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
                } else {
                    rbLogin.setClickable(false);
                    rbLogin.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
                }
            }
        });
    }

    /**
     * Single handler for all six bound click targets. Each branch returns early when a check
     * fails, with a toast or silently for an empty phone.
     */
    @OnClick({R.id.rb_login, R.id.btGetSmsCode, R.id.rb_qqLogin, R.id.rb_weiXinLogin, R.id.iv_captchaImage, R.id.tvName})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The captcha image tap is accepted but does nothing.
            case R.id.iv_captchaImage:
                break;
            case R.id.btGetSmsCode:
                // An empty phone returns silently and a malformed one shows a toast, so only a
                // well-formed number reaches getCaptcha.
                String phone = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                if (!PhoneManagerUtil.isLandlineNumber(phone)) {
                    showToast(getResources().getString(R.string.wrong_format_of_phone_number));
                    return;
                }
                getParentsActivity().getCaptcha(phone);
                break;
            case R.id.rb_weiXinLogin:

                if (!isAgreement) {
                    Toast.makeText(getParentsActivity(), "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (!CommonUtil.checkWeiXinInstalled(getParentsActivity()) || !iwxapi.isWXAppInstalled()) {
                        Toast.makeText(getParentsActivity(),getString(R.string.No_WeChat_client_detected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Authorization request sent through the WeChat SDK. The scope asks for user info,
                // and the state string comes back with the response so it can be matched.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "smartHome_wx_login";
                iwxapi.sendReq(req);
                break;
            case R.id.rb_qqLogin:
                if (!isAgreement) {
                    Toast.makeText(getParentsActivity(), "请阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // QQ login goes to the presenter only after the same agreement check as WeChat.
                getLoginPresenter().loginByqq();
                break;
            case R.id.tvName:
                startActivity(new Intent(getActivity(), ChangeEnvironmentActivity.class));
                break;
            // Checks run in this order: agreement, non-empty phone, phone format, non-empty code.
            // The keyboard is hidden only when all pass, right before loginByCaptcha; the code
            // length is not checked here.
            case R.id.rb_login:
                String telPhone = etPhoneNumber.getText().toString().trim();
                String smsCode = etVerificationPhoneCode.getText().toString().trim();
                if (!isAgreement) {
                    showToast("请先同意服务协议、隐私政策");
                    return;
                }
                if (TextUtils.isEmpty(telPhone)) {
                    return;
                }
                if (!PhoneManagerUtil.isLandlineNumber(telPhone)) {
                    showToast(getResources().getString(R.string.wrong_format_of_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    showToast(getResources().getString(R.string.please_input_sms_code));
                    return;
                }
                getParentsActivity().hideKeyboard();
                getParentsActivity().loginByCaptcha(telPhone, smsCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns an empty string once onDestroyView has cleared the view fields, instead of
     * dereferencing null.
     */
    @Override
    public String getAccount() {
        if (etPhoneNumber != null) {
            return etPhoneNumber.getText().toString().trim();
        }
        return "";
    }

    /**
     * Lets the caller enable or disable the SMS button; setSmsCodeStateTime replaces the button's
     * label with the given text.
     */
    @Override
    public void setSmsCodeState(boolean canGetSmsCode) {
        btGetSmsCode.setEnabled(canGetSmsCode);
    }

    @Override
    public void setSmsCodeStateTime(String times) {
        btGetSmsCode.setText(times);
    }

    /**
     * Shows a short toast using getActivity as the context.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAreaInfo() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners so the fragment keeps no views
        // after its view is destroyed; getAccount checks for that null.
        unbinder.unbind();
    }
}
