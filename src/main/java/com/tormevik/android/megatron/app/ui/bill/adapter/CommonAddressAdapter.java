/*
 * Binds AreaInfo address entries into RecyclerView rows, showing contact name, phone, address and
 * company, a send or receive icon, and a default marker. Each bind reads its item at one less than
 * the holder's adapter position. It also wires a row click that reports that same data index to
 * the inherited onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;

public class CommonAddressAdapter extends CustomAdapter<AreaInfo, CommonAddressAdapter.ViewHolder> {


    public CommonAddressAdapter(Context context) {
        super(context, R.layout.adapter_area_address);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The data index is one less than the adapter position, so the row at adapter position 3
        // reads data item 2 and reports 2 when clicked.
        final int dataPosition = viewHolder.getAdapterPosition() - 1;
        AreaInfo areaInfo = getDataByPosition(dataPosition);
        // An empty contact name hides the view entirely instead of leaving a blank line; the
        // company field below follows the same pattern.
        if(StringUtils.isNotEmpty(areaInfo.getContactName())){
            viewHolder.tvContactName.setText(areaInfo.getContactName());
            viewHolder.tvContactName.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvContactName.setVisibility(View.GONE);
        }
        viewHolder.tvContactPhone.setText(areaInfo.getContactPhone());
        viewHolder.tvAddress.setText(areaInfo.getAddress());
        if (StringUtils.isNotEmpty(areaInfo.getCompany())){
            viewHolder.tvCompany.setVisibility(View.VISIBLE);
            viewHolder.tvCompany.setText(areaInfo.getCompany());
        }else{
            viewHolder.tvCompany.setVisibility(View.GONE);
        }

        // Only contactsType 1 selects the send icon; any other value, including 0, gets the
        // receive icon.
        if (areaInfo.getContactsType() == 1) {
            viewHolder.imvType.setBackgroundResource(R.drawable.icon_db_address_send);
        } else {
            viewHolder.imvType.setBackgroundResource(R.drawable.icon_db_address_receive);
        }
        // Only acquiesce equal to 1 shows the default marker. The else branch resets it to GONE
        // because holders are reused across rows.
        if (areaInfo.getAcquiesce() == 1) {
            viewHolder.imvDefault.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imvDefault.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row reports the data index
        // captured for its current item rather than one from an earlier bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imvType;
        private TextView tvContactName;
        private TextView tvContactPhone;
        private ImageView imvDefault;
        private TextView tvCompany;
        private TextView tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvType = findViewById(R.id.imvType);
            tvContactName = findViewById(R.id.tvContactName);
            tvContactPhone = findViewById(R.id.tvContactPhone);
            imvDefault = findViewById(R.id.imvDefault);
            tvCompany = findViewById(R.id.tvCompany);
            tvAddress = findViewById(R.id.tvAddress);
        }

        /**
         * Looks up a child of this row's itemView, with the return type inferred from the field it
         * is assigned to.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
