/*
 * Shows a RecyclerView list of cars on standby. Each row has a coloured plate number, a bracketed
 * type/length label, and a standby driver count drawn red when it is zero. onBindViewHolder maps
 * the holder's adapter position to a data index through getDataIndex, because the list carries one
 * leading row, or two once setIsRecyclerViewHaveHeader(true) has been called. setShowArrow decides
 * whether rows show an arrow and get a tap listener. Set both flags before the list is bound,
 * because every bind reads them.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆待命车辆管理列表适配器-车辆列表
 */
public class CarReadyManageAdapter extends CustomAdapter<CarReadyDutyVO, CarReadyManageAdapter.ReadyViewHolder> {

    private boolean hasHeader;
    private boolean showArrow;

    public CarReadyManageAdapter(Context context) {
        super(context, R.layout.adapter_car_ready_manage);
    }

    /**
     * Builds the label by putting "/" before each part that is present, then removing only the
     * first slash. Example: type "Van" and length "4.2" give "/Van", then "/Van/4.2米", then
     * "[Van/4.2米]". Length alone gives "[4.2米]". With both empty the text is cleared, so a reused
     * row shows nothing stale.
     */
    private void bindCarInfo(TextView carInfoText, String carTypeValue, String carLengthValue) {
        String carInfo = "";
        if (StringUtils.isNotEmpty(carTypeValue)) {
            carInfo = carTypeValue;
            carInfo = "/" + carInfo;
        }

        if (StringUtils.isNotEmpty(carLengthValue)) {
            carInfo = carInfo + "/" + carLengthValue + "米";
        }

        if (StringUtils.isNotEmpty(carInfo)) {
            carInfo = String.format("[%s]", carInfo.replaceFirst("/", ""));
            carInfoText.setText(carInfo);
        } else {
            carInfoText.setText("");
        }

    }

    public void setIsRecyclerViewHaveHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public ReadyViewHolder createViewHolder(View view) {
        return new ReadyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReadyViewHolder holder, int position) {
        // The index comes from the holder rather than the position argument and is captured for
        // the click listener, so a tap reports the data index, not the adapter position.
        final int currentPosition = getDataIndex(holder);
        CarReadyDutyVO carReadyDutyVO = getDataByPosition(currentPosition);
        PlateColorUtil.drawPlateNumberColorFrame(holder.plateNumberText, carReadyDutyVO.getPlateNumber(), carReadyDutyVO.getPlateColorCode());

        bindCarInfo(holder.carInfoText, carReadyDutyVO.getCarTypeValue(), carReadyDutyVO.getCarLengthValue());

        holder.readyNumText.setText(carReadyDutyVO.getReadyDriverNum() + "");
        // Zero standby drivers is drawn red; any other count resets the normal colour, which a
        // reused row needs.
        if (carReadyDutyVO.getReadyDriverNum() == 0) {
            holder.readyNumText.setTextColor(Color.RED);
        } else {
            holder.readyNumText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
        }
        if (showArrow) {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }

                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarReadyManageAdapter$1",
                            "onClick", new Object[]{v});
                    // A true result from onClickProxy drops the tap before the listener runs.
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }

                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, currentPosition);
                    }
                }
            });
        } else {
            holder.arrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * Example: without a header, adapter position 1 is data index 0; with a header, adapter
     * position 3 is data index 1.
     */
    private int getDataIndex(ReadyViewHolder holder) {
        if (hasHeader) {
            return holder.getAdapterPosition() - 2;
        } else {
            return holder.getAdapterPosition() - 1;
        }
    }

    static class ReadyViewHolder extends RecyclerView.ViewHolder {
        private ImageView arrowImage;
        private TextView plateNumberText;
        private TextView carInfoText;
        private TextView readyNumText;
        private LinearLayout contentLayout;

        public ReadyViewHolder(View itemView) {
            super(itemView);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            carInfoText = itemView.findViewById(R.id.tvCarInfo);
            readyNumText = itemView.findViewById(R.id.tvReadyNum);
            arrowImage = itemView.findViewById(R.id.imvArrow);
            contentLayout = itemView.findViewById(R.id.lltBg);
        }
    }
}
