/*
 * Binds member fee payment records to RecyclerView rows, showing the pay time, a pay-type label
 * and the received fee for each record. The data index is the holder's adapter position with no
 * offset. Row clicks are debounced through a ClickMethodProxy held by each listener and then
 * forwarded with that index to the inherited onItemViewClickListener.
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
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 协会的缴费记录列表适配器
 */
public class AssociationMemberPayRecordAdapter extends CustomAdapter<MemberPayRecordVO, AssociationMemberPayRecordAdapter.MyViewHolder> {


    public AssociationMemberPayRecordAdapter(Context context) {
        super(context, R.layout.adapter_association_member_pay_record);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Unlike the other association adapters here, no offset is subtracted, so adapter position
        // 0 reads data index 0.
        final int realPos = holder.getAdapterPosition();
        MemberPayRecordVO payRecordVO = getDataByPosition(realPos);

        holder.timeText.setText(payRecordVO.getPayTime());
        // The numeric pay type is mapped through MembershipFeePayType.getEnumForId, and the enum's
        // string value becomes the label.
        MembershipFeePayType feePayType = MembershipFeePayType.getEnumForId(payRecordVO.getPayType());
        holder.payTypeText.setText(feePayType.getStrValue());
        // The received fee goes to StringUtils.drawEmptyMoneyText, which writes it into the fee
        // view.
        StringUtils.drawEmptyMoneyText(holder.feeText, payRecordVO.getReceivedFee());

        // realPos is captured at bind time. The proxy lives inside this listener and is created on
        // the first click, and a true result from onClickProxy drops the click before the listener
        // is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationMemberPayRecordAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, realPos);
                }
            }
        });
    }

    /**
     * Holds the row views, which are found once when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView payTypeText;
        TextView feeText;
        QMUIRoundLinearLayout itemLayout;

        MyViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tvTime);
            payTypeText = itemView.findViewById(R.id.tvPayType);
            feeText = itemView.findViewById(R.id.tvMembershipFee);
            itemLayout = itemView.findViewById(R.id.lltItemView);
        }
    }
}
