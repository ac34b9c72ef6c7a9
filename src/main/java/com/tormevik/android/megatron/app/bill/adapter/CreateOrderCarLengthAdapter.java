/*
 * Shows a list of DictInfo entries as tappable text chips and highlights the one whose code equals
 * the stored selected length code. The selection lives only in selectedLengthCode. A tap does not
 * change it; it reports the captured adapter position to the inherited onItemViewClickListener.
 * For the highlight to move, the caller must set the new code through the setter and rebind the
 * rows. Each click first passes through a ClickMethodProxy, and a true result from it swallows the
 * click.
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

public class CreateOrderCarLengthAdapter extends CustomAdapter<DictInfo, CreateOrderCarLengthAdapter.CarLengthViewHolder> {

    /**
     * Code of the highlighted entry; null or empty means no row is highlighted. Setting it does
     * not redraw anything, so rows pick it up only on their next bind.
     */
    private String selectedLengthCode;

    public CreateOrderCarLengthAdapter(Context context) {
        super(context, R.layout.adapter_create_order_car_length);
    }

    public String getSelectedLengthCode() {
        return selectedLengthCode;
    }

    public void setSelectedLengthCode(String selectedLengthCode) {
        this.selectedLengthCode = selectedLengthCode;
    }

    @Override
    public CarLengthViewHolder createViewHolder(View view) {
        return new CarLengthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarLengthViewHolder holder, int position) {
        // The position is read from the holder once and captured by the click listener below, so a
        // tap reports the position this row had when it was bound.
        final int adapterPosition = holder.getAdapterPosition();
        DictInfo data = getDataByPosition(adapterPosition);

        holder.nameView.setText(data.getName());

        // The empty check runs first, so a null code never reaches equals and no row is
        // highlighted.
        if (StringUtils.isNotEmpty(selectedLengthCode) && selectedLengthCode.equals(data.getCode())) {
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

                // The proxy is created lazily, once per listener, so each bound row keeps its own
                // instance across taps.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // When the proxy returns true the click ends here and no listener is told.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/adapter/CreateOrderCarLengthAdapter$1",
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

    static class CarLengthViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        CarLengthViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
