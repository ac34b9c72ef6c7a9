/*
 * Fills a month grid for a date-picker dialog, where each item is a "yyyy-MM-dd" string. Each cell
 * shows the day of the month, with a gradient when it equals currentDate. Today gets an orange
 * tint and a "today" marker, days after today get grey text, and other days get black text. Cells
 * whose month differs from currentMonth are made invisible and get no new listener, so days from
 * neighbouring months keep their grid slot but show nothing. Call setCurrentDate and
 * setCurrentMonth before binding; while currentMonth is still -1, every cell is hidden.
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

import java.util.Calendar;

public class DayDateDialogAdapter extends CustomAdapter<String, DayDateDialogAdapter.DayViewHolder> {

    /**
     * Selected day as "yyyy-MM-dd"; it must use the same format as the items for the equals check
     * to match.
     */
    private String currentDate;
    /**
     * Compared with Calendar.MONTH, which counts January as 0, so callers must pass the zero-based
     * month.
     */
    private int currentMonth = -1;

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
    public DayViewHolder createViewHolder(View view) {
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        String itemDay = dataList.get(index);
        // Reformats the item to its day of the month without padding; an item ending in "-07"
        // shows "7".
        holder.dayText.setText(DateUtil.convertDateFormat(itemDay, "yyyy-MM-dd", "d"));
        boolean isToday = DateUtil.isToday(DateUtil.strToDate(itemDay, "yyyy-MM-dd").getTime());
        // The selected style takes precedence over the today style, though the today marker below
        // still shows when the selected day is today.
        if (itemDay.equals(currentDate)) {
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            backgroundDrawable.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
            holder.backgroundImage.setBackgroundDrawable(backgroundDrawable);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            if (isToday) {
                holder.backgroundImage.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF8549), 0.15f));
                holder.dayText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
            } else {
                holder.backgroundImage.setBackgroundResource(R.color.translucent);
                // Plain string comparison orders the days correctly because the zero-padded
                // "yyyy-MM-dd" form sorts the same way as the dates. Days later than the system
                // date are greyed.
                if (itemDay.compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0) {
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                } else {
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.text_black_color));
                }
            }
        }
        if (isToday) {
            holder.todayText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the day numbers stay
            // aligned.
            holder.todayText.setVisibility(View.INVISIBLE);
        }

        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTime(DateUtil.strToDate(itemDay, "yyyy-MM-dd"));
        int month = itemCalendar.get(Calendar.MONTH);
        if (month == currentMonth) {
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }

                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/DayDateDialogAdapter$1",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }

                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, index);
                    }
                }
            });

        } else {
            // INVISIBLE keeps the cell's space in the grid. A listener from an earlier bind stays
            // attached, but an invisible view receives no taps.
            holder.contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout contentLayout;
        private QMUIRadiusImageView2 backgroundImage;
        private TextView dayText;
        private TextView todayText;

        public DayViewHolder(View itemView) {
            super(itemView);

            contentLayout = findViewById(R.id.fltContent);
            backgroundImage = findViewById(R.id.imvBg);
            dayText = findViewById(R.id.tvText);
            todayText = findViewById(R.id.tvIsToday);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
