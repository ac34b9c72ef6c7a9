/*
 * Shows place search results as a list of AreaInfo items, one row each with the place name above
 * its address. Rows are inflated from adapter_search_address through the base class's
 * layoutInflater, and the holder looks up both text views once so that binding only sets text.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;

/**
 * POI 搜索结果地址列表适配器：每行显示地点名称和详细地址
 */
public class PoiAddressAdapter extends BaseRecyclerAdapter<AreaInfo, PoiAddressAdapter.PoiViewHolder> {

    public PoiAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while the
        // parent still supplies the layout params.
        return new PoiViewHolder(layoutInflater.inflate(R.layout.adapter_search_address, parent, false));
    }

    @Override
    protected void bindHolder(PoiViewHolder holder, AreaInfo item, int position) {
        holder.nameText.setText(item.getName());
        holder.addressText.setText(item.getAddress());
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView addressText;

        /**
         * The two views are looked up once per holder here, so a recycled row is rebound without
         * searching its views again.
         */
        PoiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvPositionName);
            addressText = itemView.findViewById(R.id.tvAddress);
        }
    }
}
