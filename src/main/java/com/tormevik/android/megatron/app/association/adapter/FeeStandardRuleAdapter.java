/*
 * Shows fee cycles under one leading row that is not part of the data, so each position is shifted
 * down by one. A row shows the start–end range, whether a reduction applies, the reduction time,
 * and an open state with its own text colour. Each bind installs a click listener that drops
 * repeated taps through ClickMethodProxy. It then forwards the data index to the
 * onItemViewClickListener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.bean.association.ReductionTimeType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 交费周期列表适配器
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Subtracting one skips the leading row, so position 1 reads item 0, and that same index
        // is reported on click.
        int adapterPosition =  holder.getAdapterPosition() - 1;

        MembershipFeeCycleVO itemValue = getDataByPosition(adapterPosition);

        // The range is joined with 至. Because %s prints a null argument as "null", a missing start
        // or end shows that word instead of a blank.
        holder.cycleText.setText(String.format("%s 至 %s", itemValue.getStartTime(), itemValue.getEndTime()));

        // Only the value 1 means reduced; any other value, including unknown ones, shows 否.
        holder.isReductionText.setText(itemValue.getIsReduction() == 1 ? "是" : "否");

        // The stored id is mapped to ReductionTimeType. An id that maps to UNKNOWN shows "--"
        // instead of that type's label.
        ReductionTimeType reductionTimeType = ReductionTimeType.getEnumForId(itemValue.getReductionTime());
        if(reductionTimeType == ReductionTimeType.UNKNOWN){
            holder.reductionTimeText.setText("--");
        }else{
            holder.reductionTimeText.setText(reductionTimeType.getStrValue());
        }

        // The value 1 shows 已开启 in green, and anything else shows 未开启 in grey. Both text and
        // colour are set in each branch, so a recycled view never keeps the previous row's colour.
        if (itemValue.getIsOpen() == 1) {
            holder.isOpenText.setText("已开启");
            holder.isOpenText.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
        } else {
            holder.isOpenText.setText("未开启");
            holder.isOpenText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被拦截的重复点击直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/FeeStandardRuleAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // This is the data index captured at bind time, not the raw adapter position.
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }

            }
        };

        holder.itemView.setOnClickListener(itemClickListener);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cycleText;
        TextView isReductionText;
        TextView reductionTimeText;
        TextView isOpenText;

        MyViewHolder(View itemView) {
            super(itemView);
            cycleText = itemView.findViewById(R.id.tvCycle);
            isReductionText = itemView.findViewById(R.id.tvIsReduction);
            reductionTimeText = itemView.findViewById(R.id.tvReductionTime);
            isOpenText = itemView.findViewById(R.id.tvIsOpen);
        }
    }

}
