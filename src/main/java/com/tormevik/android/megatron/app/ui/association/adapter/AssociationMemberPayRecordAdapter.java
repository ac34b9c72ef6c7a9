/*
 * Shows a member's fee payment records as rows with pay time, pay type label and received fee. A
 * row click passes the row index to the base adapter's item click listener.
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
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 商会-成员缴费记录适配器
 * 
 */
public class AssociationMemberPayRecordAdapter extends CustomAdapter<MemberPayRecordVO, AssociationMemberPayRecordAdapter.MyViewHolder> {

    /**
     * 创建ViewHolder子类对象
     * 
     * @param itemView 子项视图对象
     * @return ViewHolder子类对象
     */
	@Override
	public MyViewHolder createViewHolder(View itemView) {

		return new MyViewHolder(itemView);

	}

	public AssociationMemberPayRecordAdapter(Context context) {
        super(context, R.layout.adapter_association_member_pay_record);
	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// No offset is applied, so row position and data index are the same.
		int position = holder.getAdapterPosition();
        MemberPayRecordVO item = getDataByPosition(position);

        holder.timeText.setText(item.getPayTime());
        // The numeric pay type is converted through MembershipFeePayType.getEnumForId, and the
        // enum's text is displayed.
        holder.payTypeText.setText(MembershipFeePayType.getEnumForId(item.getPayType()).getStrValue());
        // The received fee goes through StringUtils.drawEmptyMoneyText, which decides how an empty
        // amount is written into the view.
        StringUtils.drawEmptyMoneyText(holder.feeText, item.getReceivedFee());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(arg0, position);
                }
            }
        };
		holder.itemView.setOnClickListener(listener);
	}

	/**
	 * The field initializers run after super(itemView) has assigned itemView, so each lookup
	 * searches the inflated row.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView timeText    = itemView.findViewById(R.id.tvTime);
        TextView payTypeText = itemView.findViewById(R.id.tvPayType);
		TextView feeText     = itemView.findViewById(R.id.tvMembershipFee);
		QMUIRoundLinearLayout itemLayout = itemView.findViewById(R.id.lltItemView);

		MyViewHolder(View itemView) {
			super(itemView);
		}
	}

}
