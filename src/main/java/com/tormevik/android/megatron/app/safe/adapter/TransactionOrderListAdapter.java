/*
 * Binds each TransactionOrderListVO to a row with product name, formatted pay amount, a
 * payment-method label and a purchase time, and forwards row clicks to the inherited item click
 * listener after a ClickMethodProxy check. Data indexes are one less than holder positions, and
 * the listener reports that shifted index.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 交易订单列表适配器
 */
public class TransactionOrderListAdapter extends CustomAdapter<TransactionOrderListVO, TransactionOrderListAdapter.MyViewHolder> {

    public TransactionOrderListAdapter(Context context) {
        super(context, R.layout.adapter_transaction_order_list);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Holder position 1 reads data item 0 and position 3 reads item 2; the click listener
        // below also receives this shifted value.
        int adapterPosition = holder.getAdapterPosition() - 1;
        TransactionOrderListVO data = getDataByPosition(adapterPosition);
        holder.nameText.setText(data.getProductName());
        holder.buyFeeText.setText(DoubleUtil.moneyToDisplayText(data.getPayAmount()));
        // Pay type is compared as a string: "1", "2" and "3" each map to a fixed label, and any
        // other value, null included, gets the unknown label because "1".equals(null) is false.
        if ("1".equals(data.getPayType())) {
            holder.payTypeText.setText("微信");
        } else if ("2".equals(data.getPayType())) {
            holder.payTypeText.setText("支付宝");
        } else if ("3".equals(data.getPayType())) {
            holder.payTypeText.setText("线下转账");
        } else {
            holder.payTypeText.setText("未知");
        }
        if (StringUtils.isNotEmpty(data.getPaySuccessTime())) {
            // A time T is shown as T followed by a fixed purchase suffix.
            holder.buyTimeText.setText(String.format("%s 购买", data.getPaySuccessTime()));
        } else {
            // Holders are reused, so clearing the text stops a row with no time from showing the
            // previous row's time.
            holder.buyTimeText.setText(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/TransactionOrderListAdapter$1", "onClick" , new Object[]{view});
                if (clickProxy.onClickProxy(methodHookParam)) {
                    return;
                }
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run right after super(itemView) returns, so itemView is already set
         * when these lookups run.
         */
        TextView nameText = findViewById(R.id.tvName);
        TextView buyFeeText = findViewById(R.id.tvBuyFee);
        TextView payTypeText = findViewById(R.id.tvPayType);
        TextView buyTimeText = findViewById(R.id.tvBuyTime);

        MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Searches only this row's view tree; the generic return type lets each field take its
         * declared widget type without a cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
