/*
 * Renders income records as rows that together look like one rounded card. Each row shows pay
 * time, member name, a formatted phone for individual members, pay type and received fee.
 * setItemBackground then squares off inner corners and trims bottom padding depending on where the
 * row sits in the list. The row's data index is the adapter position minus one, and that same
 * index drives both the background shape and the click callback.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 收入明细 列表适配器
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        // One is subtracted from the holder's adapter position, so adapter position 1 reads data
        // index 0.
        final int dataPosition = holder.getAdapterPosition() - 1;
        IncomeDetailsVO data = getDataByPosition(dataPosition);

        // 数据状态
        holder.timeText.setText(data.getPayTime());
        holder.memberNameText.setText(data.getMemberName());
        holder.memberNameText.requestLayout();
        // Only individual members show a phone line; for other member types it is hidden with GONE
        // so it takes no space, and the VISIBLE branch undoes that on recycled rows.
        if(data.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            holder.memberPhoneText.setVisibility(View.VISIBLE);
            holder.memberPhoneText.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPersonPhone()));
        }else{
            holder.memberPhoneText.setVisibility(View.GONE);
        }
        MembershipFeePayType payType = MembershipFeePayType.getEnumForId(data.getPayType());
        holder.payTypeText.setText(payType.getStrValue());

        StringUtils.drawEmptyMoneyText(holder.membershipFeeText, data.getReceivedFee());
        // 设置背景和圆角
        setItemBackground(holder.contentLayout, dataPosition);
        // 监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, dataPosition);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * 设置背景和圆角
     *
     * @param layout   item布局
     * @param position 当前条目位置
     */
    private void setItemBackground(QMUIRoundLinearLayout layout, int position) {
        // 获取背景
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) layout.getBackground();

        // The layout background must already be a QMUIRoundButtonDrawable or the preceding cast
        // fails; all four radii start at 8dp and are zeroed below according to position.
        int corner = ScreenUtils.dp2px(context, 8.0F);
        int topLeft = corner;
        int topRight = corner;
        int bottomRight = corner;
        int bottomLeft = corner;
        int padding = ScreenUtils.dp2px(context, 16.0F);

        // 若只有一条数据，则上下左右全都是圆角
        if (getItemCount() > 1) {
            if (position == 0) {
                // 开始一组
                bottomRight = 0;
                bottomLeft = 0;
            } else if (position == getItemCount() - 1) {
                // 最后一组
                topLeft = 0;
                topRight = 0;
            } else {
                // 中间一组
                topLeft = 0;
                topRight = 0;
                bottomRight = 0;
                bottomLeft = 0;
            }
        }

        // The array holds an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, which is why each value appears twice.
        roundButtonDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});

        // 最后一条显示全部边距
        if (position == getItemCount() - 1) {
            // Only the last row gets bottom padding; other rows leave it at 0 so the next row's
            // top padding is the only gap between them.
            layout.setPadding(padding, padding, padding, padding);
        } else {
            // 其余条目底部无边距
            layout.setPadding(padding, padding, padding, 0);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView memberNameText;
        TextView memberPhoneText;
        TextView payTypeText;
        TextView membershipFeeText;
        QMUIRoundLinearLayout contentLayout;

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
