/*
 * Activity side of the shared-devices screen. onCreate reads the account id, sets up a
 * three-column grid backed by mUserDevices and asks the presenter for the list. Taps flip a
 * device's select flag; the commit button gathers the selected ids and, after the confirm dialog,
 * hands them to the presenter. Each successful load replaces the list and switches between the
 * empty layout and the content layout, and each successful cancel reloads. Back, by key or by the
 * title button, finishes the screen with the exit animation.
 */
package com.fennovel.circle.mvp.mine.sharemanage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.mine.sharemanage.adapter.ShareDevicesAdapter;
import com.fennovel.circle.mvp.mine.sharemanage.contract.ShareDeviceManageContract;
import com.fennovel.circle.mvp.mine.sharemanage.presenter.ShareDeviceManagePresenter;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享给某个账号的设备：the devices I share with the account "shareUserId" in a three-column grid; taps
 * select, "stop sharing" cancels the selected shares after a confirm. Once a share is cancelled the
 * result is RESULT_OK, so the account list reloads.
 */
public class ShareDeviceManageActivity extends MvpBaseActivity<ShareDeviceManageContract.View, ShareDeviceManagePresenter> implements ShareDeviceManageContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;

    /**
     * This is the same list instance the adapter was built with, so it is only cleared and
     * refilled, never reassigned, and the adapter is notified afterwards.
     */
    private final List<UserDevice> mUserDevices = new ArrayList<>();
    private ShareDevicesAdapter adapter;
    /**
     * Taken from the "shareUserId" extra and reused for every load and cancel; it stays null if
     * the extra is missing.
     */
    private String shareUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_manage);
        tvTitle.setText(R.string.label_shared_devices);
        shareUserId = getIntent().getStringExtra("shareUserId");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ShareDevicesAdapter(this, mUserDevices);
        adapter.setOnItemClickListener(new ShareDevicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips only the tapped device's flag and redraws just that cell; position indexes
                // mUserDevices directly.
                mUserDevices.get(position).setSelect(!mUserDevices.get(position).isSelect());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the grid and its adapter are in place.
        getPresenter().getShareUserDevices(shareUserId);
    }

    @Override
    protected ShareDeviceManagePresenter createPresenter() {
        return new ShareDeviceManagePresenter();
    }

    @Override
    public void onShareUserDevicesSuccess(List<UserDevice> userDevices) {
        // The old entries and their selection flags are dropped; a null list counts as empty,
        // which shows layoutEmpty and hides layoutContent.
        mUserDevices.clear();
        if (userDevices != null) {
            mUserDevices.addAll(userDevices);
        }
        layoutEmpty.setVisibility(mUserDevices.isEmpty() ? View.VISIBLE : View.GONE);
        layoutContent.setVisibility(mUserDevices.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelShareSuccess() {
        // The result is set before the reload and stays RESULT_OK for the rest of the screen's
        // life, even if later calls fail.
        setResult(RESULT_OK);
        getPresenter().getShareUserDevices(shareUserId);
    }

    @OnClick({R.id.tvBack, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                exit();
                break;
            case R.id.btn_commit:
                cancelShare();
                break;
        }
    }

    private void cancelShare() {
        // Ids are gathered in grid order. The list is final so the dialog listener can capture it,
        // and it is built before the dialog opens, so taps made while the dialog is shown do not
        // change what is sent.
        final List<String> ids = new ArrayList<>();
        for (UserDevice device : mUserDevices) {
            if (device.isSelect()) {
                ids.add(device.getDeviceId());
            }
        }
        // With nothing selected, neither a dialog nor a request appears, so the presenter never
        // gets an empty list.
        if (ids.isEmpty()) {
            Toast.makeText(this, R.string.please_select_device, Toast.LENGTH_SHORT).show();
            return;
        }
        new CommonDialog(this).createDialog().setContentText(getString(R.string.sure_to_cancel_share))
                .setButtonCancel(getString(R.string.cancel))
                .setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // The request starts only on the positive button; dismissing the dialog
                        // leaves the selections as they are.
                        getPresenter().cancelShareDevice(shareUserId, ids);
                    }
                }).showDialog();
    }

    private void exit() {
        // Both the title back button and the back key end here, so leaving always plays the same
        // run-out animation.
        finish();
        AnimationUtil.animationRunOut(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProgress() {
        // BaseView's progress calls map onto the base activity's dialog, shown with the
        // please-wait text.
        showProgressDialog(R.string.please_wait);
    }

    @Override
    public void closeProgress() {
        closeProgressDialog();
    }

    @Override
    public void showToast(String msg) {

    }
}
