/*
 * Lists the fees of an order in a RecyclerView, one OrderFeeVO per row, each shown as a pay-type
 * label followed by an amount in 元.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;

/***
 * 货品费用adapter
 */
public class ProductFeeAdapter extends CustomAdapter<OrderFeeVO, ProductFeeAdapter.ViewHolder> {

    public ProductFeeAdapter(Context context) {
        super(context, R.layout.adapter_product_fee_pay_list);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the item by holder.getAdapterPosition() from the base class's dataList rather than
        // from the position argument.
        OrderFeeVO item = dataList.get(holder.getAdapterPosition());
        holder.tvPayType.setText(item.getPayTypeValue() + ":");
        // A fee of 0 leaves the amount blank; any other value is formatted by moneyToDisplayText
        // and followed by 元.
        holder.tvPayFee.setText(item.getPayFee() != 0 ? (DoubleUtil.moneyToDisplayText(item.getPayFee()) + "元") : "");
    }

    /**
     * Looks up the label and amount views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvPayType;
        public TextView tvPayFee;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvPayType = rootView.findViewById(R.id.tvPayType);
            this.tvPayFee = rootView.findViewById(R.id.tvPayFee);
        }
    }
}
