/*
 * Shows a row of week buttons, each labelled with the week description and cycle text, with one
 * selected index kept in the adapter. Each button is styled in one of three ways: the selected
 * week gets a solid orange fill and white text, the week containing today gets a 15%-alpha orange
 * fill with orange text, and other weeks get the background colour with grey text for future weeks
 * or black text otherwise. Changing currentIndex has no effect until the caller rebinds the rows.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 每周周期适配器
 */
public class WeekCycleAdapter extends CustomAdapter<WeekDateVO, WeekCycleAdapter.WeekCycleViewHolder> {

    /**
     * 当前选中下标
     */
    private int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only records the index. The old and new buttons change colour only after the caller notifies
     * the adapter.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public WeekCycleAdapter(Context context) {
        super(context, R.layout.adapter_week_cycle);
    }

    @Override
    public WeekCycleViewHolder createViewHolder(View itemView) {
        return new WeekCycleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeekCycleViewHolder holder, int position) {
        // Captured as final for use in the click listener, so the click reports the position the
        // row had when it was bound.
        int finalPosition = holder.getAdapterPosition();
        WeekDateVO item = getDataByPosition(finalPosition);

        holder.button.setText(String.format("%s %s", item.getWeekDescribe(), item.getWeekCycleDescribe()));

        // The selected style takes priority even when the selected week also contains today.
        if (currentIndex == finalPosition) {
            holder.button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF8549)));
            holder.button.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Weeks flagged as containing the current date get the same orange hue, at 15% alpha,
            // to set them apart from the selection.
            if (item.isIntoByCurrent()) {
                holder.button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF8549), 0.15f)));
                holder.button.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
            } else {
                // The future check below compares strings, which orders dates correctly only when
                // both values use the zero-padded yyyy-MM-dd form, where year, month and day are
                // fixed-width fields in falling significance.
                holder.button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
                // 判断周日期是否大于当前日期，如果大于，就显示灰色
                if (item.getWeekEndDate().compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0) {
                    holder.button.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                } else {
                    holder.button.setTextColor(context.getResources().getColor(R.color.text_black_color));
                }
            }
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/WeekCycleAdapter$1", "onClick", new Object[]{v});
                // When the proxy reports true, the tap is dropped before the listener sees it.
                if (clickProxy.onClickProxy(methodHookParam))
                    return;
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
            }
        });
    }

    class WeekCycleViewHolder extends RecyclerView.ViewHolder {

        private QMUIRoundButton button;

        public WeekCycleViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btnContent);
        }
    }
}
