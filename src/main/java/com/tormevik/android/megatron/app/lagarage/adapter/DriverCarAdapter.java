/*
 * Fills a RecyclerView of vehicle rows, each showing a plate line, a spec line and a checkbox. The
 * host supplies the list, the selected car, the all-cooped flag and a click listener through the
 * setters, then notifies the adapter so onBindViewHolder redraws rows from that state. Rows whose
 * isCoop equals 1 are shown as already cooped and take no clicks. Every other row reports its
 * position to the listener when the row or its box is tapped.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverCarListVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 车辆列表适配器
 */
public class DriverCarAdapter extends RecyclerView.Adapter<DriverCarAdapter.CarViewHolder>{

	/**
	 * Built once in the constructor from the given context and used by onCreateViewHolder for
	 * every row.
	 */
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list as given; while it is null, getItemCount reports zero and no row is
	 * bound.
	 */
	private List<DriverCarListVO> dataList;
	/**
	 * When true, every checkbox is removed from the layout, not only those on cooped rows.
	 */
	private boolean isAllDriverCarCooped;
	private DriverCarListVO selectedDriverCar;//当前选中的车辆
	private OnItemViewClickListener itemViewClickListener;

	public interface OnItemViewClickListener{
		void onItemClick(int position);
	}

	class CarViewHolder extends RecyclerView.ViewHolder{
		View itemLayout;
		TextView plateText;
		TextView infoText;
		View divider;
		CheckBox selectBox;
		TextView coopedText;

		public CarViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.lltItemView);
			infoText = (TextView) itemView.findViewById(R.id.tvDriverCarInfo);
			plateText = (TextView) itemView.findViewById(R.id.tvPlateNumber);
			divider = itemView.findViewById(R.id.viewDivider);
			selectBox = (CheckBox) itemView.findViewById(R.id.cbCarSelect);
			coopedText = (TextView) itemView.findViewById(R.id.tvCooped);
		}
	}

	public DriverCarAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return dataList==null?0:dataList.size();
	}

	/**
	 * Only stores the reference; rows on screen change only after the caller notifies the adapter.
	 */
	public void setDataList(List<DriverCarListVO> driverCarList){
		this.dataList = driverCarList;
	}

	public void setIsAllDriverCarCooped(boolean isAllDriverCarCooped){
		this.isAllDriverCarCooped = isAllDriverCarCooped;
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
		this.itemViewClickListener = itemViewClickListener;
	}

	/**
	 * Rows are matched to this car by carId, not by reference; a null car or an empty carId leaves
	 * every row unchecked.
	 */
	public void setSelectedDriverCar(DriverCarListVO driverCar){
		this.selectedDriverCar = driverCar;
	}

	/**
	 * 绑定状态选择框是否选中
	 */
	private void bindSelectState(CarViewHolder holder,DriverCarListVO driverCar){
		// GONE frees the box's space, while INVISIBLE below keeps it, so the row's other views do
		// not shift on cooped rows.
		if (isAllDriverCarCooped){
			holder.selectBox.setVisibility(View.GONE);
		}else{
			if (driverCar.getIsCoop() == 1){
				holder.selectBox.setVisibility(View.INVISIBLE);
			}else{
				holder.selectBox.setVisibility(View.VISIBLE);
			}
		}

		if (selectedDriverCar != null
				&& StringUtils.isNotEmpty(selectedDriverCar.getCarId())
				&& selectedDriverCar.getCarId().equals(driverCar.getCarId())){
			holder.selectBox.setChecked(true);
		}else{
			holder.selectBox.setChecked(false);
		}
	}

	/**
	 * 构造车辆信息文本
	 */
	private String buildCarInfo(DriverCarListVO driverCarListVO){
		StringBuilder carInfo = new StringBuilder();
		// For length "9.6", type "厢式", load 12.5 and volume 40 the text is 9.6米/厢式/12吨/40方; with
		// no length and no type it is 12吨/40方.
		if (StringUtils.isNotEmpty(driverCarListVO.getCarLengthValue())){
			carInfo.append(driverCarListVO.getCarLengthValue());
			carInfo.append("米");
		}
		if (StringUtils.isNotEmpty(driverCarListVO.getCarTypeValue())){
			// A slash is added only between parts, never at the start.
			if (StringUtils.isNotEmpty(carInfo)){
				carInfo.append("/");
			}
			carInfo.append(driverCarListVO.getCarTypeValue());
		}
		if (StringUtils.isNotEmpty(carInfo)){
			carInfo.append("/");
		}
		// intValue drops the fraction, so a load of 12.9 shows as 12吨.
		carInfo.append(Double.valueOf(driverCarListVO.getRatedLoad()).intValue());
		carInfo.append("吨");

		// The builder always holds the load text at this point, so this slash is always added.
		if (StringUtils.isNotEmpty(carInfo)){
			carInfo.append("/");
		}
		carInfo.append(Double.valueOf(driverCarListVO.getRatedVolume()).intValue());
		carInfo.append("方");

		return carInfo.toString();
	}

	/**
	 * 构造车牌文字
	 */
	private String buildPlateText(DriverCarListVO driverCarListVO){
		return driverCarListVO.getPlateColorValue()+" | "+driverCarListVO.getPlateNumber();
	}

	@Override
	public void onBindViewHolder(final CarViewHolder holder, final int position) {
		// The holder's current adapter position is used for the data lookup, and the click
		// handlers below capture it for reporting.
		final int currPosition = holder.getAdapterPosition();
		DriverCarListVO driverCarListVO = dataList.get(currPosition);

		holder.plateText.setText(buildPlateText(driverCarListVO));
		holder.infoText.setText(buildCarInfo(driverCarListVO));

		bindSelectState(holder,driverCarListVO);

		if (driverCarListVO.getIsCoop() == 1){
			holder.coopedText.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundResource(R.color.white);
			// Both listeners are cleared because holders are recycled: a cooped row bound into a
			// view last used by a selectable row would otherwise keep that row's click handler.
			holder.selectBox.setOnClickListener(null);
			holder.itemLayout.setOnClickListener(null);
		}else{
			holder.coopedText.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundResource(R.drawable.item_common_selector);
			holder.selectBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so it may be set after the rows
					// were bound.
					if (itemViewClickListener != null){
						itemViewClickListener.onItemClick(currPosition);
					}
				}
			});
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemViewClickListener != null){
						itemViewClickListener.onItemClick(currPosition);
					}
				}
			});
		}
	}

	@Override
	public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = inflater.inflate(R.layout.adapter_driver_car, parent, false);
		return new CarViewHolder(convertView);
	}
}
