/*
 * Binds a list of camera channels as buttons and highlights the active ones. The highlight rule
 * depends on carVideoType. In live mode, each device's own isChecked() flag decides, so several
 * buttons can be highlighted. In any other mode, only the row whose position equals
 * currentChannelIndex is highlighted. Both setters only store a value, so the caller refreshes the
 * adapter afterwards. The row and its button each report clicks to the inherited item-click
 * listener with the same position, passing through a ClickMethodProxy first.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoDeviceVO;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆摄像头列表适配器
 */
public class SmartCarCameraListAdapter extends CustomAdapter<VideoDeviceVO, SmartCarCameraListAdapter.ViewHolder> {

    /**
     * 车辆视频实时类型
     */
    public static final int CAR_VIDEO_LIVE_TYPE = 1;

    /**
     * 车辆视频回放类型
     */
    public static final int CAR_VIDEO_PLAYBACK_TYPE = 2;

    /**
     * 车辆视频类型（1：实时视频，2：视频回放）
     */
    private int carVideoType = CAR_VIDEO_LIVE_TYPE;

    /**
     * Highlighted row in non-live mode; the starting value of -1 matches no position, so nothing
     * is highlighted until it is set.
     */
    private int currentChannelIndex = -1;

    public SmartCarCameraListAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_camera_list);
    }

    /**
     * Any value other than CAR_VIDEO_LIVE_TYPE, not only CAR_VIDEO_PLAYBACK_TYPE, selects the
     * index-based highlight.
     */
    public void setCarVideoType(int carVideoType) {
        this.carVideoType = carVideoType;
    }

    /**
     * Takes a zero-based adapter position; it is read only when carVideoType is not
     * CAR_VIDEO_LIVE_TYPE.
     */
    public void setCurrentChannelIdIndex(int currentChannelIndex) {
        this.currentChannelIndex = currentChannelIndex;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses getAdapterPosition, whereas the other adapters use getBindingAdapterPosition; the
        // value is captured by both click listeners.
        int mPosition = holder.getAdapterPosition();
        VideoDeviceVO item = getDataList().get(mPosition);
        holder.cameraButton.setText(item.getDeviceName());
        // Live mode highlights by each device's own checked flag, so any number of rows can be
        // highlighted at once.
        if (carVideoType == CAR_VIDEO_LIVE_TYPE) {
            if (item.isChecked()) {
                holder.cameraButton.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
                holder.cameraButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The highlight background is the accent colour with its alpha set to 0.08, giving
                // a faint tint behind bold accent-coloured text.
                holder.cameraButton.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f));
            } else {
                holder.cameraButton.setTextColor(context.getResources().getColor(R.color.text_black_color));
                holder.cameraButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.cameraButton.setBackgroundColor(ColorUtils.getColor(R.color.c_f8f8f8));
            }
        } else {
            // Non-live mode highlights at most one row: the one at currentChannelIndex.
            if (mPosition == currentChannelIndex) {
                holder.cameraButton.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
                holder.cameraButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.cameraButton.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f));
            } else {
                holder.cameraButton.setTextColor(context.getResources().getColor(R.color.text_black_color));
                holder.cameraButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.cameraButton.setBackgroundColor(ColorUtils.getColor(R.color.c_f8f8f8));
            }
        }

        // Clicks on the row area report the item view; the receiver can tell them apart from
        // button clicks only by the view passed in.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarCameraListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, mPosition);
                }
            }
        });
        // Clicks on the button report the button view with the same position; each listener keeps
        // its own ClickMethodProxy.
        holder.cameraButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarCameraListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, mPosition);
                }
            }
        });
    }

    /**
     * Wraps the single camera button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRoundButton cameraButton;

        public ViewHolder(View itemView) {
            super(itemView);
            cameraButton = findViewById(R.id.btnCamera);
        }

        /**
         * Generic lookup on itemView, so the result is assigned to any View subtype without a
         * cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }

    }
}
