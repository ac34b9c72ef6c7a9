/*
 * Shows waiting-to-load orders as a route from start to end, one row per WaitLoadOrderInfo. The
 * overrides build an OrderInfoViewHolder for each row view and fill it per item; a tap on the
 * row's content area reports the item's consign order guid to the registered listener, if any.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.common.resource.util.StringUtils;

public class AssemblyOrderInfoAdapter extends EasyAdapter<WaitLoadOrderInfo, AssemblyOrderInfoAdapter.OrderInfoViewHolder> {
	private boolean swipeDelete = false;
	private OnItemClickListener itemClickListener;

	public AssemblyOrderInfoAdapter(Context ctx) {
		super(ctx, R.layout.adapter_assembly_order_info);
	}

	public void setSwipeDelete(boolean swipeDelete) {
		this.swipeDelete = swipeDelete;
	}

	@Override
	public void fillViewContent(final WaitLoadOrderInfo item, OrderInfoViewHolder holder, int pos) {
		// A null item leaves the row with whatever text its views already hold.
		if (item != null) {
			String startCity = item.getOriginatCity();
			String startAddress = item.getOriginatAddress();
			// Hyphens in the city become spaces and the address is appended after one space, e.g.
			// city "A-B" with address "No.1" gives "A B No.1".
			holder.startCityView.setText(StringUtils.isEmptyByString(startCity).replace("-", " ") + " " + startAddress);
			String endCity = item.getDestinationCity();
			String endAddress = item.getDestinationAddress();
			holder.endCityView.setText(StringUtils.isEmptyByString(endCity).replace("-", " ") + " " + endAddress);
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(itemClickListener != null){
						// The listener receives the order's guid, not its position, so it stays
						// valid if rows shift.
						itemClickListener.onItemClick(item.getConsignOrderGuid());
					}
				}
			});
		}
	}

	@Override
	public OrderInfoViewHolder newViewHolder(View view) {
		return new OrderInfoViewHolder(view);
	}

	/**
	 * A plain holder, not a RecyclerView.ViewHolder; it only caches the three views looked up once
	 * per row view.
	 */
	class OrderInfoViewHolder {
		TextView startCityView;
		TextView endCityView;
		View contentView;

		public OrderInfoViewHolder(View rootView) {
			this.startCityView = (TextView) rootView.findViewById(R.id.txtStartCity);
			this.endCityView = (TextView) rootView.findViewById(R.id.txtEndCity);
			this.contentView = rootView.findViewById(R.id.contentView);
		}
	}

	public interface OnItemClickListener{
		void onItemClick(String consignOrderGuid);
	}

	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}
}
