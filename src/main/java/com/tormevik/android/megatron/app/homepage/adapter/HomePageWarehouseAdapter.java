/*
 * Lists Network items in rows inflated from adapter_home_page_warehouse. Each row shows a
 * name-and-phone line, a collection range, an address and a divider that is hidden under the last
 * row.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.common.resource.util.StringUtils;

public class HomePageWarehouseAdapter extends CustomAdapter<Network, HomePageWarehouseAdapter.WarehouseViewHolder> {

    public HomePageWarehouseAdapter(Context context) {
        super(context, R.layout.adapter_home_page_warehouse);
    }

    @Override
    public WarehouseViewHolder createViewHolder(View view) {
        return new WarehouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseViewHolder viewHolder, int position) {
        final int realPosition = viewHolder.getAdapterPosition();
        // The holder's adapter position picks the item and also decides the divider below.
        Network network = dataList.get(realPosition);

        // The contact phone is added after one space only when it is not empty, so name N and
        // phone P read "N P". A null name becomes the text "null" through StringBuilder.append.
        StringBuilder networkInfoStr = new StringBuilder();
        networkInfoStr.append(network.getName());
        if (StringUtils.isNotEmpty(network.getContactPhone())){
            networkInfoStr.append(" ").append(network.getContactPhone());
        }
        viewHolder.networkInfoText.setText(networkInfoStr);
        // Shows getDisplayCollectRange as returned, with no formatting done here.
        viewHolder.collectRangeText.setText(network.getDisplayCollectRange());
        viewHolder.addressText.setText(network.getAddress());

        // The last row hides its divider. Every other row shows it again, which matters when a
        // holder is reused.
        if (realPosition == dataList.size() - 1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else{
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the row's three text views and divider once per holder.
     */
    static class WarehouseViewHolder extends RecyclerView.ViewHolder{
        TextView networkInfoText;
        TextView collectRangeText;
        TextView addressText;
        View dividerView;

        public WarehouseViewHolder(View view) {
            super(view);
            networkInfoText = view.findViewById(R.id.tvNetworkInfo);
            collectRangeText = view.findViewById(R.id.tvCollectRange);
            addressText = view.findViewById(R.id.tvAddress);
            dividerView = view.findViewById(R.id.viewDivider);
        }
    }
}
