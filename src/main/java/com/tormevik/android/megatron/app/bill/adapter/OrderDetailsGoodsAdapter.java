/*
 * Binds the goods lines of an order's details. Each row shows the name, spec, material and remarks
 * through OrderUtil.drawTextWithHandleEmpty, a combined count/weight/volume line, and a spacer
 * that appears between rows but not after the last one.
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
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;

public class OrderDetailsGoodsAdapter extends CustomAdapter<GoodsInfoVO, OrderDetailsGoodsAdapter.GoodsViewHolder> {

    public OrderDetailsGoodsAdapter(Context context) {
        super(context, R.layout.adapter_details_order_goods_list);
    }

    /**
     * Appends "/" and a value for each of count, weight and volume that is above zero, then drops
     * only the first slash. Example: a count of 3 with zero weight and volume builds "/3件" and
     * shows "3件", and with all three at zero the text stays empty. Weight and volume pass through
     * the display helpers before their units are added.
     */
    private void bindNumWeightVolume(TextView tv, GoodsInfoVO vo) {
        String text = "";
        if (vo.getNum() > 0)
            text += String.format("/%s件", vo.getNum());
        if (vo.getWeight() > 0)
            text += String.format("/%s吨", StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(vo.getWeight())));
        if (vo.getVolume() > 0)
            text += String.format("/%s方", StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(vo.getVolume())));
        // replaceFirst takes a regular expression, and "/" has no special meaning there, so this
        // strips only the leading separator and keeps the later ones between the parts.
        text = text.replaceFirst("/", "");
        tv.setText(text);
    }

    @Override
    public GoodsViewHolder createViewHolder(View itemView) {
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int pos) {
        int p = holder.getAdapterPosition();
        GoodsInfoVO orderVo = getDataList().get(p);

        OrderUtil.drawTextWithHandleEmpty(holder.tvGoodsName, orderVo.getGoodsName());
        bindNumWeightVolume(holder.tvGoodsNum, orderVo);
        OrderUtil.drawTextWithHandleEmpty(holder.tvGoodsSpec, orderVo.getSpec());
        OrderUtil.drawTextWithHandleEmpty(holder.tvGoodsMaterial, orderVo.getMaterial());
        OrderUtil.drawTextWithHandleEmpty(holder.tvGoodsRemarks, orderVo.getRemarks());

        // 最后一条记录隐藏间隔视图
        if (p == getItemCount() - 1) {
            holder.emptyView.setVisibility(View.GONE);
        } else
            holder.emptyView.setVisibility(View.VISIBLE);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGoodsName, tvGoodsNum, tvGoodsSpec, tvGoodsMaterial, tvGoodsRemarks;
        private View emptyView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvGoodsNum = itemView.findViewById(R.id.tvGoodsNum);
            emptyView = itemView.findViewById(R.id.emptyView);
            tvGoodsSpec = itemView.findViewById(R.id.tvGoodsSpec);
            tvGoodsMaterial = itemView.findViewById(R.id.tvGoodsMaterial);
            tvGoodsRemarks = itemView.findViewById(R.id.tvGoodsRemarks);
        }
    }
}
