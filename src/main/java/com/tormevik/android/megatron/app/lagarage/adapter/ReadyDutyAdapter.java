/*
 * Lists drivers who can be put on duty for a car. Each row is labeled as on duty, on duty with
 * another car, or awaiting scheduling. The label comes from the driver's onDuty code. For drivers
 * on duty, an icon is also shown when workItem is 1. Row taps pass through a ClickMethodProxy and
 * then report the adapter position to the inherited item listener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 待排班管理人员适配器
 *
 */
public class ReadyDutyAdapter extends CustomAdapter<ReadyDutyVO, ReadyDutyAdapter.ReadyDutyViewHolder> {

    public ReadyDutyAdapter(Context context) {
        super(context, R.layout.adapter_ready_duty);
    }

    @Override
    public ReadyDutyViewHolder createViewHolder(View view) {
        return new ReadyDutyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReadyDutyViewHolder holder, int position) {
        // The adapter position is used directly as the data index, with no header offset.
        final int index = holder.getAdapterPosition();
        ReadyDutyVO dutyVO = getDataByPosition(index);

        holder.nameView.setText(dutyVO.getDutyDriverName());
        holder.nameView.requestLayout();
        holder.mobileView.setText(dutyVO.getDutyDriverMobile());
        // onDuty 1 gets an orange label and a tinted row. The on/off duty icon appears only when
        // workItem is also 1.
        if (1 == dutyVO.getOnDuty()) {
            holder.readyDutyView.setText("已当班");
            holder.readyDutyView.setTextColor(context.getResources().getColor(R.color.font_color_F66E2C));
            holder.backgroundLayout.setBackgroundResource(R.color.font_color_FFF3EE);

            if (1 == dutyVO.getWorkItem()) {
                holder.onOffDutyView.setVisibility(View.VISIBLE);
            } else {
                holder.onOffDutyView.setVisibility(View.GONE);
            }

        } else if (3 == dutyVO.getOnDuty()) {    // 其他车辆当班
            // Code 3 is shown as on duty with another car (他车当班), with a white row and no icon.
            holder.readyDutyView.setText("他车当班");
            holder.readyDutyView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.backgroundLayout.setBackgroundColor(Color.WHITE);
            holder.onOffDutyView.setVisibility(View.GONE);
        } else {
            // Any other code, including 0 or unknown values, is shown as awaiting scheduling
            // (待排班).
            holder.readyDutyView.setText("待排班");
            holder.readyDutyView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.backgroundLayout.setBackgroundColor(Color.WHITE);
            holder.onOffDutyView.setVisibility(View.GONE);
        }

        // Every branch above resets the label, colors and icon visibility, so a recycled row
        // carries over no state. The handler below reports the captured index.
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/ReadyDutyAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional. While it is null, taps do nothing past the proxy
                // check.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }

    static class ReadyDutyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView mobileView;
        private TextView readyDutyView;
        private ImageView onOffDutyView;
        private LinearLayout backgroundLayout;

        public ReadyDutyViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tvName);
            this.mobileView = (TextView) itemView.findViewById(R.id.tvMobile);
            this.onOffDutyView = (ImageView) itemView.findViewById(R.id.imvOnOffDuty);
            this.readyDutyView = (TextView) itemView.findViewById(R.id.tvReadyDuty);
            this.backgroundLayout = (LinearLayout) itemView.findViewById(R.id.lltBg);
        }
    }
}
