/*
 * Shows a list of plain strings, one per row, in a single text view.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;

import java.util.List;

public class LAAddressDBAdapter extends EasyAdapter<String, LAAddressDBAdapter.AddressViewHolder> {

    public LAAddressDBAdapter(Context mHostContext, List<String> dataList) {
        super(mHostContext, R.layout.adapter_la_address_db, dataList);

    }

    @Override
    public void fillViewContent(String data, AddressViewHolder vh, int pos) {

        vh.textView.setText(data);
    }

    @Override
    public AddressViewHolder newViewHolder(View rootView) {
        AddressViewHolder viewHolder = new AddressViewHolder();

        viewHolder.textView = (TextView) rootView.findViewById(R.id.tvName);

        return viewHolder;
    }


    static class AddressViewHolder {
        TextView textView;

    }
}
