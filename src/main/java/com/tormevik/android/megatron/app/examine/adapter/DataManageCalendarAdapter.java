/*
 * Renders a selectable list of CalendarBean options, one text per row. The constructor fixes the
 * display mode, which each bean uses to choose its label. setCurrent marks one row as chosen: that
 * row turns yellow and shows a tick, while the others stay dark with no tick.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;

public class DataManageCalendarAdapter extends EasyAdapter<CalendarBean, DataManageCalendarAdapter.ScreenTypeViewHolder> {

    private Context context;

    private int mode;

    /**
     * -1 matches no row, so nothing is highlighted until setCurrent is called with a real index.
     */
    private int current = -1;

    public DataManageCalendarAdapter(Context mContext,int mode) {
        super(mContext,R.layout.item_screen_type);
        this.context = mContext;
        this.mode = mode;
    }

    /**
     * Only stores the index; rows show the change the next time they are filled.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public void fillViewContent(CalendarBean data, ScreenTypeViewHolder viewHolder, int position) {
        // The first row hides its divider, so lines appear only between rows.
        if(position == 0){
            viewHolder.lineView.setVisibility(View.GONE);
        }else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        if(current == position){
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
            viewHolder.tickImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_darkblack));
            viewHolder.tickImage.setVisibility(View.GONE);
        }
        viewHolder.contentText.setText(data.getDataManageShowTextFormMode(mode));
    }

    @Override
    public ScreenTypeViewHolder newViewHolder(View view) {
        ScreenTypeViewHolder holder = new ScreenTypeViewHolder();
        holder.lineView = view.findViewById(R.id.lineView);
        holder.contentText = view.findViewById(R.id.tvContent);
        holder.tickImage = view.findViewById(R.id.imvTick);
        return holder;
    }

    /**
     * Plain holder, built once per inflated view in newViewHolder.
     */
    static class ScreenTypeViewHolder{
        View lineView;
        TextView contentText;
        ImageView tickImage;
    }
}
