/*
 * Holds the name, address-detail and location-area views of one address-library row, looked up
 * once and exposed through getters to AddressLibraryListAdapter.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;

class AddressLibraryListViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView addressDetailView;
    /**
     * The adapter attaches the same click listener to this area as to the whole row.
     */
    private LinearLayout locationLayout;

    /**
     *
     * @param   itemView
     *          The view that you just created.
     */
    public AddressLibraryListViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvName);
        addressDetailView = itemView.findViewById(R.id.tvAddressDetail);
        // All three lookups happen once per holder and are reused on each rebind; the getters
        // return these same instances.
        locationLayout = itemView.findViewById(R.id.lltAddressLocation);
    }

    public TextView getNameView(){
        return nameView;
    }

    public TextView getAddressDetailView(){
        return addressDetailView;
    }

    public LinearLayout getLocationLayout() {
        return locationLayout;
    }
}
