/*
 * Lists fee-standard positions with the number of persons in each, and passes the data index to
 * the item click listener on tap. Positions are shifted by one because a row comes before the data
 * rows.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;

/**
 * 商会-会费标准-岗位统计适配器
 * 
 */
public class FeeStandardPostAdapter extends CustomAdapter<MemberPostVO, FeeStandardPostAdapter.MyViewHolder> {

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

	public FeeStandardPostAdapter(Context context) {
        super(context, R.layout.adapter_fee_standard_post);
	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// The row before the data is skipped, so holder position 1 reads data index 0. Holder
		// position 0 must not be bound here, or the index would be -1.
		int position = holder.getAdapterPosition() - 1;
        MemberPostVO item = getDataByPosition(position);

        holder.postNameText.setText(item.getPositionName());
        // The count is converted to a String because TextView.setText(int) would treat the number
        // as a string resource id.
        holder.memberNumText.setText(String.valueOf(item.getPersonNum()));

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
	 * The field initializers run after super(itemView), so the lookups search the row view passed
	 * to the constructor.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView postNameText = itemView.findViewById(R.id.tvPostName);
		TextView memberNumText = itemView.findViewById(R.id.tvMemberNum);

		MyViewHolder(View itemView) {
			super(itemView);
		}
	}

}
