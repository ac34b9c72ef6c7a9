/*
 * Binds the day cells of a month calendar grid, where each item is a date string in yyyy-MM-dd
 * form. A cell's style is chosen in priority order. The date set through setCurrentDate gets a
 * gradient background and white text, and today gets a tinted background. Of the remaining days,
 * those after the system date get grey text and the rest black. Cells from a month other than the
 * one given to setCurrentMonth are made invisible and get no click listener, so both setters
 * should be called before the grid is bound.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.Calendar;

public class DayDateDialogAdapter extends CustomAdapter<String, DayDateDialogAdapter.ViewHolder> {

    /**
     * Compared with Calendar.MONTH, which is zero-based (January is 0), so callers must pass the
     * same scale. The default of -1 matches no month and leaves every cell invisible.
     */
    private int currentMonth = -1; //当前月份
    private String currentDate; //选中的时间


    public DayDateDialogAdapter(Context context) {
        super(context, R.layout.adapter_day_date);
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        // There is no offset here: the adapter position indexes dataList directly.
        final int position = holder.getAdapterPosition();

        String dateText = dataList.get(position);
        // Parses the full date and keeps only the day of month without padding, so a day of 05 is
        // shown as 5.
        holder.dayText.setText(DateUtil.convertDateFormat(dateText, "yyyy-MM-dd","d"));
        boolean isToday = DateUtil.isToday(DateUtil.strToDate(dateText, "yyyy-MM-dd").getTime());

        // The selected date is tested first, so its style wins when it is also today.
        if (dateText.equals(currentDate)){
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

            gd.setColors(new int[]{ 0xFFFBA757 , 0xFFF66E2C });
            holder.backgroundImage.setBackgroundDrawable(gd);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (isToday) { //当前日期
            holder.backgroundImage.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF8549),0.15f));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
        }else {
            holder.backgroundImage.setBackgroundResource(R.color.transparent);

            // Fixed-width yyyy-MM-dd strings sort lexicographically in date order, so a positive
            // compareTo means this day is after the system date.
            if (dateText.compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0){ //在系统时间之后
                holder.dayText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            }else {
                holder.dayText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            }
        }

        if (isToday){
            holder.todayView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the label's space, so every cell keeps the same
            // layout.
            holder.todayView.setVisibility(View.INVISIBLE);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.strToDate(dateText,"yyyy-MM-dd"));

        if (cal.get(Calendar.MONTH) == currentMonth){
            holder.contentFrame.setVisibility(View.VISIBLE);
            holder.contentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null ){
                        onItemViewClickListener.onItemViewClick(v,position);
                    }
                }
            });
        }else {
            // INVISIBLE keeps the cell's place in the grid, so days of neighbouring months leave
            // blank slots instead of shifting the following days.
            holder.contentFrame.setVisibility(View.INVISIBLE);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout contentFrame = findViewById(R.id.fltContent); //背景布局

        private QMUIRadiusImageView2 backgroundImage = findViewById(R.id.imvBg); //背景图
        private TextView dayText = findViewById(R.id.tvText); //文本
        private TextView todayView = findViewById(R.id.tvIsToday); //“今天"

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
