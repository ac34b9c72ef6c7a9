/*
 * Turns a list of yyyy-MM-dd date strings into month cells for a month picker, each showing the
 * month number followed by 月. Callers set currentDate, the selected date compared by month, and
 * showCurrentMonth. Every bind reads both values to style the cell: a gradient with white text for
 * the selected month, a tinted background with accent text for today's month, and otherwise a
 * transparent background. In that last case the text is grey for dates after today and black for
 * the rest. A tap is debounced and then reported with the row position to CustomAdapter's
 * onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：月份选择器数据适配器
 *
 */
public class MonthDateDialogAdapter extends CustomAdapter<String,MonthDateDialogAdapter.DateViewHolder> {

    /**
     * Read on every bind; cells already on screen change only when they are bound again.
     */
    private boolean showCurrentMonth;// 是否显示当前月标记
    /**
     * Parsed with the yyyy-MM-dd pattern in onBindViewHolder, so it must use that form.
     */
    private String currentDate;// 当前日期

    public MonthDateDialogAdapter(Context context) {
        super(context, R.layout.adapter_month_date);
    }

    /**
     * The setters only store values; visible cells pick up new values on their next bind.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setShowCurrentMonth(boolean showCurrentMonth) {
        this.showCurrentMonth = showCurrentMonth;
    }

    @Override
    public DateViewHolder createViewHolder(View view) {
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthDateDialogAdapter.DateViewHolder holder, int position) {
        // The holder's adapter position is used instead of the parameter, and dataList is read
        // directly with it.
        int positionReal = holder.getAdapterPosition();
        String strDate = dataList.get(positionReal);

        // Example: a date in March is converted with pattern M to 3 and shown as 3月.
        holder.dateText.setText(
                String.format("%s月",DateUtil.convertDateFormat(strDate,"yyyy-MM-dd","M")));

        // True when the cell's date falls in the same month as today, whatever the selection is.
        boolean isCurrentMonth = DateUtil.isSameMonthWithToday(DateUtil.strToDate(strDate,"yyyy-MM-dd"));

        // The cell is selected when its date falls in the same month as currentDate; both strings
        // are parsed with the same pattern.
        boolean isSelected = DateUtil.isSameMonthWithDate(DateUtil.strToDate(strDate,"yyyy-MM-dd"),
                DateUtil.strToDate(currentDate,"yyyy-MM-dd"));

        // Selection is tested first, so a cell that is both selected and in the current month gets
        // the selected styling. The current-month mark below is still decided on its own.
        if (isSelected){// 如果是选中日期
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gd.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
            holder.backgroundImage.setBackgroundDrawable(gd);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.white));
        }else if (isCurrentMonth){ // 当前月
            // The background is the accent colour at 15% alpha, and the text uses the full accent
            // colour.
            holder.backgroundImage.setBackgroundColor(QMUIColorHelper.setColorAlpha(
                    context.getResources().getColor(R.color.font_color_FF8549),0.15f));
            holder.dateText.setTextColor(
                    context.getResources().getColor(R.color.font_color_FF8549));
        }else{// 普通月份
            // Both strings are zero-padded yyyy-MM-dd, so a plain string comparison orders them by
            // date, and a positive result means the cell's date is after today. Only months other
            // than the selected one and the current one reach this branch.
            holder.backgroundImage.setBackgroundResource(R.color.translucent);
            // 晚于今天的日期，字体颜色设为灰色
            if (strDate.compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0) {
                holder.dateText.setTextColor(
                        context.getResources().getColor(R.color.font_color_grey));
            } else {
                holder.dateText.setTextColor(
                        context.getResources().getColor(R.color.text_black_color));
            }
        }

        // With the mark enabled, cells outside the current month use INVISIBLE so the mark keeps
        // its space and the cells stay aligned. With it disabled, GONE removes that space from
        // every cell.
        if (showCurrentMonth){
            if (isCurrentMonth){
                holder.currentMonthMark.setVisibility(View.VISIBLE);
            }else{
                holder.currentMonthMark.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.currentMonthMark.setVisibility(View.GONE);
        }

        // The adapter position is captured for the listener so the click reports the index the
        // cell was bound with.
        final int paramPosition = positionReal;
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/MonthDateDialogAdapter$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // After the debounce check passes, the click is forwarded only when a listener is
                // set.
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, paramPosition);
                }
            }
        });
    }

    /**
     * Inner holder that caches the four child views; it uses its own findViewById helper, which
     * searches inside itemView.
     */
    class DateViewHolder extends RecyclerView.ViewHolder{

        private FrameLayout contentLayout;
        private QMUIRadiusImageView2 backgroundImage;
        private TextView dateText;
        private TextView currentMonthMark;// 当前月标记

        public DateViewHolder(View itemView) {
            super(itemView);
            contentLayout = findViewById(R.id.fltContent);
            backgroundImage = findViewById(R.id.imvBg);
            dateText = findViewById(R.id.tvText);
            currentMonthMark = findViewById(R.id.tvIsCurrentMonth);
        }

        /**
         * A generic helper, so each field is assigned without a cast.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
