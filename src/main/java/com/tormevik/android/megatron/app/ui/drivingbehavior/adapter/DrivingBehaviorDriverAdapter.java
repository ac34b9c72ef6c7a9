/*
 * Binds driver rows for driving-behaviour data: the driver name, an optional plate number, an
 * avatar and an alarm state. A driver with zero alarms shows the normal label; any other count
 * hides that label and shows the hint and the count instead. Tapping a row reports the data index,
 * which is the adapter position minus one, to the shared item click listener.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 行为数据的司机适配器
 */
public class DrivingBehaviorDriverAdapter extends CustomAdapter<DrivingBehaviorDriverVO, DrivingBehaviorDriverAdapter.ViewHolder> {

    public DrivingBehaviorDriverAdapter(Context context) {
        super(context, R.layout.adapter_driving_behavior_driver);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        // Adapter position 1 maps to data index 0; this shifted value is used to read the item and
        // is also captured for the click callback.
        final int position = holder.getAdapterPosition() - 1;
        DrivingBehaviorDriverVO driverVO = getDataByPosition(position);

        holder.nameView.setText(driverVO.getYmDriverName());
        // The plate number comes from the car brand field; an empty value hides the plate view as
        // GONE so the row closes up.
        if (StringUtils.isNotEmpty(driverVO.getCarBrand())){
            holder.plateNumberView.setVisibility(View.VISIBLE);
            holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(driverVO.getCarBrand()));
        }else {
            holder.plateNumberView.setVisibility(View.GONE);
        }

        // Both branches set the visibility of all three views, so a recycled holder never keeps
        // the previous driver's state.
        if (driverVO.getAlarmNumber() == 0){ //正常
            holder.isNormalView.setVisibility(View.VISIBLE);
            holder.hintView.setVisibility(View.GONE);
            holder.alarmNumView.setVisibility(View.GONE);
        }else { //有报警
            holder.isNormalView.setVisibility(View.GONE);
            holder.hintView.setVisibility(View.VISIBLE);
            holder.alarmNumView.setVisibility(View.VISIBLE);

            holder.alarmNumView.setText(String.valueOf(driverVO.getAlarmNumber()));
        }

        // The avatar is loaded asynchronously by Universal Image Loader with the default person
        // display options.
        ImageLoader.getInstance().displayImage(driverVO.getLogo(), holder.logoView, OptionsUtils.getDefaultPersonOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,position);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoView;
        TextView nameView;
        TextView plateNumberView;
        TextView alarmNumView;
        TextView isNormalView;
        TextView hintView;

        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
            plateNumberView = itemView.findViewById(R.id.tvPlatNumber);
            alarmNumView = itemView.findViewById(R.id.tvAlarmNum);
            hintView = itemView.findViewById(R.id.tvHint);
            isNormalView = itemView.findViewById(R.id.tvIsNormal);
        }
    }
}
