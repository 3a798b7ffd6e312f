/*
 * Drives the About screen. initView fills the name, version and title labels, and the region flags
 * choose which rows and texts appear. onCLick sends each row to a web page, a sub-screen, a
 * version check or the rating flow. The presenter's work comes back through the AboutContract.View
 * callbacks. A version result either opens a download link, shows a centred toast or shows an
 * error toast. The installed-market lookup either opens a bottom popup listing the markets, or
 * falls back to Constant.APP_YYB_URL when it fails. ButterKnife.bind must run before initView,
 * because initView writes to the bound fields.
 */
package com.fennovel.circle.mvp.mine.about.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.mvp.mine.about.adapter.MarksAdapter;
import com.fennovel.circle.mvp.mine.about.bean.AppInfo;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.fennovel.circle.mvp.mine.about.contract.AboutContract;
import com.fennovel.circle.mvp.mine.about.presenter.AboutPresenter;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.view.dialog.DialogForScore;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.itemdecoration.DividerItemDecoration;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AboutActivity extends MvpBaseActivity<AboutContract.View, AboutPresenter> implements AboutContract.View {

    public static final int REQUEST_SCORE = 300;//评分
    public static final int REQUEST_FUNCTION_INSTRODUCTION = 302;//功能介绍
    public static final int REQUEST_SERVICE_AGREEMENT = 303;//服务协议
    public static final int REQUEST_COPYRIGHT = 304;//版权信息
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.rlScore)
    RelativeLayout rlScore;
    @BindView(R.id.rlCheckVersion)
    RelativeLayout rlCheckVersion;
    @BindView(R.id.rlFunctiionIntroduction)
    RelativeLayout rlFunctiionIntroduction;
    @BindView(R.id.rlLegalInformation)
    RelativeLayout rlLegalInformation;
    @BindView(R.id.rlCopyright)
    RelativeLayout rlCopyright;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Adapter for the market popup; showInstallMarks replaces it with a new instance each time the
     * popup is built.
     */
    private MarksAdapter marksAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        // Binding looks views up in the content set just above, so it must follow setContentView
        // and come before initView touches tvName or tvVersion.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The app name comes from JimiBaseSDK.isIsChina(), while the check-version row below
        // depends on Constant.ABROAD; these are two separate flags.
        if(JimiBaseSDK.isIsChina()) {//为国内版本
            tvName.setText("\u51e0\u7c73\u5708");
        }else{//为国外版本
            tvName.setText("JimiMax");
        }
        // Plain concatenation: a version name of 2.1.0 gives the label "V2.1.0(081203)".
        tvVersion.setText("V"+CommonUtil.getVersionName(this)+"(081203)");
        tvTitle.setText(getResources().getString(R.string.about_ours));
        // When ABROAD equals 1 the row is gone, so the rlCheckVersion case in onCLick cannot be
        // reached by a tap.
        if (1 == Constant.ABROAD) {//该版本为国外版本
            rlCheckVersion.setVisibility(View.GONE);
        }
    }

    /**
     * rlServiceAgreement and rlPrivacyPolicy have no fields, but the generated binding still
     * routes their clicks here.
     */
    @OnClick({R.id.tvBack, R.id.rlScore,R.id.rlCheckVersion,R.id.rlFunctiionIntroduction,R.id.rlServiceAgreement,R.id.rlPrivacyPolicy,
            R.id.rlLegalInformation,R.id.rlCopyright})
    public void onCLick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rlScore://去评分
                // Refusing only logs its analytics label. Agreeing asks the presenter for installed
                // markets; the answer comes back in onGetFilterInstallMarketsSuccess or
                // onGetFilterInstallMarketsFail.
                new DialogForScore(this).setOnDialogButtonClickListener(new DialogForScore.OnDialogButtonClickListener() {
                    @Override
                    public void onRefuse() {//残忍拒绝
                        MobclickAgent.onEvent(AboutActivity.this, "person_mark", "残忍拒绝");
                    }

                    @Override
                    public void onAgree() {//前去评分
                        MobclickAgent.onEvent(AboutActivity.this, "person_mark", "前去评分");
                        getPresenter().getFilterInstallMarkets(AboutActivity.this);//获取已安装的应用市场
                    }
                }).createDialog().showDialog();
                break;
            case R.id.rlCheckVersion://检查新版本
                // The answer arrives later in onCheckHaveVersion, onCheckNoVersion or
                // onCheckVersionFail.
                getPresenter().checkVersion();
                break;
            case R.id.rlFunctiionIntroduction://功能介绍
                // This branch tests Constant.CHINA rather than ABROAD; any value other than 1
                // opens the fixed introduction page.
                if(1 == Constant.CHINA) {//该版本为国内版本
                    String functionInstroReqeustUrl = Constant.URL_INTRODUCE();
                    CommonUtil.startCommonWebActivity(this, functionInstroReqeustUrl, getResources().getString(R.string.functiion_introduction));
                }else{//该版本为国外版本
                    String functionInstroReqeustUrl = "http://app.global.example/static/introduce.html";
                    CommonUtil.startCommonWebActivity(this, functionInstroReqeustUrl, getResources().getString(R.string.functiion_introduction));
                }
                break;
            case R.id.rlServiceAgreement:
            case R.id.rlPrivacyPolicy://隐私协议
                // One branch serves both rows, and the clicked id picks the URL and the title.
                // When ABROAD is 1, only the URL is replaced by a fixed page; the localized title
                // stays.
                String url = (view.getId() == R.id.rlServiceAgreement)?Constant.URL_SERVICE_AGREEMENT():Constant.URL_PRIVACY_POLICY();
                String title = (view.getId() == R.id.rlServiceAgreement)?getResources().getString(R.string.service_agreement):getResources().getString(R.string.privacy_policy);
                if(1 == Constant.ABROAD){//国外版本使用固定地址
                    url = (view.getId() == R.id.rlServiceAgreement)?"http://app.global.example/static/servicAgreement.html":"http://app.global.example/static/privacyPolicy.html";
                }

                CommonUtil.startCommonWebActivity(this, url, title);
                break;
            case R.id.rlLegalInformation://法律信息
                intent.setClass(this, LegalInformationActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the target activity forward
                // instead of stacking a second copy; the entry animation is applied after the
                // start call.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent,0);
                AnimationUtil.animationRunIn(this);
                break;
            case R.id.rlCopyright://版权信息
                intent.setClass(this, CopyRightActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent,1);
                AnimationUtil.animationRunIn(this);
                break;
            case R.id.tvBack:
                // Returns RESULT_CANCELED to the caller, then plays the exit animation after
                // finish is requested.
                setResult(RESULT_CANCELED);
                this.finish();
                AnimationUtil.animationRunOut(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    public void showProgress() {
        showProgressDialog(R.string.please_wait);
    }

    @Override
    public void closeProgress() {
        closeProgressDialog();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNetError() {
        Toast.makeText(this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckHaveVersion(AppVersionResult.AppVersionInfo versionInfo) {
        // A null URL makes this a no-op; otherwise ACTION_VIEW hands the link to whichever
        // installed app can view it, such as a browser.
        if (null != versionInfo.getUrl()) {//请求下载新版本的apk
            Intent intent = new Intent();
            intent.setData(Uri.parse(versionInfo.getUrl()));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckNoVersion() {
        // No newer version: shows the custom centred toast instead of a plain text toast.
        showInMiddle();
    }

    @Override
    public void onCheckVersionFail(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetFilterInstallMarketsSuccess(ArrayList<AppInfo> resolveInfos) {
        showInstallMarks(resolveInfos);
    }

    @Override
    public void onGetFilterInstallMarketsFail() {
        // Fallback when no market list could be produced: the fixed app-store URL is opened with
        // ACTION_VIEW.
        Intent intent = new Intent();
        intent.setData(Uri.parse(Constant.APP_YYB_URL));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the tvBack case: it sets the cancelled result, finishes and plays the exit
        // animation, then still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            this.finish();
            AnimationUtil.animationRunOut(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showInMiddle() {
        // Inflated with a null parent and used as the whole toast view, centred with zero offsets.
        View layout = LayoutInflater.from(this).inflate(R.layout.toast_custom_middle_black_layout, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 启动到app详情界面
     * @param appPkg 目标App的包名
     * @param marketPkg 应用市场包名
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInstallMarks(final ArrayList<AppInfo> resolveInfos){
        LinearLayout selectPhotoPickerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.marks_installed_picker_layout, null);
        // The last argument makes the popup focusable. It is anchored to rlScore only to reach
        // this window and sits at the bottom edge.
        final PopupWindow popupWindow = new PopupWindow(selectPhotoPickerLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        // Taps outside do not close the popup; it closes through the cancel button or an item tap.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(rlScore, Gravity.BOTTOM, 0, 0);

        RecyclerView recyclerView = selectPhotoPickerLayout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0.0F, 0.0F, true));
        marksAdapter = new MarksAdapter(R.layout.marks_installed_item_layout, resolveInfos);
        marksAdapter.setNewData(resolveInfos);
        recyclerView.setAdapter(marksAdapter);

        marksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes resolveInfos directly, so the list must stay the one the
                // adapter shows. This opens this app's own detail page in the chosen market, then
                // closes the popup.
                launchAppDetail(getPackageName(),resolveInfos.get(position).getPackageName());
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

        //变暗
        darkenBackground(0.5F);
        // The listener runs however the popup closes (item, cancel, back), so the window alpha
        // always returns to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1F);
            }
        });

        //取消按钮
        selectPhotoPickerLayout.findViewById(R.id.select_pop_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing here triggers the listener above, which restores the background.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 使背景变暗
     *
     * @param bgAlpha 透明度
     */
    private void darkenBackground(Float bgAlpha) {
        // Sets the activity window's alpha to bgAlpha: 0.5 while the popup is open, 1 to restore
        // it. FLAG_DIM_BEHIND is added on every call and is not cleared by this method.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}
