/*
 * Shows a fixed set of duration choices as tappable chips and highlights the one equal to
 * currentTime. A tap reports the chosen value in minutes to an OnItemListener. The constructor
 * copies the options into the base adapter's data list once.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;

import java.util.ArrayList;
import java.util.List;

public class InquiryPriceTimeAdapter extends CustomAdapter<Integer, InquiryPriceTimeAdapter.TimeViewHolder> {

    /**
     * Durations are in minutes. Values under 60 render as minutes and the rest as whole hours, so
     * 180 shows 3 hours and 1440 shows 24.
     */
    private int[] timeOptions = {10, 20, 30, 60, 180, 360, 720, 1440};

    private OnItemListener itemListener;
    private int currentTime;

    public InquiryPriceTimeAdapter(Context context) {
        super(context, R.layout.adapter_inquiry_price_time);
        List<Integer> timeOptionList = new ArrayList<>();
        for (int it : timeOptions) {
            timeOptionList.add(it);
        }
        setDataList(timeOptionList);
    }

    /**
     * Only stores the value; a row's highlight changes when that row is next bound. The initial 0
     * matches no option, so nothing is highlighted until this is called.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public TimeViewHolder createViewHolder(View itemView) {
        return new TimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        // Indexes the data list directly with the position argument, with no offset.
        final int time = dataList.get(position);

        if (time < 60) {
            holder.timeView.setText(String.format("%s分钟", time));
        } else {
            // Uses integer division by 60; every option from 60 up is a whole multiple of 60, so
            // no minutes are dropped.
            holder.timeView.setText(String.format("%s小时", time / 60));
        }

        if (currentTime == time) {
            holder.timeView.setBackgroundResource(R.drawable.btn_radius_primary_style);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.timeView.setBackgroundResource(R.drawable.btn_bg_grey_frame_style);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.divider_color_grey));
        }

        holder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Reports the duration value itself, not the row position, and leaves the
                    // highlight unchanged; the caller is expected to update currentTime.
                    itemListener.onItemClick(time);
                }
            }
        });
    }

    public OnItemListener getOnItemListener() {
        return itemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        itemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(int time);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}
