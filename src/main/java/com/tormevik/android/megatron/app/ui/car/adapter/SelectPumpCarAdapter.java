/*
 * Binds CarListVO rows for a selection list: the logo loads with Glide, the plate is shown via
 * PlateColorUtil, the car number or a fallback label is shown, there is an optional driver block,
 * and a check icon. The icon has three states driven by two maps keyed by entCarId, which the
 * caller passes in through the setters. The adapter only reads these maps, so after changing one
 * the caller must have the rows rebound for the icons to change. The list index is the binding
 * adapter position minus one, so one row is assumed ahead of the data, and clicks report that
 * index.
 */
package com.tormevik.android.megatron.app.ui.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RoundImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.car.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarVO;

import java.util.LinkedHashMap;

/**
 * 选择泵车适配器
 */
public class SelectPumpCarAdapter extends CustomAdapter<CarListVO, SelectPumpCarAdapter.SelectPumpCarViewHolder> {

    /**
     * Cars in this map show the fixed icon. It is checked before selectedCarMap, so it wins when
     * an id is in both. Null means no fixed cars.
     */
    private LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap;
    /**
     * Cars in this map show the orange checked icon unless they are also fixed. Null means none
     * are selected.
     */
    private LinkedHashMap<String, CarListVO> selectedCarMap;

	public SelectPumpCarAdapter(Context context) {
		super(context, R.layout.adapter_select_pump_car);
	}

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to it appear on the next
     * bind.
     */
    public void setFixedCarMap(LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap) {
        this.fixedCarMap = fixedCarMap;
    }

    public void setSelectedCarMap(LinkedHashMap<String, CarListVO> selectedCarMap) {
        this.selectedCarMap = selectedCarMap;
    }

    @Override
	public SelectPumpCarViewHolder createViewHolder(View itemView) {
		return new SelectPumpCarViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final SelectPumpCarViewHolder holder,
			int _position) {
        // The _position argument is ignored. For example, binding adapter position 1 gives list
        // index 0, and the click listener captures that index.
        final int position = holder.getBindingAdapterPosition() - 1;
        CarListVO bigObj = getDataList().get(position);
        CarBaseInfoVo itemObj = bigObj.getCarBaseInfoVo();
        if (itemObj != null) {
            String carLogoUrl = OSSImageUrlUtil.getResizeUrl(itemObj.getCarLogo());

            // The same drawable serves as the placeholder while loading and as the fallback when
            // the load fails.
            Glide.with(context).load(carLogoUrl)
                    .error(R.drawable.icon_car_manage_org)
                    .placeholder(R.drawable.icon_car_manage_org)
                    .into(holder.carLogoView);

            String plateNumber = itemObj.getPlateNumber();
			holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));

            String carNumber = itemObj.getCarNumber();
            // An empty or null number shows the label 车辆 in a different colour. Both branches set
            // the colour, so a recycled row never keeps the previous one.
            if (StringUtils.isNotEmpty(carNumber)) {
                holder.carNumberView.setText(carNumber);
                holder.carNumberView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            } else {
                holder.carNumberView.setText("车辆");
                holder.carNumberView.setTextColor(context.getResources().getColor(R.color.font_color_black));
            }

            String entCarId = itemObj.getEntCarId();
            // Example: an id in both maps shows the fixed icon, and an id in neither shows the
            // unchecked icon.
            if (fixedCarMap != null && fixedCarMap.containsKey(entCarId)) {
                holder.selectView.setImageResource(R.drawable.icon_checked_fixed_48_48);
            } else if (selectedCarMap != null && selectedCarMap.containsKey(entCarId)) {
                holder.selectView.setImageResource(R.drawable.icon_checked_orange_48_48);
            } else {
                holder.selectView.setImageResource(R.drawable.icon_unchecked_48_48);
            }
        }

        DriverInfo driverInfo = bigObj.getDriverInfo();
        // Visibility is set in both branches, so a recycled row never keeps the driver block of
        // another car.
        if (driverInfo != null) {
            holder.driverInfoLayout.setVisibility(View.VISIBLE);
            holder.driverNameView.setText(driverInfo.getDriverName());
            // The phone number is spaced for display by StringUtils.handlePhoneSpaceDisplayText.
            holder.driverPhoneView.setText(StringUtils.handlePhoneSpaceDisplayText(driverInfo.getDriverPhone()));
        } else {
            holder.driverInfoLayout.setVisibility(View.GONE);
        }

		holder.itemView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(onItemViewClickListener != null){
					onItemViewClickListener.onItemViewClick(v, position);
				}
			}
		});
	}
	
	/**
	 * Static, so holders keep no reference to the adapter. Each view is looked up once per holder.
	 */
	static class SelectPumpCarViewHolder extends RecyclerView.ViewHolder{
		View itemLayout;
        ImageView selectView;
		TextView plateNumberView;
        TextView carNumberView;
		RoundImageView carLogoView;
        LinearLayout driverInfoLayout;
        TextView driverNameView;
        TextView driverPhoneView;

		public SelectPumpCarViewHolder(View itemView) {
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
