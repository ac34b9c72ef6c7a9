/*
 * Lists goods items, each with a name and a quantity summary built only from the piece count,
 * weight and volume that are above zero. A spacer view separates rows and is hidden after the last
 * one.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.common.resource.util.StringUtils;

public class ExamineDetailsGoodsAdapter extends CustomAdapter<GoodsInfoVO, ExamineDetailsGoodsAdapter.GoodsInfoViewHolder> {

    public ExamineDetailsGoodsAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_goods_list);
    }

    @Override
    public GoodsInfoViewHolder createViewHolder(View view) {
        return new ExamineDetailsGoodsAdapter.GoodsInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsInfoViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // Reads the list directly at the holder's adapter position.
        GoodsInfoVO itemData = getDataList().get(pos);

        holder.goodsNameView.setText(itemData.getGoodsName());
        bindGoodsSummary(holder.goodsNumView,itemData);

        // Only the final row hides `emptyView`, so no gap follows the last item.
        if (pos == getItemCount() - 1) {
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each part with a leading "/" and strips the first one afterwards; e.g. count 3, zero
     * weight and a volume text of 2.5 give "/3件/2.5方" and then "3件/2.5方". If all three values are
     * zero or less, the text is empty.
     */
    private void bindGoodsSummary(TextView textView, GoodsInfoVO itemData) {
        String summaryText = "";
        if (itemData.getNum() > 0) {
            summaryText = summaryText + "/" + itemData.getNum() + "件";
        }
        if (itemData.getWeight() > 0) {
            String weightText = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(itemData.getWeight()));
            summaryText = summaryText + "/" + weightText + "吨";
        }
        if (itemData.getVolume() > 0) {
            String volumeText = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(itemData.getVolume()));
            summaryText = summaryText + "/" + volumeText + "方";
        }
        // Removes only the first "/", which is the leading separator; on an empty string it
        // changes nothing.
        summaryText = summaryText.replaceFirst("/", "");
        textView.setText(summaryText);
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter.
     */
    class GoodsInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsNameView;
        private TextView goodsNumView;
        private View emptyView;

        public GoodsInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);
            goodsNumView = itemView.findViewById(R.id.tvGoodsNum);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }
}
