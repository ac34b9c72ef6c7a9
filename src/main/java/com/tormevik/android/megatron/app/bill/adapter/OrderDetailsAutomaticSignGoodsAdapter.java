/*
 * Lists the goods attached to an order for automatic signing, one row per goods item. Each row
 * shows a 1-based sequence label, the goods name, the piece count, the weight in tons and the
 * volume in cubic metres. Weight and volume pass through DoubleUtil.doubleToDisplayText before the
 * unit is appended.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;

/**
 * 订单详情-自动签收货物列表的适配器
 */
public class OrderDetailsAutomaticSignGoodsAdapter extends CustomAdapter<GoodsInfoVO, OrderDetailsAutomaticSignGoodsAdapter.OrderDetailsAutomaticSignGoodsViewHolder> {

    public OrderDetailsAutomaticSignGoodsAdapter(Context mContext) {
        super(mContext, R.layout.adapter_order_details_automatic_sign_goods);
    }

    @Override
    public OrderDetailsAutomaticSignGoodsAdapter.OrderDetailsAutomaticSignGoodsViewHolder createViewHolder(View view) {
        return new OrderDetailsAutomaticSignGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailsAutomaticSignGoodsViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // The data index equals the adapter position. The label adds one, so position 0 shows
        // goods info 1 and position 2 shows goods info 3.
        GoodsInfoVO vo = getDataList().get(adapterPosition);

        // 应送货物信息序号，从1开始
        holder.goodsNumberText.setText(String.format("应送货物信息%d：", adapterPosition + 1));
        // 货物名称
        holder.goodsNameText.setText(vo.getGoodsName());
        // 件数
        String num = String.format("%d件", vo.getNum());
        // The count is formatted with %d, so getNum must return an integer type, or String.format
        // throws at bind time.
        holder.numText.setText(num);
        // 重量
        String weight = String.format("%s吨", DoubleUtil.doubleToDisplayText(vo.getWeight()));
        // The weight is turned into display text by DoubleUtil first, and only then is the tons
        // unit appended. The volume below follows the same steps with its own unit.
        holder.weightText.setText(weight);
        // 体积
        String volume = String.format("%s方", DoubleUtil.doubleToDisplayText(vo.getVolume()));
        holder.volumeText.setText(volume);
    }

    /**
     * Caches the five text views once per inflated row.
     */
    class OrderDetailsAutomaticSignGoodsViewHolder extends RecyclerView.ViewHolder {

        TextView goodsNumberText;
        TextView goodsNameText;
        TextView numText;
        TextView weightText;
        TextView volumeText;

        public OrderDetailsAutomaticSignGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsNumberText = (TextView) itemView.findViewById(R.id.tvGoodsNumber);
            goodsNameText = (TextView) itemView.findViewById(R.id.tvGoodsName);
            numText = (TextView) itemView.findViewById(R.id.tvNum);
            weightText = (TextView) itemView.findViewById(R.id.tvWeight);
            volumeText = (TextView) itemView.findViewById(R.id.tvVolume);
        }
    }
}
