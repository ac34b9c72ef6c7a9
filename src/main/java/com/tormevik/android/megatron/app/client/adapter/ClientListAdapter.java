/*
 * Lists clients with their name, spaced mobile number and responsible person, showing "--" when no
 * responsible person is set. Data is read at adapter position minus one, so adapter row 1 shows
 * dataList element 0. The search flag switches rows between a flat style and a card style: the
 * flat style has no corner radius or outer padding, the card style has 8dp rounded corners and
 * outer padding. Taps are debounced and forwarded with the data index.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ClientListAdapter extends CustomAdapter<ClientListVO, ClientListAdapter.MyViewHolder> {

    /**
     * Read only in onBindViewHolder. setSearch does not rebind, so a change appears on rows bound
     * after it.
     */
    private boolean search;

    public ClientListAdapter(Context context) {
        super(context, R.layout.adapter_client_list);
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The data is offset by one row: adapter position 3 reads dataList.get(2). Position 0
        // would give index -1, so that position must not be bound through this method.
        int pos = holder.getAdapterPosition() - 1;

        ClientListVO clientListVO = dataList.get(pos);

        holder.customerName.setText(clientListVO.getCustomerName());
        holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(clientListVO.getMobilePhone()));
        String responsiblePersonName  = clientListVO.getCustomerResponsiblePerson();
        if(StringUtils.isNotEmpty(clientListVO.getCustomerResponsiblePerson())) {
            responsiblePersonName = clientListVO.getCustomerResponsiblePerson();
        } else responsiblePersonName = "--";
        holder.responsiblePerson.setText(String.format("负责人：%s", responsiblePersonName));

        // Converted from dp on every bind: 16dp for outer edges, and 12dp for the inner gaps used
        // in search mode.
        int startEndPadding = ScreenUtils.dp2px(context, 16f);
        int middlePadding = ScreenUtils.dp2px(context, 12f);
        // Search mode: square corners, content padding 16/12/12/16 dp (left, top, right, bottom)
        // and no outer padding, so rows sit edge to edge. Card mode: 8dp radius, 16dp content
        // padding all round, and 16dp outer padding on every side but the bottom, so the gap
        // between cards comes from each card's top padding. Both branches set every value, so
        // recycled rows stay consistent.
        if (search) {
            holder.contentLayout.setRadius(0);
            holder.contentLayout.setPadding(startEndPadding, middlePadding, middlePadding, startEndPadding);
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.contentLayout.setRadius(ScreenUtils.dp2px(context, 8f));
            holder.contentLayout.setPadding(startEndPadding, startEndPadding, startEndPadding, startEndPadding);
            holder.itemView.setPadding(startEndPadding, startEndPadding, startEndPadding, 0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/adapter/ClientListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Passes pos, the dataList index, rather than the adapter position. The
                    // listener can therefore index the data directly.
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    /**
     * Caches the row's text views, spacer and rounded content layout. contentLayout is restyled on
     * each bind according to the search flag.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView customerName;  // 客户名称
        TextView  phone;        // 电话号码
        TextView  responsiblePerson; // 客户负责人
        View emptyView;         // 间隔View
        QMUILinearLayout contentLayout;


        MyViewHolder(View itemView) {
            super(itemView);
            customerName = itemView.findViewById(R.id.tvCustomerName);
            phone = itemView.findViewById(R.id.tvPhone);
            responsiblePerson = itemView.findViewById(R.id.tvName);
            emptyView = itemView.findViewById(R.id.emptyView);
            contentLayout = itemView.findViewById(R.id.lltContent);
        }

    }
}
