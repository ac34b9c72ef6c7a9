/*
 * Binds each Network item to a row of the adapter_network layout through EasyAdapter, which calls
 * newViewHolder for a new row view and fillViewContent for each position. The selectable and
 * editable flags are adapter-wide and read on every bind, so changing them affects only rows bound
 * afterwards. Rows already on screen keep their old state until they are bound again. Edit taps go
 * to the single ItemClickListener with the row's position.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.Network;

/**
 * Rows of the enterprise's networks (branches): name, contact, phone, address; an edit button
 * when editable and a check box when selectable.
 */
public class NetworkAdapter extends EasyAdapter<Network, NetworkAdapter.NetworkViewHolder> {

    /** Tap on a row's edit button; index is the row's position in the data list. */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Shared by all rows: when true every row shows its check box. Nothing in this adapter sets or
     * reads whether a box is checked.
     */
    private boolean selectable;
    private boolean editable;
    /**
     * May stay null; edit taps are then ignored.
     */
    private ItemClickListener itemClickListener;

    public NetworkAdapter(Context context) {
        super(context, R.layout.adapter_network);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public NetworkViewHolder newViewHolder(View convertView) {
        NetworkViewHolder holder = new NetworkViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.tevPositionName);
        holder.contactNameView = (TextView) convertView.findViewById(R.id.tevContactName);
        holder.contactPhoneView = (TextView) convertView.findViewById(R.id.tevContactPhone);
        holder.addressView = (TextView) convertView.findViewById(R.id.tevAddress);
        holder.editView = (ImageView) convertView.findViewById(R.id.imvEdit);
        holder.selectView = (CheckBox) convertView.findViewById(R.id.cbSelect);
        return holder;
    }

    @Override
    public void fillViewContent(Network data, NetworkViewHolder holder, final int position) {
        holder.nameView.setText(data.getName());
        // Contact name and phone are hidden when empty. Name and address are always set, even when
        // null or empty.
        showOrHide(holder.contactNameView, data.getContactName());
        showOrHide(holder.contactPhoneView, data.getContactPhone());
        holder.addressView.setText(data.getAddress());
        // Visibility is set on every bind because a row view may be reused after showing another
        // network.
        holder.selectView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.editView.setVisibility(editable ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind so it captures this row's position. A reused
        // view therefore reports the position it now shows, not the one it was first bound at.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * When text is empty only the visibility changes. The old text a reused view held stays in
     * place but is not seen while the view is gone.
     */
    private static void showOrHide(TextView view, String text) {
        if (StringUtils.isNotEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    static class NetworkViewHolder {
        TextView nameView;
        TextView contactNameView;
        TextView contactPhoneView;
        TextView addressView;
        ImageView editView;
        CheckBox selectView;
    }
}
