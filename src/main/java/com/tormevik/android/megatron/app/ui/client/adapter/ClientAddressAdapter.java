/*
 * Binds client address rows. Each row shows the address name, detail, longitude, latitude and
 * contact name, plus a nested list of the contact's phone numbers. onBindViewHolder fills the text
 * views and then calls bindPhoneList. That method uses splitPhones to turn the comma-separated
 * phone field into a list. It then shows either a "--" placeholder or a new
 * ClientAddressPhoneAdapter in the row's inner RecyclerView, never both.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAddressVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户地址列表适配器
 *
 */
public class ClientAddressAdapter extends CustomAdapter<ClientAddressVO, ClientAddressAdapter.MyViewHolder> {


    /**
     * Passes the row layout resource to the base adapter; the holder below looks up its views
     * inside that layout.
     */
    public ClientAddressAdapter(Context context) {
        super(context, R.layout.adapter_client_address);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView addressView;

        TextView lngView;

        TextView latView;

        TextView contactsNameView;

        RecyclerView personList;

        TextView mobilePhoneView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            addressView = itemView.findViewById(R.id.tvAddress);
            lngView = itemView.findViewById(R.id.tvLng);
            latView = itemView.findViewById(R.id.tvLat);
            contactsNameView = itemView.findViewById(R.id.tvContactsName);
            personList = itemView.findViewById(R.id.rcyPersonList);
            mobilePhoneView = itemView.findViewById(R.id.tvMobilePhoneList);

        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Looks the item up by the holder's current adapter position rather than the position
        // argument.
        ClientAddressVO addressVO = getDataByPosition(myViewHolder.getAdapterPosition());

        StringUtils.drawEmptyText(myViewHolder.nameView, addressVO.getName());
        StringUtils.drawEmptyText(myViewHolder.addressView, addressVO.getAddressDetail());
        // Longitude and latitude are written with String.valueOf, so no rounding or formatting is
        // applied.
        myViewHolder.lngView.setText(String.valueOf(addressVO.getLng()));
        myViewHolder.latView.setText(String.valueOf(addressVO.getLat()));
        StringUtils.drawEmptyText(myViewHolder.contactsNameView,addressVO.getContactsName());

        bindPhoneList(myViewHolder,addressVO);
    }

    /**
     * 绑定电话号码列表
     */
    private void bindPhoneList(MyViewHolder vh, ClientAddressVO addressVO) {
        ArrayList<String> phoneList = splitPhones(addressVO.getContactsMobilePhone());
        // Numbers are shown only together with a contact name. If the name is empty or the split
        // list has no entries, the inner list is hidden and "--" appears instead, even when
        // numbers exist.
        if (StringUtils.isEmpty(addressVO.getContactsName())
                || ListUtil.isNullList(phoneList)) {

            vh.personList.setVisibility(View.GONE);
            vh.mobilePhoneView.setVisibility(View.VISIBLE);
            vh.mobilePhoneView.setText("--");

        } else {
            vh.personList.setVisibility(View.VISIBLE);
            vh.mobilePhoneView.setVisibility(View.GONE);
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // keeps the previous item's numbers. Nested scrolling is off so the inner list does
            // not scroll inside the outer one.
            CustomAdapter<String, ClientAddressPhoneAdapter.MyViewHolder> adapter
                    = new ClientAddressPhoneAdapter(context);
            adapter.setDataList(phoneList);
            vh.personList.setAdapter(adapter);
            vh.personList.setLayoutManager(new LinearLayoutManager(context));
            vh.personList.setNestedScrollingEnabled(false);
        }

    }

    /**
     * Returns an empty list for an empty field. Otherwise String.split keeps inner empty pieces
     * but drops trailing ones, so "A,,B," yields ["A", "", "B"].
     */
    private ArrayList<String> splitPhones(String mobilePhones) {
        ArrayList<String> phoneList = new ArrayList<>();
        if (StringUtils.isNotEmpty(mobilePhones)) {
            String[] arrays = mobilePhones.split(",");
            List<String> mobilePhoneList = Arrays.asList(arrays);
            phoneList.addAll(mobilePhoneList);
        }

        return phoneList;
    }

}
