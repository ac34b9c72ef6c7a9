/*
 * Lists an association's cars with plate, plate colour and car type, plus a GPS block of state
 * icon, address and last fix time. The GPS block has two sources. While the item reports
 * isRequestingGps the row shows loading text. Otherwise it looks up latestCarGpsMap, which the
 * caller supplies, keyed by the same getCarBrand value used for the plate. Rows use the same
 * debounced click pattern as the other adapters and report their unshifted data index.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

public class SmartCarAssEntCarListAdapter extends CustomAdapter<AssEntCarListVO, SmartCarAssEntCarListAdapter.EntCarViewHolder> {

	private HashMap<String, CarGpsInfo> latestCarGpsMap; // 车辆最新的GPS位置信息数据

	public SmartCarAssEntCarListAdapter(Context context) {
		super(context, R.layout.adapter_smart_car_list);
	}

	/**
	 * Keeps the caller's map reference, so rows pick up its current contents on their next bind.
	 */
	public void setLatestCarGpsMap(HashMap<String, CarGpsInfo> latestCarGpsMap) {
		this.latestCarGpsMap = latestCarGpsMap;
	}

	@Override
	public EntCarViewHolder createViewHolder(View convertView) {
		return new EntCarViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(@NonNull EntCarViewHolder holder, int position) {
		int index = holder.getBindingAdapterPosition();
		AssEntCarListVO carListVO = getDataList().get(index);

		String cardVal = carListVO.getCarBrand();
		holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(cardVal));

		PlateColorUtil.drawPlateColor(holder.plateColorView, carListVO.getCarColor());

		holder.carTypeView.setText(carListVO.getCarType());

		// GPS views are filled with the same cardVal that fed the plate text, and that value is
		// the lookup key into the map.
		bindGpsInfo(holder, carListVO.isRequestingGps(), cardVal);

		// Only the last row shows the bottom divider; with 5 items, index 4 shows it and indexes 0
		// to 3 hide it.
		if(index == getItemCount() - 1){
			holder.dividerView.setVisibility(View.VISIBLE);
		}else{
			holder.dividerView.setVisibility(View.GONE);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssEntCarListAdapter$1",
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

	private void bindGpsInfo(EntCarViewHolder holder, boolean isRequestingGps, String cardVal){
		// While a request is running, the offline icon is shown together with loading text for
		// both address and time.
		if(isRequestingGps){
			holder.carStateView.setImageResource(R.drawable.icon_car_offline);

			holder.addressView.setText("车辆定位获取中");
			holder.lastGpsTimeView.setText("获取中");
		}else{
			// A null map means no GPS data has been supplied, so every row shows the offline icon
			// and -- for address and time.
			if(latestCarGpsMap != null){
				CarGpsInfo carGpsInfo = latestCarGpsMap.get(cardVal);
				// A car missing from the map shows -- for address and time, and its state icon is
				// still resolved through CarUtil with a null argument.
				if(carGpsInfo != null){
					holder.addressView.setText(carGpsInfo.getLocationInfo());
					holder.lastGpsTimeView.setText(carGpsInfo.getLastGpsTime());
				}else{
					holder.addressView.setText("--");
					holder.lastGpsTimeView.setText("--");
				}
				holder.carStateView.setImageResource(CarUtil.getResIdByCarState(carGpsInfo));
			}else{
				holder.carStateView.setImageResource(R.drawable.icon_car_offline);
				holder.addressView.setText("--");
				holder.lastGpsTimeView.setText("--");
			}
		}
	}

	static class EntCarViewHolder extends RecyclerView.ViewHolder{
		ImageView carStateView;
		TextView plateNumberView;
		ImageView plateColorView;
		TextView carTypeView;
		TextView addressView;
		TextView lastGpsTimeView;
		View dividerView;

		EntCarViewHolder(View v){
			super(v);
			carStateView = v.findViewById(R.id.imvCarState);
			plateNumberView = v.findViewById(R.id.tvPlateNumber);
			plateColorView = v.findViewById(R.id.imvPlateColor);
			carTypeView = v.findViewById(R.id.tvCarType);
			addressView = v.findViewById(R.id.tvAddress);
			lastGpsTimeView = v.findViewById(R.id.tvLastGpsTime);
			dividerView = v.findViewById(R.id.viewBottomDivider);
		}
	}
}
