/*
 * Fills a list of CalendarBean periods, one row each. Every row except the first gets a divider
 * above it, and the row whose index equals current is shown in the primary color with a tick. Row
 * text comes from CalendarBean for the displayMode fixed at construction.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;

/**
 * 数据管理周期适配器
 */
public class DataManageCalendarAdapter extends EasyAdapter<CalendarBean, DataManageCalendarAdapter.CalendarViewHolder> {

    private Context context;
    /**
     * -1 matches no row because positions start at 0, so nothing appears selected until setCurrent
     * is called. setCurrent does not refresh rows by itself.
     */
    private int current = -1;  // 当前选中周期下标
    private int displayMode;  // 显示模式

    public DataManageCalendarAdapter(Context context, int displayMode) {
        super(context, R.layout.item_screen_type);
        this.context = context;
        this.displayMode = displayMode;
    }

    public void setCurrent(int current) {
        this.current = current;
    }


    @Override
    public void fillViewContent(CalendarBean calendarBean, CalendarViewHolder viewHolder, int position) {

        // Only the first row hides its divider, so a one-item list shows no divider at all.
        if (position == 0) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        if (current == position) {
            // 选中
            viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.tickView.setVisibility(View.VISIBLE);

        } else {
            //未选中
            viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
            viewHolder.tickView.setVisibility(View.GONE);
        }

        // The same displayMode is used for every row, and the text format for each mode is decided
        // inside CalendarBean.
        viewHolder.contentView.setText(calendarBean.getDataManageShowTextFormMode(displayMode));
    }

    @Override
    public CalendarViewHolder newViewHolder(View v) {
        CalendarViewHolder viewHolder = new CalendarViewHolder();
        viewHolder.lineView = v.findViewById(R.id.lineView);
        viewHolder.contentView = v.findViewById(R.id.tvContent);
        viewHolder.tickView = v.findViewById(R.id.imvTick);
        return viewHolder;
    }

    /**
     * A plain holder object rather than a RecyclerView.ViewHolder, as EasyAdapter's newViewHolder
     * expects; it only caches the three views.
     */
    static class CalendarViewHolder {
        View lineView;
        TextView contentView;
        ImageView tickView;
    }

}
