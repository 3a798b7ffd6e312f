/*
 * Settings screen that mirrors the user config held in systemInfo. onCreate draws the defaults,
 * shows the cache size and fetches the config. Every fetch or toggle save answers through
 * confObserver, which adopts the returned config and redraws with showConf. The quiet-hours window
 * is edited in TimelineSetActivity, sent there as millisecond strings and read back as formatted
 * times. Other rows clear both cache directories, open the area chooser (its pick is shown on each
 * onResume) and cycle through the skins.
 */
package com.fennovel.circle.mvp.mine.system.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovel.circle.R;
import com.fennovel.circle.abroad.chosearea.ChoiceAreaActivity;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.mine.system.bean.SystemConfigResult;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.skin.adapter.CustomSDCardLoader;
import com.fennovel.circle.utils.DateUtils;
import com.google.gson.Gson;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;

/**
 * 系统设置：免打扰开关与时段、静音（存入云端的用户配置），清除缓存，服务区域，皮肤
 */
public class SystemSetActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the time-window screen's answer.
     */
    private static final int REQUEST_TIMELINE = 1;
    /**
     * Pattern of the time strings in SystemInfo, used both to parse them into milliseconds and to
     * reformat them as HH:mm.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    TextView tvBack;
    ToggleButton tbNotDisturbModeSwitch;
    RelativeLayout rlNotDisturbTimesSet;
    LinearLayout layoutNotDisturbTimes;
    TextView tvNotDisturbTimeValue;
    ToggleButton tbMuteSwitch;
    RelativeLayout rlClearCache;
    TextView tvClearCacheValue;
    RelativeLayout rlArea;
    TextView tvAreaValue;
    TextView tvTitle;
    TextView tvSkinName;

    private final RxManager rxManager = new RxManager();
    /**
     * Starts as an empty SystemInfo so showConf can run before the server answers, showing both
     * switches off and no time; it is replaced by each server reply that carries data.
     */
    private SystemConfigResult.SystemInfo systemInfo = new SystemConfigResult.SystemInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set_layout);
        tvTitle.setText(R.string.system_set);
        // Drawn before the request so the screen is filled at once; the reply redraws it.
        showConf();
        showCacheSize();
        RetrofitHelper.getApiService().getUserConf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confObserver());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so an area picked in ChoiceAreaActivity shows on return; Gson gives
        // null for a null string, which is shown as empty.
        CountryInfo area = new Gson().fromJson(SharedPreferenceUtil.getInstance(this).getAreaInfo(), CountryInfo.class);
        tvAreaValue.setText(area == null || area.getNodeName() == null ? "" : area.getNodeName());
        showSkinName();
    }

    private void showSkinName() {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        tvSkinName.setText(TextUtils.isEmpty(skin) ? getString(R.string.skin_default) : skin);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                AnimationUtil.animationRunOut(this);
                break;
            case R.id.tbNotDisturbModeSwitch:
                // The time row follows the switch at once. The reply then redraws from the
                // server's config, or on failure from the unchanged systemInfo, which flips the
                // switch back.
                layoutNotDisturbTimes.setVisibility(tbNotDisturbModeSwitch.isChecked() ? View.VISIBLE : View.GONE);
                saveConf("noDisturb", tbNotDisturbModeSwitch.isChecked());
                break;
            case R.id.rlNotDisturbTimesSet:
                Intent intent = new Intent(this, TimelineSetActivity.class);
                // A time that is empty, or that does not parse to non-negative milliseconds, is
                // left out of the intent.
                putMillis(intent, "startTime", systemInfo.getNoDisturbFrom());
                putMillis(intent, "endTime", systemInfo.getNoDisturbTo());
                startActivityForResult(intent, REQUEST_TIMELINE);
                AnimationUtil.animationRunIn(this);
                break;
            case R.id.tbMuteSwitch:
                saveConf("mute", tbMuteSwitch.isChecked());
                break;
            case R.id.rlClearCache:
                // Both cache roots are emptied but kept, and the size is then measured again.
                clear(getCacheDir());
                clear(getExternalCacheDir());
                showCacheSize();
                break;
            case R.id.rlArea:
                // The choice made there is shown by onResume on return, so no result is requested.
                startActivity(new Intent(this, ChoiceAreaActivity.class));
                AnimationUtil.animationRunIn(this);
                break;
            case R.id.rlSkin:
                changeSkin();
                break;
            default:
                break;
        }
    }

    /**
     * 时段页返回 "yyyy-MM-dd HH:mm:ss" 格式的起止时间
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data updates the window, and the new times are only shown
        // here, not uploaded by this screen.
        if (requestCode == REQUEST_TIMELINE && resultCode == RESULT_OK && data != null) {
            systemInfo.setNoDisturbFrom(data.getStringExtra("startTime"));
            systemInfo.setNoDisturbTo(data.getStringExtra("endTime"));
            showConf();
        }
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }

    /**
     * 用户配置的应答（读取或保存）：显示云端的配置；失败时恢复显示原来的配置
     */
    private DefaultObserver<SystemConfigResult.SystemInfo> confObserver() {
        // A new observer is made for each fetch or save, and all of them register with the same
        // rxManager.
        return new DefaultObserver<SystemConfigResult.SystemInfo>(rxManager) {
            @Override
            public void onSuccess(ResponseResult<SystemConfigResult.SystemInfo> result) {
                if (result != null && result.getData() != null) {
                    // A reply without data keeps the current config; either way the screen is
                    // redrawn.
                    systemInfo = result.getData();
                }
                showConf();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Redrawing from the unchanged systemInfo undoes a toggle whose save failed.
                showConf();
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
                showConf();
            }
        };
    }

    private void saveConf(String key, boolean on) {
        Map<String, Object> map = new HashMap<>();
        // Booleans go up as 1 or 0, for example saveConf("mute", true) sends mute = 1, which
        // matches the == 1 checks in showConf.
        map.put(key, on ? 1 : 0);
        RetrofitHelper.getApiService().updateUserConf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confObserver());
    }

    private void showConf() {
        // Only the value 1 counts as on; any other value shows the switch off.
        boolean noDisturb = systemInfo.getNoDisturb() == 1;
        tbNotDisturbModeSwitch.setChecked(noDisturb);
        layoutNotDisturbTimes.setVisibility(noDisturb ? View.VISIBLE : View.GONE);
        tbMuteSwitch.setChecked(systemInfo.getMute() == 1);
        String from = systemInfo.getNoDisturbFrom();
        String to = systemInfo.getNoDisturbTo();
        // Both ends must be present. For example, times ending in 22:00:00 and 07:00:00 are shown
        // as "22:00-07:00".
        tvNotDisturbTimeValue.setText(TextUtils.isEmpty(from) || TextUtils.isEmpty(to) ? ""
                : DateUtils.formatTimeConvertToOtherformatTime(from, TIME_PATTERN, "HH:mm") + "-"
                + DateUtils.formatTimeConvertToOtherformatTime(to, TIME_PATTERN, "HH:mm"));
    }

    /**
     * 时段页要的是毫秒数的字符串
     */
    private static void putMillis(Intent intent, String key, String time) {
        long millis = TextUtils.isEmpty(time) ? -1 : DateUtils.string2Millis(time, TIME_PATTERN);
        // -1 marks an empty time; any negative value, including one returned by string2Millis,
        // leaves the extra out, so the time screen gets no value for that key.
        if (millis >= 0) {
            intent.putExtra(key, String.valueOf(millis));
        }
    }

    /**
     * 依次切换：默认皮肤，然后是皮肤目录里找到的皮肤
     */
    private void changeSkin() {
        List<String> skins = new ArrayList<>();
        // The empty name stands for the default skin at index 0, ahead of the names
        // CustomSDCardLoader finds.
        skins.add("");
        skins.addAll(CustomSDCardLoader.getSkinNames(this));
        SkinCompatManager manager = SkinCompatManager.getInstance();
        // a skin that cannot be read is skipped; the default ("") always ends the search
        int index = skins.indexOf(manager.getCurSkinName());
        String next;
        do {
            index = (index + 1) % skins.size();
            next = skins.get(index);
        } while (!next.isEmpty() && !manager.loadSkin(next, CustomSDCardLoader.SKIN_LOADER_STRATEGY_SDCARD));
        if (next.isEmpty()) {
            manager.restoreDefaultTheme();
        }
        // The label is refreshed whether a skin was loaded or the default was restored.
        showSkinName();
    }

    private void showCacheSize() {
        // Sums the internal and external cache trees and formats the byte count for display.
        tvClearCacheValue.setText(Formatter.formatFileSize(this, size(getCacheDir()) + size(getExternalCacheDir())));
    }

    private static long size(File file) {
        // A null file counts as 0 bytes, and anything listFiles cannot list, such as a plain file,
        // counts its own length; an empty directory sums to 0.
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before they are deleted, because delete does not remove a
                // directory that still has contents. Failed deletes are ignored, and the top
                // directory itself remains.
                clear(child);
                child.delete();
            }
        }
    }
}
