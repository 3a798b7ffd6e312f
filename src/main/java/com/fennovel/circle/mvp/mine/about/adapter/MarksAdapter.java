/*
 * Binds each AppInfo to a row, putting the name into tvName and the icon drawable into ivIcon. The
 * caller picks the row layout through layoutResId, and that layout must contain both ids.
 */
package com.fennovel.circle.mvp.mine.about.adapter;

import android.widget.ImageView;

import com.fennovel.circle.R;
import com.fennovel.circle.mvp.mine.about.bean.AppInfo;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 已安装的应用市场列表
 */
public class MarksAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public MarksAdapter(int layoutResId, List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.tvName, item.getAppName());
        ImageView icon = helper.getView(R.id.ivIcon);
        icon.setImageDrawable(item.getIcon());
    }
}
