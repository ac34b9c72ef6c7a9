/*
 * Lists the devices bound to a consignment order, each row showing the device number, an ownership
 * badge and the organization name. The badge depends on the row's share type. A value equal to the
 * id of DeviceShareType.SHARE gets the shared label with blue text and background. Every other
 * value gets the own-device label in the primary colour on an orange background. Rows register no
 * click handling.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.DeviceShareType;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;

public class ConsignOrderBindedDeviceListAdapter extends CustomAdapter<OrderBindDeviceListVO, ConsignOrderBindedDeviceListAdapter.DeviceViewHolder> {

    public ConsignOrderBindedDeviceListAdapter(Context context) {
        super(context, R.layout.adapter_consign_order_binded_device_list);
    }

    @Override
    public DeviceViewHolder createViewHolder(View itemView) {
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder viewHolder, int position) {
        // Unlike the two order-list adapters, no offset is applied: the adapter position is the
        // data index.
        int clickPosition = viewHolder.getAdapterPosition();

        OrderBindDeviceListVO listVO = getDataByPosition(clickPosition);

        viewHolder.deviceNumberText.setText(listVO.getDeviceNumber());

        // Text, colour and background are all set in both branches. A recycled row therefore never
        // keeps the badge style of the device it showed before.
        if (listVO.getShareType() == DeviceShareType.SHARE.getId()) {
            viewHolder.ownerTypeText.setText("共享");
            viewHolder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.font_color_1890FF));
            viewHolder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_blue_radius_3dp);
        } else {
            viewHolder.ownerTypeText.setText("自有");
            viewHolder.ownerTypeText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ownerTypeText.setBackgroundResource(R.drawable.bg_light_transparent_orange_radius_3dp);
        }

        // The organization name is set last and as given, with no empty-value substitute.
        viewHolder.orgNameText.setText(listVO.getOrgName());
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNumberText;
        TextView ownerTypeText;
        TextView orgNameText;

        DeviceViewHolder(View itemView) {
            super(itemView);
            this.deviceNumberText = itemView.findViewById(R.id.tvDeviceNumber);
            this.ownerTypeText = itemView.findViewById(R.id.tvOwnerType);
            this.orgNameText = itemView.findViewById(R.id.tvOrgName);
        }
    }
}
