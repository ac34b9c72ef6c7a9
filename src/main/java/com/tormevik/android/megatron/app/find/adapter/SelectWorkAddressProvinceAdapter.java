/*
 * Binds City rows for a province column and highlights the row whose code equals
 * selectedProvinceCode. The highlighted row gets a white background, bold text and an accent
 * color; the others get the background color and plain black text. Taps go through a
 * ClickMethodProxy owned by that row's listener, then to the inherited onItemViewClickListener
 * with the bound position. setSelectedProvinceCode only stores the code, so rows already on screen
 * keep their look until they are bound again.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectWorkAddressProvinceAdapter extends CustomAdapter<City, SelectWorkAddressProvinceAdapter.ProvinceViewHolder> {

    /**
     * Code of the highlighted province; null or empty means no row is highlighted.
     */
    private String selectedProvinceCode;

    public SelectWorkAddressProvinceAdapter(Context context) {
        super(context, R.layout.adapter_select_work_address_province);
    }

    public void setSelectedProvinceCode(String code) {
        this.selectedProvinceCode = code;
    }

    @Override
    public ProvinceViewHolder createViewHolder(View itemView) {
        return new ProvinceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        City city = getDataByPosition(adapterPosition);
        holder.nameText.setText(city.getRegName());
        // The emptiness check comes first, so a null or empty code never matches. For example,
        // with code "11" only the row whose City.getCode() returns "11" is styled as selected.
        if (StringUtils.isNotEmpty(selectedProvinceCode) && selectedProvinceCode.equals(city.getCode())) {
            holder.itemLayout.setBackgroundResource(R.color.white);
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
        } else {
            // Each property set in the selected branch is reset here, because a recycled holder
            // would otherwise keep the white, bold look of the province it showed before.
            holder.itemLayout.setBackgroundResource(R.color.ym_background_color);
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first tap and kept in this listener. Each bind installs a new
                // listener, so the proxy starts over after the row is rebound.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/SelectWorkAddressProvinceAdapter$1",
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

    static class ProvinceViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView nameText;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
