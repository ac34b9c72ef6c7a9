/*
 * Lists recorded video segments as "start - end" time rows and marks the row at currentRecordIndex
 * as playing. Each bind formats the item's two timestamps and then styles the row in one of two
 * ways. The current row gets primary-colour text, the label "正在播放" and an orange rounded
 * background. Every other row gets dark text, the label "播放" and a white background. A tap passes
 * through a click proxy and then goes to the inherited onItemViewClickListener with the row's
 * position.
 */
package com.tormevik.android.megatron.app.laresource.apapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;

public class VideoRecordListTestAdapter extends CustomAdapter<VideoRecordInfoVO.FileListBean, VideoRecordListTestAdapter.ViewHolder> {

    /**
     * -1 matches no adapter position, so by default no row is highlighted.
     */
    private int currentRecordIndex = -1;

    public VideoRecordListTestAdapter(Context context) {
        super(context, R.layout.adapter_video_record_list_test);
    }

    /**
     * Only stores the index; rows show the change when they are next bound, and this method does
     * not trigger that rebind.
     */
    public void setCurrentRecordIndex(int currentRecordIndex) {
        this.currentRecordIndex = currentRecordIndex;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * 绑定时间数据
     */
    private void bindTimeText(TextView timeText, String startTime, String endTime) {
        // Each string is read as a long and passed to Date(long), which treats it as milliseconds
        // since the epoch; for example, start "0" and end "60000" give two times one minute apart,
        // shown as "start - end" in HH:mm:ss.
        String formattedStartTime = DateUtil.convertDateFormat(
                new Date(StringUtils.toLong(startTime)), "HH:mm:ss");
        String formattedEndTime = DateUtil.convertDateFormat(
                new Date(StringUtils.toLong(endTime)), "HH:mm:ss");
        timeText.setText(formattedStartTime + " - " + formattedEndTime);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int realPosition = holder.getAdapterPosition();
        final VideoRecordInfoVO.FileListBean item = getDataByPosition(realPosition);

        bindTimeText(holder.timeView, item.getStartTime(), item.getEndTime());
        // Both branches set the text colour, the label and the background, because a recycled
        // holder keeps whatever the last bind left; if a setter were dropped from the else branch,
        // the highlight would leak onto other rows.
        if (realPosition == currentRecordIndex) {
            holder.timeView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.playView.setText("正在播放");
            holder.rootView.setBackgroundResource(R.drawable.bg_orange_radius_3dp);
        } else {
            holder.timeView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.playView.setText("播放");
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{view};
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/apapter/VideoRecordListTestAdapter$1", "onClick", args);
                // A true result from the proxy swallows the click before the item listener sees
                // it.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // The listener is optional; it receives the position captured when the row was
                // bound.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, realPosition);
                }
            }
        });
    }

    /**
     * Static, so holders keep no reference to the adapter; the adapter reads their package-private
     * views directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        TextView timeView;
        TextView playView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.lltRootView);
            timeView = itemView.findViewById(R.id.tvTime);
            playView = itemView.findViewById(R.id.tvPlay);
        }
    }
}
