/*
 * Binds City rows into a list for picking a city. Each row shows the city's region name in the
 * standard black text color. A tap first goes through a ClickMethodProxy owned by that row's
 * listener, then reaches the inherited onItemViewClickListener with the row's position. The list
 * data, the inflated layout and the listener field all come from CustomAdapter, so this class only
 * creates holders and binds them.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectWorkAddressCityAdapter extends CustomAdapter<City, SelectWorkAddressCityAdapter.CityViewHolder> {

    public SelectWorkAddressCityAdapter(Context context) {
        super(context, R.layout.adapter_select_work_address_city);
    }

    @Override
    public CityViewHolder createViewHolder(View itemView) {
        return new CityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        // The position is read once and captured by the click listener below, so a tap reports the
        // position the row had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        City city = getDataByPosition(adapterPosition);
        holder.nameText.setText(city.getRegName());
        holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and kept in this listener. Every bind
                // installs a new listener, so a rebound row starts with no proxy.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/SelectWorkAddressCityAdapter$1",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
