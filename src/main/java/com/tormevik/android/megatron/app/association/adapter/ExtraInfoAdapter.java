/*
 * Shows title/value pairs from ExtraInfoVO items, one pair per row. Both texts go through
 * StringUtils.drawEmptyText, so how a missing title or value looks is decided there and not in
 * this adapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.ExtraInfoVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 额外信息适配器
 */
public class ExtraInfoAdapter extends CustomAdapter<ExtraInfoVO, ExtraInfoAdapter.MyViewHolder> {

    public ExtraInfoAdapter(Context context) {
        super(context, R.layout.adapter_extra_info);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The binding position maps straight onto the data list with no header offset: row 0 is
        // item 0.
        int adapterPosition = holder.getBindingAdapterPosition();
        ExtraInfoVO infoVO = getDataByPosition(adapterPosition);
        StringUtils.drawEmptyText(holder.titleText, infoVO.getTitle());
        StringUtils.drawEmptyText(holder.valueText, infoVO.getValue());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;// 标题
        TextView valueText;// 值

        MyViewHolder(View itemView) {
            super(itemView);
            titleText = findViewById(R.id.tvTitle);
            valueText = findViewById(R.id.tvValue);
        }

        /**
         * The target type is inferred from the field, which keeps the constructor free of casts. A
         * mismatched view type fails with ClassCastException when it is assigned.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

}
