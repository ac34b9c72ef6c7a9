/*
 * Renders the passing points of an order as rows that show a title, the address, a contact and a
 * phone number. The title depends on position: the first row reads "发货地", the last reads "收货地",
 * and rows in between read "装货地" or "卸货地" by load type. When setEdit(true) is in effect, the row
 * and its address-clear icon share one listener that reports the row position to the inherited
 * item click listener.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;

/**
 * 创建订单-途经点列表的适配器
 */
public class SuiteCreateOrderPointListAdapter extends EasyAdapter<PassingPointVO, SuiteCreateOrderPointListAdapter.ViewHolder> {

    /**
     * Defaults to false; fillViewContent reads it on every bind, so it has to be set before the
     * rows are bound.
     */
    private boolean editable;//是否允许编辑

    public SuiteCreateOrderPointListAdapter(Context context) {
        super(context, R.layout.adapter_suite_create_order_point_list);
    }

    public void setEdit(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void fillViewContent(PassingPointVO item, ViewHolder holder, final int position) {
        // The row is read through getItem(position) rather than from the item parameter.
        final PassingPointVO passingPointVO = getItem(position);
        // Address and address detail are joined with no separator between them.
        String address = StringUtils.isEmptyByString(passingPointVO.getAddress()) + StringUtils.isEmptyByString(passingPointVO.getAddressDetail());
        // The clear icon is shown only when the joined address has text.
        if (StringUtils.isNotEmpty(address)) {
            holder.addressClearView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        } else {
            holder.addressClearView.setVisibility(View.INVISIBLE);
            holder.addressView.setText(null);
        }

        if (StringUtils.isNotEmpty(passingPointVO.getContact())) {
            holder.contactView.setVisibility(View.VISIBLE);
            holder.contactView.setText(passingPointVO.getContact());
        } else {
            // GONE removes the contact line from the layout, while the phone view stays in place
            // and is only emptied.
            holder.contactView.setVisibility(View.GONE);
            holder.contactView.setText(null);
        }

        if (StringUtils.isNotEmpty(passingPointVO.getPhoneCall())) {
            holder.phoneView.setText(passingPointVO.getPhoneCall());
        } else {
            holder.phoneView.setText(null);
        }

        // Example: with four points, index 0 reads "发货地" and index 3 reads "收货地"; indexes 1 and 2
        // read "装货地" when their load type is 1 and "卸货地" for any other value. A single point is
        // index 0, so it reads "发货地".
        if (position == 0) {
            holder.titleView.setText("发货地");
        } else if (position == getCount() - 1) {
            holder.titleView.setText("收货地");
        } else if (1 == passingPointVO.getLoadType()) {
            holder.titleView.setText("装货地");
        } else {
            holder.titleView.setText("卸货地");
        }

        if (editable) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemViewClickListener != null) {
                        // The item and the clear icon report the same position, so the receiver
                        // tells them apart by the view it is given.
                        onItemViewClickListener.onItemViewClick(view, position);
                    }
                }
            };

            holder.itemView.setOnClickListener(onClickListener);
            holder.addressClearView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView addressView;
        private TextView contactView;
        private TextView phoneView;
        private ImageView addressClearView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = findViewById(R.id.tvTitle);
            addressView = findViewById(R.id.tvAddress);
            contactView = findViewById(R.id.tvName);
            phoneView = findViewById(R.id.tvPhone);
            addressClearView = findViewById(R.id.imvAddressClear);
        }

        /**
         * The return type is taken from the assignment target, so a view of a different type fails
         * with ClassCastException.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
