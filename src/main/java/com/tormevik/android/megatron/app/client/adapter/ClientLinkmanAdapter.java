/*
 * Shows a client's contacts. Each row has a name, a job title, a badge visible only for the
 * default contact, and a nested list of contact details. collectLinkmanInfos flattens the
 * contact's office phone, mobile phones, faxes and emails into ClientLinkmanInfoVO items, in that
 * order. Each item is tagged with its type and with whether it is the first of that type.
 * bindPhoneList feeds the items to a ClientLinkmanPhoneAdapter, or hides the nested list when
 * there are none.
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
import com.tormevik.android.megatron.app.bean.client.ClientContactsVO;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoType;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 客户详情-联系人列表
 */
public class ClientLinkmanAdapter extends CustomAdapter<ClientContactsVO, ClientLinkmanAdapter.MyViewHolder> {

    public ClientLinkmanAdapter(Context context) {
        super(context, R.layout.adapter_client_linkman);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Uses getBindingAdapterPosition, the holder's position within this adapter.
        ClientContactsVO contactsVO = getDataByPosition(holder.getBindingAdapterPosition());

        // Both branches set visibility, so a recycled row never keeps the badge of another
        // contact.
        if (contactsVO.isDefult()){ // 默认联系人
            holder.defaultButton.setVisibility(View.VISIBLE);
        } else {
            holder.defaultButton.setVisibility(View.GONE);
        }

        holder.name.setText(contactsVO.getName());
        holder.functions.setText(contactsVO.getFunctions());

        bindPhoneList(holder.phoneList, contactsVO);
    }

    /**
     * Builds a fresh nested adapter and layout manager on every bind. Nested scrolling is off so
     * scrolling is left to the outer list.
     */
    private void bindPhoneList(RecyclerView rcyPhoneList, ClientContactsVO contactsVO){
        ArrayList<ClientLinkmanInfoVO> dataList = collectLinkmanInfos(contactsVO);
        // With no details at all, the nested list is hidden rather than rebound.
        if(ListUtil.isNullList(dataList)){
            rcyPhoneList.setVisibility(View.GONE);
        } else {
            rcyPhoneList.setVisibility(View.VISIBLE);

            CustomAdapter<ClientLinkmanInfoVO, ClientLinkmanPhoneAdapter.MyViewHolder> adapter = new ClientLinkmanPhoneAdapter(context);
            adapter.setDataList(dataList);
            rcyPhoneList.setAdapter(adapter);
            rcyPhoneList.setLayoutManager(new LinearLayoutManager(context));
            rcyPhoneList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Example: office "X", mobile "a,b", no fax and email "e" give [office X first, mobile a
     * first, mobile b not first, email e first]. The nested adapter shows a type label only on
     * items marked first.
     */
    private ArrayList<ClientLinkmanInfoVO> collectLinkmanInfos(ClientContactsVO contactsVO){
        ArrayList<ClientLinkmanInfoVO> result = new ArrayList<>();
        // The office phone is used as one value, not split on commas. It is always marked first
        // because it is the only item of its type.
        if(StringUtils.isNotEmpty(contactsVO.getOfficePhone())){
            ClientLinkmanInfoVO officePhoneVO = new ClientLinkmanInfoVO();
            officePhoneVO.setLinkmanInfo(contactsVO.getOfficePhone());
            officePhoneVO.setLinkmanType(ClientLinkmanInfoType.OFFICE_PHONE.getValue());
            officePhoneVO.setFirst(true);
            result.add(officePhoneVO);
        }
        ArrayList<ClientLinkmanInfoVO> mobilePhoneList = buildLinkmanInfos(contactsVO.getMobilePhone(), ClientLinkmanInfoType.MOBILE_PHONE.getValue());
        ArrayList<ClientLinkmanInfoVO> faxList = buildLinkmanInfos(contactsVO.getFax(), ClientLinkmanInfoType.FAX.getValue());
        ArrayList<ClientLinkmanInfoVO> emailList = buildLinkmanInfos(contactsVO.getEmail(), ClientLinkmanInfoType.EMAIL.getValue());
        result.addAll(mobilePhoneList);
        result.addAll(faxList);
        result.addAll(emailList);
        return result;
    }

    /**
     * Splits one comma-separated value into items of a single type, and only index 0 is marked
     * first. Null or empty input gives an empty list, and trailing empty pieces are dropped by
     * split.
     */
    private ArrayList<ClientLinkmanInfoVO> buildLinkmanInfos(String linkmanInfo, int linkmanType)
    {
        ArrayList<ClientLinkmanInfoVO> result = new ArrayList<>();
        if(StringUtils.isNotEmpty(linkmanInfo)){
            ArrayList<String> infos = new ArrayList<>();
            String[] infoArray = linkmanInfo.split(",");
            infos.addAll(Arrays.asList(infoArray));
            for (int i = 0; i < infos.size(); i++) {
                ClientLinkmanInfoVO tempVO = new ClientLinkmanInfoVO();
                tempVO.setLinkmanInfo(infos.get(i));
                tempVO.setLinkmanType(linkmanType);
                if(i == 0){
                    tempVO.setFirst(true);
                } else {
                    tempVO.setFirst(false);
                }
                result.add(tempVO);
            }
        }
        return result;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundLinearLayout itemLayout;
        TextView name;              // 联系人姓名
        TextView functions;         // 职位
        RecyclerView phoneList;     // 电话列表
        QMUIRoundButton defaultButton; // 默认按钮


        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            functions = itemView.findViewById(R.id.tvFunctions);
            phoneList = itemView.findViewById(R.id.rcyPhoneList);
            defaultButton = itemView.findViewById(R.id.btnIsDefault);
            itemLayout = itemView.findViewById(R.id.lltItemView);
        }
    }
}
