/*
 * Lists WarehouseListVO items in rows inflated from adapter_home_page_network. Each row shows a
 * name-and-phone line, an address line and a divider that is hidden under the last row.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.common.resource.util.StringUtils;

public class HomePageNetworkAdapter extends CustomAdapter<WarehouseListVO, HomePageNetworkAdapter.NetworkViewHolder> {

    public HomePageNetworkAdapter(Context context) {
        super(context, R.layout.adapter_home_page_network);
    }

    @Override
    public NetworkViewHolder createViewHolder(View view) {
        return new NetworkViewHolder(view);
    }

    /**
     * Finds the two text views and the divider once, when the row is created.
     */
    static class NetworkViewHolder extends RecyclerView.ViewHolder{
        TextView networkInfoText;
        TextView addressText;
        View dividerView;

        public NetworkViewHolder(View view) {
            super(view);
            networkInfoText = view.findViewById(R.id.tvNetworkInfo);
            addressText = view.findViewById(R.id.tvAddress);
            dividerView = view.findViewById(R.id.viewDivider);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder viewHolder, int position) {
        final int realPosition = viewHolder.getAdapterPosition();
        // The holder's adapter position selects the item and is also checked against the list size
        // for the divider.
        WarehouseListVO vo = dataList.get(realPosition);

        // Joins the warehouse name and, when it is not empty, the phone with one space, so name N
        // and phone P show as "N P". A null name is appended by StringBuilder as the text "null".
        StringBuilder networkInfoStr = new StringBuilder();
        networkInfoStr.append(vo.getWarehouseName());
        if (StringUtils.isNotEmpty(vo.getPhone())){
            networkInfoStr.append(" ").append(vo.getPhone());
        }
        viewHolder.networkInfoText.setText(networkInfoStr);
        viewHolder.addressText.setText(vo.getWarehouseAddress());

        // Hidden only for the last row; the else branch restores the divider on recycled holders.
        if (realPosition == dataList.size() - 1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else{
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }
}
