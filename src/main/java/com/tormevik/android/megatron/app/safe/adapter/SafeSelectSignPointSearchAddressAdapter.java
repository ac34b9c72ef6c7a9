/*
 * Shows address search results as rows of a name and an address line, and reports the tapped row's
 * position to onItemViewClickListener after a ClickMethodProxy check. Positions are used without
 * offset, so row 0 is data item 0.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SignPointSearchAddressVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择签到点搜索地址适配器
 */
public class SafeSelectSignPointSearchAddressAdapter extends CustomAdapter<SignPointSearchAddressVO, SafeSelectSignPointSearchAddressAdapter.AddressViewHolder> {

    public SafeSelectSignPointSearchAddressAdapter(Context context) {
        super(context, R.layout.adapter_safe_select_sign_point_search_address);
    }

    @Override
    public AddressViewHolder createViewHolder(View itemView) {
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int index) {
        // The position is read once at bind time and captured by the listener below, so a click
        // reports that bound position.
        final int position = holder.getAdapterPosition();
        SignPointSearchAddressVO searchAddressVO = getDataByPosition(position);

        // Both texts are set on every bind so that a recycled holder never keeps an earlier
        // result's text.
        holder.nameView.setText(searchAddressVO.getName());
        holder.addressView.setText(searchAddressVO.getAddressName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Every bind brings a new listener and proxy; a true result from onClickProxy
                // drops the click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SafeSelectSignPointSearchAddressAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView addressView;

        AddressViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused across binds.
            nameView = itemView.findViewById(R.id.tvName);
            addressView = itemView.findViewById(R.id.tvAddressName);
        }
    }
}
