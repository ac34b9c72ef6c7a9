/*
 * Binds the consignments of one order, one row each, with no click handling. Each row shows a
 * 1-based consign label, a status icon from the consign status, goods text, the carrier time, the
 * pickup/delivery type, the total fee and the payment rows drawn by OrderUtil.drawPayType. A
 * missing carrier time or a missing or non-positive fee shows "--".
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsConsignListVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 订单详情运单列表适配器
 */
public class OrderDetailsConsignListAdapter extends CustomAdapter<OrderDetailsConsignListVO,
        OrderDetailsConsignListAdapter.ConsignViewHolder> {

    public OrderDetailsConsignListAdapter(Context context) {
        super(context, R.layout.adapter_order_details_consign_list);
    }

    /**
     * An empty createTime, as judged by isNotEmpty, shows "承运时间：--".
     */
    private void bindCarrierTime(TextView tv, String createTime) {
        String text = "--";
        if (StringUtils.isNotEmpty(createTime)) {
            text = createTime;
        }
        tv.setText(String.format("承运时间：%s", text));
    }

    @Override
    public OrderDetailsConsignListAdapter.ConsignViewHolder createViewHolder(View itemView) {
        return new OrderDetailsConsignListAdapter.ConsignViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailsConsignListAdapter.ConsignViewHolder holder, int pos) {
        // Uses the holder's adapter position with no offset, and the label adds one to it, so
        // position 0 shows "运单1：" before the consign number.
        int p = holder.getAdapterPosition();
        OrderDetailsConsignListVO orderVo = getDataByPosition(p);

        // 绑定运单信息
        holder.tvOrderNumber.setText(String.format("运单%s：%s", (p + 1), orderVo.getConsignOrderNumber()));
        holder.imvState.setImageResource(OrderUtil.generateSrcIdByOrderState(orderVo.getConsignStatus()));
        holder.tvCarGoods.setText(OrderUtil.generateGoodsInfo(orderVo.getGoodsName(), orderVo.getGoodsTotal()));
        bindCarrierTime(holder.tvCarrierTime, orderVo.getCreateTime());
        holder.tvPickupDeliveryType.setText(String.format("提送方式：%s", OrderUtil.generatePickupDeliveryType(orderVo.getPickupType(), orderVo.getDeliveryType())));

        // 绑定运费信息
        FeeInfoVO feeInfoVO = orderVo.getFinanceFeeInfoVo();
        // The fee is shown only when the fee info and its total both exist and the total is above
        // zero; a null info, a null total or 0.0 all show "总运费：--". The null checks come first so
        // a null total is never unboxed for the comparison.
        if (feeInfoVO != null && feeInfoVO.getTotalFee() != null && feeInfoVO.getTotalFee() > 0)
            holder.tvTotalFee.setText(String.format("总运费：%s元", DoubleUtil.moneyToDisplayText(feeInfoVO.getTotalFee())));
        else
            holder.tvTotalFee.setText(String.format("总运费：%s", "--"));
        // feeInfoVO is passed even when it is null, so drawPayType receives the same object that
        // decided the fee text.
        OrderUtil.drawPayType(context, holder.lltPayType1, holder.lltPayType2, feeInfoVO, orderVo.getPaymethod());
    }

    static class ConsignViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNumber, tvCarGoods, tvCarrierTime, tvPickupDeliveryType, tvTotalFee;
        private LinearLayout lltPayType1, lltPayType2;
        private ImageView imvState;
        private FrameLayout fltItemView;

        ConsignViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = findViewById(R.id.tvOrderNumber);
            tvCarGoods = findViewById(R.id.tvCarGoods);
            tvCarrierTime = findViewById(R.id.tvCarrierTime);
            tvPickupDeliveryType = findViewById(R.id.tvPickupDeliveryType);
            tvTotalFee = findViewById(R.id.tvTotalFee);
            lltPayType1 = findViewById(R.id.lltPayType1);
            lltPayType2 = findViewById(R.id.lltPayType2);
            imvState = findViewById(R.id.imvState);
            fltItemView = findViewById(R.id.fltItemView);
        }

        /**
         * A generic lookup on the holder's itemView lets the constructor assign each field without
         * a cast. The result type is taken from the assignment target, so a wrong target type
         * fails only at run time.
         */
        public final <T extends View> T findViewById(int id) {
            View itemView = this.itemView;
            return itemView.findViewById(id);
        }
    }
}
