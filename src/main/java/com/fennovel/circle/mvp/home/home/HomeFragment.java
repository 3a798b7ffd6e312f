/*
 * Home tab screen that shows the user's device list, a banner carousel and a weather header, with
 * a presenter doing the network work and reporting back through the view contract methods.
 * onCreateView binds the views and builds the header, banner and list. It shows cached weather,
 * handles any pending share link, and starts the device, weather and (when Constant.CHINA is 1) ad
 * requests. Device loading runs through PageHelper: reset plus nextPage calls onNextPage, and page
 * 1 asks the presenter for devices. The result lands in mUserDevices, the list shared with the
 * adapter. After every list change the app bar scroll flags are recomputed from whether the list
 * overflows. EventBus messages trigger device reloads or a weather request.
 */
package com.fennovel.circle.mvp.home.home;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.retrofit.net.utils.DensityUtils;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.entity.weather.WeatherInfo;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.home.bind.view.ZXScanActivity;
import com.fennovel.circle.mvp.home.home.adapter.HomeAdapter;
import com.fennovel.circle.mvp.home.home.bean.ADBean;
import com.fennovel.circle.mvp.home.home.bean.ADDetailBean;
import com.fennovel.circle.mvp.home.home.contract.HomeFragmentContract;
import com.fennovel.circle.mvp.home.home.presenter.HomeFragmentPresenter;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.view.banner.Banner;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.fennovel.circle.view.recycler.PageHelper;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.itemdecoration.DividerItemDecoration;
import com.fennovel.circle.view.recycler.layoutmanager.MyLinearLayoutManager;
import com.fennovel.circle.view.recycler.refresh.EasyRefreshLayout;
import com.fennovel.circle.view.recycler.refresh.LoadModel;
import com.libbaseview.AnimationUtil;
import com.libbaseview.MvpBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements PageHelper's listener so that paging, whether started by initPageHelper or by
 * pull-to-refresh, calls back into onNextPage.
 */
public class HomeFragment extends MvpBaseFragment<HomeFragmentContract.View, HomeFragmentPresenter> implements PageHelper.onPageHelperListener, HomeFragmentContract.View {

    @BindView(R.id.topBanner)
    Banner topBanner;

    @BindView(R.id.ivWeatherIcon)
    ImageView ivWeatherIcon;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.easyRefreshLayout)
    EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvWeatherQuality)
    TextView tvWeatherQuality;
    @BindView(R.id.tvHumidity)
    TextView tvHumidity;
    @BindView(R.id.weatherLayout)
    RelativeLayout weatherLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.topLayout)
    AppBarLayout topLayout;
    @BindView(R.id.btnAddDevice)
    ImageView btnAddDevice;
    @BindView(R.id.tvDevice1)
    TextView tvDevice1;
    @BindView(R.id.addLayout)
    RelativeLayout addLayout;
    private static final String TAG = "HomeFragment";

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    /**
     * Empty-state view with scan and experience-center buttons; it is built once and reattached
     * whenever a failure or network error leaves the list empty.
     */
    private View notDataView;
    /**
     * Holds the HomeAdapter instance built in initAdapter; it is typed as the base adapter because
     * only base methods are used here.
     */
    private BaseQuickAdapter homeAdapter;
    /**
     * Backing list shared with the adapter and read by the child-click guard. Loads clear and
     * refill it in place rather than replacing it.
     */
    private List<UserDevice> mUserDevices;
    /**
     * Drives device loading; created and first triggered in initPageHelper, reset again on every
     * pull-to-refresh.
     */
    private PageHelper mPageHelper;
    /**
     * Ad entries from the latest refishBanner call; banner clicks index into it, so it must stay
     * in the same order as the pictures handed to the banner.
     */
    private ArrayList<ADDetailBean> images = new ArrayList<>();
    /**
     * Local banner drawables used when Constant.CHINA is not 1, in which case no ads are
     * requested.
     */
    private Object[] imagesAbord = new Object[]{R.drawable.ic_abord_banner1, R.drawable.ic_abord_banner2, R.drawable.ic_abord_banner3};
    /**
     * Last known system config, set either from the saved JSON in onMessageEvent or from the value
     * passed to onGetWeatherSuccess.
     */
    private SystemConfigResult.SystemInfo systemInfo = null;
    /**
     * Becomes true once a non-empty device list arrives and is never reset here; it gates the
     * one-time newbie guide in the global layout listener.
     */
    private boolean getDeviceSuccess;
    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout_ attributes are not resolved
        // against a container.
        view = inflater.inflate(R.layout.fragment_tab_one_layout, null);
        // Binding must come before any of the init calls below, since they all use the @BindView
        // fields.
        ButterKnife.bind(this, view);
        // Ads are fetched only in this mode; otherwise the banner keeps the local drawables set in
        // initBanner.
        if (1 == Constant.CHINA) {
            getPresenter().getAD();
        }
        initStatusBar();
        initBanner();               //初始化轮播图
        initRecyclerView();         //初始化RecyclerView
        // Cached values are shown first so the header is filled while getWeather runs; a network
        // result later overwrites them in onGetWeatherSuccess, and a failure shows the cache
        // again.
        loadLocalWeather();         //加载本地城市的天气信息
        // Passing null makes initFromH5Data read the link from the activity's launch intent.
        initFromH5Data(null);       //处理H5跳转带来的分享数据
        getPresenter().getWeather();//加载网络天气
        return view;
    }
    /**
     * 从H5切换过来
     */
    public void initFromH5Data(Uri uri) {
        // With no explicit uri, the activity's launch intent is checked for a share link, which
        // is then taken off the intent so that a new view does not handle it again.
        if (uri == null) {
            uri = getActivity().getIntent().getData();
            getActivity().getIntent().setData(null);
        }
        if (uri != null) {
            // The "data" query parameter carries the share code; a link without it is only logged.
            String data = uri.getQueryParameter("data");
            String scheme = uri.getScheme();
            String host = uri.getHost();
            Log.i("H5Test", "scheme:" + scheme + " ,host:" + host + " ,data:" + data + " ,uri:" + uri);
            if (data != null) {
                // Posting 100 ms ahead on a Handler created on the calling thread lets the current
                // work, such as view creation, finish before the dialog opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showShareCodeBindDialog(data);
                    }
                }, 100);
            }
        }
    }

    //初始化状态栏适配
    private void initStatusBar() {
        // This uses JimiBaseSDK.isIsChina, a separate switch from Constant.CHINA used elsewhere.
        // When true, the weather header is pushed down by the title height taken from MainActivity
        // (so the host must be MainActivity for the cast), with 10 px below. Otherwise the weather
        // header is hidden and the plain title bar gets the same top margin.
        if (JimiBaseSDK.isIsChina()) {
            AppBarLayout.LayoutParams linearParams = new AppBarLayout.LayoutParams(weatherLayout.getLayoutParams());
            linearParams.setMargins(0, ((MainActivity) getActivity()).getActivityTitleHigth(), 0, 10);
            weatherLayout.setLayoutParams(linearParams);
        } else {
            weatherLayout.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            AppBarLayout.LayoutParams linearParams = new AppBarLayout.LayoutParams(llTitle.getLayoutParams());
            linearParams.setMargins(0, ((MainActivity) getActivity()).getActivityTitleHigth(), 0, 0);
            llTitle.setLayoutParams(linearParams);
        }
    }

    private void initRecyclerView() {
        // isRecyclerScrollable casts the layout manager to LinearLayoutManager, so whatever is set
        // here must be one for that cast to succeed.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, getResources().getDimension(R.dimen.dp_14), getResources().getDimension(R.dimen.dp_14), true, false);

        recyclerView.addItemDecoration(dividerItemDecoration);
        // The list must exist before initAdapter, which hands it to the adapter; setNewData(null)
        // then starts the list empty so the empty view can show.
        mUserDevices = new ArrayList<>();
        initAdapter();
        homeAdapter.setNewData(null);

        // Scrolling of the header starts off, because there is nothing to scroll until devices
        // load; checkAppBarScrollState turns it on later if the list overflows.
        closeAppBarScrollFlag();

        notDataView = getLayoutInflater().inflate(R.layout.view_recycler_no_data_view, null);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) notDataView.findViewById(R.id.tvScan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same analytics event and scanner launch as the top add button in onClick.
                MobclickAgent.onEvent(getActivity(), "scan_plus", "scan_plus");
                startZXScanActivity();
            }
        });
        ((TextView) notDataView.findViewById(R.id.tvExperienceCenter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getExplorationCenter();
            }
        });
        // The empty view is attached before the first load, so it shows until devices arrive.
        homeAdapter.setEmptyView(notDataView);
        // initPageHelper must run last: its nextPage call immediately reaches onNextPage and
        // starts the device request, which needs the adapter and empty view already in place.
        initRefreshListener();
        initPageHelper();
    }

    //初始化配置适配器
    private void initAdapter() {
        homeAdapter = new HomeAdapter(R.layout.fragment_home_item_view, mUserDevices);
        // The footer's add-device button opens the scanner, so a new device can be added below an
        // existing list.
        View footView = getFooterView(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startZXScanActivity();
            }
        });
        homeAdapter.addFooterView(footView);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard drops positions outside the device list, for example a position equal
                // to the list size, before indexing into it.
                if (mUserDevices == null || position >= mUserDevices.size()) {
                    return;
                }
                UserDevice userDevice = mUserDevices.get(position);
                // The presenter receives the clicked child's view id, so it decides per button
                // what to do with the device at that position.
                getPresenter().devicesItemTodo(view.getId(), userDevice, position);
            }
        });

        homeAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(homeAdapter);
    }

    private View getFooterView(int type, View.OnClickListener onClickListener) {
        // The footer is inflated against the list's parent to get proper layout params, but not
        // attached, because the adapter adds it itself.
        View footView = getLayoutInflater().inflate(R.layout.fragment_home_add_foot_view, (ViewGroup) recyclerView.getParent(), false);
        footView.findViewById(R.id.ivAddDevice).setOnClickListener(onClickListener);
        return footView;
    }

    /**
     * This only marks load-more as done and fetches nothing; load-more is also switched off via
     * LoadModel.NONE below.
     */
    private void loadMoreData() {
        homeAdapter.loadMoreComplete();
    }

    private void initRefreshListener() {
        // The background colour is read through the skin resources, so it follows the active skin.
        easyRefreshLayout.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.home_listview_bg));

        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // A pull restarts paging; the resulting page 1 in onNextPage reloads all devices.
                mPageHelper.reset();
                mPageHelper.nextPage();
            }

            @Override
            public void onLoadMore() {
            }
        });

        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        topLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                //i:AppBarLayout的垂直偏移值，完全展开时为0
                if (i >= 0) {
                    easyRefreshLayout.setEnablePullToRefresh(true);
                    topBanner.isAutoPlay(true);
                } else {
                    easyRefreshLayout.setEnablePullToRefresh(false);
                    topBanner.isAutoPlay(false);
                }
            }
        });
        //获取到设备后显示首个设备的新手引导
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener fires on every layout pass but does nothing until devices have
                // loaded once; it removes itself only inside this branch.
                if (getDeviceSuccess) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    // A fresh item view is measured with a zero (unspecified) spec to get one
                    // row's natural height without relying on a laid-out child.
                    View homeItemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_item_view, null);
                    homeItemView.measure(0, 0);
                    final int[] position = new int[2];
                    recyclerView.getLocationInWindow(position);
                    Log.i(TAG, "onCreate: view = " + homeItemView.getMeasuredHeight() + "a" + position[1]);
                    // The highlight spans the full display width from the list's top to one row
                    // below it. For example, a list top of 600 and a row height of 200 give a
                    // rectangle from y 600 to y 800.
                    RectF rectF = new RectF(0, position[1], display.getWidth(), position[1] + homeItemView.getMeasuredHeight());
                    // With a fixed label and alwaysShow(false), the guide library shows this guide
                    // only the first time for that label.
                    NewbieGuide.with(getActivity())
                            .setLabel("guide1")
                            .alwaysShow(false)
                            .addGuidePage(
                                    GuidePage.newInstance()
                                            .setEverywhereCancelable(false)
                                            .addHighLight(rectF)
                                            .setLayoutRes(R.layout.layout_gui_first, R.id.bt)
                                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                                @Override
                                                public void onLayoutInflated(View view, Controller controller) {

                                                    final TextView bt = view.findViewById(R.id.bt);
                                                    final TextView value = view.findViewById(R.id.value);
                                                    bt.setText(getContext().getString(R.string.understood));
                                                    value.setText(getContext().getString(R.string.gui_note1));
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) value.getLayoutParams();
                                                    // The note text sits 10 dp below the highlighted
                                                    // row: list top, plus row height, plus 10 dp
                                                    // converted to pixels.
                                                    layoutParams.topMargin = position[1] + homeItemView.getMeasuredHeight() + DensityUtils.dp2px(getContext(), 10);
                                                    value.setLayoutParams(layoutParams);
                                                }
                                            })
                            )
                            .show();
                    // Removing the listener here means the guide is requested at most once per
                    // view creation.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });
    }

    private void refreshData() {
        // Results come back through onGetDevicesSuccess, onGetDevicesFail or onNetError.
        getPresenter().getDevices();
    }


    private void initPageHelper() {
        mPageHelper = new PageHelper(1, 1000);
        mPageHelper.setOnPageHelperListener(this);
        // Reset followed by nextPage immediately performs the first device load through
        // onNextPage.
        mPageHelper.reset();
        mPageHelper.nextPage();
    }


    @Override
    public void onNextPage(int currentNextPage, int nextPageSize) {
        // Page 1 is a full reload; any later page only ends the load-more state, since all devices
        // come in one request.
        if (1 == currentNextPage) {
            refreshData();
        } else {
            loadMoreData();
        }
        Log.e("Smarthome", "onNextPage" + currentNextPage);
    }

    @Override
    @OnClick({R.id.weatherLayout, R.id.btnAddDevice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddDevice:
                MobclickAgent.onEvent(getActivity(), "scan_plus", "scan_plus");
                startZXScanActivity();
                break;
            case R.id.weatherLayout:
                // Outside the CHINA mode a weather tap is ignored; otherwise it is logged and the
                // presenter opens the location screen.
                if (1 != Constant.CHINA) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "weather_click", "weather_click");
                getPresenter().toLocationShowActivity();
                break;
        }
    }

    private void startZXScanActivity() {
        Intent intent = new Intent();
        // requireNonNull throws if the fragment is not attached. REORDER_TO_FRONT brings an
        // existing scanner activity forward instead of stacking a new one.
        intent.setClass(Objects.requireNonNull(getActivity()), ZXScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // The transition animation is applied after startActivity, on the same activity.
        AnimationUtil.animationRunIn(getActivity());
    }

    @Override
    public void nothing() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every resume, not just on first creation, so the location is refreshed each
        // time the tab comes back.
        getPresenter().onResume();
        getPresenter().locationForApp();         ///定位获取地址信息
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    protected HomeFragmentPresenter createPresenter() {
        // The presenter gets the host activity, so it is created while the fragment is attached.
        return new HomeFragmentPresenter(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    //Banner轮播
    private void initBanner() {
        topBanner.setBannerStyle(1);
        topBanner.setIndicatorGravity(6);
        topBanner.setBannerStyle(-2);
        topBanner.setDelayTime(3000);
        // Only the local drawables get a click handler here. Positions 1 to 3 each open one web
        // page, and any other position does nothing.
        if (1 != Constant.CHINA) {
            topBanner.setImages(imagesAbord);
            topBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    MobclickAgent.onEvent(getActivity(), "home_banner", "home_banner");
                    if (position == 1) {
                        CommonUtil.startCommonWebActivity(getContext(), (1 == Constant.CHINA) ? Constant.ADCERTISE_5G() : "http://portal.vendor.example/static/iotTrends.html?banner=1", "");   //5G时代
                    } else if (position == 2) {
                        CommonUtil.startCommonWebActivity(getContext(), (1 == Constant.CHINA) ? Constant.ADCERTISE_FACEID() : "http://portal.vendor.example/static/smartHome.html?banner=1", "");//智能家居
                    } else if (position == 3) {
                        CommonUtil.startCommonWebActivity(getContext(), (1 == Constant.CHINA) ? Constant.ADCERTISE_IOTCARD() : "http://portal.vendor.example/static/Security.html?banner=1", ""); //安防
                    }
                }
            });
        }
    }


    //显示toast提示框
    @Override
    public void showToast(String hint) {
        Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT).show();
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
    public List<UserDevice> getLocationDevices() {
        // The result is never null: a new empty list is returned if the field is not set yet, so
        // callers can iterate it directly.
        return mUserDevices == null ? new ArrayList<UserDevice>() : mUserDevices;
    }

    @Override
    public void onGetDevicesSuccess(List<UserDevice> userDevices) {

        // A null result leaves the current devices untouched but still ends the refresh and
        // updates the add button. An empty result clears the list without setting
        // getDeviceSuccess, so no guide is shown.
        if (userDevices != null) {
            if (userDevices.size() > 0) {
                getDeviceSuccess = true;
            }
            // The list is refilled in place, so the adapter and the child-click guard keep working
            // on the same list object.
            mUserDevices.clear();
            mUserDevices.addAll(userDevices);
            mPageHelper.pageDone(userDevices.size());
            homeAdapter.setNewData(mUserDevices);
            // The decision runs after new data because whether the list overflows depends on how
            // many rows are now shown.
            checkAppBarScrollState();
        }
        setRefreshComplete();
        showAddButton();
    }

    private void setRefreshComplete() {
        // The refresh is finished only if one is running, since the first load starts from
        // initPageHelper without a pull.
        if (easyRefreshLayout.isRefreshing()) {
            easyRefreshLayout.refreshComplete();
        }
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onGetDevicesFail(String code, String msg) {
        setRefreshComplete();
        // On failure, devices already shown stay; only a list with nothing loaded falls back to
        // the empty view.
        if (mUserDevices != null && mUserDevices.size() == 0) {
            homeAdapter.setNewData(null);
            homeAdapter.setEmptyView(notDataView);

            checkAppBarScrollState();
        }
        showAddButton();
    }

    private void showAddButton() {
        // The top add button is hidden when there are no devices; the empty view already offers
        // its own scan button then.
        if (mUserDevices == null || mUserDevices.size() == 0) {
            btnAddDevice.setVisibility(View.GONE);
        } else {
            btnAddDevice.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventBusModel model) {
        // "updata_device" reloads the list. If the event carries a device, the presenter handles
        // it as a click on that device's R.id.content view at position 0.
        if (model.tag.equals("updata_device")) {
            Log.e("TAG", "刷新设备");
            refreshData();
            if (model.data !=null){
                getPresenter().devicesItemTodo(R.id.content, (UserDevice)model.data, 0);
            }
        }else if(model.tag.equals("updata_location")){
            // For "updata_location" the event data is only checked for null; the location itself
            // comes from the saved system config JSON.
            if (model.data !=null){
                String json = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getSystemConfig();
                // If parsing yields null, no weather request is made.
                systemInfo = new Gson().fromJson(json, SystemConfigResult.SystemInfo.class);
                if (systemInfo != null) {
                    String region = systemInfo.getRegion();
                    // An empty region falls back to the province, and an empty country defaults to
                    // "china". For example, country "", region null and province P give
                    // requestWeather("china", P, info).
                    if (systemInfo.getRegion() == null || "".equals(systemInfo.getRegion())) {
                        region = systemInfo.getProvince();
                    }
                    String Country = systemInfo.getCountry();
                    if (Country == null || "".equals(Country)) {
                        Country = "china";
                    }
                    getPresenter().requestWeather(Country, region, systemInfo);
                }
            }
        }
    }

    @Override
    public void onGetWeatherSuccess(WeatherInfo weatherInfo, SystemConfigResult.SystemInfo systemInfo) {
        MobclickAgent.onEvent(getActivity(), "weather_success", "获取成功");
        this.systemInfo = systemInfo;
        if (weatherInfo != null) {

            Log.i(TAG, "WeatherInfo:" + weatherInfo.toString());
            String temperature = weatherInfo.getTemperature();              //气温
            String location = weatherInfo.getLocation();                    //地址
            String pm25 = weatherInfo.getPm25();                            //pm25
            String humidity = weatherInfo.getHumidity();                    //湿度
            String code = weatherInfo.getCode();
            // Only the unit symbol changes with the mode; the temperature string is shown as
            // returned, so "25" becomes "25℃" or "25℉".
            String unit = (1 == Constant.CHINA) ? "℃" : "℉";

            // Null or empty fields are turned into "", so the texts never show the word "null" and
            // getWeatherIcon never gets null.
            tvWeather.setText((TextUtils.isEmpty(temperature) ? "" : temperature) + unit);
            getWeatherIcon((TextUtils.isEmpty(code) ? "" : code));
            tvCity.setText(getResources().getString(R.string.location) + " " + (TextUtils.isEmpty(location) ? "" : location));
            if (1 == Constant.CHINA) {
                tvWeatherQuality.setVisibility(View.VISIBLE);
                tvDevice1.setVisibility(View.VISIBLE);
            } else {
                tvWeatherQuality.setVisibility(View.GONE);
                tvDevice1.setVisibility(View.GONE);
            }
            tvWeatherQuality.setText(getResources().getString(R.string.weather_quality) + " " + (TextUtils.isEmpty(pm25) ? "" : pm25));
            tvHumidity.setText(getResources().getString(R.string.humidity) + " " + (TextUtils.isEmpty(humidity) ? "" : humidity) + "%");

            //保存数据
            SharedPreferenceUtil.getInstance(getActivity()).saveCityname(TextUtils.isEmpty(location) ? "" : location);
            SharedPreferenceUtil.getInstance(getActivity()).saveTemperature(TextUtils.isEmpty(temperature) ? "" : temperature);
            SharedPreferenceUtil.getInstance(getActivity()).saveWeatherQuality(TextUtils.isEmpty(pm25) ? "" : pm25);
            SharedPreferenceUtil.getInstance(getActivity()).saveHumidity(TextUtils.isEmpty(humidity) ? "" : humidity);
            SharedPreferenceUtil.getInstance(getActivity()).saveWeatherCode(TextUtils.isEmpty(code) ? "" : code);
        }

    }

    @Override
    public void onGetWeatherFail() {
        MobclickAgent.onEvent(getActivity(), "weather_fail", "获取失败");
        // On failure the header falls back to the values cached by the last success.
        loadLocalWeather();
    }

    @Override
    public void updataDeviceNameSuccess(String deviceId, String deviceName, int position) {
        // Out-of-range positions are ignored. Otherwise the name is set on the model, and the row
        // is collapsed and redrawn.
        if (mUserDevices != null && position >= 0 && position < mUserDevices.size()) {
            mUserDevices.get(position).setDeviceName(deviceName);
            homeAdapter.collapse(position, true);
            homeAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updataDeviceNameFail(int position) {
        if (mUserDevices != null && position >= 0 && position < mUserDevices.size()) {
            homeAdapter.collapse(position, true);
            homeAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void deleteDeviceSuccess(int position) {
        // Only the upper bound is checked here; the adapter removes the row and the follow-up
        // calls refresh the load-more, add button and scroll state.
        if (position < mUserDevices.size()) {
            homeAdapter.remove(position);
            //标记是否停用上拉加载更多功能
            homeAdapter.disableLoadMoreIfNotFullPage();
            showAddButton();
            checkAppBarScrollState();
        }
    }

    @Override
    public void onDeviceFromHtmlSuccess() {
        // A device added from a share code is shown by reloading the whole list.
        getPresenter().getDevices();
    }

    @Override
    public void appletHasBeenRemoved() {
        Toast.makeText(getActivity(), getResources().getString(R.string.applet_has_been_removed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError() {
        setRefreshComplete();
        // Unlike onGetDevicesFail, a network error always clears the list and shows the empty
        // view, even if devices were displayed.
        homeAdapter.setNewData(null);
        homeAdapter.setEmptyView(notDataView);
        checkAppBarScrollState();
    }

    @Override
    public void refreshAdapter(int pos) {
        // The null check allows this call before initAdapter has run.
        if (homeAdapter != null) {
            homeAdapter.collapse(pos, true);
            homeAdapter.notifyItemChanged(pos);
        }
    }


    @Override
    public void refishBanner(ADBean adBean) {
        // Each result replaces the earlier one, and the pictures list is rebuilt from it.
        images.clear();
        images.addAll(adBean.result);
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Pictures are added in the same order as images, so a banner position maps back to
            // its ad entry.
            list.add(images.get(i).getPictures());
        }

        topBanner.setImages(list);
        topBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Click positions are treated as 1-based here: position 1 reads images[0].
                ADDetailBean adDetailBean = images.get(position - 1);
                if (adDetailBean == null) {
                    return;
                }
                // Link type "2" opens the link in the in-app web page. Type "3" opens another app
                // with appUrl and link, and is skipped when appUrl is null. Other types are
                // ignored.
                if (adDetailBean.getLinkType() != null) {
                    if (adDetailBean.getLinkType().equals("2")) {
                        CommonUtil.startCommonWebActivity(getContext(), adDetailBean.getLink(), "");
                    } else if (adDetailBean.getLinkType().equals("3")) {
                        if (adDetailBean.getAppUrl() == null) return;
                        CommonUtil.startAppActivity(getContext(), adDetailBean.getAppUrl(), adDetailBean.getLink());
                    }
                }
            }
        });
    }

    public void showToAppDialog(String url, ADDetailBean model) {
        // A short store code is mapped to a display name appended to the confirmation text;
        // unknown codes append nothing. Confirming opens the app with the model's appUrl and link.
        String appName = "";
        if ("JD".equals(url)) {
            appName = "京东";
        } else if ("TM".equals(url)) {
            appName = "天猫";
        } else if ("SN".equals(url)) {
            appName = "苏宁";
        } else if ("HW".equals(url)) {
            appName = "华为";
        } else if ("TB".equals(url)) {
            appName = "淘宝";
        } else if ("PDD".equals(url)) {
            appName = "平多多";
        } else if ("GM".equals(url)) {
            appName = "国美";
        }
        new CommonDialog(getActivity())
                .createDialog()
                .setContentText(getResources().getString(R.string.agreed_go_app) + appName)
                .setButtonOk(getResources().getString(R.string.enter))
                .setButtonCancel(getResources().getString(R.string.cancel))
                .setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        CommonUtil.startAppActivity(getContext(), model.getAppUrl(), model.getLink());
                    }
                })
                .setOnNegativeClickListener(new CommonDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick(View v) {

                    }
                }).showDialog();
    }

    //加载本地城市的天气信息
    private void loadLocalWeather() {
        // The cache is shown only in the isIsChina mode, and always with ℃, while
        // onGetWeatherSuccess picks the unit from Constant.CHINA.
        if (!JimiBaseSDK.isIsChina()) {
            return;
        }
        tvWeather.setText(SharedPreferenceUtil.getInstance(getActivity()).getTemperature() + "℃");
        getWeatherIcon(SharedPreferenceUtil.getInstance(getActivity()).getWeatherCode());
        tvCity.setText(getResources().getString(R.string.location) + " " + SharedPreferenceUtil.getInstance(getActivity()).getCityname());
        if (1 == Constant.CHINA) {
            tvWeatherQuality.setVisibility(View.VISIBLE);
            tvDevice1.setVisibility(View.VISIBLE);
        } else {
            tvWeatherQuality.setVisibility(View.GONE);
            tvDevice1.setVisibility(View.GONE);
        }
        tvWeatherQuality.setText(getResources().getString(R.string.weather_quality) + " " + SharedPreferenceUtil.getInstance(getActivity()).getWeatherQuality());
        tvHumidity.setText(getResources().getString(R.string.humidity) + " " + SharedPreferenceUtil.getInstance(getActivity()).getHumidity() + "%");
    }

    private void getWeatherIcon(String weatherIcon) {
        // A switch on a String throws NullPointerException on null, so callers must pass a
        // non-null code. Unknown codes, like "unknown", clear the icon.
        switch (weatherIcon) {
            case "cloudy":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.cloudy));
                break;
            case "foggy":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.fog));
                break;
            case "haze":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.haze));
                break;
            case "overcast":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.overcast));
                break;
            case "rain":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.rain));
                break;
            case "snow":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.snow));
                break;
            case "sunny":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.sunny));
                break;
            case "windy":
                ivWeatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.wind));
                break;
            case "unknown":
                ivWeatherIcon.setImageDrawable(null);
                break;
            default:
                ivWeatherIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * 显示扫码共享二维码Dialog
     *
     * @param shareNo   分享码
     */
    public void showShareCodeBindDialog(String shareNo) {
        // Confirming sends the share code to the presenter; success comes back in
        // onDeviceFromHtmlSuccess, which reloads the devices.
        new CommonDialog(getActivity())
                .createDialog()
                .setContentText(getResources().getString(R.string.share_device_bind))
                .setButtonOk(getResources().getString(R.string.enter))
                .setButtonCancel(getResources().getString(R.string.cancel))
                .setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        getPresenter().getDeviceFromHtml(shareNo);
                    }
                })
                .setOnNegativeClickListener(new CommonDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick(View v) {

                    }
                }).showDialog();
    }

    /**
     * 检查app bar是否滚动显示
     */
    private void checkAppBarScrollState() {
        // The 100 ms delay lets the RecyclerView lay out the new data before visibility is
        // measured; the result then picks the scroll flags.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecyclerScrollable()) {
                    openAppBarScrollFlag();
                } else {
                    closeAppBarScrollFlag();
                }
            }
        }, 100);

    }

    /**
     * 关闭滚动标志位，不滚动
     */
    private void closeAppBarScrollFlag() {
        AppBarLayout.LayoutParams weatherLayoutLayoutParams = (AppBarLayout.LayoutParams) weatherLayout.getLayoutParams();
        // Flag 0 pins the header views, so they do not scroll away with the list.
        weatherLayoutLayoutParams.setScrollFlags(0);
        weatherLayout.setLayoutParams(weatherLayoutLayoutParams);

        AppBarLayout.LayoutParams topBannerLayoutParams = (AppBarLayout.LayoutParams) topBanner.getLayoutParams();
        topBannerLayoutParams.setScrollFlags(0);
        topBanner.setLayoutParams(topBannerLayoutParams);
    }

    /**
     * 开启滚动标志位，可滚动
     */
    private void openAppBarScrollFlag() {
        AppBarLayout.LayoutParams weatherLayoutLayoutParams = (AppBarLayout.LayoutParams) weatherLayout.getLayoutParams();
        // SCROLL with ENTER_ALWAYS lets the header scroll off with the list and come back as soon
        // as the user scrolls down again.
        weatherLayoutLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        weatherLayout.setLayoutParams(weatherLayoutLayoutParams);

        AppBarLayout.LayoutParams topBannerLayoutParams = (AppBarLayout.LayoutParams) topBanner.getLayoutParams();
        topBannerLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        topBanner.setLayoutParams(topBannerLayoutParams);
    }

    /**
     * 检测 RecyclerView 是否可以滚动
     *
     * @return 最后一项未完全显示时返回true
     */
    public boolean isRecyclerScrollable() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null) {
            return false;
        } else {
            // 判断是否超出屏幕
            return layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
        }
    }
}
