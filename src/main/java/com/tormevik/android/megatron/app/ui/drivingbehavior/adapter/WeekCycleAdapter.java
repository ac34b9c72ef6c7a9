/*
 * Shows week entries as rounded buttons labelled with the week description and its cycle
 * description. At bind, each row's adapter position is compared with currentIndex: the matching
 * row gets a solid accent background, the week containing today gets a 15% accent tint, and other
 * weeks get a neutral background. Among those other weeks, grey text marks weeks ending after
 * today. Changing currentIndex shows only once rows are rebound. A click reports the position but
 * does not move the selection itself.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class WeekCycleAdapter extends CustomAdapter<WeekDateVO, WeekCycleAdapter.WeekCycleViewHolder>{

    /** 选中项的下标 */
    private int currentIndex = 0;

    /**
     * Returns whatever was last stored; clicks never change it, so callers update it in their
     * listener.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Not range-checked; an index outside the list simply highlights no row.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public WeekCycleAdapter(Context context) {
        super(context, R.layout.adapter_week_cycle);
    }

    @Override
    public WeekCycleViewHolder createViewHolder(View convertView) {
        return new WeekCycleViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(WeekCycleViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        WeekDateVO weekDateVO = getDataByPosition(finalPosition);
        holder.button.setText(String.format("%s %s", weekDateVO.getWeekDescribe(), weekDateVO.getWeekCycleDescribe()));

        // The selected style takes precedence over the current-week style.
        if (currentIndex == finalPosition) {//选中项
            holder.button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF8549)));
            holder.button.setTextColor(context.getResources().getColor(R.color.white));
        } else if (weekDateVO.isIntoByCurrent()) {//本周
            holder.button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF8549), 0.15f)));
            holder.button.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
        } else {
            holder.button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            // Compares strings, which gives date order only if the week end date uses the same
            // zero-padded "yyyy-MM-dd" format as the system date.
            if(weekDateVO.getWeekEndDate().compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0){//未来时间
                holder.button.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            }else{
                holder.button.setTextColor(context.getResources().getColor(R.color.text_black_color));
            }
        }

        // The listener sits on the button, which is the view that receives the tap.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    class WeekCycleViewHolder extends RecyclerView.ViewHolder{

        /** 按钮 */
        private QMUIRoundButton button;

        public WeekCycleViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btnContent);
        }
    }
}
