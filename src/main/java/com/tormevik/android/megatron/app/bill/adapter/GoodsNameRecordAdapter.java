/*
 * Lists past goods-name records, one name per row. A tap on a row is checked for repeats and then
 * reported to the item listener with the row's position, so the caller can look up the chosen
 * record.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 货品名称过往记录adapter
 */
public class GoodsNameRecordAdapter extends CustomAdapter<TaskOrdersGoodsNameRecord, GoodsNameRecordAdapter.GoodsNameRecordViewHolder> {

    public GoodsNameRecordAdapter(Context context) {
        super(context, R.layout.adapter_goods_name_record);
    }

    @Override
    public GoodsNameRecordViewHolder createViewHolder(View view) {
        return new GoodsNameRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsNameRecordViewHolder holder, int position) {
        // The holder's adapter position is used for the data lookup and is captured for the click
        // callback.
        final int pos = holder.getAdapterPosition();

        // Reads the inherited `dataList` field directly.
        TaskOrdersGoodsNameRecord data = dataList.get(pos);

        holder.goodsNameView.setText(data.getGoodsName());

        // The listener goes on the row layout, so a tap anywhere in the row counts, not only on
        // the text.
        holder.goodsNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/GoodsNameRecordAdapter$1",
                        "onClick", new Object[]{v});
                // A click the proxy flags as repeated is ignored.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The caller gets the view and the position, not the record itself.
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        });
    }

    /**
     * 货品名称过往记录ViewHolder
     */
    class GoodsNameRecordViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameView;
        /**
         * The clickable container found by id `lltGoodsName`.
         */
        LinearLayout goodsNameLayout;
        public GoodsNameRecordViewHolder(View itemView) {
            super(itemView);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);
            goodsNameLayout = itemView.findViewById(R.id.lltGoodsName);
        }
    }
}
