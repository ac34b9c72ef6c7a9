/*
 * Binds fee-ledger rows: member name, a phone number for individual members only, a position
 * badge, the payment time and a color-coded payment state. The constructor flag picks one of two
 * row layouts, and one holder reads both of them, so both layouts need the same view ids.
 * Positions are shifted down by one for a header row. Row clicks are debounced and forwarded with
 * the shifted index.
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
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LedgerDetailsListAdapter extends CustomAdapter<LedgerDetailsVO, LedgerDetailsListAdapter.MyViewHolder> {

    /**
     * When isCanOpenAssociation is true, adapter_ledger_details_list is used; otherwise
     * adapter_ledger_details_list2. Either layout must provide tvName, tvPhone, btnPost, tvTime
     * and tvState, because MyViewHolder looks all five up.
     */
    public LedgerDetailsListAdapter(Context context, boolean isCanOpenAssociation) {
        super(context, isCanOpenAssociation ? R.layout.adapter_ledger_details_list : R.layout.adapter_ledger_details_list2);
    }

    /**
     * 支付费用的状态
     * @param textView
     * @param status
     */
    private void applyPayFeeState(TextView textView, int status) {
        // The enum's text is set first, and only the default branch replaces it with "--". A state
        // matching none of FREE, UNPAID or PAID therefore shows "--" in grey.
        LedgerPayFeeState ledgerPayFeeState = LedgerPayFeeState.getEnumForId(status);

        textView.setText(ledgerPayFeeState.getStrValue());

        switch(ledgerPayFeeState) {
            case FREE:
                textView.setTextColor(context.getResources().getColor(R.color.font_color_3BA4FF));
                break;
            case UNPAID:
                textView.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PAID:
                textView.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
                break;
            default:
                textView.setText("--");
                textView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // Example: the first data row, at adapter position 1, reads index 0. This index is also
        // what a click reports.
        int adjustedPosition = adapterPosition - 1;
        LedgerDetailsVO data = getDataByPosition(adjustedPosition);

        holder.nameView.setText(data.getMemberName());
        holder.nameView.requestLayout();

        // Only the individual member type shows a phone number. Every other type hides the view,
        // so a recycled row never keeps an earlier phone.
        if (data.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPersonPhone()));
        } else {
            holder.phoneView.setVisibility(View.GONE);
        }

        // The badge is shown only for a non-empty position name. Its text goes through
        // drawOmitTextByNum with a limit of 8.
        if (StringUtils.isNotEmpty(data.getPositionName())) {
            holder.postButton.setVisibility(View.VISIBLE);
            // 设置按钮的显示文本
            StringUtils.drawOmitTextByNum(holder.postButton, data.getPositionName(), 8);
        } else {
            holder.postButton.setVisibility(View.GONE);
        }

        // Missing times fall back to the same label with "--", so every row shows the label.
        if (StringUtils.isNotEmpty(data.getPayTime())) {
            holder.timeView.setText(String.format("缴费时间：%s", data.getPayTime()));
        } else {
            holder.timeView.setText("缴费时间：--");
        }

        // Sets both the text and the color of the state view from the numeric state.
        applyPayFeeState(holder.stateView, data.getState());

        // One listener per bind. Its debounce proxy is created on the first click, and a true
        // result from onClickProxy drops a repeated click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/LedgerDetailsListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        });
    }

    /**
     * Caches the five child views that every bind writes to.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        QMUIRoundButton postButton;
        TextView timeView;
        TextView stateView;

        MyViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvPhone);
            postButton = itemView.findViewById(R.id.btnPost);
            timeView = itemView.findViewById(R.id.tvTime);
            stateView = itemView.findViewById(R.id.tvState);
        }
    }
}
