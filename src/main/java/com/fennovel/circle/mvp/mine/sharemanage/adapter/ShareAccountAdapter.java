/*
 * Binds each shared-account record to a list row showing a display name and a masked phone number.
 * It registers clicks on the content area and on the delete icon, so the hosting screen's
 * child-click listener can tell the two apart by view id.
 */
package com.fennovel.circle.mvp.mine.sharemanage.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fennovel.circle.R;
import com.fennovel.circle.mvp.mine.sharemanage.bean.ShareAccountInfo;
import com.fennovel.circle.utils.PhoneManagerUtil;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分享账户管理页面(分享账户适配器)*/
public class ShareAccountAdapter extends BaseQuickAdapter<ShareAccountInfo, BaseViewHolder> {

    private Context mContext;

    public ShareAccountAdapter(int layoutResId, List<ShareAccountInfo> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareAccountInfo item) {
        // When the user name is empty (null or "" per TextUtils.isEmpty), the masked phone also
        // serves as the nickname, so both text views show the same masked number.
        helper.setText(R.id.tvNickName,TextUtils.isEmpty(item.getUserName())?PhoneManagerUtil.getHidePhoneNumber(item.getPhone()):item.getUserName())
                .setText(R.id.tvAccount,PhoneManagerUtil.getHidePhoneNumber(item.getPhone())).addOnClickListener(R.id.content).addOnClickListener(R.id.ivDelete);
    }
}
