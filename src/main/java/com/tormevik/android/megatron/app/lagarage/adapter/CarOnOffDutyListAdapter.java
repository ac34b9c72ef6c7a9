/*
 * Lists people linked to a vehicle's on/off duty records, showing each person's name, phone and
 * latest duty change. Rows use the adapter position directly as the data index. A tap on the row
 * layout, after a ClickMethodProxy check, reaches the shared item click listener with that index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarOnOffDutyListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆上下班列表的适配器
 */
public class CarOnOffDutyListAdapter extends CustomAdapter<CarOnOffDutyListVO, CarOnOffDutyListAdapter.DutyViewHolder> {
    public CarOnOffDutyListAdapter(Context context) {
        super(context, R.layout.adapter_car_on_off_duty_list);
    }

    static class DutyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView personNameView;
        TextView personPhoneView;
        TextView dutyStatusView;

        public DutyViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.lltItemView);
            personNameView = v.findViewById(R.id.tvPersonName);
            personPhoneView = v.findViewById(R.id.tvPersonPhone);
            dutyStatusView = v.findViewById(R.id.tvOnOffDuty);
        }
    }

    @Override
    public DutyViewHolder createViewHolder(View v) {
        return new DutyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DutyViewHolder holder, int position) {
        // No offset is applied here, unlike several sibling adapters; the adapter position is the
        // data index.
        final int finalPosition = holder.getAdapterPosition();
        final CarOnOffDutyListVO onOffDutyListVO = getDataByPosition(finalPosition);

        holder.personNameView.setText(onOffDutyListVO.getPersonName());
        holder.personPhoneView.setText(onOffDutyListVO.getPersonPhone());

        // Only workItem 1 is shown as the latest on-duty time. Every other value, including 0,
        // shows the latest off-duty text, with the time filled into the %s placeholder.
        if (1 == onOffDutyListVO.getWorkItem()) {
            holder.dutyStatusView.setText(String.format("最近上岗：%s", onOffDutyListVO.getTime()));
        } else {
            holder.dutyStatusView.setText(String.format("最近离岗：%s", onOffDutyListVO.getTime()));
        }

        // The listener goes on the inner item layout rather than itemView, so only taps landing on
        // that layout are reported.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarOnOffDutyListAdapter$1",
                        "onClick", new Object[]{view});
                // A true result from the proxy ends the click here, before the item listener is
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, finalPosition);
                }
            }
        });

    }
}
