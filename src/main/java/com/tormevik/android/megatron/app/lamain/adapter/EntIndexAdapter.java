/*
 * Draws page-indicator dots for a list of EntShortInfoVo pages, one dot per item. The dot at the
 * current index is 11dp wide in the primary color, and the rest are 5dp wide in grey. Each bind
 * only compares the holder's position with index, so moving the highlight takes a setIndex call
 * followed by a refresh from the host.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 企业号分页指示器
 */
public class EntIndexAdapter extends CustomAdapter<EntShortInfoVo, EntIndexAdapter.ViewHolder> {

    /**
     * Zero-based index of the selected page, starting at the first.
     */
    private int index = 0;

    public EntIndexAdapter(Context context) {
        super(context, R.layout.adapter_ent_index);
    }

    /**
     * Sets both color and width on every bind, since a recycled dot may carry either state; the
     * width is converted from dp for the current screen density.
     */
    private void updateIndicator(QMUIRoundButton btnIndex, int position) {
        // The params must be LinearLayout ones, so the dot must sit inside a LinearLayout in the
        // item layout; the same object is changed and set back to trigger a new layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnIndex.getLayoutParams();
        if (index == position) {
            btnIndex.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            layoutParams.width = DensityUtils.dip2px(this.context, 11.0F);
        } else {
            btnIndex.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_D8D8D8)));
            layoutParams.width = DensityUtils.dip2px(this.context, 5.0F);
        }
        btnIndex.setLayoutParams(layoutParams);
    }

    /**
     * Stores the index without notifying, so the caller has to refresh the dots.
     */
    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    @Override
    public ViewHolder createViewHolder(View v) {

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The binding position within this adapter, compared directly with index.
        final int adapterPosition = holder.getBindingAdapterPosition();
        EntShortInfoVo entModeInfo = getDataByPosition(adapterPosition);

        updateIndicator(holder.indexButton, adapterPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundButton indexButton;

        ViewHolder(View v) {
            super(v);
            indexButton = v.findViewById(R.id.btnIndex);
        }
    }
}
