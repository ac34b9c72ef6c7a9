/*
 * Lists the positions of a fee rule, each with its membership fee, and passes a row's index to the
 * item click listener when the row is tapped.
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
import com.tormevik.android.megatron.app.bean.association.FareRulePostVO;

/**
 * 商会-缴费规则岗位适配器
 * 
 */
public class FareRulePostAdapter extends CustomAdapter<FareRulePostVO, FareRulePostAdapter.MyViewHolder> {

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

	public FareRulePostAdapter(Context context) {
        super(context, R.layout.adapter_fare_rule_post);
	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// No offset is applied, so row position and data index are the same.
		int position = holder.getAdapterPosition();
        FareRulePostVO item = getDataByPosition(position);

        holder.postNameText.setText(item.getPositionName());
        // The fee is written through StringUtils.drawEmptyMoneyText, which decides how an empty
        // amount is shown.
        StringUtils.drawEmptyMoneyText(holder.feeText, item.getMembershipFee());

        // Captures the index computed at bind time, which is what the caller receives on click.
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
	 * The field initializers run after super(itemView), so itemView is already set when the views
	 * are looked up.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView postNameText = itemView.findViewById(R.id.tvPostName);
		TextView feeText      = itemView.findViewById(R.id.tvMembershipFee);

		MyViewHolder(View itemView) {
			super(itemView);
		}
	}

}
