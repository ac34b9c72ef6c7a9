/*
 * Binds shipper list rows: customer name, space-formatted mobile number and the person in charge,
 * or "--" when none is set. The searching flag, set through setSearch, switches rows between a
 * flat style with no corner radius or outer padding and a rounded card style with 16dp margins.
 * Row positions are offset by one from the data list, and taps report the data index to the base
 * adapter's item-click listener.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 货主列表适配器
 *
 */
public class ClientListAdapter extends CustomAdapter<ClientListVO, ClientListAdapter.MyViewHolder> {

    //是否处于搜索中
    private boolean searching;

    public ClientListAdapter(Context context) {
        super(context, R.layout.adapter_client_list);
    }

    /**
     * Only stores the flag. It affects rows when they are next bound; this method requests no
     * rebind.
     */
    public void setSearch(boolean search) {
        this.searching = search;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView customerNameView;

        TextView phoneView;

        TextView nameView;

        View emptyView;

        QMUILinearLayout contentLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            customerNameView = itemView.findViewById(R.id.tvCustomerName);
            phoneView = itemView.findViewById(R.id.tvPhone);
            nameView = itemView.findViewById(R.id.tvName);
            emptyView = itemView.findViewById(R.id.emptyView);
            contentLayout = itemView.findViewById(R.id.lltContent);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        // Adapter position 1 maps to dataList index 0, so position 0 is not backed by an item
        // here. The click listener below receives this data index, not the adapter position.
        final int adapterPostion = myViewHolder.getAdapterPosition() - 1;
        ClientListVO customer = dataList.get(adapterPostion);
        myViewHolder.customerNameView.setText(customer.getCustomerName());
        myViewHolder.phoneView.setText(
                StringUtils.handlePhoneSpaceDisplayText(customer.getMobilePhone()));

        String personInCharge;
        if (StringUtils.isNotEmpty(customer.getCustomerResponsiblePerson())) {
            personInCharge = customer.getCustomerResponsiblePerson();
        } else {
            personInCharge = "--";
        }
        myViewHolder.nameView.setText(
                String.format("负责人：%s", personInCharge));

        // Converts the dp sizes to pixels for the current screen density.
        int horizontalPadding = ScreenUtils.dp2px(context,16);
        int verticalPadding = ScreenUtils.dp2px(context,12);
        if (searching) {
            myViewHolder.contentLayout.setRadius(0);
            // setPadding takes left, top, right, bottom, so a searching row gets 16dp left, 12dp
            // top, 12dp right and 16dp bottom.
            myViewHolder.contentLayout.setPadding(
                    horizontalPadding,verticalPadding,verticalPadding,horizontalPadding);
            myViewHolder.itemView.setPadding(0,0,0,0);
        }else {
            myViewHolder.contentLayout.setRadius(ScreenUtils.dp2px(context,8));
            myViewHolder.contentLayout.setPadding(
                    horizontalPadding,horizontalPadding,horizontalPadding,horizontalPadding);
            // Outside search the row has 16dp left, top and right and none at the bottom, so the
            // gap between cards comes from the next row's top padding.
            myViewHolder.itemView.setPadding(
                    horizontalPadding,horizontalPadding,horizontalPadding,0);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(
                            v,adapterPostion);
                }
            }
        });
    }

}
