/*
 * Holds the name and address-detail text views of one row for AddLineSelectAddressAdapter.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;

class AddLineSelectAddressViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView addressDetailView;

    /**
     *
     * @param   itemView
     *          The view that you just created.
     */
    public AddLineSelectAddressViewHolder(View itemView) {
        super(itemView);

        // Both views are looked up once here and reused each time the row is rebound.
        nameView = itemView.findViewById(R.id.tvName);
        addressDetailView = itemView.findViewById(R.id.tvAddressDetail);
    }

}
