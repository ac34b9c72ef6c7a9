/*
 * Shows one phone number per row of a client address's contact list, formatted with
 * StringUtils.handlePhoneSpaceDisplayText. A debounced tap opens the dialer with the raw number.
 * The row's emptyView serves as a spacer: it is hidden on the first row and shown on every later
 * one.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 客户详情-地址库Adapter-电话列表
 */
public class ClientAddressPhoneAdapter extends CustomAdapter<String, ClientAddressPhoneAdapter.MyViewHolder> {

    public ClientAddressPhoneAdapter(Context context) {
        super(context, R.layout.adapter_client_address_phone);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPos = holder.getAdapterPosition();
        // Only adapter position 0 hides the spacer. With three numbers, rows 1 and 2 show it and
        // row 0 does not. Both branches set visibility because holders are recycled.
        if(adapterPos == 0){
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        String phone = getDataByPosition(adapterPos);
        holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(phone));
        // A new listener is attached on each bind, so its lazily created ClickMethodProxy starts
        // fresh for every bound row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/adapter/ClientAddressPhoneAdapter$1",
                        "onClick", new Object[]{view});
                // When the proxy reports the click as a repeat, the method returns without
                // dialing.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Dials the unformatted string captured at bind time, not the spaced display text.
                SystemTool.goToDialingInterface(context, phone);
            }
        });
    }

    @Override
    public ClientAddressPhoneAdapter.MyViewHolder createViewHolder(View itemView) {
        return new ClientAddressPhoneAdapter.MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Spacer between numbers, hidden for the first row.
         */
        View emptyView;
        TextView phone; // 电话号码


        MyViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.emptyView);
            phone = itemView.findViewById(R.id.tvPhone);
        }
    }
}
