/*
 * Binds a list of AreaInfo stops to rows of the task-creation layout. Each row is marked as a
 * loading or unloading stop and gets its city, name-and-address and contact lines. The first row
 * is always shown as a loading stop and the last as an unloading stop; rows in between take their
 * kind from the stop's network attribute. Taps on a row's city or address area go, with the row
 * position, to the one OnItemViewClickListener set on the adapter, after a click proxy has had the
 * chance to swallow them.
 */
package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LATCreateTaskAdapter extends EasyAdapter<AreaInfo, LATCreateTaskAdapter.ViewHolder2> {

    /**
     * Receives city and address taps; it may be null, in which case taps are ignored.
     */
    private OnItemViewClickListener itemViewClickListener;

    public LATCreateTaskAdapter(Context context) {
        super(context, R.layout.latcreatetask_item);
    }

    /**
     * Joins name and address as name(address), skipping whichever part is empty; for example name
     * Depot and address Road 1 give Depot(Road 1), an address alone gives (Road 1), and both empty
     * give an empty string.
     */
    private String buildNameAndAddress(AreaInfo areaInfo) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(areaInfo.getName())) {
            sb.append(areaInfo.getName());
        }

        if (StringUtils.isNotEmpty(areaInfo.getAddress())) {
            sb.append("(" + areaInfo.getAddress() + ")");
        }

        return sb.toString();
    }

    @Override
    public void fillViewContent(AreaInfo info, ViewHolder2 holder, int position) {
        // With a single row, position 0 is also the last position, so this branch wins and the row
        // shows as a loading stop.
        if (position == 0) {
            holder.typeText.setBackgroundResource(R.drawable.createtask_blue_circle);
            holder.typeText.setText("装");
            holder.cityText.setHint("装货点城市");
            holder.spaceView.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.typeText.setBackgroundResource(R.drawable.createtask_yellow_circle);
            holder.typeText.setText("卸");
            holder.cityText.setHint("卸货点城市");
            holder.spaceView.setVisibility(View.GONE);
        } else {
            // An attribute of 1 marks an intermediate loading stop; any other value shows it as
            // unloading.
            if (info.getNetworkAttr() == 1) {
                holder.typeText.setBackgroundResource(R.drawable.createtask_blue_circle);
                holder.typeText.setText("装");
                holder.cityText.setHint("装货点城市");
            } else {
                holder.typeText.setBackgroundResource(R.drawable.createtask_yellow_circle);
                holder.typeText.setText("卸");
                holder.cityText.setHint("卸货点城市");
            }
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        //赋予城市
        if (StringUtils.isNotEmpty(info.getCity())) {
            // Stored cities use hyphens between levels (AddressChangedUtils turns commas into
            // hyphens), so they are turned back into commas for display; with no city, the details
            // name is shown instead.
            holder.cityText.setText(info.getCity().replaceAll("-", ","));
        } else {
            holder.cityText.setText(info.getDetailsName());
        }

        //赋予名称和地址
        holder.addressText.setText(buildNameAndAddress(info));

        //赋予联系方式
        if (StringUtils.isNotEmpty(info.getContactName()) || StringUtils.isNotEmpty(info.getContactPhone())) {
            //赋予联系人名字
            if (StringUtils.isEmpty(info.getContactName())) {
                holder.contactNameText.setVisibility(View.GONE);
            } else {
                holder.contactNameText.setVisibility(View.VISIBLE);
                holder.contactNameText.setText(info.getContactName());
            }
            // This block runs when at least a name or a phone is present; the phone is set even
            // when empty, so a row with only a name shows a blank phone view.
            holder.contactPhoneText.setText(info.getContactPhone());

            holder.linkmanLayout.setVisibility(View.VISIBLE);
        } else {
            // With neither name nor phone, the whole contact layout is hidden.
            holder.linkmanLayout.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind and captures this call's position, so a
        // recycled view always reports the position it was last bound to.
        holder.cityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created once per listener instance, on its first click, and kept
                // for later clicks.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam point = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/adapter/LATCreateTaskAdapter$1", "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and the adapter's listener is
                // not called.
                if (clickProxy.onClickProxy(point)) {
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onCityClick(position);
                }
            }
        });

        // Address taps pass through the same proxy gate as city taps but report onAddressClick.
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam point = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/adapter/LATCreateTaskAdapter$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(point)) {
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onAddressClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder2 newViewHolder(View view) {
        // Looks up each child view once so fillViewContent can reuse them for recycled rows.
        ViewHolder2 holder = new ViewHolder2();
        holder.typeText = view.findViewById(R.id.tevLeft);
        holder.cityText = view.findViewById(R.id.tevCity);
        holder.addressText = view.findViewById(R.id.tevAddress);
        holder.linkmanLayout = view.findViewById(R.id.lltLinkman);
        holder.addressLayout = view.findViewById(R.id.lltAddress);
        holder.spaceView = view.findViewById(R.id.space);
        holder.cityLayout = view.findViewById(R.id.lltCity);
        holder.contactNameText = view.findViewById(R.id.tevContactName);
        holder.contactPhoneText = view.findViewById(R.id.tevContactPhone);
        return holder;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return itemViewClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.itemViewClickListener = onItemViewClickListener;
    }

    static class ViewHolder2 {
        TextView typeText;//装/卸点标识
        TextView cityText;//城市文本
        TextView addressText;//地址文本
        View linkmanLayout;//联系人布局
        View addressLayout;//地址布局
        View spaceView;
        View cityLayout;//城市布局
        TextView contactNameText;//联系人名称
        TextView contactPhoneText;//联系人电话
    }

    public interface OnItemViewClickListener {
        /**
         * 点击城市
         */
        void onCityClick(int position);

        /**
         * 点击名称和地址
         */
        void onAddressClick(int position);
    }
}
