/*
 * Lets the user pick devices from a three-column grid, get a share number for them, and send it by
 * WeChat, QQ, Facebook or link. onCreate reads a preselected device id and asks the presenter for
 * the device list. The list comes back through onShareDeviceListSuccess, onFail or onNetError.
 * mUserDevices is the one list the adapter and the click handlers all read and change. The commit
 * button sends the selected ids to the presenter. onGetShareNoSuccess then opens a dialog whose
 * buttons pass the share number back to the presenter. Both the back button and the back key leave
 * with RESULT_CANCELED.
 */
package com.fennovel.circle.mvp.home.share.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.home.share.contract.ShareDeviceContract;
import com.fennovel.circle.mvp.home.share.presenter.ShareDevicePresenter;
import com.fennovel.circle.mvp.mine.sharemanage.adapter.ShareDevicesAdapter;
import com.fennovel.circle.view.dialog.DialogForShare;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceActivity extends MvpBaseActivity<ShareDeviceContract.View, ShareDevicePresenter> implements ShareDeviceContract.View {

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;
    /**
     * The same list object goes to the adapter in initAdapter, so new results are copied into it
     * with clear and addAll rather than assigning a new list.
     */
    private List<UserDevice> mUserDevices = new ArrayList<>();
    private ShareDevicesAdapter adapter;
    /**
     * Holds the device id from the "activity_nav_productid" extra; the device with that id is
     * preselected when the list arrives. If the extra is missing this is null, and equals(null) is
     * false, so no device is preselected.
     */
    private String choseDevicesID = "";

    @Override
    public void showToast(String des) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device);
        choseDevicesID = getIntent().getStringExtra("activity_nav_productid");
        // The empty layout stays up until one of the presenter callbacks calls updataLayout.
        showEmptyLayout();
        initRecyclerView();
        initAdapter();
        // Must run after initAdapter, because onShareDeviceListSuccess calls
        // adapter.notifyDataSetChanged.
        getPresenter().getShareDeviceList();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new ShareDevicesAdapter(this, mUserDevices);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShareDevicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null != mUserDevices) {
                    // Flips the tapped device's selection and redraws only that cell. This does
                    // not change isSelectAll.
                    mUserDevices.get(position).setSelect(!mUserDevices.get(position).isSelect());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
    }

    private void updataLayout() {
        // An empty list shows the empty layout and hides the "select all" text.
        if (null == mUserDevices || mUserDevices.size() == 0) {
            showEmptyLayout();
        } else {
            showContentLayout();
        }
    }

    private void showEmptyLayout() {
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
        // INVISIBLE keeps the space of the "select all" text in the header, where GONE would give
        // it up.
        tvSelectAll.setVisibility(View.INVISIBLE);
    }

    private void showContentLayout() {
        layoutEmpty.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        tvSelectAll.setVisibility(View.VISIBLE);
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
    protected ShareDevicePresenter createPresenter() {
        return new ShareDevicePresenter(this);
    }

    @Override
    public void onFail() {
        updataLayout();
    }

    @Override
    public void onNetError() {
        updataLayout();
        // A network error also shows a request-failed toast, which onFail does not.
        Toast.makeText(ShareDeviceActivity.this, getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onShareDeviceListSuccess(List<UserDevice> userDevices) {
        if (null == mUserDevices) {
            mUserDevices = new ArrayList<>();
        }
        mUserDevices.clear();
        mUserDevices.addAll(userDevices);
        // Example: with choseDevicesID "A2" and returned ids A1, A2 and A3, only A2 starts
        // selected.
        for (UserDevice device : mUserDevices) {
            if (device.getDeviceId().equals(choseDevicesID)) {
                device.setSelect(true);
            }
        }
        updataLayout();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShareNoSuccess(String shareNo) {
        DialogForShare dialog = new DialogForShare(this);
        // Every dialog button gets the same shareNo from this call, so each share option sends the
        // same number.
        dialog.createDialog("").setOnDialogButtonClickListener(new DialogForShare.OnDialogButtonClickListener() {

            @Override
            public void onShareWX() {
                // The WeChat and QQ handlers post their work to the UI thread, while the Facebook
                // and link handlers call the presenter straight from the calling thread.
                ShareDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MobclickAgent.onEvent(ShareDeviceActivity.this, "home_share", "微信");
                        getPresenter().shareWX(shareNo);
                    }
                });
            }

            @Override
            public void onShareQQ() {
                ShareDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MobclickAgent.onEvent(ShareDeviceActivity.this, "home_share", "QQ");
                        getPresenter().shareQQ(shareNo);
                    }
                });
            }

            @Override
            public void onShareFaceBook() {
                MobclickAgent.onEvent(ShareDeviceActivity.this, "home_share", "FaceBook");
                getPresenter().shareFaceBook(shareNo);
            }

            @Override
            public void onShareLink() {
                MobclickAgent.onEvent(ShareDeviceActivity.this, "home_share", "Link");
                getPresenter().shareLink(shareNo);
            }

            @Override
            public void onClose() {

            }
        }).showDialog();
    }

    @Override
    public void wxNotInstalled() {
        Toast.makeText(this, getString(R.string.No_WeChat_client_detected), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void shareToQQ(Tencent mTencent, Bundle params) {
        MobclickAgent.onEvent(ShareDeviceActivity.this, "home_share", "QQ");
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                //分享成功的回调
            }

            @Override
            public void onError(UiError uiError) {
                //分享失败的回调
            }

            @Override
            public void onCancel() {
                //分享取消的回调
            }
        });
    }

    @OnClick({R.id.tvSelectAll, R.id.btn_commit, R.id.tvBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectAll:
                selectAll();
                break;
            case R.id.btn_commit:
                if (null != mUserDevices) {
                    List<String> list = new ArrayList<>();
                    // Collects the ids of the selected devices in list order; with none selected a
                    // toast is shown and no request is made.
                    for (int i = 0; i < mUserDevices.size(); i++) {
                        if (mUserDevices.get(i).isSelect()) {
                            list.add(mUserDevices.get(i).getDeviceId());
                        }
                    }
                    if (list.size() == 0) {
                        Toast.makeText(this, getResources().getString(R.string.please_select_share_device), Toast.LENGTH_SHORT).show();
                    } else {
                        // The share number comes back through onGetShareNoSuccess, which opens the
                        // share dialog.
                        getPresenter().getShareNo(list);
                    }
                }
                break;
            case R.id.tvBack:
                exit();
                break;
        }
    }

    private void exit() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        // The exit animation runs after finish, so the screen leaves with a transition.
        AnimationUtil.animationRunOut(this);
    }

    /**
     * Records whether the last "select all" tap selected everything. It is not updated by
     * single-item taps, so after selecting all and then deselecting one device, the next tap
     * clears every device.
     */
    private boolean isSelectAll = false;

    private void selectAll() {
        if (null != mUserDevices) {
            for (int i = 0; i < mUserDevices.size(); i++) {
                if (!isSelectAll) {
                    mUserDevices.get(i).setSelect(true);
                } else {
                    mUserDevices.get(i).setSelect(false);
                }
            }
            isSelectAll = !isSelectAll;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back button and consumed, so the default back behavior never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
