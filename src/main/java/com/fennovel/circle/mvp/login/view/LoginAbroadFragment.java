/*
 * Drives the email-and-password login screen: it inflates the layout, binds views with ButterKnife
 * and fills in a remembered or passed-in email. The chosen service area is read from preferences
 * as Gson JSON of a CountryInfo. When none is stored, getAreaInfo fetches the area list, stores
 * the entry whose isCurrentNode is 0 and points the service environment at its domain. Text
 * watchers on both fields toggle the login button's clickable state and colour. onViewClicked
 * validates the input and hands the account and an MD5 hash of the password to the login
 * presenter. A reflectively created FacebookImp, made only when JimiBaseSDK reports a non-China
 * build, offers a token login that also goes through the presenter.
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
import android.text.InputType;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.base.facebook.FacebookImp;
import com.fennovel.base.facebook.FacebookListener;
import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.abroad.AccountStartActivity;
import com.fennovel.circle.abroad.AreaInfoNetRequstTools;
import com.fennovel.circle.abroad.chosearea.ChoiceAreaActivity;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.abroad.retrievepassword.view.RetrievePasswordActivity;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.ToastUtil;
import com.fennovel.circle.view.button.ButtonTextView;
import com.libbaseview.AnimationUtil;
import com.alterix.ChangeEnvironmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoginAbroadFragment extends LoginBaseFragment {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitleRightButton)
    TextView tvTitleRightButton;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.rl_login)
    LinearLayout rlLogin;
    @BindView(R.id.rb_login)
    ButtonTextView rbLogin;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvChangeEvn)
    TextView tvChangeEvn;

    @BindView(R.id.checkAgree)
    CheckBox checkAgree;
    /**
     * Validity flags shared by the two text watchers and used to decide whether the login button
     * is enabled.
     */
    private boolean isEail;
    private boolean isPassword;
    /**
     * Intent extra read in initData; when present, its value replaces the stored account as the
     * prefilled email.
     */
    public static final String EMAIL_KEY = "EMAIL_KEY";
    /**
     * Stays null in the China build or when reflective creation fails, and every use checks for
     * null first.
     */
    private FacebookImp facebookImp;
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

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
        View view = inflater.inflate(R.layout.activity_login_abroad, container, false);
        // Binding must come before initData, because initData reads and changes the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored area each time the screen returns, so an area picked in
        // ChoiceAreaActivity shows up here. A missing or empty stored string makes Gson return
        // null, which the check below skips.
        String serviceName = SharedPreferenceUtil.getInstance(getParentsActivity()).getAreaInfo();
        CountryInfo countryInfo = new Gson().fromJson(serviceName,CountryInfo.class);
        if(countryInfo!=null&&countryInfo.getNodeName()!=null&&countryInfo.getNodeName().length()>0){
            tvTitleRightButton.setText(countryInfo.getNodeName());
            // Points the service environment at the area's domain so later requests go to that
            // node.
            SharedPreferenceUtil.getInstance(getContext()).setServiceEnvironment(countryInfo.getDomain());
        }
    }

    /*
        获取地区信息
     */
    @Override
    public void getAreaInfo() {
        // Same local check as onResume; only when no usable area is stored does it fall back to
        // the network.
        String serviceName = SharedPreferenceUtil.getInstance(getParentsActivity()).getAreaInfo();
        CountryInfo countryInfo = new Gson().fromJson(serviceName,CountryInfo.class);
        if(countryInfo!=null&&countryInfo.getNodeName()!=null&&countryInfo.getNodeName().length()>0){
            tvTitleRightButton.setText(countryInfo.getNodeName());
            SharedPreferenceUtil.getInstance(getContext()).setServiceEnvironment(countryInfo.getDomain());
        }else{
            // The progress indicator is closed on each of the three callback paths.
            getParentsActivity().showProgress();
            AreaInfoNetRequstTools.getCountryInfo(new AreaInfoNetRequstTools.AreaInfoNetImp() {
                @Override
                public void onSuccess(ArrayList<CountryInfo> data) {
                    getParentsActivity().closeProgress();
                    if (data == null)return;
                    for (CountryInfo info:data) {
                        // Takes the first entry whose isCurrentNode is 0; if none matches, nothing
                        // is stored and the title keeps its default text. Storing it means the
                        // next onResume or getAreaInfo takes the local path.
                        if (info.getIsCurrentNode() == 0) {
                            tvTitleRightButton.setText(info.getNodeName());
                            String areaInfo = new Gson().toJson(info);
                            SharedPreferenceUtil.getInstance(getParentsActivity()).saveAreaInfo(areaInfo);
                            SharedPreferenceUtil.getInstance(getContext()).setServiceEnvironment(info.getDomain());
                            break;
                        }
                    }
                }
                @Override
                public void onFail() {
                    getParentsActivity().closeProgress();
                }
                @Override
                public void onException() {
                    getParentsActivity().closeProgress();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on to facebookImp, which receives results started from this fragment
        // through facebookLogin.
        if(facebookImp!=null){
            facebookImp.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void initData() {
        //第三方只在国外版使用°
        if(!JimiBaseSDK.isIsChina()){
            // Created by reflection from a class name; any exception is printed and leaves
            // facebookImp null, which turns off both Facebook paths.
            try {
                facebookImp = (FacebookImp) JimiBaseSDK.getReflexInstance("","jimi.libfacebook.com.FacebookManerger").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(facebookImp!=null){
                // Runs logOut each time the view is created, before initFaceBook registers the
                // login listener.
                facebookImp.logOut();
            }
        }
        // The saved account is applied first, so an EMAIL_KEY extra checked next wins when both
        // exist. isEail is set by hand because the watchers are attached only at the end of this
        // method, so these setText calls never reach them.
        String Account_Name = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccount();
        if (!TextUtils.isEmpty(Account_Name)) {
            etEmail.setText(Account_Name);
            etPassword.requestFocus();
            isEail = true;
        }
        Intent intent = getParentsActivity().getIntent();
        if (intent != null) {
            String Email_key = intent.getStringExtra(EMAIL_KEY);
            if (Email_key != null) {
                etEmail.setText(Email_key);
                etPassword.requestFocus();
                isEail = true;
            }
        }

        // The environment switch is shown only in non-release builds.
        if (BuildConfig.isRelease) {
            tvChangeEvn.setVisibility(View.GONE);
        } else {
            tvChangeEvn.setVisibility(View.VISIBLE);
        }
        // Caps email input at 30 characters.
        etEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvTitle.setText(getString(R.string.login));

        // Default title text; getAreaInfo runs later in this method, so a found area name replaces
        // it.
        tvTitleRightButton.setText(getString(R.string.regional_choice));
        tvTitleRightButton.setVisibility(View.VISIBLE);
        // Builds the agreement line as note, service agreement link, " and ", privacy policy link.
        // Each link is a ClickableSpan over its whole string, and the LinkMovementMethod set below
        // is what makes the spans react to taps.
        tvAgreement.setText(getResources().getString(R.string.user_agreement_note) + " ");
        // Starts unclickable; only the text watchers make it clickable.
        rbLogin.setClickable(false);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.service_agreement));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.startCommonWebActivity(getParentsActivity(), "http://app.portal.example/static/servicAgreement.html", getResources().getString(R.string.service_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the accent colour with no underline on a white background.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        }, 0, spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableStringAnd = new SpannableString(" and ");

        SpannableString spannableStringPrivacy = new SpannableString(getResources().getString(R.string.privacy_policy));
        spannableStringPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonUtil.startCommonWebActivity(getParentsActivity(), "http://app.portal.example/static/privacyPolicy.html", getResources().getString(R.string.privacy_policy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_00a0e9));
                ds.bgColor = getResources().getColor(R.color.color_ffffff);
            }
        }, 0, spannableStringPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.append(spannableString);
        tvAgreement.append(spannableStringAnd);
        tvAgreement.append(spannableStringPrivacy);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Attached only after the prefill above, so prefilled text does not run the watchers.
        addTextChangedListener();
        getAreaInfo();
        initFaceBook();
    }

    private  void  initFaceBook(){
        if(facebookImp!=null){
            // A successful login hands its token to the presenter, just as the email path hands
            // over its credentials.
            facebookImp.initFaceBook(new FacebookListener(){
                @Override
                public void loginSuccess(String token) {
                    getLoginPresenter().loginByFacebook(token);
                }
            });
        }
    }
    private void facebookLogin() {
        if(facebookImp!=null){
           // Passes this fragment; results then come back through onActivityResult, which forwards
           // them to facebookImp.
           facebookImp.facebookLogin(this);
        }
    }

    @OnClick({R.id.rb_login, R.id.tvBack, R.id.rb_facebookLogin, R.id.tvForgotPassword,R.id.tvTitleRightButton,R.id.tvAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_facebookLogin:
                facebookLogin();
                break;
            case R.id.rb_login:
                // The checks run in order: email format, trimmed password of at least 6
                // characters, then the agreement box. The first failure shows a message and stops,
                // so "  12345 " trims to 5 characters and is refused before the checkbox is looked
                // at.
                String account = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (!CommonUtil.isEmail(account)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.register_email_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6) {
                    Toast.makeText(getContext(), getResources().getString(R.string.register_password_short), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkAgree.isChecked()) {
                    ToastUtil.showToast(getContext(), R.string.agree_policy);
                    return;
                }

                MobclickAgent.onEvent(getActivity(), "logoin_submit", "logoin_submit");
                // Only the MD5 hash of the trimmed password is passed to the presenter.
                String pwd = CommonUtil.md5Encryption(password);
                getParentsActivity().hideKeyboard();
                getLoginPresenter().loginByEmail(account, pwd,"");
                break;
            case R.id.tvBack:
                // Goes back to AccountStartActivity, finishes the host activity and plays the exit
                // animation.
                startActivity(new Intent(getActivity(), AccountStartActivity.class));
                getActivity().finish();
                AnimationUtil.animationRunOut(getActivity());
                break;
            case R.id.tvForgotPassword:
                // Carries the current email text to the reset-password screen, then finishes the
                // host activity.
                Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                intent.putExtra("EMALL_KEY", etEmail.getText().toString());
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tvAgreement:
                CommonUtil.startCommonWebActivity(getParentsActivity(), "http://app.portal.example/static/userAgreement.html", getResources().getString(R.string.user_agreement));
                break;
            case R.id.tvTitleRightButton:
                // The picked area comes back through preferences, which onResume reads, not
                // through onActivityResult.
                startActivity(new Intent(getActivity(), ChoiceAreaActivity.class));
                break;
        }
    }

    private void addTextChangedListener() {
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString();
                // The button turns blue and clickable only when both flags are true; otherwise it
                // is grey and unclickable.
                isEail = CommonUtil.isEmail(email);
                if (isEail && isPassword) {
                    rbLogin.setClickable(true);
                    rbLogin.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
                } else {
                    rbLogin.setClickable(false);
                    rbLogin.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // isPassword records only that the field is non-empty, and the email watcher reads
                // it. This watcher itself needs 6 or more characters: with a valid email, "abcde"
                // keeps the button grey and "abcdef" turns it blue.
                if (!password.isEmpty()) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
                if (isEail && s.length() >= 6) {
                    rbLogin.setClickable(true);
                    rbLogin.setBackGround(Color.parseColor("#00a0e9"), Color.parseColor("#00a0e9"));
                } else {
                    rbLogin.setClickable(false);
                    rbLogin.setBackGround(Color.parseColor("#8b8b8b"), Color.parseColor("#8b8b8b"));
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setSmsCodeState(boolean isSMStype) {


    }

    @Override
    public void setSmsCodeStateTime(String timeString) {


    }

    @Override
    public String getAccount() {
        // Returns an empty string once the views are unbound, so a caller after onDestroyView gets
        // no exception.
        if (etEmail != null) {
            return etEmail.getText().toString().trim();
        } else {
            return "";
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and listeners; calling unbind a second time throws.
        unbinder.unbind();
    }

    @OnClick(R.id.tvChangeEvn)
    public void onClick() {
        // Opens the environment switch screen, reachable only where tvChangeEvn is visible in
        // non-release builds.
        startActivity(new Intent(getActivity(), ChangeEnvironmentActivity.class));
    }
}
