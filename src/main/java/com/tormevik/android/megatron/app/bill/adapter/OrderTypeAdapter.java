/*
 * Shows order types as selectable chips, with at most one selected at a time. The selection lives
 * in selectedOrderType, is compared by reference, and is toggled by taps. Tapping the selected
 * type clears it, tapping another type replaces it, and a full refresh then restyles every row.
 * getSelectedOrderType exposes the choice, or null when none is picked.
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
import com.tormevik.android.megatron.app.bean.bill.OrderType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 订单类型适配器
 */
public class OrderTypeAdapter extends CustomAdapter<OrderType, OrderTypeAdapter.TypeViewHolder> {

    // 已选择的订单类型
    private OrderType selectedOrderType;

    public OrderTypeAdapter(Context context) {
        super(context, R.layout.adapter_order_type);
    }

    @Override
    public TypeViewHolder createViewHolder(View rootView) {
        return new TypeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        int currClickPosition = holder.getAdapterPosition();
        OrderType type = getDataByPosition(currClickPosition);
        holder.nameText.setText(type.getName());

        // This compares references, so only the very instance held in the data list matches; an
        // equal but separate OrderType object would not be highlighted.
        if (selectedOrderType == type) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameText.setBackgroundResource(R.drawable.bg_fff3ed_radius_3dp);
            // Bold is set in both branches because a recycled row may carry the previous style.
            holder.nameText.getPaint().setFakeBoldText(true);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.nameText.setBackgroundResource(R.drawable.bg_f6f6f6_radius_3dp);
            holder.nameText.getPaint().setFakeBoldText(false);
        }

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/OrderTypeAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Selecting type A and then tapping A again leaves nothing selected; tapping B
                // instead moves the selection to B.
                if (selectedOrderType == type) {
                    selectedOrderType = null;
                } else {
                    selectedOrderType = type;
                }
                // Rebinding all rows is what removes the highlight from the previously selected
                // chip.
                notifyDataSetChanged();
            }
        });
    }

    public OrderType getSelectedOrderType() {
        return selectedOrderType;
    }

    /**
     * ViewHolder
     */
    static class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        TypeViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
