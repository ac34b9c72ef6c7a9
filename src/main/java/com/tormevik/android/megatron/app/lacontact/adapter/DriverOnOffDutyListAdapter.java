/*
 * Shows a driver's recent on-duty and off-duty records, one row per DriverWorkCarListVO. Each row
 * has the plate number drawn in a colored frame by PlateColorUtil and a line giving the latest
 * time. The item is fetched with getDataByPosition, and a tap passes the bound position to the
 * inherited click listener when one is set.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverWorkCarListVO;

/**
 * 司机的上下岗列表适配器
 *
 */
public class DriverOnOffDutyListAdapter extends CustomAdapter<DriverWorkCarListVO, DriverOnOffDutyListAdapter.DriverOnOffDutyViewHolder> {


    public DriverOnOffDutyListAdapter(Context context) {
        super(context, R.layout.adapter_driver_on_off_duty_list);
    }

    @Override
    public DriverOnOffDutyViewHolder createViewHolder(View convertView) {
        return new DriverOnOffDutyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverOnOffDutyViewHolder myViewHolder, int position) {
        final int adapterPosition = myViewHolder.getAdapterPosition();
        DriverWorkCarListVO vo = getDataByPosition(adapterPosition);

        PlateColorUtil.drawPlateNumberColorFrame(myViewHolder.plateNumberView,
                vo.getPlateNumber(), vo.getPlateColorCode());

        // A work item of 1 gives the "last on duty" text; every other value, 0 included, gives the
        // "last off duty" text, each followed by the record's time string.
        if (1 == vo.getWorkItem()) {
            myViewHolder.dutyInfoView.setText(String.format("最近上岗：%s", vo.getTime()));
        } else {
            myViewHolder.dutyInfoView.setText(String.format("最近离岗：%s", vo.getTime()));
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    /**
     * Holds the plate and duty text views, looked up once when the row is created so binding does
     * not search the layout again.
     */
    static class DriverOnOffDutyViewHolder extends RecyclerView.ViewHolder {

        TextView plateNumberView;
        TextView dutyInfoView;

        public DriverOnOffDutyViewHolder(View convertView) {
            super(convertView);
            plateNumberView = convertView.findViewById(R.id.tvPlateNumber);
            dutyInfoView = convertView.findViewById(R.id.tvOnOffDutyInfo);
        }
    }
}
