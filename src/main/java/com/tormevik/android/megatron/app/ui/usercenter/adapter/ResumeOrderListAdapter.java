/*
 * Binds resume-order records into list rows with the driver name, amount, payment channel and
 * payment-completion time. This adapter sets no click handling, and the data index is the adapter
 * position minus one.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.ResumeOrderListVO;

/**
 * 简历订单列表适配器
 */
public class ResumeOrderListAdapter extends CustomAdapter<ResumeOrderListVO, ResumeOrderListAdapter.MyViewHolder> {

    public ResumeOrderListAdapter(Context context) {
        super(context, R.layout.adapter_resume_order_list);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int position2 = holder.getAdapterPosition() - 1;
        ResumeOrderListVO itemData = getDataByPosition(position2);

        holder.nameText.setText(itemData.getDriverName());
        // The amount is divided by 100 before formatting, so a stored 1250 is formatted from 12.5
        // and then given a yuan suffix.
        holder.feeText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(DoubleUtil.doubleDivide(itemData.getAmount(), 100d))));
        // Pay type 1 is labelled WeChat; any other value, not only 2, is labelled Alipay.
        if (itemData.getPayType() == 1) {
            holder.payTypeText.setText("微信");
        } else {
            holder.payTypeText.setText("支付宝");
        }
        holder.buyTimeText.setText(itemData.getFinishPayTime());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView feeText;
        TextView payTypeText;
        TextView buyTimeText;

        MyViewHolder(View itemView) {
            super(itemView);

            nameText = findViewById(R.id.tvName);
            feeText = findViewById(R.id.tvBuyFee);
            payTypeText = findViewById(R.id.tvPayType);
            buyTimeText = findViewById(R.id.tvBuyTime);
        }

        /**
         * Unchecked cast to the assigned field's view type; a mismatch throws ClassCastException
         * in the constructor.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
