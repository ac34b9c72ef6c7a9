/*
 * Binds transaction orders into list rows with product name, paid amount, payment channel and
 * purchase time. Row taps are forwarded to onItemViewClickListener with the data index, which is
 * the adapter position minus one.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;

/**
 * 交易订单列表适配器
 */
public class TransactionOrderListAdapter extends CustomAdapter<TransactionOrderListVO, TransactionOrderListAdapter.MyViewHolder> {

    public TransactionOrderListAdapter(Context context) {
        super(context, R.layout.adapter_transaction_order_list);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int position2 = holder.getAdapterPosition() - 1;
        final TransactionOrderListVO itemData = getDataByPosition(position2);

        holder.nameText.setText(itemData.getProductName());
        // The paid amount is formatted with no currency prefix or suffix.
        holder.feeText.setText(DoubleUtil.moneyToDisplayText(itemData.getPayAmount()));
        // Pay type is a string code: 1 is WeChat, 2 is Alipay and 3 is offline transfer. Anything
        // else, including null because the literal is the receiver of equals, shows unknown.
        if ("1".equals(itemData.getPayType())) {
            holder.payTypeText.setText("微信");
        } else if ("2".equals(itemData.getPayType())) {
            holder.payTypeText.setText("支付宝");
        } else if ("3".equals(itemData.getPayType())) {
            holder.payTypeText.setText("线下转账");
        }else {
            holder.payTypeText.setText("未知");
        }

       // A missing or empty success time clears the text, so a recycled row never shows a previous
       // order's time; otherwise the time gets a purchase suffix.
       if(StringUtils.isNotEmpty(itemData.getPaySuccessTime())){
           holder.buyTimeText.setText(String.format("%s 购买",itemData.getPaySuccessTime()));
       }else {
           holder.buyTimeText.setText(null);
       }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position2);
                }
            }
        });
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
         * Unchecked cast to the field's view type; a mismatched layout throws ClassCastException
         * in the constructor.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
