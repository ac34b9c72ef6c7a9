/*
 * Shows a vehicle's driving records by time, one card row per trip with its start and end date and
 * time. The first data row also carries a header block with the car's plate and trip count, taken
 * from a DrivingRecordCarVO set through setRecordCarVO before binding. Rows are numbered from 1.
 * Their background corners are reshaped at bind time so that consecutive rows join into one
 * rounded block.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarTimeVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

// 车辆详情-行车记录-按时间的适配器
public class CarDrivingRecordTimeAdapter extends CustomAdapter<DrivingRecordCarTimeVO, CarDrivingRecordTimeAdapter.ViewHolder> {

    /**
     * Source of the plate number and trip count shown on the first row. It may be null, in which
     * case the header block is made visible but its text views are not filled.
     */
    private DrivingRecordCarVO carRecord;

    public CarDrivingRecordTimeAdapter(Context context) {
        super(context, R.layout.adapter_car_driving_record_time);
    }

    public void setRecordCarVO(DrivingRecordCarVO carRecord){
        this.carRecord = carRecord;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView plateNumberView;
        TextView countView;
        LinearLayout carInfoLayout;
        View lineView;
        TextView indexView;
        TextView startDateView;
        TextView startTimeView;
        TextView endDateView;
        TextView endTimeView;
        LinearLayout timeContentLayout;

        public ViewHolder(View view) {
            super(view);
            plateNumberView = view.findViewById(R.id.tvPlatNumber);
            countView = view.findViewById(R.id.tvNum);
            carInfoLayout = view.findViewById(R.id.lltCarInfo);
            lineView = view.findViewById(R.id.lineView);
            indexView = view.findViewById(R.id.tvIndex);
            startDateView = view.findViewById(R.id.tvStartDayOfYear);
            startTimeView = view.findViewById(R.id.tvStartSecondOfHour);
            endDateView = view.findViewById(R.id.tvEndtDayOfYear);
            endTimeView = view.findViewById(R.id.tvEndSecondOfHour);
            timeContentLayout = view.findViewById(R.id.lltTimeContent);
        }
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int finalPosition = holder.getAdapterPosition();
        // The data index is one less than the adapter position, and the adapter position itself is
        // shown as the row number, so data index 0 displays as 1.
        final int i = finalPosition - 1;
        DrivingRecordCarTimeVO carRecordLogVO = getDataByPosition(i);
        if (i == 0) {
            holder.carInfoLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            if (carRecord != null) {
                holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(carRecord.getPlateNumber()));
                holder.countView.setText(String.valueOf(carRecord.getTimes()));
            }
        } else {
            // Hidden explicitly on the other rows because a recycled holder may have been bound as
            // the first row before.
            holder.carInfoLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        holder.indexView.setText(String.valueOf(finalPosition));

        holder.startDateView.setText(DateUtil.convertDateFormat(carRecordLogVO.getStartTime(), "yyyy-MM-dd"));
        holder.startTimeView.setText(DateUtil.convertDateFormat(carRecordLogVO.getStartTime(), "HH:mm:ss"));
        if (StringUtils.isNotEmpty(carRecordLogVO.getEndTime())) {
            holder.endTimeView.setVisibility(View.VISIBLE);
            holder.endDateView.setText(DateUtil.convertDateFormat(carRecordLogVO.getEndTime(), "yyyy-MM-dd"));
            holder.endTimeView.setText(DateUtil.convertDateFormat(carRecordLogVO.getEndTime(), "HH:mm:ss"));
        } else {
            // Without an end time, only the clock view is hidden and the date view shows the fixed
            // placeholder text instead.
            holder.endTimeView.setVisibility(View.GONE);
            holder.endDateView.setText("无");
        }

        // The item layout's background must be a QMUIRoundButtonDrawable, otherwise this cast
        // throws. All four corners start at 8dp and are recomputed on every bind, so recycled rows
        // never keep another position's shape.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) holder.itemView.getBackground();
        int radiusLeftBottom = ScreenUtils.dp2px(context, 8.0F);
        int radiusRightBottom = ScreenUtils.dp2px(context, 8.0F);
        int radiusLeftTop = ScreenUtils.dp2px(context, 8.0F);
        int radiusRightTop = ScreenUtils.dp2px(context, 8.0F);
        // With more than one item, the first row keeps only its top corners, the row whose index
        // equals getItemCount() - 1 keeps only its bottom corners, and rows in between are square.
        // For a count of 3, index 0 is rounded on top, index 1 is square and index 2 is rounded at
        // the bottom. A single item keeps all four corners.
        if (getItemCount() > 1) {
            if (i == 0) {
                radiusLeftBottom = 0;
                radiusRightBottom = 0;
            } else if (i == getItemCount() - 1) {
                radiusRightTop = 0;
                radiusLeftTop = 0;
            } else {
                radiusLeftBottom = 0;
                radiusRightBottom = 0;
                radiusRightTop = 0;
                radiusLeftTop = 0;
            }
        }
        // Eight values as x and y radius pairs, in the order top-left, top-right, bottom-right,
        // bottom-left.
        drawable.setCornerRadii(new float[]{radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop,
                radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom});
    }
}
