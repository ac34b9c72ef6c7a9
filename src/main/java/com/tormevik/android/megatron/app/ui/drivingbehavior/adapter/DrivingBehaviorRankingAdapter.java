/*
 * Binds ranking rows of drivers showing a name, an optional plate number, an avatar and an alarm
 * count. The constructor picks one of two row layouts from isStrong. setIsOffset decides whether
 * adapter positions are shifted by one before the data is read. The same adjusted position is used
 * to fetch the item and is reported to the item click listener on tap.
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
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 行为数据的排名适配器
 */
public class DrivingBehaviorRankingAdapter extends CustomAdapter<DrivingBehaviorRankingVO, DrivingBehaviorRankingAdapter.ViewHolder> {

    /**
     * True by default, for lists whose first adapter position is taken by a row that holds no
     * data.
     */
    private boolean offsetEnabled = true;


    public DrivingBehaviorRankingAdapter(Context context, boolean isStrong) {
        super(context, isStrong ? R.layout.adapter_driving_behavior_ranking2 : R.layout.adapter_driving_behavior_ranking);
    }

    /**
     * Example: with the offset enabled, adapter position 3 reads data index 2; with it disabled,
     * it reads index 3.
     */
    private int getAdjustedPosition(ViewHolder holder) {
        if (offsetEnabled) {
            return holder.getAdapterPosition() - 1;
        } else {
            return holder.getAdapterPosition();
        }
    }

    /**
     * Should be set before rows are bound, since each bind reads the flag.
     */
    public void setIsOffset(boolean isOffset) {
        this.offsetEnabled = isOffset;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        final int position = this.getAdjustedPosition(holder);
        DrivingBehaviorRankingVO rankingVO = getDataByPosition(position);
        holder.nameView.setText(rankingVO.getYmDriverName());
        if (StringUtils.isNotEmpty(rankingVO.getCarBrand())) {
            holder.plateNumberView.setVisibility(View.VISIBLE);
            holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(rankingVO.getCarBrand()));
        } else {
            holder.plateNumberView.setVisibility(View.GONE);
        }
        // The count is shown for every row, including zero, whereas the driver adapter swaps in a
        // normal label for zero.
        holder.alarmNumView.setText(String.valueOf(rankingVO.getAlarmNumber()));

        ImageLoader.getInstance().displayImage(rankingVO.getLogo(), holder.logoView, OptionsUtils.getDefaultPersonOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    // position is captured at bind time, so the callback reports the index the row
                    // had when it was last bound.
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoView;
        TextView nameView;
        TextView plateNumberView;
        TextView alarmNumView;

        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
            plateNumberView = itemView.findViewById(R.id.tvPlatNumber);
            alarmNumView = itemView.findViewById(R.id.tvAlarmNum);
        }
    }
}
