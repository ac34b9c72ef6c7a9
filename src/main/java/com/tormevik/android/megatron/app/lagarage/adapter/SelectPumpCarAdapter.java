/*
 * Lists cars for picking pump cars, drawing each CarListVO row with a logo, framed plate number,
 * car number, optional driver details and one of three selection icons. The icon comes from two
 * maps that the caller supplies, both keyed by entCarId. A car in fixedCarMap shows the fixed
 * icon, otherwise a car in selectedCarMap shows the checked icon, and otherwise it shows the
 * unchecked icon. The adapter only reads these maps; row taps go through the debounced listener
 * with their data index, so the caller can update the maps and rebind.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.LinkedHashMap;

public class SelectPumpCarAdapter extends CustomAdapter<CarListVO, SelectPumpCarAdapter.PumpCarViewHolder> {
	
	private LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap;//不能取消，必须保持选中的车
	private LinkedHashMap<String, CarListVO> selectedCarMap;//选中的车
	
	/**
	 * Stores the caller's map reference, so later changes the caller makes to that map show on the
	 * next bind without calling this setter again.
	 */
	public void setFixedCarMap(LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap) {
		this.fixedCarMap = fixedCarMap;
	}

	public void setSelectedCarMap(LinkedHashMap<String, CarListVO> selectedCarMap) {
		this.selectedCarMap = selectedCarMap;
	}

	public SelectPumpCarAdapter(Context context) {
		super(context, R.layout.adapter_select_pump_car);
	}

	@Override
	public PumpCarViewHolder createViewHolder(View convertView) {
		return new PumpCarViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(PumpCarViewHolder viewHolder, int position) {
		// The data index is the binding position minus one; binding position 1 reads getDataList()
		// item 0, and the click listener reports this shifted index.
		int itemPosition = viewHolder.getBindingAdapterPosition() - 1;
		CarListVO carListVO = getDataList().get(itemPosition);
		CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
		// Logo, plate, car number and selection icon are set only when carBaseInfoVo is present;
		// when it is null none of these views is touched in this bind.
		if(carBaseInfoVo != null){
			// Glide loads the resized OSS URL of the logo and shows the default car icon both
			// while loading and when loading fails.
			Glide.with(context).load(OSSImageUrlUtil.getResizeUrl(carBaseInfoVo.getCarLogo())).
					error(R.drawable.icon_car_manage_org).placeholder(R.drawable.icon_car_manage_org).
					into(viewHolder.carLogoView);

			viewHolder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(carBaseInfoVo.getPlateNumber()));

			// An empty car number falls back to the text 车辆 in font_color_black; a real number is
			// shown in text_black_color.
			if(StringUtils.isNotEmpty(carBaseInfoVo.getCarNumber())){
				viewHolder.carNumberView.setText(carBaseInfoVo.getCarNumber());
				viewHolder.carNumberView.setTextColor(context.getResources().getColor(R.color.text_black_color));
			}else{
				viewHolder.carNumberView.setText("车辆");
				viewHolder.carNumberView.setTextColor(context.getResources().getColor(R.color.font_color_black));
			}

			String entCarId = carBaseInfoVo.getEntCarId();

			// A car whose entCarId is in both maps still shows the fixed icon, because the
			// selected map is checked only after the fixed one misses; a null map counts as
			// containing nothing.
			if(fixedCarMap != null && fixedCarMap.containsKey(entCarId)){
				viewHolder.selectView.setImageResource(R.drawable.icon_checked_fixed_48_48);
			}else{
				if(selectedCarMap != null && selectedCarMap.containsKey(entCarId)){
					viewHolder.selectView.setImageResource(R.drawable.icon_checked_orange_48_48);
				}else{
					viewHolder.selectView.setImageResource(R.drawable.icon_unchecked_48_48);
				}
			}
		}

		DriverInfo driverInfo = carListVO.getDriverInfo();
		// The driver block is hidden when no DriverInfo is attached, so a recycled row does not
		// keep showing another car's driver.
		if(driverInfo != null){
			viewHolder.driverInfoLayout.setVisibility(View.VISIBLE);
			viewHolder.driverNameView.setText(driverInfo.getDriverName());
			viewHolder.driverPhoneView.setText(StringUtils.handlePhoneSpaceDisplayText(driverInfo.getDriverPhone()));
		}else{
			viewHolder.driverInfoLayout.setVisibility(View.GONE);
		}

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SelectPumpCarAdapter$1",
						"onClick", new Object[]{view});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(view,itemPosition);
				}
			}
		});
	}

	/**
	 * Holder that caches the row's child views once per inflated row for the bind above.
	 */
	static class PumpCarViewHolder extends RecyclerView.ViewHolder{

		View itemLayout;
		ImageView selectView;
		RoundImageView carLogoView;
		TextView plateNumberView;
		TextView carNumberView;
		LinearLayout driverInfoLayout;
		TextView driverNameView;
		TextView driverPhoneView;

		public PumpCarViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.lltItemView);

			selectView = itemView.findViewById(R.id.imvSelect);
			plateNumberView = itemView.findViewById(R.id.tvPlateNumber);
			carNumberView = itemView.findViewById(R.id.tvCarNumber);
			carLogoView = itemView.findViewById(R.id.imvCarLogo);
			driverInfoLayout = itemView.findViewById(R.id.lltDriverInfo);
			driverNameView = itemView.findViewById(R.id.tvDriverName);
			driverPhoneView = itemView.findViewById(R.id.tvDriverPhone);
		}
	}

}
