/*
 * Shows a list of "yyyy-MM-dd" date strings as day-of-month numbers in one shared text colour.
 * Clicks report the adapter position. WeekDateDialogAdapter creates one of these for each week
 * row, fills it with that week's dates and sets the colour before attaching it.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;

public class EveryWeekDateAdapter extends CustomAdapter<String, EveryWeekDateAdapter.ViewHolder>{

    /**
     * 日期字体颜色
     */
    private int colorId = R.color.font_color_grey;

    /**
     * Takes a colour resource id, not a colour value; it is resolved at each bind, so setting it
     * before the rows bind is enough.
     */
    public void setColorId(int color){
        colorId = color;
    }

    public EveryWeekDateAdapter(Context context) {
        super(context, R.layout.adapter_every_week_date);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        final String date = dataList.get(finalPosition);
        // Needs "yyyy-MM-dd" input; the "d" pattern drops leading zeros, so a date ending in "-07"
        // shows as "7".
        String day = DateUtil.convertDateFormat(date, "yyyy-MM-dd", "d");
        holder.dateText.setText(day);

        holder.dateText.setTextColor(context.getResources().getColor(colorId));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        /** 日期文本框 */
        TextView dateText;

        public ViewHolder(View itemView){
            super(itemView);
            dateText = findViewById(R.id.tvDate);
        }


        /**
         * Lets the holder look up views inside itemView without repeating itemView at each call.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
