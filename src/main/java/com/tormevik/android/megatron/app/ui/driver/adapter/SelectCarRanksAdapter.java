/*
 * Shows car-rank items (CarRanksListVO) by name in rows of adapter_select_car_ranks and forwards
 * row taps to the click listener inherited from CustomAdapter. Each row's data index is one less
 * than the holder's adapter position, and that shifted index is both the one used to look up the
 * item and the one reported on click, so adapter position 1 shows and reports data item 0.
 */
package com.tormevik.android.megatron.app.ui.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListVO;

/**
 * 选择车级的适配器
 *
 */
public class SelectCarRanksAdapter extends CustomAdapter<CarRanksListVO, SelectCarRanksAdapter.ViewHolder> {

    public SelectCarRanksAdapter(Context context) {
        super(context, R.layout.adapter_select_car_ranks);
    }


    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position passed in is replaced by the holder's adapter position minus one, so
        // adapter position 4 reads data item 3.
        position = holder.getAdapterPosition() - 1;
        // A final copy is needed because position was reassigned above, which keeps the anonymous
        // listener from capturing it directly.
        final int truePosition = position;
        
        CarRanksListVO item = getDataByPosition(truePosition);

        holder.nameView.setText(item.getCarRanksName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, truePosition);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tvName);
        }

        /**
         * Looks up views inside this row's itemView, with the return type taken from the caller's
         * target so no cast is written.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }

}
