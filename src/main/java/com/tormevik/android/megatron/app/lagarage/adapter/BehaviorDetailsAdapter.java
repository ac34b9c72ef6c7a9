/*
 * Lists behaviour-alarm statistics, one row per item with its alarm name and count. A
 * dimensionality type, 1 by default and set from outside, decides whether rows also show a driver
 * count and accept clicks. Only in type 1 do clicks go, after a ClickMethodProxy check, to the
 * shared item click listener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDetailsVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 行为统计详情的适配器
 */
public class BehaviorDetailsAdapter extends CustomAdapter<BehaviorAlarmDetailsVO, BehaviorDetailsAdapter.BehaviorViewHolder> {

    /**
     * Only the value 1 is treated specially; any other value hides the driver count and makes rows
     * unclickable. It takes effect for rows bound after it is set.
     */
    private int dimensionalityType = 1;

    public BehaviorDetailsAdapter(Context context) {
        super(context, R.layout.adapter_behavior_details);
    }

    public void setDimensionalityType(int type) {
        this.dimensionalityType = type;
    }

    @Override
    public BehaviorViewHolder createViewHolder(View v) {
        return new BehaviorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BehaviorViewHolder holder, int position) {
        // The adapter position is shifted down by one to get the data index, so adapter position 3
        // reads dataList element 2.
        final int finalPosition = holder.getAdapterPosition() - 1;
        BehaviorAlarmDetailsVO detailsVO = dataList.get(finalPosition);
        holder.alarmNameView.setText(detailsVO.getAlarmName());
        holder.alarmNumView.setText(String.valueOf(detailsVO.getNumber()));
        if (dimensionalityType == 1) {
            holder.driverNumLayout.setVisibility(View.VISIBLE);
            holder.driverNumView.setText(String.valueOf(detailsVO.getDriverTimes()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View view) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // 防重复点击
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/BehaviorDetailsAdapter$1",
                            "onClick", new Object[]{view});
                    // A true result from the proxy swallows the click before it reaches the
                    // listener.
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(view, finalPosition);
                    }
                }
            });
        } else {
            // Both the visibility and the listener are reset here because holders are recycled: a
            // row last bound under type 1 would otherwise keep its driver count and its click
            // listener.
            holder.driverNumLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }

    }


    class BehaviorViewHolder extends RecyclerView.ViewHolder {

        private TextView alarmNameView;
        private TextView alarmNumView;
        private LinearLayout driverNumLayout;
        private TextView driverNumView;

        public BehaviorViewHolder(View itemView) {
            super(itemView);
            alarmNameView = findViewById(R.id.tvAlarmName);
            alarmNumView = findViewById(R.id.tvAlarmNum);
            driverNumLayout = findViewById(R.id.lltDriverNum);
            driverNumView = findViewById(R.id.tvDriverNum);
        }

        /**
         * Generic wrapper over itemView.findViewById, so the constructor can assign each typed
         * view field without a cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
