/*
 * Binds each CarListVO to a car row. The logo is loaded through ImageLoader from a resized URL,
 * the plate number is shown through PlateColorUtil, and a type-and-length label is built from the
 * car's base info. getDataPosition turns adapter positions into list indexes, and its offset
 * depends on hasHeader, so setHasHeader must match the number of rows placed before the data. The
 * divider is hidden on the row whose index equals getItemCount() - 1. Clicks go to the inherited
 * onItemViewClickListener with the list index, not the adapter position.
 */
package com.tormevik.android.megatron.app.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.car.CarListVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 车辆管理适配器
 */
public class CarManageAdapter extends CustomAdapter<CarListVO, CarManageAdapter.CarManageViewHolder> {

	/**
	 * Selects the offset used by getDataPosition: 2 while true (the default) and 1 after
	 * setHasHeader(false).
	 */
	private boolean hasHeader = true;

	/**
	 * Passes the row layout to CustomAdapter and assigns the inherited context and inflater
	 * fields.
	 */
	public CarManageAdapter(Context context) {
		super(context, R.layout.adapter_car_manage);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数据位置
	 * @param viewHolder  viewHolder
	 * @return 数据位置
	 */
	private int getDataPosition(CarManageViewHolder viewHolder){
		// Example: with hasHeader true, adapter position 2 maps to list index 0; with it false,
		// position 1 maps to index 0. A flag that doesn't match the leading rows shifts every row
		// by one.
		if (hasHeader) {
			return viewHolder.getAdapterPosition() - 2;
		} else {
			return viewHolder.getAdapterPosition() - 1;
		}
	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	@Override
	public CarManageViewHolder createViewHolder(View itemView) {
		return new CarManageViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(CarManageViewHolder holder,
			final int position) {
		// The index comes from the holder, not the position argument, and the click listener below
		// captures it, so a click reports the index as it was at this bind.
		final int dataPosition = getDataPosition(holder);
		CarListVO bigObj = getDataList().get(dataPosition);
		CarBaseInfoVo itemObj = bigObj.getCarBaseInfoVo();
		String carLogoUrl;
		String plateNumber;
		String carTypeText = "";
		
		if (itemObj != null) {
			// Each part that is present gets a leading "/". For example, type "Van" and length
			// "9.6" give "/Van/9.6米", and replaceFirst below strips the first slash to leave
			// "Van/9.6米". A lone length gives "9.6米", and neither part gives "".
			StringBuilder carTypeSB = new StringBuilder();
			
			if(StringUtils.isNotEmpty(itemObj.getCarTypeValue())){
				carTypeSB.append("/");
				carTypeSB.append(itemObj.getCarTypeValue());
			}
			
			String carLengthDisplayName = null;
			
			if(StringUtils.isNotEmpty(itemObj.getCarLengthValue())){
				carLengthDisplayName = itemObj.getCarLengthValue() + "米";
			}
			
			if(StringUtils.isNotEmpty(carLengthDisplayName)){
				carTypeSB.append("/");
				carTypeSB.append(carLengthDisplayName);
			}
			
			carTypeText = carTypeSB.toString();
			carTypeText = carTypeText.replaceFirst("/", "");
			
			carLogoUrl = itemObj.getCarLogo();
			plateNumber = itemObj.getPlateNumber();
			String carLogoViewUrlSmall = OSSImageUrlUtil.getResizeUrl(carLogoUrl);
			ImageLoader.getInstance().displayImage(carLogoViewUrlSmall,
					holder.carLogoView,
					OptionsUtils.getDefaultCarRectOptions());
			holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
			holder.carTypeView.setText(carTypeText);
		}
		// Compares the list index with getItemCount() - 1, so only the row at that index has no
		// divider.
		holder.lineView.setVisibility(dataPosition == getItemCount() - 1 ? View.GONE : View.VISIBLE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(v, dataPosition);
				}
			}
		});
	}
	
	class CarManageViewHolder extends RecyclerView.ViewHolder{
		View itemLayout;
		TextView plateNumberView;
		QMUIRadiusImageView2 carLogoView;
		TextView carTypeView;
		View lineView;
		
		public CarManageViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.lltItemView);
			plateNumberView = (TextView) itemView.findViewById(R.id.tvPlateNumber);
			carLogoView = (QMUIRadiusImageView2) itemView.findViewById(R.id.imvCarLogo);
			carTypeView = (TextView) itemView.findViewById(R.id.tvCarType);
			lineView = itemView.findViewById(R.id.lineView);
		}
	}
}
