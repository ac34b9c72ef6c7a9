/*
 * Binds a flat list of vehicles from CarListByParamVO for filtering. Each row shows a check icon,
 * a GPS-state icon, a framed plate number, the plate colour and the vehicle type. A row is checked
 * when its getEntCarId() is in the caller's id set, which the adapter only reads. A click passes
 * through a ClickMethodProxy and then reaches the inherited item-click listener with the row
 * position.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;

/**
 * @Description 类描述：车队数据列表适配器
 */
public class SmartCarFilterAdapter extends CustomAdapter<CarListByParamVO, SmartCarFilterAdapter.FilterCarViewHolder> {

    /**
     * Ids of checked vehicles, held by reference; null leaves every row unchecked.
     */
    private HashSet<String> selectedFilterCarSet;

    public SmartCarFilterAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_filter);
    }

    private void initViews() {

    }

    /**
     * 设置选中的车辆集合
     *
     * @param selectedCarSet
     */
    public void setSelectedFilterCarSet(HashSet<String> selectedCarSet) {
        this.selectedFilterCarSet = selectedCarSet;
    }

    @Override
    public FilterCarViewHolder createViewHolder(View view) {
        return new FilterCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCarViewHolder holder, int position) {
        // Position from the holder; the click listener captures this value for later reports.
        int mPosition = holder.getBindingAdapterPosition();
        // Reads the item directly from getDataList() at that position.
        CarListByParamVO item = getDataList().get(mPosition);
        if (selectedFilterCarSet != null && selectedFilterCarSet.contains(item.getEntCarId())) {
            holder.selectImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }
        // CarUtil maps the GPS state to the state icon drawable.
        holder.carStateImage.setImageResource(CarUtil.getResIdByCarState(item.getCarGpsState()));
        // The plate text comes from getPlateNumber(), unlike the association adapters, which use
        // getCarBrand().
        String plateNumber = item.getPlateNumber();
        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        // The plate colour is painted from getPlateColorCode().
        PlateColorUtil.drawPlateColor(holder.plateColorImage, item.getPlateColorCode());
        // getCarTypeValue() supplies the displayed vehicle type.
        holder.carTypeText.setText(item.getCarTypeValue());

        // A fresh listener is attached on every bind, replacing the previous item's.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarFilterAdapter$1",
                        "onClick", new Object[]{view});
                // A true result from onClickProxy drops the click; otherwise the listener receives
                // the view and the position.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, mPosition);
                }
            }
        });
    }

    /**
     * Caches the filter row's views once per holder.
     */
    static class FilterCarViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectImage;
        private ImageView carStateImage;
        private TextView plateNumberText;
        private ImageView plateColorImage;
        private TextView carTypeText;

        FilterCarViewHolder(View view) {
            super(view);
            selectImage = view.findViewById(R.id.imvSelect);
            carStateImage = view.findViewById(R.id.imvCarState);
            plateNumberText = view.findViewById(R.id.tvPlateNumber);
            plateColorImage = view.findViewById(R.id.imvPlateColor);
            carTypeText = view.findViewById(R.id.tvCarType);

        }
    }
}
