/*
 * Shows the devices bound to an order, one row per device, with its number, organisation name and
 * an ownership badge. The badge reads shared when the device's share type equals the SHARE id and
 * own otherwise. The text, colour and background are chosen together so each label keeps its own
 * style.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.DeviceShareType;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;

/**
 * 订单绑定的设备列表的适配器
 */
public class OrderBindedDeviceListAdapter extends CustomAdapter<OrderBindDeviceListVO, OrderBindedDeviceListAdapter.OrderBindedDeviceViewHolder> {

    public OrderBindedDeviceListAdapter(Context mContext) {
        super(mContext, R.layout.adapter_order_binded_device_list);
    }

    @Override
    public OrderBindedDeviceViewHolder createViewHolder(View view) {
        return new OrderBindedDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderBindedDeviceViewHolder holder, int position) {
        // The data index equals the adapter position, with no offset.
        OrderBindDeviceListVO vo = getDataByPosition(holder.getAdapterPosition());

        holder.deviceNumberText.setText(vo.getDeviceNumber());
        // Any share type other than the SHARE id, including an unknown value, falls into the own
        // branch. Both branches set text, colour and background so a recycled row never mixes the
        // two badge styles.
        if (vo.getShareType() == DeviceShareType.SHARE.getId()) {
            holder.ownerTypeText.setText("共享");
            holder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.font_color_1890FF));
            holder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_blue_radius_3dp);
        } else {
            holder.ownerTypeText.setText("自有");
            holder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_orange_radius_3dp);
        }
        holder.orgNameText.setText(vo.getOrgName());
    }

    /**
     * Caches the three text views once per inflated row.
     */
    static class OrderBindedDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView deviceNumberText;
        TextView ownerTypeText;
        TextView orgNameText;

        OrderBindedDeviceViewHolder(View itemView) {
            super(itemView);
            deviceNumberText = (TextView) itemView.findViewById(R.id.tvDeviceNumber);
            ownerTypeText = (TextView) itemView.findViewById(R.id.tvOwnerType);
            orgNameText = (TextView) itemView.findViewById(R.id.tvOrgName);
        }
    }
}
