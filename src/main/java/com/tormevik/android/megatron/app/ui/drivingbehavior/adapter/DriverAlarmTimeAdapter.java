/*
 * Binds alarm rows showing an alarm name and time, styled so that all rows together look like one
 * rounded card. Each row's outer padding and the corners of its content background depend on
 * whether it is the first, a middle or the last data row. The last row also gets a larger bottom
 * padding inside its content. Both the item lookup and these position checks use the adapter
 * position minus one.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DriverAlarmTimeVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class DriverAlarmTimeAdapter extends CustomAdapter<DriverAlarmTimeVO, DriverAlarmTimeAdapter.ViewHolder> {

    public DriverAlarmTimeAdapter(Context context) {
        super(context, R.layout.adapter_driver_alarm_time);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        int position = holder.getAdapterPosition();
        int index = position-1;

        DriverAlarmTimeVO timeVO = getDataByPosition(index);
        holder.nameView.setText(timeVO.getAlarmName());
        holder.timeView.setText(timeVO.getAlarmTime());

        //修改圆角设置
        GradientDrawable timeContentBg = (QMUIRoundButtonDrawable) holder.contentLayout.getBackground();
        // Each corner starts at 8 dp in pixels, and the branches below zero the corners that face
        // a neighbouring row.
        int topLeftRadius = ScreenUtils.dp2px(context,8); //左上角圆角度数
        int topRightRadius = ScreenUtils.dp2px(context,8); //右上角圆角度数
        int bottomLeftRadius = ScreenUtils.dp2px(context,8); //左下角圆角度数
        int bottomRightRadius = ScreenUtils.dp2px(context,8); //右下角圆角度数

        // 16 dp is the outer padding, and 10 dp is the smaller gap below the content of rows that
        // are not last.
        int paddingLarge = ScreenUtils.dp2px(context,16);
        int paddingSmall = ScreenUtils.dp2px(context,10);
        // Example with three rows: index 0 gets 16 dp top padding and only its top corners
        // rounded, and index 1 has no vertical padding and square corners. Index 2 gets 16 dp
        // bottom padding and only its bottom corners rounded. A single row keeps all four corners
        // and gets 16 dp on every side.
        if (getItemCount() > 1){ //不止一条数据时，设置圆角
            if (index == 0){
                holder.itemView.setPadding(paddingLarge,paddingLarge,paddingLarge,0);
                bottomRightRadius = 0;
                bottomLeftRadius = 0;
            }else if(index == getItemCount() - 1){
                holder.itemView.setPadding(paddingLarge,0,paddingLarge,paddingLarge);

                topLeftRadius = 0;
                topRightRadius = 0;
            }else {
                holder.itemView.setPadding(paddingLarge,0,paddingLarge,0);

                topLeftRadius = 0;
                bottomRightRadius = 0;
                topRightRadius = 0;
                bottomLeftRadius = 0;
            }
        }else {
            holder.itemView.setPadding(paddingLarge,paddingLarge,paddingLarge,paddingLarge);
        }

        //设置圆角度数，依次为左上 右上 右下 左下。
        timeContentBg.setCornerRadii(new float[]{
                topLeftRadius,topLeftRadius,
                topRightRadius,topRightRadius,
                bottomRightRadius,bottomRightRadius,
                bottomLeftRadius,bottomLeftRadius
        });


        // The last data row closes the card, so its content gets the full 16 dp bottom padding.
        // Other rows use 10 dp so that stacked rows sit closer together.
        if (index == getItemCount() - 1){
            holder.contentLayout.setPadding(paddingLarge,paddingLarge,paddingLarge,paddingLarge);
        }else {
            holder.contentLayout.setPadding(paddingLarge,paddingLarge,paddingLarge,paddingSmall);

        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundLinearLayout contentLayout;

        TextView nameView;
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.lltContent);
            nameView = itemView.findViewById(R.id.tvName);
            timeView= itemView.findViewById(R.id.tvTime);
        }
    }
}
