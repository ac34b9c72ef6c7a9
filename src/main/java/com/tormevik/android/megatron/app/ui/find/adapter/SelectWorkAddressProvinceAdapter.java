/*
 * Shows one row per City with its region name and marks the row whose code equals the stored
 * province code: that row gets a white background, bold text and the accent color, and every other
 * row gets the default background and black text. The selected code is set from outside and is
 * only read while binding, so the caller must refresh the list for a new selection to show. Row
 * clicks go to the base adapter's onItemViewClickListener with the row's position.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;

/**
 * 期望工作地点省适配器
 */
public class SelectWorkAddressProvinceAdapter extends CustomAdapter<City, SelectWorkAddressProvinceAdapter.ProvinceViewHolder> {
    /**
     * Code of the highlighted province; null or empty means no row is highlighted.
     */
    private String selectedProvinceCode;

    public SelectWorkAddressProvinceAdapter(Context context) {
        super(context, R.layout.adapter_select_work_address_province);
    }

    /**
     * Only stores the code; rows already on screen keep their old look until they are bound again.
     */
    public void setSelectedProvinceCode(String selectedProvinceCode) {
        this.selectedProvinceCode = selectedProvinceCode;
    }

    @Override
    public ProvinceViewHolder createViewHolder(View itemVIew) {
        return new ProvinceViewHolder(itemVIew);
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        // Read once here; the click listener below reports this captured value, not the position
        // at click time.
        final int adapterPosition = holder.getAdapterPosition();
        City item = getDataByPosition(adapterPosition);

        holder.nameView.setText(item.getRegName());

        // Both branches set background, bold and color because a recycled holder still carries the
        // styling of the row it showed before.
        if(StringUtils.isNotEmpty(selectedProvinceCode) && selectedProvinceCode.equals(item.getCode())){
            holder.itemLayout.setBackgroundResource(R.color.white);

            holder.nameView.getPaint().setFakeBoldText(true);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
        }else{
            holder.itemLayout.setBackgroundResource(R.color.ym_background_color);

            holder.nameView.getPaint().setFakeBoldText(false);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    static class ProvinceViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView nameView;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
