/*
 * Fills each list row for a partner entry, choosing fields by customer type. An individual client
 * shows its cooperation name as both entity and contact name. Any other type shows the entity name
 * and its contact person, with a placeholder string in place of each empty value. newViewHolder
 * wraps the row view in a holder whose four text views fillViewContent writes.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.common.resource.util.StringUtils;

public class ShipperEntAdapter extends EasyAdapter<EntPartnersVO, ShipperEntAdapter.EntViewHolder> {
    @Override
    public void fillViewContent(EntPartnersVO data, EntViewHolder viewHolder, int position) {


        // For individual clients the same cooperation name fills both the entity and contact
        // fields, the mobile is shown as-is without an empty check, and the address always gets
        // the placeholder.
        if (data.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
            viewHolder.entNameView.setText(data.getCoopName());
            viewHolder.entNameView.requestLayout();
            viewHolder.mobileView.setText(data.getCooperMobile());
            viewHolder.nameView.setText(data.getCoopName());
            viewHolder.addressView.setText("暂无");
        } else {
            viewHolder.entNameView.setText(data.getName());
            viewHolder.entNameView.requestLayout();
            // Each contact field falls back to the placeholder on its own, so a row can show a
            // real name beside a placeholder mobile or address.
            if (StringUtils.isEmpty(data.getPersonName())) {
                viewHolder.nameView.setText("暂无");
            } else {
                viewHolder.nameView.setText(data.getPersonName());
            }
            if (StringUtils.isEmpty(data.getPersonMobile())) {
                viewHolder.mobileView.setText("暂无");
            } else {
                viewHolder.mobileView.setText(data.getPersonMobile());
            }
            if (StringUtils.isEmpty(data.getAddress())) {
                viewHolder.addressView.setText("暂无");
            } else {
                viewHolder.addressView.setText(data.getAddress());
            }
        }

    }

    /**
     * Holds the row's view references, looked up once when the holder is built so later fills skip
     * findViewById.
     */
    class EntViewHolder {
        public View rootView;
        public TextView entNameView;
        public TextView nameView;
        public TextView mobileView;
        public TextView addressView;

        public EntViewHolder(View rootView) {
            this.rootView = rootView;
            entNameView = rootView.findViewById(R.id.tvEntName);
            nameView = rootView.findViewById(R.id.tvName);
            mobileView = rootView.findViewById(R.id.tvMobile);
            addressView = rootView.findViewById(R.id.tvAddress);
        }
    }

    @Override
    public EntViewHolder newViewHolder(View convertView) {
        return new EntViewHolder(convertView);
    }

    public ShipperEntAdapter(Context context) {
        super(context, R.layout.item_shipper_ent);
    }
}
