/*
 * Lists drivers with their driving-behaviour alarm count. Each row shows an avatar, a name, an
 * optional plate number, and either an alarm count with a hint or a normal label. Rows sit one
 * place after a leading row, so the data index is the adapter position minus one. That index is
 * what a tap reports to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 驾驶行为司机列表适配器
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: adapter position 1 reads data index 0; the value is captured for the click
        // listener.
        final int currentPosition = holder.getAdapterPosition() - 1;

        DrivingBehaviorDriverVO drivingBehaviorDriverVO = getDataByPosition(currentPosition);

        holder.nameText.setText(drivingBehaviorDriverVO.getYmDriverName());

        // The plate view is hidden when the brand field is empty. Both branches set visibility so
        // reused rows stay correct.
        if (StringUtils.isNotEmpty(drivingBehaviorDriverVO.getCarBrand())) {
            holder.plateNumberText.setVisibility(View.VISIBLE);
            // The brand value is passed to PlateColorUtil.getPlateNumberFrame as the plate text.
            holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(drivingBehaviorDriverVO.getCarBrand()));
        } else {
            holder.plateNumberText.setVisibility(View.GONE);
        }

        // A count of 0 shows only the normal label. Any other count hides that label and shows the
        // hint and the count, so 3 shows "3".
        if (drivingBehaviorDriverVO.getAlarmNumber() == 0) {
            holder.normalText.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.GONE);
            holder.alarmNumText.setVisibility(View.GONE);
        } else {
            holder.normalText.setVisibility(View.GONE);
            holder.hintText.setVisibility(View.VISIBLE);
            holder.alarmNumText.setVisibility(View.VISIBLE);
            holder.alarmNumText.setText(String.valueOf(drivingBehaviorDriverVO.getAlarmNumber()));
        }

        // Universal Image Loader loads the logo URL into the avatar view using the default person
        // display options from OptionsUtils.
        ImageLoader.getInstance().displayImage(drivingBehaviorDriverVO.getLogo(), holder.logoImage, OptionsUtils.getDefaultPersonOptions());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/DrivingBehaviorDriverAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from onClickProxy drops the tap before the listener runs.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoImage;
        TextView nameText;
        TextView plateNumberText;
        TextView alarmNumText;
        TextView hintText;
        TextView normalText;

        public ViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
            plateNumberText = itemView.findViewById(R.id.tvPlatNumber);
            alarmNumText = itemView.findViewById(R.id.tvAlarmNum);
            hintText = itemView.findViewById(R.id.tvHint);
            normalText = itemView.findViewById(R.id.tvIsNormal);

        }
    }
}
