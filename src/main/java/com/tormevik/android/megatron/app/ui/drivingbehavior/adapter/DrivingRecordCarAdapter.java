/*
 * Binds car records into a RecyclerView as rows that together look like one rounded card, showing
 * the plate number and alarm count. onBindViewHolder first turns the holder's adapter position
 * into a data index with getAdjustedPosition. That index picks the record and also decides the
 * row's padding and which corners stay rounded. Clicks report the same index to the listener
 * inherited from CustomAdapter. setIsOffset only affects rows bound after it is called.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordCarVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 驾驶记录车辆列表的适配器
 *
 */
public class DrivingRecordCarAdapter extends CustomAdapter<DrivingRecordCarVO, DrivingRecordCarAdapter.ViewHolder>{

    /**
     * 为 true 时，适配器位置减 1 才是数据索引
     */
    private boolean offset = true;

    /**
     * Rows that are already bound keep their old index until they are rebound.
     */
    public void setIsOffset(boolean bool){
        offset = bool;
    }

    public DrivingRecordCarAdapter(Context context) {
        super(context, R.layout.adapter_driving_record_car);
    }

    /**
     * With offset true, adapter position 3 reads data index 2 and position 0 gives -1; with offset
     * false both are equal.
     */
    private int getAdjustedPosition(ViewHolder holder){
        int position;
        if (offset){
            position = holder.getAdapterPosition() - 1;
        }else{
            position = holder.getAdapterPosition();
        }

        return position;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Final, so the click listener below reports the index computed at bind time.
        final int position = getAdjustedPosition(holder);
        DrivingRecordCarVO carVO = getDataByPosition(position);
        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(carVO.getPlateNumber()));
        holder.alarmNumText.setText(String.valueOf(carVO.getTimes()));

        // Assumes the item layout's background is a QMUIRoundButtonDrawable; any other background
        // type makes this cast throw ClassCastException.
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) holder.itemView.getBackground();

        // Every corner starts at 8dp and is set to 0 below wherever the row touches a neighbouring
        // row.
        int topLeftRadiusPixel = ScreenUtils.dp2px(context, 8);
        int topRightRadiusPixel = ScreenUtils.dp2px(context, 8);
        int bottomRightRadiusPixel = ScreenUtils.dp2px(context, 8);
        int bottomLeftRadiusPixel = ScreenUtils.dp2px(context, 8);
        // 16dp is used for the sides and for inner top edges, 10dp for inner bottom edges, and
        // 21dp for the card's outer top or bottom edge.
        int bottomPaddingTopPixel = ScreenUtils.dp2px(context, 10);
        int bottomPaddingBottomPixel = ScreenUtils.dp2px(context, 16);
        int bottomPaddingLastPixel = ScreenUtils.dp2px(context, 21);


        // The adjusted index is compared with getItemCount(), so which row counts as the last one
        // depends on both offset and what getItemCount counts.
        if (getItemCount() > 1) {//多于一项
            // First row: top corners stay rounded, with 21dp above and 10dp below.
            if (position == 0) {//第一个
                holder.itemView.setPadding(bottomPaddingBottomPixel, bottomPaddingLastPixel, bottomPaddingBottomPixel, bottomPaddingTopPixel);
                bottomLeftRadiusPixel = 0;
                bottomRightRadiusPixel = 0;
            }else if (position == (getItemCount() - 1)) {//最后一个
                holder.itemView.setPadding(bottomPaddingBottomPixel, bottomPaddingBottomPixel, bottomPaddingBottomPixel, bottomPaddingLastPixel);
                topLeftRadiusPixel = 0;
                topRightRadiusPixel = 0;
            }else{
                holder.itemView.setPadding(bottomPaddingBottomPixel, bottomPaddingBottomPixel, bottomPaddingBottomPixel, bottomPaddingTopPixel);
                topLeftRadiusPixel = 0;
                bottomLeftRadiusPixel = 0;
                topRightRadiusPixel = 0;
                bottomRightRadiusPixel = 0;
            }
        }else{
            // A single row keeps all four 8dp corners and uses the first row's padding.
            holder.itemView.setPadding(bottomPaddingBottomPixel, bottomPaddingLastPixel, bottomPaddingBottomPixel, bottomPaddingTopPixel);
        }

       // Each corner gets its value twice as an x,y pair, so every corner is circular; the two
       // bottom values are always set together in each branch.
       roundButtonDrawable.setCornerRadii(new float[]{topLeftRadiusPixel, topLeftRadiusPixel,
               topRightRadiusPixel,topRightRadiusPixel , bottomLeftRadiusPixel, bottomLeftRadiusPixel,
               bottomRightRadiusPixel, bottomRightRadiusPixel});


        // Each bind replaces the listener on the recycled view, so clicks report this row's
        // current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * 车牌号文本框
         */
        TextView plateNumberText;

        /**
         * 报警数
         */
        TextView alarmNumText;

        /**
         * Views are looked up once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            plateNumberText = itemView.findViewById(R.id.tvPlatNumber);
            alarmNumText = itemView.findViewById(R.id.tvAlarmNum);
        }
    }
}
