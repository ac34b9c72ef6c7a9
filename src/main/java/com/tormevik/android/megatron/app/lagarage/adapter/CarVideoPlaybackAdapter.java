/*
 * Lists the recorded video segments of a car, showing each segment's start and end time and
 * highlighting the one that matches the current record key. For each row, onBindViewHolder builds
 * a key through CarUtil from the current start time, the selected channel and the row position,
 * then compares it with currentRecordKey. A match gets accent text, a tinted background and a play
 * label that depends on playVideoState. The setters only store state, so the caller must set the
 * key, start time, channel and play state and then refresh the list before the highlighting
 * changes. Taps report the adapter position to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoVO;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;

/**
 * 车辆视频录像回放列表适配器
 */
public class CarVideoPlaybackAdapter extends CustomAdapter<VideoRecordInfoVO.FileListBean, CarVideoPlaybackAdapter.ViewHolder> {

    /**
     * When true, times use the full date pattern; otherwise only hours, minutes and seconds are
     * shown.
     */
    private boolean fullDate = false;
    private String currentStartTime;
    private int playVideoState;
    private String currentRecordKey;
    private int currentRecordIndex = -1;
    private int currentSelectChannelId;

    public CarVideoPlaybackAdapter(Context context) {
        super(context, R.layout.adapter_car_video_playback);
    }

    public void setCurrentRecordIndex(int currentRecordIndex) {
        this.currentRecordIndex = currentRecordIndex;
    }

    public void setCurrentRecordKey(String currentRecordKey) {
        this.currentRecordKey = currentRecordKey;
    }

    public void setCurrentSelectChannelId(int currentSelectChannelId) {
        this.currentSelectChannelId = currentSelectChannelId;
    }

    public void setCurrentStartTime(String currentStartTime) {
        this.currentStartTime = currentStartTime;
    }

    public void setFullDate(boolean fullDate) {
        this.fullDate = fullDate;
    }

    public void setPlayVideoState(int playVideoState) {
        this.playVideoState = playVideoState;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position is used directly as the index into getDataList with no offset, and
        // is captured for the click callback.
        final int currentPosition = holder.getAdapterPosition();
        VideoRecordInfoVO.FileListBean fileListBean = getDataList().get(currentPosition);
        bindTimeRange(holder.timeText, fileListBean.getStartTime(), fileListBean.getEndTime());
        // The row position is part of the key, so the same position under another start time or
        // channel does not match.
        String videoPlaybackKey = CarUtil.getCurrentVideoPlaybackKey(currentStartTime, currentSelectChannelId, currentPosition);
        if(videoPlaybackKey.equals(currentRecordKey)){
            holder.timeText.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Only a playVideoState of 3 shows the "正在播放" label and hides the icon; any other
            // value shows "播放" with the icon.
            if (playVideoState == 3) {
                holder.playText.setText("正在播放");
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.playText.setText("播放");
                holder.playIcon.setVisibility(View.VISIBLE);
            }
            // The cast requires the row's root background to be a QMUIRoundButtonDrawable, as
            // QMUIRoundLinearLayout provides. The selected row gets the accent colour at 8% alpha.
            QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) holder.rootLayout.getBackground();
            background.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f)));
        }else{
            // This branch resets text colour, weight, label, icon and background, since a reused
            // view may still carry the highlight.
            holder.timeText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.playText.setText("播放");
            holder.playIcon.setVisibility(View.VISIBLE);
            QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) holder.rootLayout.getBackground();
            background.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.white), 1f)));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarVideoPlaybackAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from onClickProxy drops the tap.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }

    /**
     * Start and end strings are parsed with StringUtils.toLong and passed to new Date, so they are
     * read as milliseconds since the epoch. Example: with fullDate false the row reads like
     * "08:00:00 ~ 08:10:00".
     */
    private void bindTimeRange(TextView timeRangeText, String startTime, String endTime) {
        timeRangeText.setText(DateUtil.convertDateFormat(new Date(StringUtils.toLong(startTime)), fullDate ? "yyyy-MM-dd HH:mm:ss" : "HH:mm:ss") + " ~ " + DateUtil.convertDateFormat(new Date(StringUtils.toLong(endTime)), fullDate ? "yyyy-MM-dd HH:mm:ss" : "HH:mm:ss"));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private QMUIRoundLinearLayout rootLayout;
        private TextView timeText;
        private ImageView playIcon;
        private TextView playText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.lltRootView);
            timeText = findViewById(R.id.tvTime);
            playIcon = findViewById(R.id.imvPlay);
            playText = findViewById(R.id.tvPlay);
        }

        /**
         * Searches itemView so the constructor can assign typed views without casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
