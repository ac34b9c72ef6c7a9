/*
 * Lists selectable areas, binding each AreaInfo's name and address into a row and reporting taps
 * with the row's index. The adapter position is used directly as the data index. Repeated taps are
 * filtered through ClickMethodProxy before onItemViewClickListener is called.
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
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择地址适配器
 */
public class SelectAddressAdapter extends CustomAdapter<AreaInfo, SelectAddressAdapter.AddressViewHolder> {

    public SelectAddressAdapter(Context context) {
        super(context, R.layout.item_address);
    }

    @Override
    public AddressViewHolder createViewHolder(View rootView) {
        return new AddressViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // Captured at bind time and reused by the listener, so a tap reports the index the row had
        // when it was bound.
        int currClickPosition = holder.getAdapterPosition();
        AreaInfo info = getDataByPosition(currClickPosition);
        holder.nameText.setText(info.getName());
        holder.addressText.setText(info.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first tap and reused for later taps on this row's listener; a
                // true result from onClickProxy drops the tap.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/SelectAddressAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currClickPosition);
                }
            }
        });
    }

    /**
     * ViewHolder
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Declares its own itemView field, which hides the inherited one; the constructor points
         * it at the same root view, so holder.itemView during binding is the inflated row.
         */
        View itemView;

        TextView nameText;

        TextView addressText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.tvAddressName);
            addressText = itemView.findViewById(R.id.tvAddress);
        }
    }
}
