/*
 * Draws a row of page-indicator dots, one per Integer item, where the dot at the current index is
 * wider and in the primary color. The item values are never read; only the item count and each
 * holder's position matter. The host moves the highlight by calling setIndex and then refreshing
 * the adapter.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 分页指示器
 */
public class CommonIndexAdapter extends CustomAdapter<Integer, CommonIndexAdapter.ViewHolder> {

    /**
     * Zero-based position of the highlighted dot; it starts on the first dot.
     */
    private int index = 0;

    public CommonIndexAdapter(Context context) {
        super(context, R.layout.adapter_ent_index);
    }

    /**
     * The cast needs the dot's layout params to be LinearLayout ones, set by its parent in the
     * item layout. With index 2, the dot at position 2 gets an 11dp width and the others 5dp.
     */
    private void updateIndicator(QMUIRoundButton btnIndex, int position) {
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
     * Only stores the value; nothing is rebound here, so dots already on screen keep their old
     * look until the adapter is notified.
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
        // Uses the position within this adapter, which is what index is compared against.
        final int adapterPosition = holder.getBindingAdapterPosition();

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
