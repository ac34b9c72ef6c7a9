/*
 * Binds vehicle driving-record rows, each showing a framed plate number and a count, and shapes
 * the rows so that consecutive rows read as one rounded card. onBindViewHolder maps the holder
 * position to a data index through getPosition, which is one less than the adapter position while
 * isOffset is true. It picks padding and corner radii from where that index sits relative to
 * getItemCount() and writes the radii into the row's background drawable. It then sets a click
 * listener that forwards the bound index to the inherited item click listener.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆行驶记录列表项
 */
public class DrivingRecordCarAdapter extends CustomAdapter<DrivingRecordCarVO,DrivingRecordCarAdapter.ViewHolder> {

    private boolean isOffset = true;
    public DrivingRecordCarAdapter(Context context) {
        super(context , R.layout.adapter_driving_record_car);
    }

    /**
     * With the offset, adapter position 1 reads data index 0; after setIsOffset(false) the two are
     * equal.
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

        final int index = getPosition(holder);
        DrivingRecordCarVO item = getDataByPosition(index);
        holder.plateView.setText(PlateColorUtil.getPlateNumberFrame(item.getPlateNumber()));
        holder.countView.setText(String.valueOf(item.getTimes()));

        // The row's background must already be a QMUIRoundButtonDrawable, or this cast throws; the
        // drawable is changed in place on every bind.
        QMUIRoundButtonDrawable buttonDrawable = (QMUIRoundButtonDrawable) holder.itemView.getBackground();
        // All four corners start at 8dp and are zeroed per case below; padding is reapplied on
        // every bind so a recycled row does not keep the previous row's values.
        int radiusTopLeft = ScreenUtils.dp2px(context,8);
        int radiusTopRight = ScreenUtils.dp2px(context,8);
        int radiusBottomLeft = ScreenUtils.dp2px(context,8);
        int radiusBottomRight = ScreenUtils.dp2px(context,8);
        int paddingBtm = ScreenUtils.dp2px(context,10);
        int paddingSide = ScreenUtils.dp2px(context,16);
        int paddingTop = ScreenUtils.dp2px(context,21);

        // With getItemCount() of 3: index 0 keeps its top corners, with 21dp top and 10dp bottom
        // padding. Index 2 keeps its bottom corners, with 16dp top and 21dp bottom padding. Index
        // 1 is square, with 16dp top and 10dp bottom padding. A count of 1 or less keeps all four
        // corners rounded.
        if (getItemCount()>1){
            if (index==0){
                holder.itemView.setPadding(paddingSide,paddingTop,paddingSide,paddingBtm);
                radiusBottomLeft = 0;
                radiusBottomRight = 0;
            }else if (index == getItemCount()-1){
                holder.itemView.setPadding(paddingSide,paddingSide,paddingSide,paddingTop);
                radiusTopLeft = 0;
                radiusTopRight = 0;
            }else {
                holder.itemView.setPadding(paddingSide,paddingSide,paddingSide,paddingBtm);
                radiusTopLeft = 0;
                radiusBottomRight = 0;
                radiusTopRight = 0;
                radiusBottomLeft = 0;
            }
        }else {
            holder.itemView.setPadding(paddingSide,paddingTop,paddingSide,paddingBtm);
        }

        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left, matching how the array is filled.
        buttonDrawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight, radiusBottomLeft,
                radiusBottomLeft});


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is made on the first click and reused; a true result from onClickProxy
                // swallows the click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/DrivingRecordCarAdapter$1", "onClick",new Object[]{v});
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
        TextView plateView,countView;
        public ViewHolder(View view) {
            super(view);
            plateView = (TextView) view.findViewById(R.id.tvPlatNumber);
            countView = (TextView) view.findViewById(R.id.tvAlarmNum);
        }
    }
}
