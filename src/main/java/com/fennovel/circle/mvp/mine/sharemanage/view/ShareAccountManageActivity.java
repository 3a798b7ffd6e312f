/*
 * Shows the accounts the user shares devices with, in a pull-to-refresh list. onCreate binds the
 * views and sets up the list, and asks PageHelper for the first page; that reaches onNextPage,
 * which calls the presenter. A spinning overlay is then shown. The presenter's callbacks either
 * fill the list or swap in the error view, and each ends any refresh and hides the overlay.
 * Tapping a row opens the device screen for that account, and a RESULT_OK from it reloads the
 * list. Load-more is switched off on the refresh layout.
 */
package com.fennovel.circle.mvp.mine.sharemanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovel.circle.R;
import com.fennovel.circle.mvp.mine.sharemanage.adapter.ShareAccountAdapter;
import com.fennovel.circle.mvp.mine.sharemanage.bean.ShareAccountInfo;
import com.fennovel.circle.mvp.mine.sharemanage.contract.ShareAccountManageContract;
import com.fennovel.circle.mvp.mine.sharemanage.presenter.ShareAccountManagePresenter;
import com.fennovel.circle.view.recycler.PageHelper;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.itemdecoration.DividerItemDecoration;
import com.fennovel.circle.view.recycler.refresh.EasyRefreshLayout;
import com.fennovel.circle.view.recycler.refresh.LoadModel;
import com.fennovel.circle.view.recycler.refresh.view.IRotateRefreshHeaderView;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享账户管理页面*/
public class ShareAccountManageActivity extends MvpBaseActivity<ShareAccountManageContract.View, ShareAccountManagePresenter> implements ShareAccountManageContract.View, PageHelper.onPageHelperListener {


    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.easyRefreshLayout)
    EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RelativeLayout refreshLayout;
    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * Both are inflated once and swapped in as the adapter's empty view. Tapping either restarts
     * loading from the first page.
     */
    private View notDataView;
    private View errorView;


    private BaseQuickAdapter shareAccountAdapter;
    private Animation rotate_infinite;
    /**
     * Request code for the device screen; onActivityResult matches it before reloading.
     */
    public static final int REQUEST_SHARE_DEVICES = 0X01;

    /**
     * The list the adapter is created with. Row clicks index into it, so its order must match the
     * rows shown.
     */
    List<ShareAccountInfo> mShareAccounts;
    //分页辅助类
    private PageHelper mPageHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_account_manage_layout);
        // Binding must happen before initView, because initView reads the bound fields.
        ButterKnife.bind(this);
        initView();
        // initView has already started the first request through initPageHelper. The overlay stays
        // up until a presenter callback arrives on the main thread and calls
        // stopFirstLoadingAnimation.
        startFirstLoadingAnimation();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        tvTitle.setText(getResources().getString(R.string.device_share));
        initRecyclerView();
    }


    /**
     * 首次进入显示转圈动画.
     */
    private void startFirstLoadingAnimation() {
        refreshLayout.setVisibility(View.VISIBLE);
        rotate_infinite = AnimationUtils.loadAnimation(this, R.anim.view_recycler_rotate_infinite);
        iv_rotate.startAnimation(rotate_infinite);
    }

    /**
     * 停止首次进入转圈
     */
    private void stopFirstLoadingAnimation() {
        refreshLayout.setVisibility(View.GONE);
        iv_rotate.clearAnimation();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDimension(R.dimen.dp_14), getResources().getDimension(R.dimen.dp_14), false, false));
        // Inflating against the RecyclerView's parent with attachToRoot false gives the view
        // layout params without adding it anywhere; the adapter shows it only when it has no rows.
        notDataView = getLayoutInflater().inflate(R.layout.view_recycler_no_share_device_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset followed by nextPage restarts at the first page. That reaches onNextPage
                // with page 1, which calls refreshData and sends the request again.
                mPageHelper.hasNextPage();
                mPageHelper.reset();
                mPageHelper.nextPage();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.view_recycler_net_error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageHelper.reset();
                mPageHelper.nextPage();
            }
        });
        mShareAccounts = new ArrayList<>();
        initAdapter();
        shareAccountAdapter.setNewData(null);
        // The empty-state view shows until a reply fills the list; a failed request shows the error
        // view instead.
        shareAccountAdapter.setEmptyView(notDataView);

        // Order matters: the adapter and refresh listener must exist before initPageHelper,
        // because its nextPage starts the first request at once.
        initRefreshListener();
        initPageHelper();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        shareAccountAdapter = new ShareAccountAdapter(R.layout.activity_share_account_item_view, mShareAccounts,this);
        shareAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Child clicks arrive only for the two ids that ShareAccountAdapter.convert registers:
        // content and ivDelete.
        shareAccountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.content:
                        Bundle bundle = new Bundle();
                        // The position indexes mShareAccounts. onGetShareUsersListSuccess fills it
                        // with the same items, in the same order, that it hands to the adapter.
                        bundle.putString("shareUserId", mShareAccounts.get(position).getUserId());
                        Intent intent = new Intent();
                        intent.setClass(ShareAccountManageActivity.this, ShareDeviceManageActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of the device screen
                        // forward instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_SHARE_DEVICES);
                        AnimationUtil.animationRunIn(ShareAccountManageActivity.this);
                        break;
                    case R.id.ivDelete:
                        if (mShareAccounts == null || position > mShareAccounts.size()) return;
                        break;
                }
            }
        });
        shareAccountAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(shareAccountAdapter);
    }


    //初始化刷新
    private void initRefreshListener() {
        //设置刷新头
        easyRefreshLayout.setRefreshHeadView(new IRotateRefreshHeaderView(this));
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                Log.e("CSY", "doRefresh");
                // Pull-to-refresh restarts paging, so it always reloads the full first page.
                mPageHelper.reset();
                mPageHelper.nextPage();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // With load-more off, the onLoadMore callback above stays empty.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    //初始化分页辅助类
    private void initPageHelper() {
        mPageHelper = new PageHelper(1, 10);
        // The listener is set before reset and nextPage so that the first nextPage reaches
        // onNextPage.
        mPageHelper.setOnPageHelperListener(this);
        mPageHelper.reset();
        mPageHelper.nextPage();
    }


    //设置刷新完成
    private void setRefreshComplete() {
        // refreshComplete is called only during a pull gesture, because the first automatic load
        // never starts a refresh.
        if (easyRefreshLayout.isRefreshing()) {
            easyRefreshLayout.refreshComplete();
        }
        shareAccountAdapter.disableLoadMoreIfNotFullPage();
    }
    /**
     * 分页加载所需数据接口
     *
     * @param currentPage 当前页
     * @param pageSize    每页数量
     */
    @Override
    public void onNextPage(int currentPage, int pageSize) {
        // Page 1 goes to the presenter. Any later page only closes the load-more state, and no
        // request is made for it.
        if (currentPage == 1) {
            refreshData();
        } else {
            loadMoreData();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        shareAccountAdapter.loadMoreComplete();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        getPresenter().getShareUsersList();
    }

    @Override
    protected ShareAccountManagePresenter createPresenter() {
        return new ShareAccountManagePresenter();
    }

    /**
     * The base view's progress and toast hooks are left empty; the overlay animation is the only
     * loading indicator on this screen.
     */
    @Override
    public void closeProgress() {

    }

    @Override
    public void nothing() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @OnClick(R.id.tvBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Reports RESULT_CANCELED to the starting screen, then finishes with the exit
                // animation.
                setResult(RESULT_CANCELED);
                finish();
                AnimationUtil.animationRunOut(ShareAccountManageActivity.this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the device screen reloads. It calls the presenter directly,
        // without resetting PageHelper.
        if (requestCode == REQUEST_SHARE_DEVICES && resultCode == RESULT_OK) {
            getPresenter().getShareUsersList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the overlay's infinite rotation.
        stopFirstLoadingAnimation();
    }

    @Override
    public void onFail() {
        // Ends any refresh and hides the overlay, but leaves whichever empty view is already set.
        setRefreshComplete();
        shareAccountAdapter.loadMoreComplete();
        stopFirstLoadingAnimation();
    }

    @Override
    public void onNetError() {
        setRefreshComplete();
        shareAccountAdapter.loadMoreComplete();
        stopFirstLoadingAnimation();
    }

    /**
     * 获取用户分享设备列表成功
     */
    @Override
    public void onGetShareUsersListSuccess(List<ShareAccountInfo> accountInfoList) {
        // The local copy is cleared first. On a null list it stays empty, the adapter is emptied
        // too and pageDone is not called.
        mShareAccounts.clear();
        if (accountInfoList != null) {

            mShareAccounts.addAll(accountInfoList);
            //分页
            mPageHelper.pageDone(accountInfoList.size());
            // The adapter gets the incoming list itself, while mShareAccounts holds a copy of its
            // items. Both hold the same items in the same order, so click positions line up.
            shareAccountAdapter.setNewData(accountInfoList);
        } else {
            shareAccountAdapter.setNewData(null);
        }
        // The empty view is reset to notDataView, so an error view left by an earlier failure is
        // replaced once a reply arrives.
        shareAccountAdapter.setEmptyView(notDataView);
        setRefreshComplete();
        shareAccountAdapter.loadMoreComplete();
        stopFirstLoadingAnimation();
    }

    /**
     * 获取用户分享设备列表失败
     */
    @Override
    public void onGetShareUsersListFail() {
        // The error view replaces the empty-state view; tapping it retries from the first page.
        shareAccountAdapter.setEmptyView(errorView);
        setRefreshComplete();
        shareAccountAdapter.loadMoreComplete();
        stopFirstLoadingAnimation();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like tvBack, and the super call still runs afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                AnimationUtil.animationRunOut(ShareAccountManageActivity.this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
