/*
 * Renders the month options of a month-picker dialog. Each item is a "yyyy-MM-dd" date string,
 * shown as the month number followed by 月. Each bind compares the item's month with the selected
 * currentDate and with today, and picks one of three looks: an orange gradient for the selected
 * month, an accent tint for today's month, or a plain background. Plain items get grey text when
 * they lie in the future and black text otherwise. Both setters are read during binding, so they
 * must be set before the list binds or is refreshed. Clicks on the content layout report the
 * adapter position.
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

/**
 * 按月查询对话框选项的适配器
 *
 */
public class MonthDateDialogAdapter extends CustomAdapter<String, MonthDateDialogAdapter.MonthDateViewHolder>{

    /** 当前选中的日期*/
    private String currentDate;

    /** 是否显示当前月*/
    private boolean showCurrentMonth;

    /**
     * Parsed as "yyyy-MM-dd" on every bind; what happens when it is unset depends on
     * DateUtil.strToDate.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * True shows the mark only on today's month and keeps its space on other items with INVISIBLE;
     * false uses GONE, so the mark takes no space.
     */
    public void setShowCurrentMonth(boolean showCurrentMonth) {
        this.showCurrentMonth = showCurrentMonth;
    }

    public MonthDateDialogAdapter(Context context) {
        super(context, R.layout.adapter_month_date);
    }

    @Override
    public MonthDateViewHolder createViewHolder(View convertView) {
        return new MonthDateViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MonthDateViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        final String date = dataList.get(finalPosition);
        String month = DateUtil.convertDateFormat(date, "yyyy-MM-dd",
                "M");
        // For example, month "3" becomes "3月".
        String showText = String.format("%s月", month);
        holder.dateText.setText(showText);

        // Checks against today, independent of which month is selected.
        boolean isCurrentMonth = DateUtil.isSameMonthWithToday(DateUtil.strToDate(date,"yyyy-MM-dd"));

        boolean isItemCurrentMonth = DateUtil.isSameMonthWithDate(DateUtil.strToDate(date,"yyyy-MM-dd"),
                DateUtil.strToDate(currentDate,"yyyy-MM-dd"));
        // Selection is checked first, so if the selected month is also today's month, the gradient
        // wins.
        if(isItemCurrentMonth){//当前日期背景

            GradientDrawable grad = new GradientDrawable();
            grad.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // An opaque two-colour gradient running top to bottom, replacing any background left
            // by a previous bind.
            grad.setColors(new int[] {0xFFFBA757,0xFFF66E2C});

            holder.bgImage.setBackgroundDrawable(grad);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.white));
        }else if (isCurrentMonth) {//今天所在的月
            // Today's month gets the accent colour at 15% alpha behind accent-coloured text.
            holder.bgImage.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF8549), 0.15f));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
        } else {
            holder.bgImage.setBackgroundResource(R.color.transparent);
            // A plain string comparison orders correctly here because both sides are zero-padded
            // "yyyy-MM-dd" strings.
            if(date.compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0){//未来时间
                holder.dateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            }else{
                holder.dateText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            }
        }
        if (showCurrentMonth) {
            if (isCurrentMonth) {
                holder.currentMonthMark.setVisibility(View.VISIBLE);
            } else {
                holder.currentMonthMark.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.currentMonthMark.setVisibility(View.GONE);
        }

        // The click target is contentLayout, not itemView, so only taps inside that layout are
        // reported.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class MonthDateViewHolder extends RecyclerView.ViewHolder{

        /** 内容布局 */
        private FrameLayout contentLayout;

        /** 背景图片 */
        private QMUIRadiusImageView2 bgImage;

        /** 日期文本框 */
        private TextView dateText;

        /** 是否是当前月标志*/
        private TextView currentMonthMark;

        public MonthDateViewHolder(View itemView) {
            super(itemView);
            contentLayout = findViewById(R.id.fltContent);
            bgImage = findViewById(R.id.imvBg);
            dateText = findViewById(R.id.tvText);
            currentMonthMark = findViewById(R.id.tvIsCurrentMonth);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
