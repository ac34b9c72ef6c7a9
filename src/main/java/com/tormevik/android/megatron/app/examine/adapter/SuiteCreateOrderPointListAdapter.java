/*
 * Fills the rows of a route's passing points with address, contact and phone, and labels each row
 * by its place in the list. The first row is the shipping origin, the last is the destination, and
 * rows in between are loading or unloading points according to loadType. When editing is on, the
 * whole row and its clear icon share one debounced listener that reports the row position.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SuiteCreateOrderPointListAdapter extends EasyAdapter<PassingPointVO,SuiteCreateOrderPointListAdapter.ViewHolder>{

    /**
     * Read on every fill. Setting it sends no notify call, so rows already filled change only when
     * they are filled again.
     */
    private boolean editable;

    public SuiteCreateOrderPointListAdapter(Context context) {
        super(context, R.layout.adapter_suite_create_order_point_list);
    }

    public void setEdit(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void fillViewContent(PassingPointVO model, SuiteCreateOrderPointListAdapter.ViewHolder holder, int position) {

        // The row data is fetched again by position instead of from the model parameter.
        PassingPointVO item = getItem(position);

        // Both address parts go through StringUtils.isEmptyByString before they are joined. If the
        // joined text is empty, the clear icon is hidden and the address view is blanked.
        String address = StringUtils.isEmptyByString(item.getAddress()) + StringUtils.isEmptyByString(item.getAddressDetail());
        if (StringUtils.isNotEmpty(address)) {
            holder.addressClearView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        } else {
            holder.addressClearView.setVisibility(View.INVISIBLE);
            holder.addressView.setText(null);
        }

        if (StringUtils.isNotEmpty(item.getContact())) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.getContact());
        } else {
            // GONE collapses the contact view's space when there is no contact. The address icon
            // uses INVISIBLE instead and keeps its space.
            holder.nameView.setVisibility(View.GONE);
            holder.nameView.setText(null);
        }

        if (StringUtils.isNotEmpty(item.getPhoneCall())) {
            holder.phoneView.setText(item.getPhoneCall());
        } else {
            holder.phoneView.setText(null);
        }

        // Position 0 is tested first, so a single-point list gets the origin label. For example,
        // with 4 points, rows 1 and 2 use loadType: 1 gives a loading label, and any other value
        // gives an unloading label.
        if (position == 0) {
            holder.titleView.setText("发货地");
        } else if(position == getCount() - 1){
            holder.titleView.setText("收货地");
        } else if (1 == item.getLoadType()) {
            holder.titleView.setText("装货地");
        } else {
            holder.titleView.setText("卸货地");
        }

        // The row and the clear icon report the same position, so the receiver must use the
        // clicked view to tell them apart.
        if (editable) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // Ignore repeated clicks
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/SuiteCreateOrderPointListAdapter$1",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    if(onItemViewClickListener != null){
                        onItemViewClickListener.onItemViewClick(v,position);
                    }
                }
            };
            holder.itemView.setOnClickListener(onClickListener);
            holder.addressClearView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /** 标题 */
        private TextView titleView;
        /** 详细地址 */
        private TextView addressView;
        /** 联系人 */
        private TextView nameView;
        /** 联系方式 */
        private TextView phoneView;
        /** X */
        private ImageView addressClearView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = findViewById(R.id.tvTitle);
            addressView = findViewById(R.id.tvAddress);
            nameView = findViewById(R.id.tvName);
            phoneView = findViewById(R.id.tvPhone);
            addressClearView = findViewById(R.id.imvAddressClear);
        }

        /**
         * The generic return type lets each field assignment infer its view type without a cast.
         */
        public final <T extends View> T findViewById(@IdRes int id)
        {
            return itemView.findViewById(id);
        }
    }
}
