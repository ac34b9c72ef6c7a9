/*
 * Binds each client address to one row: the name, detail address and contacts name go through
 * StringUtils.drawEmptyText, longitude and latitude are shown as plain strings, and then the
 * contact phones are bound. The phone field arrives as one comma-separated string. splitPhones
 * breaks it into a list. bindContacts then either hands that list to a nested
 * ClientAddressPhoneAdapter in the row's personList, or shows "--" in mobilePhoneList when the
 * contacts name or the phone list is empty.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAddressVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 客户详情-地址库Adapter
 */
public class ClientAddressAdapter extends CustomAdapter<ClientAddressVO, ClientAddressAdapter.MyViewHolder> {

    public ClientAddressAdapter(Context context) {
        super(context, R.layout.adapter_client_address);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ClientAddressVO addressVO = getDataByPosition(holder.getAdapterPosition());

        StringUtils.drawEmptyText(holder.name, addressVO.getName());
        StringUtils.drawEmptyText(holder.address, addressVO.getAddressDetail());
        // Coordinates are written with String.valueOf, so they skip the drawEmptyText handling
        // used for the other fields.
        holder.lng.setText(String.valueOf(addressVO.getLng()));
        holder.lat.setText(String.valueOf(addressVO.getLat()));
        StringUtils.drawEmptyText(holder.contactsName, addressVO.getContactsName());
        bindContacts(holder, addressVO);
    }

    /**
     * 绑定联系人信息
     */
    private void bindContacts(MyViewHolder holder, ClientAddressVO addressVO) {
        ArrayList<String> phoneList = splitPhones(addressVO.getContactsMobilePhone());
        // The nested list is shown only when both parts are present: a non-empty contacts name and
        // at least one phone. A name with an empty phone string gives an empty list and takes the
        // "--" branch.
        if (StringUtils.isEmpty(addressVO.getContactsName()) || ListUtil.isNullList(phoneList)) {
            // 联系人或电话为空的情况下,显示空联系人
            holder.personList.setVisibility(View.GONE);
            // Both branches set both visibilities. A recycled row coming from the other case
            // therefore never keeps a stale list or a stale "--".
            holder.mobilePhoneList.setVisibility(View.VISIBLE);
            holder.mobilePhoneList.setText("--");
            return;
        }

        holder.personList.setVisibility(View.VISIBLE);
        holder.mobilePhoneList.setVisibility(View.GONE);
        // A new nested adapter and layout manager are built on every bind. Nested scrolling is
        // turned off so scrolling stays with the outer list.
        CustomAdapter<String, ClientAddressPhoneAdapter.MyViewHolder> adapter = new ClientAddressPhoneAdapter(context);
        adapter.setDataList(phoneList);
        holder.personList.setAdapter(adapter);
        holder.personList.setLayoutManager(new LinearLayoutManager(context));
        holder.personList.setNestedScrollingEnabled(false);
    }

    /**
     * Uses String.split(","). "a,b" gives [a, b], and a null or empty input gives an empty list. A
     * trailing comma adds nothing, but an inner empty piece, as in "a,,b", stays in the list as
     * "".
     */
    private ArrayList<String> splitPhones(String phoneGroup){
        ArrayList<String> result = new ArrayList<>();
        if(StringUtils.isNotEmpty(phoneGroup)){
            String[] phones = phoneGroup.split(",");
            result.addAll(Arrays.asList(phones));
        }
        return result;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;              // 地址名称

        TextView address;     // 详细地址
        TextView lng;               // 经度
        TextView lat;               // 纬度
        TextView contactsName;      // 联系人
        RecyclerView personList; // 电话列表
        TextView mobilePhoneList; // 电话列表为空时的联系人文字

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            address = itemView.findViewById(R.id.tvAddress);
            lng = itemView.findViewById(R.id.tvLng);
            lat = itemView.findViewById(R.id.tvLat);
            contactsName = itemView.findViewById(R.id.tvContactsName);
            personList = itemView.findViewById(R.id.rcyPersonList);
            mobilePhoneList = itemView.findViewById(R.id.tvMobilePhoneList);
        }
    }
}
