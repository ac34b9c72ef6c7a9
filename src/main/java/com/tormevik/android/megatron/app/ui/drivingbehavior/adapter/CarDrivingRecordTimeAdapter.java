/*
 * Binds the rows of a vehicle's driving-record list, each showing a trip's start and end as a date
 * line and a time line. The first data row also carries a vehicle header with the plate number and
 * trip count, taken from the DrivingRecordCarVO passed to setRecordCarVO. That object must be set
 * before binding for the header to be filled. Each row's rounded background is reshaped so that
 * consecutive rows read as one card, with only the outer corners of the first and last rows
 * rounded.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarTimeVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordCarVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 车辆行驶记录中的列表适配器
 */
public class CarDrivingRecordTimeAdapter extends CustomAdapter<DrivingRecordCarTimeVO, CarDrivingRecordTimeAdapter.ViewHolder> {

    /**
     * Vehicle summary shown in the first row's header; while it is null the header layout is still
     * made visible but its texts are not set.
     */
    private DrivingRecordCarVO recordCarVO;

    public CarDrivingRecordTimeAdapter(Context context) {
        super(context, R.layout.adapter_car_driving_record_time);
    }

    public void setRecordCarVO(DrivingRecordCarVO recordCarVO) {
        this.recordCarVO = recordCarVO;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        // The adapter position minus one gives the data index, so position 1 is the first record
        // (index 0).
        int position = holder.getAdapterPosition();
        int index = position-1;
        DrivingRecordCarTimeVO timeVO = getDataByPosition(index);
        if (index == 0){ //第一条数据显示车牌信息
            holder.carInfoLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            if (recordCarVO != null){
                holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(recordCarVO.getPlateNumber()));
                holder.timesView.setText(String.valueOf(recordCarVO.getTimes()));
            }
        }else {
            holder.carInfoLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        // Shows the adapter position, which equals index + 1, so the first record is numbered 1.
        holder.indexView.setText(String.valueOf(position));

        // The same start-time string is reformatted twice, once for the date line and once for the
        // time line.
        holder.startDayView.setText(DateUtil.convertDateFormat(timeVO.getStartTime(), "yyyy-MM-dd"));
        holder.startTimeView.setText(DateUtil.convertDateFormat(timeVO.getStartTime(), "HH:mm:ss"));
        if (StringUtils.isNotEmpty(timeVO.getEndTime())){ //结束时间不为空
            holder.endTimeView.setVisibility(View.VISIBLE);
            holder.endDayView.setText(DateUtil.convertDateFormat(timeVO.getEndTime(), "yyyy-MM-dd"));
            holder.endTimeView.setText(DateUtil.convertDateFormat(timeVO.getEndTime(), "HH:mm:ss"));
        }else {//结束时间为空
            // With no end time, the time line is hidden and the date line shows the word for none
            // ("无").
            holder.endTimeView.setVisibility(View.GONE);
            holder.endDayView.setText("无");
        }

        //行驶记录背景圆角设置
        QMUIRoundButtonDrawable timeContentBg = (QMUIRoundButtonDrawable) holder.itemView.getBackground();
        // 8 dp is converted to pixels for the screen density; every corner starts rounded and the
        // branches below zero out the inner ones.
        int topLeftRadius = ScreenUtils.dp2px(context,8); //左上角圆角度数
        int topRightRadius = ScreenUtils.dp2px(context,8); //右上角圆角度数
        int bottomLeftRadius = ScreenUtils.dp2px(context,8); //左下角圆角度数
        int bottomRightRadius = ScreenUtils.dp2px(context,8); //右下角圆角度数
        // Example with three rows: index 0 keeps only its top corners, index 2 (matched by
        // getItemCount() - 1) keeps only its bottom corners, and index 1 is square. A single row
        // keeps all four corners rounded.
        if (getItemCount() > 1){ //不止一条数据时，设置圆角
            if (index == 0){
                bottomRightRadius = 0;
                bottomLeftRadius = 0;
            }else if(index == getItemCount() - 1){
                topLeftRadius = 0;
                topRightRadius = 0;
            }else {
                topLeftRadius = 0;
                bottomRightRadius = 0;
                topRightRadius = 0;
                bottomLeftRadius = 0;
            }
        }
        //设置圆角度数，依次为左上 右上 右下 左下。
        timeContentBg.setCornerRadii(new float[]{
                topLeftRadius,topLeftRadius,
                topRightRadius,topRightRadius,
                bottomRightRadius,bottomRightRadius,
                bottomLeftRadius,bottomLeftRadius
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView timesView;
        TextView plateNumberView;

        View lineView;

        LinearLayout timeContentLayout;
        TextView indexView;
        TextView startDayView;
        TextView startTimeView;
        TextView endDayView;
        TextView endTimeView;

        LinearLayout carInfoLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            plateNumberView = itemView.findViewById(R.id.tvPlatNumber);
            timesView = itemView.findViewById(R.id.tvNum);
            carInfoLayout = itemView.findViewById(R.id.lltCarInfo);
            lineView = itemView.findViewById(R.id.lineView);
            indexView = itemView.findViewById(R.id.tvIndex);
            startDayView = itemView.findViewById(R.id.tvStartDayOfYear);
            startTimeView = itemView.findViewById(R.id.tvStartSecondOfHour);
            endDayView = itemView.findViewById(R.id.tvEndtDayOfYear);
            endTimeView = itemView.findViewById(R.id.tvEndSecondOfHour);
            timeContentLayout = itemView.findViewById(R.id.lltTimeContent);
        }
    }
}
