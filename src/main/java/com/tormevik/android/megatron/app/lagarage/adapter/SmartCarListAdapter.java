/*
 * Binds each car row to its RecyclerView item, showing the framed plate number, a plate colour
 * image, the car type and a location block with a last-GPS time. The location data does not come
 * from the row itself: it is looked up by plate number in a separate map supplied through
 * setLatestCarGpsMap. A row whose isRequestingGps flag is set skips the lookup and shows loading
 * text instead. Clicks pass through a ClickMethodProxy before reaching the shared item listener
 * inherited from CustomAdapter.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 车辆列表adapter
 */
public class SmartCarListAdapter extends CustomAdapter<CarListByParamVO, SmartCarListAdapter.CarViewHolder> {
    /**
     * Latest GPS data keyed by the exact string returned by getPlateNumber. It stays null until
     * setLatestCarGpsMap is called, and while it is null every row that is not requesting shows
     * the offline icon and "--".
     */
    private HashMap<String, CarGpsInfo> carGpsMap;

    public SmartCarListAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_list);
    }

    /**
     * Looks up each item's views once when the item is inflated, so rebinding a recycled item only
     * sets values.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {
        ImageView carStateImage;
        TextView plateNumberText;
        ImageView plateColorImage;
        TextView carTypeText;
        TextView addressText;
        TextView lastGpsTimeText;
        View bottomDivider;

        CarViewHolder(View itemView) {
            super(itemView);
            carStateImage = itemView.findViewById(R.id.imvCarState);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            plateColorImage = itemView.findViewById(R.id.imvPlateColor);
            carTypeText = itemView.findViewById(R.id.tvCarType);
            addressText = itemView.findViewById(R.id.tvAddress);
            lastGpsTimeText = itemView.findViewById(R.id.tvLastGpsTime);
            bottomDivider = itemView.findViewById(R.id.viewBottomDivider);
        }
    }

    /**
     * Only stores the reference and triggers no redraw. Rows that are already bound show the new
     * map only after the caller refreshes them through the adapter.
     */
    public void setLatestCarGpsMap(HashMap<String, CarGpsInfo> carGpsMap) {
        this.carGpsMap = carGpsMap;
    }

    @Override
    public CarViewHolder createViewHolder(View itemView) {
        return new CarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, int position) {
        // The position comes from the holder and is captured as final, so the click handler later
        // reports the position the row had when it was bound, not when it was tapped.
        final int currentPosition = holder.getBindingAdapterPosition();
        CarListByParamVO item = getDataList().get(currentPosition);
        String plateNumber = item.getPlateNumber();
        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        PlateColorUtil.drawPlateColor(holder.plateColorImage, item.getPlateColorCode());
        holder.carTypeText.setText(item.getCarTypeValue());
        
        // The GPS block is bound after the static fields so it can use the same plate number as
        // its map key.
        bindGpsState(holder, item.isRequestingGps(), plateNumber);
        
        // Only the last row shows the bottom divider: with 5 rows, position 4 gets VISIBLE and
        // positions 0–3 get GONE.
        holder.bottomDivider.setVisibility(currentPosition == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and then kept for this row's listener, so repeated
            // taps on the same row share one proxy.
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarListAdapter$1","onClick", new Object[]{v});
                // When the proxy reports true, the tap is dropped and the item listener is not
                // called.
                if (clickProxy.onClickProxy(methodHookParam)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }

    /**
     * Has three outcomes: a requesting row shows the offline icon and loading text; a missing map
     * shows the offline icon and "--"; otherwise the plate's entry supplies the address and time,
     * and "--" is shown when the entry is absent.
     */
    private void bindGpsState(CarViewHolder holder, boolean isRequestingGps, String plateNumber) {
        if (isRequestingGps) {
            holder.carStateImage.setImageResource(R.drawable.icon_car_offline);
            holder.addressText.setText("车辆定位获取中");
            holder.lastGpsTimeText.setText("获取中");
        } else {
            if (carGpsMap != null) {
                CarGpsInfo carGpsInfo = carGpsMap.get(plateNumber);
                if (carGpsInfo != null) {
                    holder.addressText.setText(carGpsInfo.getLocationInfo());
                    holder.lastGpsTimeText.setText(carGpsInfo.getLastGpsTime());
                } else {
                    holder.addressText.setText("--");
                    holder.lastGpsTimeText.setText("--");
                }
                // The icon is chosen by CarUtil.getResIdByCarState whether or not an entry was
                // found, so that call receives null for plates that are missing from the map.
                holder.carStateImage.setImageResource(CarUtil.getResIdByCarState(carGpsInfo));
            } else {
                holder.carStateImage.setImageResource(R.drawable.icon_car_offline);
                holder.addressText.setText("--");
                holder.lastGpsTimeText.setText("--");
            }
        }
    }
}
