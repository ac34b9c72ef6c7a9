/*
 * Binds each DriverSafetyIndexRemindVO to one row showing an alarm-type icon, the alarm count and
 * the alarm name; unlike the per-car rows there is no driver name. The icon comes from a two-level
 * choice: behavioural classification, and for the BAD class the alarm code. Every bind sets a
 * fresh click listener that lets a ClickMethodProxy veto the click before the inherited item
 * listener receives the view and position. SpaceItemDecoration adds a fixed right-hand gap per
 * item.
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
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRemindVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 单个驾驶员行为告警适配器
 */
public class SingleDriverBehaviorAlarmAdapter extends CustomAdapter<DriverSafetyIndexRemindVO, SingleDriverBehaviorAlarmAdapter.DriverBehaviorAlarmViewHolder> {

    public SingleDriverBehaviorAlarmAdapter(Context context) {
        // The layout must provide imvAlarmType, tvAlarmNumber and tvAlarmName for the holder's
        // lookups.
        super(context, R.layout.adapter_single_driver_behavior_alarm);
    }

    /**
     * 设置告警图标
     */
    private void setAlarmIcon(ImageView imvAlarmIcon, DriverSafetyIndexRemindVO itemData) {
        // SAFE and SPEED pick an icon from the classification alone; the alarm code is only
        // consulted for BAD.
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
                // Any BAD alarm code outside the six named cases lands here.
                resId = R.drawable.icon_alarm_type_jslx;
            }
        } else {
            // Classifications outside the three known values, or a null lookup result, get this
            // fallback icon.
            resId = R.drawable.icon_alarm_type_qt;
        }
        imvAlarmIcon.setImageResource(resId);
    }

    @Override
    public SingleDriverBehaviorAlarmAdapter.DriverBehaviorAlarmViewHolder createViewHolder(View itemView) {
        return new DriverBehaviorAlarmViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleDriverBehaviorAlarmAdapter.DriverBehaviorAlarmViewHolder holder, int position) {
        // Captured by the listener below, so the reported position is the one from the latest bind
        // of this holder.
        int adapterPosition = holder.getBindingAdapterPosition();
        DriverSafetyIndexRemindVO itemData = getDataByPosition(adapterPosition);

        setAlarmIcon(holder.alarmTypeImage, itemData);
        // String concatenation converts the count to text for setText.
        holder.alarmNumberText.setText(itemData.getAlarmNumber() + "");
        holder.alarmNameText.setText(itemData.getAlarmName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Lazily created once per listener instance; rebinding replaces the listener and
            // therefore the proxy.
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SingleDriverBehaviorAlarmAdapter$1", "onClick" , new Object[]{view});
                // When the proxy returns true the click is consumed and the item listener is
                // skipped.
                if (clickProxy.onClickProxy(methodHookParam)) {
                    return;
                }
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
            }
        });
    }

    /**
     * Holds the three child views looked up once when the holder is created.
     */
    static class DriverBehaviorAlarmViewHolder extends RecyclerView.ViewHolder {
        private ImageView alarmTypeImage;
        private TextView alarmNumberText;
        private TextView alarmNameText;

        DriverBehaviorAlarmViewHolder(View itemView) {
            super(itemView);
            alarmTypeImage = itemView.findViewById(R.id.imvAlarmType);
            alarmNumberText = itemView.findViewById(R.id.tvAlarmNumber);
            alarmNameText = itemView.findViewById(R.id.tvAlarmName);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public  SpaceItemDecoration(int paramInt) {
            this.spacing = paramInt;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the right edge gets spacing, so with spacing 8 each item, including the last,
            // is followed by 8 px.
            outRect.set(0,0,spacing,0);
        }
    }
}
