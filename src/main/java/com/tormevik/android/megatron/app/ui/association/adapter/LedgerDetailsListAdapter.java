/*
 * Shows ledger entries with member name, a phone for individual members, an optional position tag,
 * the pay time and a colored payment state. The constructor flag picks one of two row layouts, and
 * both must contain the view ids MyViewHolder looks up. The data index is the adapter position
 * minus one. setStateText maps the state number to a label and color through LedgerPayFeeState.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 台账明细 列表适配器
 *
 */
public class LedgerDetailsListAdapter extends CustomAdapter<LedgerDetailsVO, LedgerDetailsListAdapter.MyViewHolder> {

    /**
     * @param normal 为true时使用adapter_ledger_details_list布局，否则使用adapter_ledger_details_list2布局
     */
    public LedgerDetailsListAdapter(Context context, boolean normal) {
        super(context, normal ? R.layout.adapter_ledger_details_list : R.layout.adapter_ledger_details_list2);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        // Adapter position 1 reads data index 0; the click listener reports this same index.
        final int position = holder.getAdapterPosition() - 1;
        LedgerDetailsVO data = getDataByPosition(position);
        // 数据状态
        holder.memberNameText.setText(data.getMemberName());
        holder.memberNameText.requestLayout();
        // The phone line appears only for individual members; GONE for others collapses it, and
        // VISIBLE restores it on recycled rows.
        if(data.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPersonPhone()));
        }else{
            holder.phoneText.setVisibility(View.GONE);
        }
        // 没有就隐藏
        if (StringUtils.isNotEmpty(data.getPositionName())) {
            holder.postButton.setVisibility(View.VISIBLE);
            // The position name is drawn with a limit of 8 passed to drawOmitTextByNum; when it is
            // empty the tag is removed from the layout instead.
            StringUtils.drawOmitTextByNum(holder.postButton, data.getPositionName(), 8);
        } else {
            holder.postButton.setVisibility(View.GONE);
        }

        // An empty pay time shows a dash after the label so the row keeps the same format.
        if (StringUtils.isNotEmpty(data.getPayTime())) {
            holder.timeText.setText(String.format("缴费时间：%s", data.getPayTime()));
        } else {
            holder.timeText.setText("缴费时间：--");
        }
        setStateText(holder.stateText, data.getState());

        // 监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
    }

    private void setStateText(TextView stateText, int state) {
        // Any enum value other than FREE, UNPAID and PAID reaches the default branch, which
        // replaces the label just set with a dash and greys it.
        LedgerPayFeeState ledgerPayFeeState = LedgerPayFeeState.getEnumForId(state);

        stateText.setText(ledgerPayFeeState.getStrValue());

        // Text color is set in every branch so a recycled row never keeps the previous state's
        // color.
        switch (ledgerPayFeeState) {
            case FREE:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_3BA4FF));
                break;
            case UNPAID:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PAID:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
                break;
            default:
                stateText.setText("--");
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView memberNameText;
        TextView phoneText;
        TextView timeText;
        TextView stateText;
        /**
         * Rounded button used here only as a position tag; no click listener is attached to it.
         */
        QMUIRoundButton postButton;

        MyViewHolder(View itemView) {
            super(itemView);
            this.memberNameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhone);
            postButton = itemView.findViewById(R.id.btnPost);
            timeText = itemView.findViewById(R.id.tvTime);
            stateText = itemView.findViewById(R.id.tvState);
        }
    }
}
