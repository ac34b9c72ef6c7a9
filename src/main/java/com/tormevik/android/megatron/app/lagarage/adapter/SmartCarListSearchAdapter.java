/*
 * Binds search results into compact car rows that show a state icon, the framed plate number, the
 * plate colour and the car type. Unlike the full car list, the state icon comes from the row's own
 * getCarGpsState value, so no external GPS map or loading state is involved. Taps pass through a
 * ClickMethodProxy before being forwarded to the inherited item listener together with the bound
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

/**
 * 车辆列表搜索adapter
 */
public class SmartCarListSearchAdapter extends CustomAdapter<CarListByParamVO, SmartCarListSearchAdapter.CarSearchViewHolder> {

    public SmartCarListSearchAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_list_search);
    }

    /**
     * Caches the four views once per inflated item. Search rows have no address, time or divider
     * views.
     */
    static class CarSearchViewHolder extends RecyclerView.ViewHolder {
        ImageView carStateImage;
        TextView plateNumberText;
        ImageView plateColorImage;
        TextView carTypeText;

        CarSearchViewHolder(View itemView) {
            super(itemView);
            carStateImage = itemView.findViewById(R.id.imvCarState);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            plateColorImage = itemView.findViewById(R.id.imvPlateColor);
            carTypeText = itemView.findViewById(R.id.tvCarType);
        }
    }

    @Override
    public CarSearchViewHolder createViewHolder(View itemView) {
        return new CarSearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CarSearchViewHolder holder, int position) {
        // Captured as final at bind time, so a later tap reports this position even if the list
        // has changed since.
        final int currentPosition = holder.getBindingAdapterPosition();
        CarListByParamVO item = getDataList().get(currentPosition);
        // The icon depends only on the state carried by this row, so it is correct as soon as the
        // row is bound.
        holder.carStateImage.setImageResource(CarUtil.getResIdByCarState(item.getCarGpsState()));
        String plateNumber = item.getPlateNumber();
        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        PlateColorUtil.drawPlateColor(holder.plateColorImage, item.getPlateColorCode());
        holder.carTypeText.setText(item.getCarTypeValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarListSearchAdapter$1","onClick", new Object[]{v});
                // When the proxy reports true, the tap is discarded without calling the listener.
                if (clickProxy.onClickProxy(methodHookParam)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }

}
