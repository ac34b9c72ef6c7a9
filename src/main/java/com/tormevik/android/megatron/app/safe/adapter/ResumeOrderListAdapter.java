/*
 * Binds resume purchase order records into RecyclerView rows using the layout handed to the
 * CustomAdapter base, which calls createViewHolder for each row. Each bind reads the record for
 * its row and shows the driver name, the amount scaled down by 100 with a 元 suffix, a pay-type
 * label and the finish-pay time.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.ResumeOrderListVO;

/**
 * 司机简历订单列表适配器
 */
public class ResumeOrderListAdapter extends CustomAdapter<ResumeOrderListVO, ResumeOrderListAdapter.MyViewHolder> {

    public ResumeOrderListAdapter(Context context) {
        super(context, R.layout.adapter_resume_order_list);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The incoming position is ignored, and the adapter position is shifted down by one before
        // the lookup, so row 1 reads data item 0.
        position = holder.getAdapterPosition() - 1;
        ResumeOrderListVO resumeOrderListVO = getDataByPosition(position);
        holder.driverNameView.setText(resumeOrderListVO.getDriverName());
        // The amount is divided by 100 before formatting, so 1250 becomes 12.5 and is then passed
        // to moneyToDisplayText.
        Double resumeAmount = DoubleUtil.doubleDivide(Double.valueOf(resumeOrderListVO.getAmount()), Double.valueOf(100.0));
        holder.buyFeeView.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(resumeAmount)));
        // Only payType 1 gets the first label; every other value falls to the else branch.
        if (resumeOrderListVO.getPayType() == 1) {
            holder.payTypeView.setText("微信");
        } else {
            //默认就是支付宝
            holder.payTypeView.setText("支付宝");
        }
        holder.buyTimeView.setText(resumeOrderListVO.getFinishPayTime());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(view) has set itemView, so these lookups search the
         * inflated row.
         */
        TextView driverNameView = findViewById(R.id.tvName);
        TextView buyFeeView = findViewById(R.id.tvBuyFee);
        TextView payTypeView = findViewById(R.id.tvPayType);
        TextView buyTimeView = findViewById(R.id.tvBuyTime);

        MyViewHolder(View view) {
            super(view);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
