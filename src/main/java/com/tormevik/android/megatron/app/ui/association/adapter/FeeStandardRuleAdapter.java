/*
 * Binds each fee-cycle rule to a row showing its date range, whether reductions apply, the
 * reduction time label and an open or closed status. onBindViewHolder does not use the position it
 * is passed. It reads the row's data index from the holder instead, one less than the adapter
 * position. It hands that same index to the shared item click listener so the caller can look up
 * the clicked rule. MyViewHolder looks up the four text views once per inflated row.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;

/**
 * 缴费规则列表适配器
 *
 */
public class FeeStandardRuleAdapter extends CustomAdapter<MembershipFeeCycleVO, FeeStandardRuleAdapter.MyViewHolder> {

    public FeeStandardRuleAdapter(Context context) {
        super(context, R.layout.adapter_fee_standard_rule);
    }


    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        // Adapter position 1 maps to data index 0 here; the ignored parameter plays no part.
        final int dataPosition = holder.getAdapterPosition() - 1;
        MembershipFeeCycleVO data = getDataByPosition(dataPosition);

        // 数据状态
        holder.cycleText.setText(String.format("%s 至 %s", data.getStartTime(), data.getEndTime()));
        // Only the value 1 reads as yes; 0 or any other number shows no.
        holder.isReductionText.setText(data.getIsReduction() == 1 ? "是" : "否");
        ReductionTimeType reductionTimeType = ReductionTimeType.getEnumForId(data.getReductionTime());
        // Ids that the enum does not recognise resolve to UNKNOWN and show a dash instead of a
        // label.
        if (reductionTimeType == ReductionTimeType.UNKNOWN){
            holder.reductionTimeText.setText("--");
        }else{
            holder.reductionTimeText.setText(reductionTimeType.getStrValue());
        }
        // Color is set in both branches because a recycled row keeps whatever color it was last
        // given.
        if (data.getIsOpen() == 1) {
            holder.isOpenText.setText("已开启");
            holder.isOpenText.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
        } else {
            holder.isOpenText.setText("未开启");
            holder.isOpenText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }
        // 监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    // dataPosition is captured at bind time, so the click reports the index that
                    // was current when this row was last bound.
                    onItemViewClickListener.onItemViewClick(view, dataPosition);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cycleText;
        TextView isOpenText;
        TextView isReductionText;
        TextView reductionTimeText;

        MyViewHolder(View itemView) {
            super(itemView);
            cycleText = itemView.findViewById(R.id.tvCycle);
            isReductionText = itemView.findViewById(R.id.tvIsReduction);
            reductionTimeText = itemView.findViewById(R.id.tvReductionTime);
            isOpenText = itemView.findViewById(R.id.tvIsOpen);
        }
    }
}
