/*
 * Renders a list of user devices, each row with a selection indicator, the device name and an icon
 * loaded through Glide, and forwards row taps to an optional listener. Selection is read from each
 * item's isSelect() only at bind time, so a change to an item shows only after its row is rebound.
 */
package com.fennovel.circle.mvp.mine.sharemanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.circle.R;
import com.fennovel.circle.entity.device.UserDevice;

import java.util.List;

/**
 * @ClassName ShareDevicesAdapter
 * @Description 分享设备管理页面(分享设备Adapter类)
 */
public class ShareDevicesAdapter extends RecyclerView.Adapter<ShareDevicesAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held as passed in. A null list gives getItemCount zero, so no row is ever bound.
     */
    private List<UserDevice> userDevices;
    /**
     * Stays null until setOnItemClickListener is called; until then, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ShareDevicesAdapter(Context context, List<UserDevice> devices) {
        mContext = context;
        userDevices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recycler_share_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserDevice userDevice = userDevices.get(position);
        // Both branches set the background because holders are recycled. Setting only one state
        // would let a reused row keep the previous item's indicator.
        if (userDevice.isSelect()) {
            holder.ivSelectState.setBackground(mContext.getResources().getDrawable(R.drawable.circle_selected_blue_icon));
        } else {
            holder.ivSelectState.setBackground(mContext.getResources().getDrawable(R.drawable.circle_not_selected_gray_icon));
        }
        holder.tvDeviceName.setText(userDevice.getDeviceName());
        if(!TextUtils.isEmpty(userDevice.getIconUrl())){
            // Icons are scaled to 300x300 with 30-pixel rounded corners. icon_default covers the
            // loading, load-error and null-model cases.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300, 300)
                    .error(R.drawable.icon_default)
                    .fallback(R.drawable.icon_default)
                    .placeholder(R.drawable.icon_default);
            Glide.with(mContext).load(userDevice.getIconUrl()).apply(requestOptions).into(holder.ivDeviceIcon);
        }else {
            // Clearing cancels any Glide load still pending from an earlier item bound to this
            // recycled holder. Without it, that load could finish later and replace the default
            // icon.
            Glide.with(mContext).clear(holder.ivDeviceIcon);
            holder.ivDeviceIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }
        // The listener gets the position captured when this row was bound, not one read again at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userDevices == null ? 0 : userDevices.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDeviceIcon;
        private ImageView ivSelectState;
        private TextView tvDeviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDeviceIcon = itemView.findViewById(R.id.ivDeviceIcon);
            ivSelectState = itemView.findViewById(R.id.ivSelectState);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
        }
    }
}
