/*
 * Binds the points an order passes through into a timeline, one PassingPointVO per row. The row
 * icon depends on consignType, set by the owner with setConsignType: in that mode the first point
 * gets the send icon and the rest the receive icon, otherwise the point's loadType picks load or
 * unload. The company and contact lines are hidden when their data is empty, and the last row
 * hides its connecting line and spacer.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;

/**
 * 订单详情经过节点数据适配器
 */
public class OrderDetailsPointAdapter extends CustomAdapter<PassingPointVO, OrderDetailsPointAdapter.PointViewHolder> {

    /**
     * Read on every bind; the setter does not rebind rows already on screen, so it should be set
     * before the data is shown.
     */
    private boolean consignType;//是否是托运类型


    public OrderDetailsPointAdapter(Context context) {
        super(context, R.layout.adapter_details_order_point_list);
    }

    /**
     * 绑定联系人信息：联系人与电话以空格分隔
     */
    private void bindContactInfo(TextView txvDriverInfo, PassingPointVO pointVO) {
        // The line is hidden only when both contact and phone are empty; either one alone is
        // enough to show it.
        if (StringUtils.isEmpty(pointVO.getContact()) && StringUtils.isEmpty(pointVO.getPhoneCall())) {
            txvDriverInfo.setVisibility(View.GONE);
            return;
        } else {
            txvDriverInfo.setVisibility(View.VISIBLE);
        }

        // Each non-empty part is added with a leading space and then the first space is removed,
        // so contact "X" with phone "123" gives " X 123" and then "X 123", and a phone alone gives
        // "123".
        String text = "";
        if (StringUtils.isNotEmpty(pointVO.getContact())) {
            text += " " + pointVO.getContact();
        }

        if (StringUtils.isNotEmpty(pointVO.getPhoneCall())) {
            text += " " + pointVO.getPhoneCall();
        }

        text = text.replaceFirst(" ", "");
        txvDriverInfo.setText(text);
    }

    public void setConsignType(boolean consignType) {
        this.consignType = consignType;
    }

    @Override
    public PointViewHolder createViewHolder(View view) {
        return new PointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        PassingPointVO pointVO = getDataList().get(adapterPosition);

        holder.addressText.setText(pointVO.getAddress() + StringUtils.isEmptyByString(pointVO.getAddressDetail()));
        // In consign mode only the position counts, so with 3 points index 0 shows send and
        // indexes 1 and 2 show receive; otherwise only loadType 1 shows load and any other value
        // shows unload.
        if (consignType) {
            if (adapterPosition == 0) {
                holder.statusPoint.setBackgroundResource(R.drawable.icon_send);
            } else {
                holder.statusPoint.setBackgroundResource(R.drawable.icon_receive);
            }
        } else {
            if (pointVO.getLoadType() == 1) {
                holder.statusPoint.setBackgroundResource(R.drawable.icon_load);
            } else {
                holder.statusPoint.setBackgroundResource(R.drawable.icon_unload);
            }
        }
        if (StringUtils.isNotEmpty(pointVO.getCompany())) {
            holder.entNameText.setVisibility(View.VISIBLE);
            holder.entNameText.setText(pointVO.getCompany());
        } else {
            holder.entNameText.setVisibility(View.GONE);
        }

        bindContactInfo(holder.driverInfoText, pointVO);

        // With n items only index n - 1 hides the line and spacer; other rows set both visible
        // again because holders are reused.
        if (adapterPosition == getItemCount() - 1) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }

    }

    class PointViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusPoint;
        private View verticalLine;
        private TextView addressText;
        private TextView entNameText;
        private TextView driverInfoText;
        private View emptyView;

        public PointViewHolder(@NonNull View itemView) {
            super(itemView);

            statusPoint = itemView.findViewById(R.id.imvStatusPoint);
            verticalLine = itemView.findViewById(R.id.lineVertical);
            addressText = itemView.findViewById(R.id.tvPointAddress);
            entNameText = itemView.findViewById(R.id.tvEntName);
            driverInfoText = itemView.findViewById(R.id.tvDriverInfo);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }

}
