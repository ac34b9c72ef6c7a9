package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarManagerMoreType;

/**
 * Lists CarManagerMoreType labels in a RecyclerView, one row each, with the divider hidden on the
 * last row. Row clicks go to the inherited onItemViewClickListener with the row's adapter
 * position.
 */
public class CarManagerMoreTypeAdapter extends CustomAdapter<CarManagerMoreType, CarManagerMoreTypeAdapter.MoreTypeViewHolder> {

    public CarManagerMoreTypeAdapter(Context context) {
        super(context,R.layout.adapter_car_manager_more_type);
    }

    @Override
    public MoreTypeViewHolder createViewHolder(View itemView) {
        return new MoreTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MoreTypeViewHolder viewHolder, int position) {

        // The data comes from dataList at the adapter position, not from the position argument.
        final int realPosition = viewHolder.getAdapterPosition();
        CarManagerMoreType data = dataList.get(realPosition);

        viewHolder.textView.setText(data.getStrValue());
        // Example: with 4 items, row 3 hides its divider and rows 0 to 2 show it. Both branches
        // are needed because holders are recycled, and the divider only updates when a row is
        // rebound.
        if(realPosition==dataList.size()-1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else{
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Reset on every bind so the captured position matches this row; a missing listener makes
        // the click do nothing.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, realPosition);
                }
            }
        });
    }

    /**
     * Holds the root, label and divider views found once when the holder is created.
     */
    class MoreTypeViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView textView;
        View dividerView;

        public MoreTypeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.tvType);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
