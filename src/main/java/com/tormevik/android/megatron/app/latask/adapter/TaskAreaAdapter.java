/*
 * Binds each OrdersAreaInfo stop to an adapter_task_area row through EasyAdapter. It sets the
 * area, contact name, phone and contact address as given and shows one arrival time. The time
 * shown is the actual arrival when that is non-empty, otherwise the planned one. The time view is
 * hidden when both are empty.
 */
package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersAreaInfo;

/**
 * 任务概要：任务途经的各地点，依次显示地区、联系人、电话、地址和到达时间。
 */
public class TaskAreaAdapter extends EasyAdapter<OrdersAreaInfo, TaskAreaAdapter.ViewHolder> {

    public TaskAreaAdapter(Context context) {
        super(context, R.layout.adapter_task_area);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.areaNameText = (TextView) convertView.findViewById(R.id.tvAreaName);
        holder.contactNameText = (TextView) convertView.findViewById(R.id.tvContactName);
        holder.contactPhoneText = (TextView) convertView.findViewById(R.id.tvContactPhone);
        holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
        holder.arriveTimeText = (TextView) convertView.findViewById(R.id.tvArriveTime);
        return holder;
    }

    @Override
    public void fillViewContent(OrdersAreaInfo data, ViewHolder holder, int position) {
        // These four fields are set even when null or empty, so a reused row never keeps a
        // previous stop's values.
        holder.areaNameText.setText(data.getAreaName());
        holder.contactNameText.setText(data.getContactName());
        holder.contactPhoneText.setText(data.getContactPhone());
        holder.addressText.setText(data.getContactAddress());
        // The actual arrival, once there is one, replaces the planned time.
        String arriveTime = StringUtils.isNotEmpty(data.getActualArriveTime())
                ? data.getActualArriveTime() : data.getPlanArriveTime();
        // Visibility is set in both branches, so a reused row that showed a time is hidden again
        // when this stop has none. The time string is shown as received, without formatting.
        if (StringUtils.isNotEmpty(arriveTime)) {
            holder.arriveTimeText.setVisibility(View.VISIBLE);
            holder.arriveTimeText.setText(arriveTime);
        } else {
            holder.arriveTimeText.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView areaNameText; // 地区名称
        TextView contactNameText; // 联系人
        TextView contactPhoneText; // 联系电话
        TextView addressText; // 联系地址
        TextView arriveTimeText; // 到达时间
    }
}
