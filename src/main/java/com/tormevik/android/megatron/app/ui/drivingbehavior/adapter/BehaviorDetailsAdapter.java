/*
 * Binds each alarm-detail row of a list: the alarm name and its count, plus a driver-count block
 * that is shown only when the dimensionality type is 1. onBindViewHolder reads the row's item at
 * the adapter position minus one. Only in type 1 does tapping a row pass that shifted position to
 * the shared item click listener. setDimensionalityType should be called before rows are bound,
 * because every bind reads the field.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDetailsVO;

/**
 * 行为详情页面的adapter
 */
public class BehaviorDetailsAdapter extends CustomAdapter<BehaviorAlarmDetailsVO, BehaviorDetailsAdapter.ViewHolder> {

    /**
     * Any value other than 1 hides the driver-count layout and sets no click listener on the row.
     */
    private int dimensionalityType = 1; //维度类型，为1时显示司机数

    public BehaviorDetailsAdapter(Context context) {
        super(context, R.layout.adapter_behavior_details);
    }

    public void setDimensionalityType(int dimensionalityType) {
        this.dimensionalityType = dimensionalityType;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adapter position 1 reads dataList index 0, and the click listener reports this same
        // shifted value.
        final int viewPosition = holder.getAdapterPosition() - 1;
        final BehaviorAlarmDetailsVO vo = dataList.get(viewPosition);
        holder.alarmNameView.setText(vo.getAlarmName());
        holder.alarmNumView.setText(String.valueOf(vo.getNumber()));

        if (dimensionalityType == 1){
            holder.driverNumLayout.setVisibility(View.VISIBLE);
            holder.driverNumView.setText(String.valueOf(vo.getDriverTimes()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null){
                        onItemViewClickListener.onItemViewClick(v,viewPosition);
                    }
                }
            });
        }else {
            holder.driverNumLayout.setVisibility(View.GONE);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Java runs field initializers after super(itemView) has set itemView, so these lookups
         * find the views of the inflated row.
         */
        private TextView alarmNameView = findViewById(R.id.tvAlarmName);
        private TextView alarmNumView = findViewById(R.id.tvAlarmNum);
        private LinearLayout driverNumLayout = findViewById(R.id.lltDriverNum);
        private TextView driverNumView = findViewById(R.id.tvDriverNum);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
