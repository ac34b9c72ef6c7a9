/*
 * Binds a list of driver ranking records to row views, using one of two row layouts chosen once in
 * the constructor. For each row, onBindViewHolder turns the holder's adapter position into a data
 * index through getPosition. It fills the name, an optional framed plate, the alarm count and an
 * image loaded through ImageLoader. It then sets a click listener that reports that index to the
 * inherited item click listener, once the click proxy lets the click through. The isOffset flag,
 * true until setIsOffset changes it, decides whether one leading adapter position is skipped.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 驾驶行为里的司机排行榜
 */
public class DrivingBehaviorRankingAdapter extends CustomAdapter<DrivingBehaviorRankingVO,DrivingBehaviorRankingAdapter.ViewHolder> {

    private boolean isOffset = true;
    public DrivingBehaviorRankingAdapter(Context context , boolean isNew) {
        super(context , isNew ? R.layout.adapter_driving_behavior_ranking2 : R.layout.adapter_driving_behavior_ranking);
    }

    /**
     * Subtracts one only while isOffset is set, so adapter position 3 gives index 2 with the
     * offset and 3 without it.
     */
    private int getPosition(ViewHolder holder){
        if (isOffset){
            return holder.getAdapterPosition()-1;
        }else {
            return holder.getAdapterPosition();
        }
    }

    public void setIsOffset(boolean isOffset){
        this.isOffset = isOffset;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Computed once per bind and captured by the listener below, so a click reports the index
        // the row had when it was bound.
        final int index = getPosition(holder);
        DrivingBehaviorRankingVO item = getDataByPosition(index);
        holder.nameView.setText(item.getYmDriverName());
        // A recycled row may have had its plate hidden, so visibility is set on both branches, not
        // only when the plate is empty.
        if (StringUtils.isNotEmpty(item.getCarBrand())){
            holder.plateView.setVisibility(View.VISIBLE);
            holder.plateView.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));
        }else {
            holder.plateView.setVisibility(View.GONE);
        }
        holder.alarmView.setText(String.valueOf(item.getAlarmNumber()));
        ImageLoader.getInstance().displayImage(item.getLogo(), holder.logoView, OptionsUtils.getDefaultPersonOptions());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/DrivingBehaviorRankingAdapter$1", "onClick",new Object[]{v});
                // The proxy is created on the first click and kept in this listener; when
                // onClickProxy returns true the click stops here and never reaches the item
                // listener.
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 logoView;
        TextView nameView,plateView,alarmView;
        public ViewHolder(View view) {
            super(view);
            logoView = (QMUIRadiusImageView2) view.findViewById(R.id.imvLogo);
            nameView = (TextView) view.findViewById(R.id.tvName);
            plateView = (TextView) view.findViewById(R.id.tvPlatNumber);
            alarmView = (TextView) view.findViewById(R.id.tvAlarmNum);
        }
    }
}
