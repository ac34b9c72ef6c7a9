/*
 * Displays saved goods names as tappable cells for the name grid opened by
 * CreateOrderGoodsInfoAdapter. That adapter reads the tapped record back with getDataByPosition
 * and copies its name into the goods name field.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;

/**
 * 货物名称推荐adapter
 */

public class GoodsNameRecordAdapter extends CustomAdapter<TaskOrdersGoodsNameRecord, GoodsNameRecordAdapter.GoodsNameRecordViewHolder> {

    public GoodsNameRecordAdapter(Context context) {
        super(context, R.layout.adapter_goods_name_record);
    }

    @Override
    public GoodsNameRecordViewHolder createViewHolder(View itemView) {
        return new GoodsNameRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsNameRecordViewHolder holder, int position) {
        // The adapter position is used directly as the data index, so a click reports the same
        // index the caller reads back.
        int adapterPosition = holder.getAdapterPosition();
        holder.goodsNameView.setText(dataList.get(adapterPosition).getGoodsName());

        // The index is captured at bind time, and the listener is reinstalled on each bind so a
        // recycled cell reports its current index. The whole layout, not just the text, is the tap
        // target.
        final int finalPosition = adapterPosition;
        holder.goodsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    class GoodsNameRecordViewHolder extends RecyclerView.ViewHolder {

        TextView goodsNameView;
        LinearLayout goodsNameLayout;

        public GoodsNameRecordViewHolder(View itemView) {
            super(itemView);
            goodsNameView = (TextView) itemView.findViewById(R.id.tvGoodsName);
            goodsNameLayout = (LinearLayout) itemView.findViewById(R.id.lltGoodsName);
        }
    }

}
