/*
 * Shows payment records under one leading row that is not part of the data, so each position is
 * shifted down by one. A row shows the pay time and the member name. It also shows a phone number
 * for individual members only, the pay type label and the received fee. applyItemBackground rounds
 * and pads each row by its place in the list so that the rows together look like one card. Each
 * bind sets a click listener that filters repeated taps through ClickMethodProxy and forwards the
 * data index to the inherited onItemViewClickListener.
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
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 收款明细列表的适配器
 *
 */
public class IncomeDetailsListAdapter extends CustomAdapter<IncomeDetailsVO, IncomeDetailsListAdapter.MyViewHolder> {

    public IncomeDetailsListAdapter(Context context) {
        super(context, R.layout.adapter_income_details_list);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The minus one skips the leading row. The same data index is used for the item lookup,
        // the corner choice in applyItemBackground and the click callback.
        int adapterPosition = holder.getAdapterPosition() - 1;

        IncomeDetailsVO itemValue = getDataByPosition(adapterPosition);

        holder.timeText.setText(itemValue.getPayTime());

        holder.memberNameText.setText(itemValue.getMemberName());
        holder.memberNameText.requestLayout();

        // Only individual members show a phone number, with spaces added by
        // StringUtils.handlePhoneSpaceDisplayText. Other member types hide the view with GONE, so
        // the row closes up.
        if (itemValue.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            holder.memberPhoneText.setVisibility(View.VISIBLE);
            holder.memberPhoneText.setText(StringUtils.handlePhoneSpaceDisplayText(itemValue.getPersonPhone()));
        } else {
            holder.memberPhoneText.setVisibility(View.GONE);
        }

        // The stored pay type id is mapped through MembershipFeePayType, and its label is shown.
        MembershipFeePayType payType = MembershipFeePayType.getEnumForId(itemValue.getPayType());
        holder.payTypeText.setText(payType.getStrValue());

        StringUtils.drawEmptyMoneyText(holder.membershipFeeText, itemValue.getReceivedFee());

        // This must run on every bind, because a recycled view keeps the corners and padding of
        // the row it showed before.
        applyItemBackground(holder.contentLayout, adapterPosition);

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被拦截的重复点击直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/IncomeDetailsListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }

            }
        };

        holder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * The cast assumes the layout gives lltContent a QMUIRoundButtonDrawable background. Every
     * radius starts at 8dp and the padding at 16dp, and the branches below then zero whichever
     * corners join a neighbouring row.
     */
    private void applyItemBackground(QMUIRoundLinearLayout contentLayout, int position) {
        QMUIRoundButtonDrawable contentBackground = (QMUIRoundButtonDrawable) contentLayout.getBackground();
        int topRadius = ScreenUtils.dp2px(context, 8);
        int bottomRadius = ScreenUtils.dp2px(context, 8);
        int topRightRadius = ScreenUtils.dp2px(context, 8);
        int bottomRightRadius = ScreenUtils.dp2px(context, 8);
        int padding = ScreenUtils.dp2px(context, 16);
        // A list of at most one item keeps all four corners rounded. Otherwise the first row
        // rounds only its top, the last row only its bottom, and middle rows are square.
        if (getItemCount() <= 1) {
            topRadius = ScreenUtils.dp2px(context, 8);
            bottomRadius = ScreenUtils.dp2px(context, 8);
            topRightRadius = ScreenUtils.dp2px(context, 8);
            bottomRightRadius = ScreenUtils.dp2px(context, 8);
        } else if (position == 0) {
            bottomRadius = 0;
            bottomRightRadius = 0;
        } else if (position == getItemCount() - 1) {
            topRadius = 0;
            topRightRadius = 0;
        } else {
            topRadius = 0;
            bottomRadius = 0;
            topRightRadius = 0;
            bottomRightRadius = 0;
        }
        // GradientDrawable reads eight values as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Each branch sets bottomRadius and bottomRightRadius together,
        // so their order in the array makes no visible difference. For example, the first of three
        // rows gets 8dp, 8dp, 8dp, 8dp, 0, 0, 0, 0.
        contentBackground.setCornerRadii(new float[]{topRadius, topRadius, topRightRadius, topRightRadius,
                bottomRadius, bottomRadius, bottomRightRadius, bottomRightRadius});
        // Only the last row keeps its bottom padding, so stacked rows meet without a gap. With
        // three items, rows 0 and 1 get 16dp on the top and sides with 0 at the bottom, and row 2
        // gets 16dp on every side.
        if (position == getItemCount() - 1) {
            contentLayout.setPadding(padding, padding, padding, padding);
        } else {
            contentLayout.setPadding(padding, padding, padding, 0);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;//缴费时间
        TextView payTypeText;//缴费方式
        TextView membershipFeeText;//缴费金额
        QMUIRoundLinearLayout contentLayout;
        TextView memberNameText;
        TextView memberPhoneText;

        MyViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            payTypeText = itemView.findViewById(R.id.tvPayType);
            membershipFeeText = itemView.findViewById(R.id.tvMembershipFee);
            contentLayout = itemView.findViewById(R.id.lltContent);
            memberNameText = itemView.findViewById(R.id.tvMemberName);
            memberPhoneText = itemView.findViewById(R.id.tvMemberPhone);
        }
    }

}
