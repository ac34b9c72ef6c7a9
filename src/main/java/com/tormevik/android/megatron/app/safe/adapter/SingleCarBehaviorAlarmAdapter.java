/*
 * Binds each CarSafetyIndexRemindVO to one row showing the driver name, an alarm-type icon, the
 * alarm count and the alarm name. The icon is picked in two stages: the behavioural classification
 * first, then, only for the BAD class, the alarm code. Each bind installs a new click listener
 * that asks a ClickMethodProxy whether to drop the click before passing the view and row position
 * to the inherited item click listener. The nested SpaceItemDecoration puts a fixed gap to the
 * right of every item.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmBadType;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRemindVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 单个车驾驶员行为告警适配器
 */
public class SingleCarBehaviorAlarmAdapter extends CustomAdapter<CarSafetyIndexRemindVO, SingleCarBehaviorAlarmAdapter.CarBehaviorAlarmViewHolder> {

    /**
     * The holder below expects this row layout to contain tvDriverName, imvAlarmType,
     * tvAlarmNumber and tvAlarmName.
     */
    public SingleCarBehaviorAlarmAdapter(Context context) {
        super(context, R.layout.adapter_single_car_behavior_alarm);
    }

    /**
     * 设置告警图标
     */
    private void setAlarmIcon(ImageView imvAlarmIcon, CarSafetyIndexRemindVO itemData) {
        // Any classification that is none of SAFE, SPEED or BAD, null included, falls through to
        // the last else and gets icon_alarm_type_qt.
        BehaviorAlarmType alarmType = BehaviorAlarmType.getEnumForId(itemData.getBehavioralClassification());
        int resId;
        if (alarmType == BehaviorAlarmType.SAFE) {
            resId = R.drawable.icon_alarm_type_aq;
        } else if (alarmType == BehaviorAlarmType.SPEED) {
            resId = R.drawable.icon_alarm_type_sd;
        } else if (alarmType == BehaviorAlarmType.BAD) {
            BehaviorAlarmBadType badAlarmType = BehaviorAlarmBadType.getEnumForId(itemData.getAlarmCode());
            if (badAlarmType == BehaviorAlarmBadType.DA_HA_QI) {
                resId = R.drawable.icon_alarm_type_dhq;
            } else if (badAlarmType == BehaviorAlarmBadType.BI_YAN) {
                resId = R.drawable.icon_alarm_type_by;
            } else if (badAlarmType == BehaviorAlarmBadType.PI_LAO_JIA_SHI) {
                resId = R.drawable.icon_alarm_type_pljs;
            } else if (badAlarmType == BehaviorAlarmBadType.CHOU_YAN) {
                resId = R.drawable.icon_alarm_type_cy;
            } else if (badAlarmType == BehaviorAlarmBadType.JIE_DA_DIAN_HUA) {
                resId = R.drawable.icon_alarm_type_jddh;
            } else if (badAlarmType == BehaviorAlarmBadType.CHAO_SHI_JIA_SHI) {
                resId = R.drawable.icon_alarm_type_csjs;
            } else {
                // Every BAD alarm code not matched by the six checks above shares this icon.
                resId = R.drawable.icon_alarm_type_jslx;
            }
        } else {
            resId = R.drawable.icon_alarm_type_qt;
        }
        imvAlarmIcon.setImageResource(resId);
    }

    @Override
    public CarBehaviorAlarmViewHolder createViewHolder(View itemView) {
        return new CarBehaviorAlarmViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CarBehaviorAlarmViewHolder holder, int position) {
        // The position read here is captured by the click listener, so a click reports the
        // position the row had when it was last bound.
        int adapterPosition = holder.getBindingAdapterPosition();
        CarSafetyIndexRemindVO itemData = getDataByPosition(adapterPosition);

        holder.driverNameText.setText(itemData.getDriverName());
        setAlarmIcon(holder.alarmTypeImage, itemData);
        // Appending an empty string turns the count into its text form before it reaches setText.
        holder.alarmNumberText.setText(itemData.getAlarmNumber() + "");
        holder.alarmNameText.setText(itemData.getAlarmName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept for the life of this listener; because each bind
            // makes a new listener, a rebound row starts with a new proxy.
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SingleCarBehaviorAlarmAdapter$1", "onClick" , new Object[]{view});
                // A true result ends the click here and the item listener is never called.
                if (clickProxy.onClickProxy(methodHookParam)) {
                    return;
                }
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
            }
        });
    }

    static class CarBehaviorAlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView driverNameText;
        private ImageView alarmTypeImage;
        private TextView alarmNumberText;
        private TextView alarmNameText;

        CarBehaviorAlarmViewHolder(View itemView) {
            super(itemView);
            driverNameText = itemView.findViewById(R.id.tvDriverName);
            alarmTypeImage = itemView.findViewById(R.id.imvAlarmType);
            alarmNumberText = itemView.findViewById(R.id.tvAlarmNumber);
            alarmNameText = itemView.findViewById(R.id.tvAlarmName);
        }
    }

    /**
     * Offsets every item on its right side only; outRect values are pixels, so callers pass a
     * pixel size.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration  {
        private int spacing;

        public  SpaceItemDecoration(int paramInt) {
            this.spacing = paramInt;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the base call set with left 0, top 0, right spacing, bottom 0;
            // spacing 12 leaves a 12 px gap after each item, the last one included.
            outRect.set(0,0,spacing,0);
        }
    }
}
