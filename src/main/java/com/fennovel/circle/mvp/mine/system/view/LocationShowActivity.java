/*
 * Region-picker screen. onCreate labels the current location from the "SystemInfo" extra, then
 * loads the region list into a plain ListView. Tapping a row saves that region through
 * updateUserConf; on success the saved config is written to the shared preferences and posted on
 * EventBus, and the screen closes with RESULT_OK. Both requests register with one RxManager owned
 * by the activity, which onDestroy clears.
 */
package com.fennovel.circle.mvp.mine.system.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.google.gson.Gson;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择天气地区：显示用户的地区（参数 SystemInfo，isCountry 为海外版时连国家一起显示），列出云端有天气的地区；
 * 选中后存入云端的用户配置和本地的系统配置，发出 "updata_location"，以 RESULT_OK 返回
 */
public class LocationShowActivity extends BaseActivity {

    private final RxManager rxManager = new RxManager();
    /**
     * Kept in step with the adapter rows: both are appended in the same order, so the row at
     * position i is regions.get(i).
     */
    private final List<SystemConfigResult.SystemInfo> regions = new ArrayList<>();
    /**
     * Read once in onCreate; it decides whether label puts the country first.
     */
    private boolean isCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_show);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.weather_location_title);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // isCountry must be set before label is first called just below, otherwise the current
        // location would be shown without its country.
        isCountry = getIntent().getBooleanExtra("isCountry", false);
        SystemConfigResult.SystemInfo current = (SystemConfigResult.SystemInfo) getIntent().getSerializableExtra("SystemInfo");
        ((TextView) findViewById(R.id.tvCurrentLocation)).setText(getString(R.string.current_location, current == null ? "" : label(current)));

        // The adapter starts empty; rows are added only when the region list arrives.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lvRegion);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There are no rows until the list loads, so every tapped position has a matching
                // entry in regions.
                save(regions.get(position));
            }
        });
        RetrofitHelper.getApiService().getRegionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<SystemConfigResult.SystemInfo>>(rxManager) {
                    @Override
                    public void onSuccess(ResponseResult<List<SystemConfigResult.SystemInfo>> result) {
                        // A null result or null data adds no rows and leaves the list empty.
                        if (result != null && result.getData() != null) {
                            regions.addAll(result.getData());
                            for (SystemConfigResult.SystemInfo region : result.getData()) {
                                adapter.add(label(region));
                            }
                        }
                    }
                });
    }

    /**
     * 省、市（海外版前面加国家），空的部分略过
     */
    private String label(SystemConfigResult.SystemInfo info) {
        StringBuilder label = new StringBuilder();
        // Example: with isCountry true and the parts "X", "" and "Z", the label is "X Z"; with
        // isCountry false the country slot is null and skipped, and with the same province and
        // region the label is "Z".
        for (String part : new String[]{isCountry ? info.getCountry() : null, info.getProvince(), info.getRegion()}) {
            if (!TextUtils.isEmpty(part)) {
                // A space goes before every part except the first one appended.
                label.append(label.length() == 0 ? "" : " ").append(part);
            }
        }
        return label.toString();
    }

    private void save(final SystemConfigResult.SystemInfo region) {
        Map<String, Object> map = new HashMap<>();
        // Each key gets the region's value as it is, null included.
        map.put("country", region.getCountry());
        map.put("province", region.getProvince());
        map.put("region", region.getRegion());
        showProgressDialog(R.string.please_wait);
        RetrofitHelper.getApiService().updateUserConf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SystemConfigResult.SystemInfo>(rxManager) {
                    @Override
                    public void onSuccess(ResponseResult<SystemConfigResult.SystemInfo> result) {
                        closeProgressDialog();
                        // When the reply has no data, the tapped region itself is stored and
                        // broadcast instead.
                        SystemConfigResult.SystemInfo conf = result == null || result.getData() == null ? region : result.getData();
                        // The stored JSON is the whole config object; when the fallback is used,
                        // it holds only what the region list supplied.
                        SharedPreferenceUtil.getInstance(LocationShowActivity.this).saveSystemConfig(new Gson().toJson(conf));
                        EventBusModel model = new EventBusModel();
                        // Subscribers recognise this event by the "updata_location" tag and find
                        // the config in data.
                        model.tag = "updata_location";
                        model.data = conf;
                        EventBus.getDefault().post(model);
                        setResult(RESULT_OK);
                        close();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the dialog closes and the screen stays open, so another
                        // region can be tapped.
                        closeProgressDialog();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        closeProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }

    private void close() {
        // Used by the back button and after a successful save, so both exits play the run-out
        // animation.
        finish();
        AnimationUtil.animationRunOut(this);
    }
}
