/*
 * Binds each GpsShortInfo in a list of search results to a row showing its name and address.
 * Inflating the row and reusing holders are left to EasyAdapter, which calls newViewHolder to
 * build a holder and fillViewContent to fill it.
 */
package com.tormevik.android.megatron.app.lamuck.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;

public class SearchAddressAdapter extends EasyAdapter<GpsShortInfo, SearchAddressAdapter.ViewHolder> {

    public SearchAddressAdapter(Context context) {
        super(context, R.layout.adapter_search_address);
    }

    @Override
    public void fillViewContent(GpsShortInfo dataInfo, ViewHolder holder, int position) {
        // The name goes in the upper position field and the full address goes below it, with both
        // read straight from the data item.
        holder.tvPositionName.setText(dataInfo.getName());
        holder.tvAddress.setText(dataInfo.getAddress());
    }

    @Override
    public ViewHolder newViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    /**
     * Holds the row's two text views so they are looked up once per inflated row, not on every
     * fill.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvPositionName;
        public TextView tvAddress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvPositionName = (TextView) rootView.findViewById(R.id.tvPositionName);
            this.tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        }

    }
}
