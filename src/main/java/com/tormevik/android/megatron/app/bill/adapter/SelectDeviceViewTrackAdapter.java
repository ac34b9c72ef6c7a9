/*
 * Lists the devices bound to an order, one row per OrderBindDeviceListVO. Each row shows the
 * device number, an ownership badge chosen by share type, the organization name and a state icon
 * chosen from TerminalManageState. A tap reports the row's data index, which equals its adapter
 * position, to onItemViewClickListener after the ClickMethodProxy check.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.DeviceShareType;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageState;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择查看轨迹的设备Adapter
 */
public class SelectDeviceViewTrackAdapter extends CustomAdapter<OrderBindDeviceListVO, SelectDeviceViewTrackAdapter.DeviceTrackViewHolder> {

    public SelectDeviceViewTrackAdapter(Context context) {
        super(context, R.layout.adapter_select_device_view_track);
    }

    @Override
    public DeviceTrackViewHolder createViewHolder(View rootView) {
        return new DeviceTrackViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceTrackViewHolder holder, int position) {
        int currClickPosition = holder.getAdapterPosition();
        OrderBindDeviceListVO vo = getDataByPosition(currClickPosition);
        holder.deviceNumberText.setText(vo.getDeviceNumber());

        // Only a share type equal to DeviceShareType.SHARE's id gets the blue "shared" badge;
        // every other value shows the orange "own" badge.
        if (vo.getShareType() == DeviceShareType.SHARE.getId()) {
            holder.ownerTypeText.setText("共享");
            // Text, colour and background are set together in both branches so a recycled row
            // never mixes one badge's text with the other badge's styling.
            holder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.font_color_1890FF));
            holder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_blue_radius_3dp);
        } else {
            holder.ownerTypeText.setText("自有");
            holder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_orange_radius_3dp);
        }

        holder.orgNameText.setText(vo.getOrgName());

        // The item's numeric state is turned into the enum before the switch, so the icons follow
        // enum constants rather than raw numbers.
        TerminalManageState state = TerminalManageState.getEnumForId(vo.getState());
        switch (state) {
            case LEISURE:
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_leisure);
                break;
            case IN_USE:
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_use);
                break;
            case IN_MAINTENANCE:
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_maintenance);
                break;
            // Any other state clears the image, because resource id 0 leaves the ImageView without
            // a drawable instead of keeping a recycled row's previous icon.
            default:
                holder.stateImage.setImageResource(0);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first tap and kept for this listener's later taps; a true result
                // from onClickProxy stops the tap before the callback.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/SelectDeviceViewTrackAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The index passed is the one captured when the row was bound.
                    onItemViewClickListener.onItemViewClick(v, currClickPosition);
                }
            }
        });
    }

    /**
     * ViewHolder
     */
    static class DeviceTrackViewHolder extends RecyclerView.ViewHolder {

        TextView deviceNumberText;

        TextView ownerTypeText;

        TextView orgNameText;

        ImageView stateImage;

        DeviceTrackViewHolder(View itemView) {
            super(itemView);

            deviceNumberText = itemView.findViewById(R.id.tvDeviceNumber);
            ownerTypeText = itemView.findViewById(R.id.tvOwnerType);
            orgNameText = itemView.findViewById(R.id.tvOrgName);
            stateImage = itemView.findViewById(R.id.imvState);
        }
    }
}
