/*
 * Fills one device row of a list from a UserDevice: its name, an encoding line, a coloured status
 * tag, the share icons and a rounded device icon loaded with Glide. BaseQuickAdapter calls convert
 * for each row it binds, and convert passes all the work to devicesTudo. Rows are recycled, so
 * most branches set visibility both ways rather than only showing a view. Clicks on four child ids
 * are registered on the holder so they reach the adapter's child-click handling.
 */
package com.fennovel.circle.mvp.home.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.R;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class HomeAdapter extends BaseQuickAdapter<UserDevice, BaseViewHolder> {

    /**
     * data is a raw List and is expected to hold UserDevice items, the element type convert
     * receives.
     */
    public HomeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserDevice userDevice) {
        devicesTudo(holder, userDevice);
    }

    private void devicesTudo(BaseViewHolder holder, UserDevice userDevice) {
        Context context = holder.itemView.getContext();
        String statusName = "";
        // color stays 0 only when the status is null, and in that case the status label is hidden.
        int color = 0;
        TextView tvDeviceName = holder.getView(R.id.tvDeviceName);
        tvDeviceName.setText(TextUtils.isEmpty(userDevice.getDeviceName()) ? "" : userDevice.getDeviceName());
        TextView tvDeviceImei = holder.getView(R.id.tvDeviceImei);
        // The encoding type and value are joined with a colon, so type "IMEI" and value "861234"
        // give "IMEI:861234". A null part prints as "null".
        tvDeviceImei.setText(userDevice.getEncodingType() + ":" + userDevice.getEncoding());

        TextView tvDeviceStatus = holder.getView(R.id.tvDeviceStatus);
        // With a null status the label stays hidden, whatever the status name. The name and IMEI
        // colours are then left as the recycled row had them.
        if (userDevice.getStatus() == null) {
            tvDeviceStatus.setVisibility(View.GONE);
        } else if (userDevice.getStatus() == 0) {
            color = SkinCompatResources.getInstance().getColor(R.color.tvDeviceStatus_off);
            tvDeviceName.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tvDeviceName));
            tvDeviceImei.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tvDeviceImei));
        } else {
            color = SkinCompatResources.getInstance().getColor(R.color.tvDeviceStatus_online);
            tvDeviceName.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tvDeviceName));
            tvDeviceImei.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tvDeviceImei));
        }
        // A blank name becomes "". Any other name is kept untrimmed, so " Online " shows as "[
        // Online ]".
        statusName = (userDevice.getStatusName() == null || userDevice.getStatusName().trim().length() <= 0)?"":userDevice.getStatusName();
        // A name of only spaces counts as blank.
        if (userDevice.getStatus() == null || userDevice.getStatusName() == null || userDevice.getStatusName().trim().length() == 0) {
            tvDeviceStatus.setVisibility(View.GONE);
        } else {
            // Visibility is set to VISIBLE here because a recycled row may have hidden the label.
            tvDeviceStatus.setVisibility(View.VISIBLE);
            tvDeviceStatus.setTextColor(color);
            holder.setText(R.id.tvDeviceStatus, "[" + statusName + "]");
        }
        ImageView ivShare = holder.getView(R.id.ivShare);
        ImageView ivShareState = holder.getView(R.id.ivShareState);
        // ivShareState may be absent from the row layout, so only it is null-checked.
        if (ivShareState != null) {
            // With bindType 1 the share-state icon replaces the share button. For any other value
            // the share button shows only when shareFlag is 1.
            if (userDevice.getBindType() == 1) {
                ivShareState.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
            } else {
                ivShareState.setVisibility(View.GONE);
                if (userDevice.getShareFlag() == 1) {
                    ivShare.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.GONE);
                }
            }
        }
        // Outside China both share icons are hidden, which overrides the choices made above.
        if (!JimiBaseSDK.isIsChina()) {
            if (ivShareState != null) {
                ivShareState.setVisibility(View.GONE);
            }
            ivShare.setVisibility(View.GONE);
        }
        ImageView ivDeviceIcon = holder.getView(R.id.ivDeviceIcon);
        if (!TextUtils.isEmpty(userDevice.getIconUrl())) {
            // The corner radius is 30 and the image is resized to 300 by 300. The default icon
            // covers loading, errors and a null model.
            RequestOptions myOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(30))
                    .override(300, 300)
                    .error(R.drawable.icon_default)
                    .fallback(R.drawable.icon_default)
                    .placeholder(R.drawable.icon_default);
            Glide.with(context).load(userDevice.getIconUrl()).apply(myOptions).into(ivDeviceIcon);
        } else {
            // clear cancels any Glide request still pending for this recycled view, so an earlier
            // row's image can't arrive after the default icon is set.
            Glide.with(context).clear(ivDeviceIcon);
            ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default));
        }
        // These ids are reported as child clicks, and addOnClickListener returns the holder so the
        // calls chain.
        holder.addOnClickListener(R.id.content).addOnClickListener(R.id.ivDelete).addOnClickListener(R.id.ivEdiit).addOnClickListener(R.id.ivShare);
    }
}
