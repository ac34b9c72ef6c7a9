/*
 * Binds each car statistic row to its label background and display text, and hides the divider
 * spacing after the last row.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticListVO;

/**
 * 车辆统计列表适配器
 */
public class CarStatisticAdapter extends CustomAdapter<CarStatisticListVO, CarStatisticAdapter.CarStatisticViewHolder> {

    public CarStatisticAdapter(Context context) {
        super(context, R.layout.adapter_car_statistic);
    }

    @Override
    public CarStatisticViewHolder createViewHolder(View itemView) {
        return new CarStatisticViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CarStatisticViewHolder carStatisticViewHolder, int position) {
        // The holder's current adapter position replaces the passed one; the same value picks the
        // bean and decides the divider.
        position = carStatisticViewHolder.getAdapterPosition();
        CarStatisticListVO bean = dataList.get(position);

        carStatisticViewHolder.labelBackgroundView.setBackgroundResource(bean.getLabelBackground());
        carStatisticViewHolder.nameView.setText(bean.getDisplayText());

        // Only the last row drops its divider: with three items, position 2 gets GONE. The VISIBLE
        // branch is needed because a recycled holder may still carry GONE from an earlier last
        // row.
        if (position == dataList.size() - 1) {
            carStatisticViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            carStatisticViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's three views once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    static class CarStatisticViewHolder extends RecyclerView.ViewHolder {

        TextView labelBackgroundView;
        TextView nameView;
        Space dividerView;

        CarStatisticViewHolder(View itemView) {
            super(itemView);

            labelBackgroundView = itemView.findViewById(R.id.tvLabelBackground);
            nameView = itemView.findViewById(R.id.tvName);
            dividerView = itemView.findViewById(R.id.spaceDivider);
        }
    }
}
