/*
 * Renders DictInfo entries as a row of chips and marks the one whose code matches selectedTypeCode
 * with the primary colour, a light background and bold text. Tapping a chip leaves the selection
 * alone and only reports the position captured at bind time to the inherited
 * onItemViewClickListener. The caller is expected to store the new code with setSelectedTypeCode
 * and rebind so the marking moves. A ClickMethodProxy sees each tap first and can drop it by
 * returning true.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CreateOrderCarTypeAdapter extends CustomAdapter<DictInfo, CreateOrderCarTypeAdapter.CarTypeViewHolder> {

    /**
     * Code of the marked entry; null or empty leaves every row unmarked. The setter does not
     * refresh rows, so a change shows only after they are bound again.
     */
    private String selectedTypeCode;

    public CreateOrderCarTypeAdapter(Context context) {
        super(context, R.layout.adapter_create_order_car_type);
    }

    public String getSelectedTypeCode() {
        return selectedTypeCode;
    }

    public void setSelectedTypeCode(String selectedTypeCode) {
        this.selectedTypeCode = selectedTypeCode;
    }

    @Override
    public CarTypeViewHolder createViewHolder(View view) {
        return new CarTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarTypeViewHolder holder, int position) {
        // Captured once for the listener below, so the reported position is the one this row held
        // at bind time.
        final int adapterPosition = holder.getAdapterPosition();
        DictInfo data = getDataByPosition(adapterPosition);

        holder.nameView.setText(data.getName());

        // A null or empty selected code short-circuits before equals, so every row gets the
        // unselected style.
        if (StringUtils.isNotEmpty(selectedTypeCode) && selectedTypeCode.equals(data.getCode())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_fff3ed_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.nameView.setBackgroundResource(R.drawable.bg_f6f6f6_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(false);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {

                // Lazily built, one proxy per bound listener, and reused for later taps on that
                // row.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // A true answer from the proxy drops the tap before the item listener is called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/adapter/CreateOrderCarTypeAdapter$1",
                        "onClick",
                        new Object[]{view})
                )) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class CarTypeViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        CarTypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
