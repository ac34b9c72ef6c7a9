/*
 * Lists goods-name records from the base adapter's data list, one name per row, and reports a tap
 * on a row through the base class's item listener along with the row's position.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;

public class GoodsNameRecordAdapter extends CustomAdapter<TaskOrdersGoodsNameRecord, GoodsNameRecordAdapter.GoodsNameViewHolder> {

	public GoodsNameRecordAdapter(Context context) {
		super(context, R.layout.adapter_goods_name_record);
	}

	@Override
	public GoodsNameViewHolder createViewHolder(View view) {
		return new GoodsNameViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsNameViewHolder holder, int index) {
		// The adapter position is used directly, with no offset, both as the list index and as the
		// position passed to the listener, and it is captured when the row is bound.
		final int position = holder.getAdapterPosition();
		TaskOrdersGoodsNameRecord record = dataList.get(position);
		holder.goodsNameText.setText(record.getGoodsName());
		holder.goodsNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(v, position);
				}
			}
		});
	}

	/**
	 * Looks up the name text and its clickable container once per inflated row.
	 */
	class GoodsNameViewHolder extends RecyclerView.ViewHolder {

		TextView goodsNameText;
		LinearLayout goodsNameLayout;

		public GoodsNameViewHolder(View view) {
			super(view);
			goodsNameText = (TextView) view.findViewById(R.id.tvGoodsName);
			goodsNameLayout = (LinearLayout) view.findViewById(R.id.lltGoodsName);
		}
	}
}
