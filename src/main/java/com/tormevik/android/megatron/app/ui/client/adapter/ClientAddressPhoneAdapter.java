/*
 * Binds one phone number per row in the address screen's inner list. The row shows the number as
 * space-formatted text, toggles emptyView by position, and opens the dialer with the number when
 * tapped.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;

/**
 * 货主地址电话列表适配器
 *
 */
public class ClientAddressPhoneAdapter extends CustomAdapter<String, ClientAddressPhoneAdapter.MyViewHolder> {


    public ClientAddressPhoneAdapter(Context context) {
        super(context, R.layout.adapter_client_address_phone);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        View emptyView;

        TextView phoneView;

        MyViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.emptyView);
            phoneView = itemView.findViewById(R.id.tvPhone);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final int adapterPosition = myViewHolder.getAdapterPosition();
        // Position 0 hides emptyView and every later position shows it, so a list of three numbers
        // shows it twice.
        if (adapterPosition == 0){
            myViewHolder.emptyView.setVisibility(View.GONE);
        }else {
            myViewHolder.emptyView.setVisibility(View.VISIBLE);
        }
        final String phone = getDataByPosition(adapterPosition);
        // The spacing is applied only to the displayed text.
        myViewHolder.phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(phone));

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer gets the raw string from the data list, not the spaced text, as
                // captured at bind time.
                SystemTool.goToDialingInterface(context, phone);
            }
        });
    }

}
