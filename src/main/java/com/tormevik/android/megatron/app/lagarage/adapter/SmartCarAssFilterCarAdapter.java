/*
 * Binds one enterprise's vehicles inside an expanded group row. Each row shows a check icon, a
 * GPS-state icon, a framed plate number, the plate colour and the vehicle type. A row is checked
 * when its getEntCarId() is in the set given through setSelectedFilterCarSet; the adapter only
 * reads that set. A click passes through a ClickMethodProxy and then reaches the inherited
 * item-click listener with the row position.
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

import java.util.HashSet;

/**
 * 类描述：车队数据列表适配器
 */
public class SmartCarAssFilterCarAdapter extends CustomAdapter<AssEntCarListVO, SmartCarAssFilterCarAdapter.CarViewHolder> {

    /**
     * Shared with the parent group adapter by reference; null means no vehicle is checked.
     */
    private HashSet<String> selectedFilterCarSet;

    public SmartCarAssFilterCarAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_ass_car_filter);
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
    public CarViewHolder createViewHolder(View view) {
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
        // Position read from the holder; the click listener captures this value, so a click
        // reports the position as of this bind.
        int mPosition = holder.getBindingAdapterPosition();
        AssEntCarListVO item = getDataByPosition(mPosition);
        if (selectedFilterCarSet != null && selectedFilterCarSet.contains(item.getEntCarId())) {
            holder.selectImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }
        // CarUtil maps the car's GPS state to a drawable id for the state icon.
        holder.carStateImage.setImageResource(CarUtil.getResIdByCarState(item.getCarGpsState()));
        // getCarBrand() is the value displayed as the plate number; PlateColorUtil wraps it in the
        // plate frame text.
        String plateNumber = item.getCarBrand();
        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        // PlateColorUtil paints the plate colour into the image view from getCarColor().
        PlateColorUtil.drawPlateColor(holder.plateColorImage, item.getCarColor());
        holder.carTypeText.setText(item.getCarType());

        // A listener is attached on every bind, replacing the one from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssFilterCarAdapter$1",
                        "onClick", new Object[]{view});
                // A true result from onClickProxy drops the click before the listener is reached.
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
     * Caches the vehicle row's views once per holder.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectImage;
        private ImageView carStateImage;
        private TextView plateNumberText;
        private ImageView plateColorImage;
        private TextView carTypeText;

        CarViewHolder(View view) {
            super(view);
            selectImage = view.findViewById(R.id.imvSelect);
            carStateImage = view.findViewById(R.id.imvCarState);
            plateNumberText = view.findViewById(R.id.tvPlateNumber);
            plateColorImage = view.findViewById(R.id.imvPlateColor);
            carTypeText = view.findViewById(R.id.tvCarType);

        }
    }
}
