/*
 * Renders an order's stop points as a vertical list, one row per PassingPointVO, using the row's
 * adapter position directly as the data index. Each bind picks a status icon, fills the address,
 * company and contact text, and hides the connecting line on the last row. The icon follows the
 * row's position when consignType is true and the point's load type otherwise. Rows are recycled,
 * so every bind sets visibility in both branches. setConsignType only stores a field that is read
 * during binding, so it must be called before rows are bound or be followed by a refresh.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 订单详情经停点Adapter
 */
public class OrderDetailsPointAdapter extends CustomAdapter<PassingPointVO, OrderDetailsPointAdapter.PointViewHolder> {

    // true: 显示发货/收货图标  false: 显示装货/卸货图标
    private boolean consignType;

    public OrderDetailsPointAdapter(Context context) {
        super(context, R.layout.adapter_details_order_point_list);
    }

    @Override
    public PointViewHolder createViewHolder(View rootView) {
        return new PointViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        // The holder's adapter position, not the position argument, selects the item, and the same
        // value decides first and last row below.
        int currClickPosition = holder.getAdapterPosition();
        PassingPointVO vo = getDataList().get(currClickPosition);

        holder.addressText.setText(vo.getAddress() + StringUtils.isEmptyByString(vo.getAddressDetail()));

        // The first point gets the send icon and every later one the receive icon, so three points
        // show send, receive, receive.
        if (consignType) {
            if (currClickPosition == 0) {
                holder.statusImage.setBackgroundResource(R.drawable.icon_send);
            } else {
                holder.statusImage.setBackgroundResource(R.drawable.icon_receive);
            }
        } else {
            // A load type of 1 shows the load icon; any other value falls through to unload.
            if (vo.getLoadType() == 1) {
                holder.statusImage.setBackgroundResource(R.drawable.icon_load);
            } else {
                holder.statusImage.setBackgroundResource(R.drawable.icon_unload);
            }
        }

        if (StringUtils.isNotEmpty(vo.getCompany())) {
            holder.entNameText.setVisibility(View.VISIBLE);
            holder.entNameText.setText(vo.getCompany());
        } else {
            holder.entNameText.setVisibility(View.GONE);
        }

        bindContactInfo(holder.driverInfoText, vo);

        // Only the final row drops the line and spacer that join it to the next point: with four
        // points, index 3 hides them and indexes 0 to 2 show them.
        if (currClickPosition == getItemCount() - 1) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定联系人信息
     */
    private void bindContactInfo(TextView textView, PassingPointVO vo) {
        // The row is hidden only when both contact and phone are empty.
        if (StringUtils.isEmpty(vo.getContact()) && StringUtils.isEmpty(vo.getPhoneCall())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

            // Each present part is appended with a leading space and the first space is then
            // removed, so contact "A" and phone "123" give " A 123" then "A 123", and a phone
            // alone gives "123".
            String driverInfo = "";
            if (StringUtils.isNotEmpty(vo.getContact())) {
                driverInfo = driverInfo + " " + vo.getContact();
            }

            if (StringUtils.isNotEmpty(vo.getPhoneCall())) {
                driverInfo = driverInfo + " " + vo.getPhoneCall();
            }

            textView.setText(driverInfo.replaceFirst(" ", ""));
        }
    }

    /**
     * Only stores the flag; no refresh is triggered here.
     */
    public void setConsignType(boolean consignType) {
        this.consignType = consignType;
    }

    /**
     * ViewHolder
     */
    class PointViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusImage;

        private View verticalLine;

        private TextView addressText;

        private TextView entNameText;

        private TextView driverInfoText;

        private View emptyView;

        /**
         * Views are looked up once when the row is inflated and reused on every later bind of this
         * holder.
         */
        public PointViewHolder(@NonNull View itemView) {
            super(itemView);

            statusImage = itemView.findViewById(R.id.imvStatusPoint);
            verticalLine = itemView.findViewById(R.id.lineVertical);
            addressText = itemView.findViewById(R.id.tvPointAddress);
            entNameText = itemView.findViewById(R.id.tvEntName);
            driverInfoText = itemView.findViewById(R.id.tvDriverInfo);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }
}
