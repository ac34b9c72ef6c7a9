/*
 * Lists the cities of a route in order, labels each row by its place in the list, and passes taps
 * on a city name to a listener set by the caller. onBindViewHolder derives the role label by
 * comparing the adapter position with the dataList size, then formats the city's details name.
 * After a debounce check, the click listener set through setOnItemClickListener receives the city
 * and position captured at bind time. The adapter does not change its own data or refresh itself
 * on click.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LineCityAdapter extends CustomAdapter<City, LineCityAdapter.LineCityViewHolder> {

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LineCityAdapter(Context context) {
        super(context, R.layout.adapter_line_city);
    }

    @Override
    public LineCityViewHolder createViewHolder(View view) {
        return new LineCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineCityViewHolder holder, int i) {
        int position = holder.getAdapterPosition();
        City city = dataList.get(position);
        // The first row gets the start label, any row before the last gets the middle label, and
        // the last row gets the end label. With one city only the first label is used; with two,
        // the rows get start and end.
        if (position == 0) {
            holder.cityTypeText.setText("出发城市");
        } else if (position < dataList.size() - 1) {
            holder.cityTypeText.setText("途经点");
        } else {
            holder.cityTypeText.setText("目的城市");
        }

        // A null city or an empty details name clears the text, so a recycled row does not keep
        // the previous city's name.
        if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
            // Every comma becomes a hyphen, so "A,B,C" is shown as "A-B-C".
            holder.cityNameText.setText(city.getDetailsName().replaceAll(",", "-"));
        } else {
            holder.cityNameText.setText("");
        }

        // Only the name text is clickable; taps on the rest of the row are not handled here.
        holder.cityNameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/LineCityAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemClickListener != null) {
                    // city and position are fixed at bind time, so if the list changes without a
                    // rebind the listener gets the old values.
                    onItemClickListener.onClick(city, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(City city, int position);
    }

    class LineCityViewHolder extends RecyclerView.ViewHolder {
        private TextView cityTypeText;
        private TextView cityNameText;

        public LineCityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityTypeText = itemView.findViewById(R.id.tvCityType);
            cityNameText = itemView.findViewById(R.id.tvCityName);
        }
    }
}
