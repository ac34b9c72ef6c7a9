/*
 * Shows search results for association cars. Each AssEntCarListVO row gets a GPS state icon,
 * framed plate text, a painted plate colour and the car type. Binding reads the item at the
 * holder's binding position with no offset and wires a debounced click that reports that same
 * index to CustomAdapter's item-click listener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SmartCarAssCarListSearchAdapter extends CustomAdapter<AssEntCarListVO, SmartCarAssCarListSearchAdapter.SearchCarViewHolder> {

	public SmartCarAssCarListSearchAdapter(Context context) {
		super(context, R.layout.adapter_smart_car_list_search);
	}

	@Override
	public SearchCarViewHolder createViewHolder(View convertView) {
		return new SearchCarViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(@NonNull SearchCarViewHolder holder, int position) {
		int index = holder.getBindingAdapterPosition();
		AssEntCarListVO carListVO = getDataList().get(index);

		// CarUtil picks the state icon from the item's own carGpsState, not from a separately
		// supplied GPS map.
		holder.carStateView.setImageResource(CarUtil.getResIdByCarState(carListVO.getCarGpsState()));

		String cardVal = carListVO.getCarBrand();
		// The value from getCarBrand is what fills the framed plate text.
		holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(cardVal));

		// The plate colour is painted onto the image view from carColor rather than shown as text.
		PlateColorUtil.drawPlateColor(holder.plateColorView, carListVO.getCarColor());

		holder.carTypeView.setText(carListVO.getCarType());

		// The listener receives the index captured at bind time, and the proxy created on the
		// first tap decides whether each tap is dropped.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssCarListSearchAdapter$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(v,index);
				}
			}
		});
	}

	/**
	 * Holder that resolves the four row views once, when the row is inflated.
	 */
	static class SearchCarViewHolder extends RecyclerView.ViewHolder{
		ImageView carStateView;
		TextView plateNumberView;
		ImageView plateColorView;
		TextView carTypeView;

		SearchCarViewHolder(View v){
			super(v);
			carStateView = v.findViewById(R.id.imvCarState);
			plateNumberView = v.findViewById(R.id.tvPlateNumber);
			plateColorView = v.findViewById(R.id.imvPlateColor);
			carTypeView = v.findViewById(R.id.tvCarType);
		}
	}
}
