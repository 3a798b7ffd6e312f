/*
 * Lists the service agreement and the privacy policy and opens the chosen one in the common web
 * screen. The URL comes from Constant, or from a fixed page when ABROAD is 1. The title always
 * follows the clicked row. Back actions return RESULT_CANCELED with the exit animation.
 */
package com.fennovel.circle.mvp.mine.about.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.utils.CommonUtil;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

public class LegalInformationActivity extends BaseActivity {
    @BindView(R.id.rlServiceAgreement)
    RelativeLayout rlServiceAgreement;
    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_information_layout);
        // Binding must come before initView, which writes tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.legal_information));
    }

    @OnClick({R.id.tvBack, R.id.rlServiceAgreement,R.id.rlPrivacyPolicy})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.rlServiceAgreement:
            case R.id.rlPrivacyPolicy:
                // The clicked id picks the agreement or the policy URL; the same id test picks the
                // matching title below.
                String url = (view.getId() == R.id.rlServiceAgreement) ? Constant.URL_SERVICE_AGREEMENT() :
                        Constant.URL_PRIVACY_POLICY();

                // Only the URL is replaced for the overseas build; the localized title passed
                // below is unchanged.
                if(1 == Constant.ABROAD){//国外版本使用固定地址
                    url = (view.getId() == R.id.rlServiceAgreement) ? "http://app.global.example/static/servicAgreement.html" :
                            "http://app.global.example/static/privacyPolicy.html";
                }
                CommonUtil.startCommonWebActivity(this, url,
                        (view.getId() == R.id.rlServiceAgreement) ? getResources().getString(R.string.service_agreement) : getResources().getString(R.string.privacy_policy));
                break;
            case R.id.tvBack:
                setResult(RESULT_CANCELED);
                this.finish();
                AnimationUtil.animationRunOut(this);

                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the tvBack branch and still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            AnimationUtil.animationRunOut(this);
        }

        return super.onKeyDown(keyCode, event);
    }
}
