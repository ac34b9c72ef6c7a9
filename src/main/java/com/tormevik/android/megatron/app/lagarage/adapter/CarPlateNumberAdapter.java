/*
 * Supplies the keys of a plate-number keyboard: each data string becomes the text of one round
 * button, bound by adapter position with no offset. No click handling is set up in this adapter.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 车牌号键盘对应的适配器
 */
public class CarPlateNumberAdapter extends CustomAdapter<String,CarPlateNumberAdapter.PlateNumberViewHolder> {
    public CarPlateNumberAdapter(Context context) {
        super(context, R.layout.adapter_car_plate_number);
    }

    /**
     * Holds the single button each key cell needs.
     */
    static class PlateNumberViewHolder extends RecyclerView.ViewHolder {

        private QMUIRoundButton charButton;

        PlateNumberViewHolder(View v) {
            super(v);
            charButton = v.findViewById(R.id.btnChar);
        }
    }

    @Override
    public PlateNumberViewHolder createViewHolder(View v) {
        return new PlateNumberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlateNumberViewHolder holder, int position) {
        // The data string at this adapter position becomes the button label unchanged.
        String plateNumber = getDataByPosition(holder.getAdapterPosition());
        holder.charButton.setText(plateNumber);
    }
}
