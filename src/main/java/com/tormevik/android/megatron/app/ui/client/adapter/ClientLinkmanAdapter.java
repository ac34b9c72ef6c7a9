/*
 * Binds client contact rows: a default badge, the contact's name and job text, and a nested list
 * of contact details. bindPhoneList builds that list with buildLinkmanInfos. The office phone goes
 * first, then the comma-split mobile phones, faxes and emails, with the first entry of each kind
 * marked. ClientLinkmanPhoneAdapter renders the list and uses that mark to decide where each
 * kind's label appears. An empty list hides the nested view.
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
import com.tormevik.android.megatron.app.bean.client.ClientContactsVO;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoType;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户联系人列表适配器
 *
 */
public class ClientLinkmanAdapter extends CustomAdapter<ClientContactsVO, ClientLinkmanAdapter.MyViewHolder> {

    public ClientLinkmanAdapter(Context context) {
        super(context, R.layout.adapter_client_linkman);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView functionsView;

        QMUIRoundButton defaultButton;

        QMUIRoundLinearLayout itemLayout;

        RecyclerView phoneList;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            functionsView = itemView.findViewById(R.id.tvFunctions);
            phoneList = itemView.findViewById(R.id.rcyPhoneList);
            defaultButton = itemView.findViewById(R.id.btnIsDefault);
            itemLayout = itemView.findViewById(R.id.lltItemView);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // Uses getBindingAdapterPosition, the position within this adapter.
        ClientContactsVO clientContactsVO = getDataByPosition(
                myViewHolder.getBindingAdapterPosition());

        // Visibility is set in both branches so a recycled row never keeps the badge from an
        // earlier contact.
        if (clientContactsVO.isDefult()) {
            myViewHolder.defaultButton.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.defaultButton.setVisibility(View.GONE);
        }

        myViewHolder.nameView.setText(clientContactsVO.getName());
        myViewHolder.functionsView.setText(clientContactsVO.getFunctions());

        bindPhoneList(myViewHolder.phoneList,clientContactsVO);

    }

    /**
     * 绑定电话号码列表
     */
    private void bindPhoneList(RecyclerView rcy,ClientContactsVO contactsVO) {

        ArrayList<ClientLinkmanInfoVO> clientLinkmanInfoVOS = buildLinkmanInfos(contactsVO);

        // A contact with no office phone, mobile, fax or email gets a hidden inner list rather
        // than an empty adapter.
        if (ListUtil.isNullList(clientLinkmanInfoVOS)) {
            rcy.setVisibility(View.GONE);
        } else {
            rcy.setVisibility(View.VISIBLE);
            // A new adapter is made per bind; nested scrolling is disabled so the inner list does
            // not scroll on its own inside the outer list.
            CustomAdapter<ClientLinkmanInfoVO, ClientLinkmanPhoneAdapter.MyViewHolder> adapter
                    = new ClientLinkmanPhoneAdapter(context);
            adapter.setDataList(clientLinkmanInfoVOS);
            rcy.setAdapter(adapter);
            rcy.setLayoutManager(new LinearLayoutManager(context));
            rcy.setNestedScrollingEnabled(false);
        }

    }

    /**
     * 构建客户联系人联系信息列表
     */
    private ArrayList<ClientLinkmanInfoVO> buildLinkmanInfos(ClientContactsVO contactsVO) {
        ArrayList<ClientLinkmanInfoVO> list = new ArrayList<>();

        // The office phone is not split. The whole field becomes one entry, marked first because
        // it is the only one of its kind.
        if (StringUtils.isNotEmpty(contactsVO.getOfficePhone())) {
            ClientLinkmanInfoVO officePhone = new ClientLinkmanInfoVO();
            officePhone.setLinkmanInfo(contactsVO.getOfficePhone());
            officePhone.setLinkmanType(ClientLinkmanInfoType.OFFICE_PHONE.getValue());
            officePhone.setFirst(true);

            list.add(officePhone);
        }

        ArrayList<ClientLinkmanInfoVO> mobilePhones =
                splitInfos(contactsVO.getMobilePhone(),
                        ClientLinkmanInfoType.MOBILE_PHONE.getValue());

        ArrayList<ClientLinkmanInfoVO> faxList =
                splitInfos(contactsVO.getFax(),
                        ClientLinkmanInfoType.FAX.getValue());

        ArrayList<ClientLinkmanInfoVO> mailList =
                splitInfos(contactsVO.getEmail(),
                        ClientLinkmanInfoType.EMAIL.getValue());

        // Order is office phone, mobiles, faxes, emails. Example: office "O", mobile "M1,M2",
        // empty fax and email "E" give [O first, M1 first, M2, E first].
        list.addAll(mobilePhones);
        list.addAll(faxList);
        list.addAll(mailList);

        return list;
    }

    /**
     * 按逗号拆分联系信息
     */
    private ArrayList<ClientLinkmanInfoVO> splitInfos(String infos, int type) {
        // Each comma-split piece becomes one entry tagged with the given type, and only index 0 is
        // marked first. Empty input gives an empty list; String.split drops trailing empty pieces,
        // so "A,B," gives two entries.
        ArrayList<ClientLinkmanInfoVO> phoneList = new ArrayList<>();
        if (StringUtils.isNotEmpty(infos)) {
            ArrayList<String> contentsList = new ArrayList<>();
            String[] arrays = infos.split(",");
            List<String> linkmanInfos = Arrays.asList(arrays);
            contentsList.addAll(linkmanInfos);

            for (int i = 0; i < contentsList.size(); i++) {
                ClientLinkmanInfoVO clientLinkmanInfoVO = new ClientLinkmanInfoVO();
                String contentStr = contentsList.get(i);
                clientLinkmanInfoVO.setLinkmanInfo(contentStr);
                clientLinkmanInfoVO.setLinkmanType(type);

                if (i == 0) {
                    clientLinkmanInfoVO.setFirst(true);
                } else {
                    clientLinkmanInfoVO.setFirst(false);
                }

                phoneList.add(clientLinkmanInfoVO);
            }

        }

        return phoneList;
    }


}
