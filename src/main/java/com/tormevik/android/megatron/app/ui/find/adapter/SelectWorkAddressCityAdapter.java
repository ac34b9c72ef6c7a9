/*
 * Shows a list of City entries by region name and reports taps to onItemViewClickListener with the
 * adapter position captured when the row was bound.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;

/**
 * 选择工作地区（市） Adapter
 */
public class SelectWorkAddressCityAdapter extends CustomAdapter<City, SelectWorkAddressCityAdapter.CityViewHolder> {


    public SelectWorkAddressCityAdapter(Context context) {
        super(context, R.layout.adapter_select_work_address_city);
    }

    @Override
    public CityViewHolder createViewHolder(View convertView) {
        return new CityViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        final int itemPosition = holder.getAdapterPosition();
        City city = getDataByPosition(itemPosition);

        holder.nameView.setText(city.getRegName());
        // The color is set on every bind, so a recycled row always shows the default text color.
        holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));

        // The listener is replaced on each bind, and with no listener set the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        });
    }

    /**
     * Holds only the name view, which is found once per holder.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
