/*
 * Draws driver alarm rows so that consecutive items look like one rounded card. The first item
 * rounds its top corners, the last its bottom corners, middle items none, and a single item all
 * four. The data index is the adapter position minus one. Item padding adds a 16dp outer margin
 * only on the card's outer edges.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverAlarmTimeVO;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 司机预警时间列表适配器
 */
public class DriverAlarmTimeAdapter extends CustomAdapter<DriverAlarmTimeVO, DriverAlarmTimeAdapter.ViewHolder> {

    public DriverAlarmTimeAdapter(Context context) {
        super(context, R.layout.adapter_driver_alarm_time);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One leading row comes before the data, so adapter position 1 maps to data index 0.
        final int currentPosition = holder.getAdapterPosition() - 1;

        DriverAlarmTimeVO driverAlarmTimeVO = getDataByPosition(currentPosition);

        holder.alarmNameText.setText(driverAlarmTimeVO.getAlarmName());
        holder.alarmTimeText.setText(driverAlarmTimeVO.getAlarmTime());

        // The background is changed in place, and every branch below sets all four radii so a
        // reused row does not keep its earlier corners. The cast requires the layout's background
        // to be a QMUIRoundButtonDrawable.
        GradientDrawable gradientDrawable = (QMUIRoundButtonDrawable) holder.contentLayout.getBackground();
        int topLeft = ScreenUtils.dp2px(context, 8);
        int topRight = ScreenUtils.dp2px(context, 8);
        int bottomRight = ScreenUtils.dp2px(context, 8);
        int bottomLeft = ScreenUtils.dp2px(context, 8);

        int sidePadding = ScreenUtils.dp2px(context, 16);
        int bottomPadding = ScreenUtils.dp2px(context, 10);
        // Example: with getItemCount() of 3, currentPosition 0 rounds the top corners by 8dp and
        // pads the top and sides by 16dp. Position 1 is square with side padding only, and
        // position 2 rounds the bottom corners.
        if (getItemCount() > 1) {
            if (currentPosition == 0) {   //第一个
                holder.itemView.setPadding(sidePadding, sidePadding, sidePadding, 0);
                bottomRight = 0;
                bottomLeft = 0;
            } else if (currentPosition == getItemCount() - 1) { //最后一个
                holder.itemView.setPadding(sidePadding, 0, sidePadding, sidePadding);
                topLeft = 0;
                topRight = 0;
            } else {   //中间
                holder.itemView.setPadding(sidePadding, 0, sidePadding, 0);
                topLeft = 0;
                topRight = 0;
                bottomRight = 0;
                bottomLeft = 0;
            }
        } else { //只有一个
            holder.itemView.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        }
        // GradientDrawable takes the radii as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});

        // The final item's content gets 16dp bottom padding and the others get 10dp, which
        // tightens the space between rows inside the card.
        if (currentPosition == getItemCount() - 1) {
            holder.contentLayout.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        } else {
            holder.contentLayout.setPadding(sidePadding, sidePadding, sidePadding, bottomPadding);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundLinearLayout contentLayout;
        TextView alarmNameText;
        TextView alarmTimeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (QMUIRoundLinearLayout) itemView.findViewById(R.id.lltContent);
            alarmNameText = itemView.findViewById(R.id.tvName);
            alarmTimeText = itemView.findViewById(R.id.tvTime);

        }
    }
}
