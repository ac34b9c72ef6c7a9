/*
 * Lists a vehicle's past alarm events, showing for each a split-out date, the alarm name, the full
 * alarm time and the address. Rows map to data one position back from the adapter position. A
 * click that passes the ClickMethodProxy check is passed to the shared item click listener with
 * that data index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆历史事
 *
 */
public class CarHistoryAffairAdapter extends CustomAdapter<CarAffairCarVO, CarHistoryAffairAdapter.AffairViewHolder> {
    public CarHistoryAffairAdapter(Context context) {
        super(context, R.layout.adapter_car_history_affair);
    }

    @Override
    public AffairViewHolder createViewHolder(View v) {
        return new AffairViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AffairViewHolder holder, int position) {
        // The adapter position minus one is the data index, so adapter position 1 reads element 0;
        // the same index is handed to the click listener.
        final int finalPosition = holder.getAdapterPosition() - 1;
        CarAffairCarVO affairCarVO = getDataList().get(finalPosition);
        // Only a non-empty alarm time is split into a year label, formatted as the four-digit year
        // followed by 年, and a MM/dd label. With an empty time both views are left untouched and
        // keep whatever text a previous binding gave them.
        if (StringUtils.isNotEmpty(affairCarVO.getAlarmTime())) {
            String date_year = DateUtil.convertDateFormat(affairCarVO.getAlarmTime(), "yyyy" + "年");
            String date_mouthDay = DateUtil.convertDateFormat(affairCarVO.getAlarmTime(), "MM/dd");

            holder.monthDayView.setText(date_mouthDay);
            holder.yearView.setText(date_year);
        }

        holder.alarmNameView.setText(affairCarVO.getAlarmName());
        // The unformatted alarm time string is shown here as well, next to the split date labels.
        holder.alarmTimeView.setText(affairCarVO.getAlarmTime());
        holder.addressView.setText(affairCarVO.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarHistoryAffairAdapter$1",
                        "onClick", new Object[]{view});
                // A true result from the proxy drops the click before it reaches the listener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, finalPosition);
                }
            }
        });
    }

    static class AffairViewHolder extends RecyclerView.ViewHolder {

        private TextView monthDayView;
        private TextView yearView;
        private View affairLineView;
        private TextView alarmNameView;
        private TextView alarmTimeView;
        private TextView addressView;
        private View noneLineView;

        public AffairViewHolder(View v) {
            super(v);
            monthDayView = findViewById(R.id.tvMonthDay);
            yearView = findViewById(R.id.tvYear);
            affairLineView = findViewById(R.id.viewLine);
            alarmNameView = findViewById(R.id.tvAlarmName);
            alarmTimeView = findViewById(R.id.tvAlarmTime);
            addressView = findViewById(R.id.tvAddress);
            noneLineView = findViewById(R.id.viewNone);
        }

        /**
         * Lets the constructor look up child views of itemView with the target type inferred,
         * avoiding casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
