/*
 * Helps with cooperation contacts: it converts add-contact DTOs into CoopContactVO objects,
 * collects mobile numbers, and shows a dialog listing a contact's mobiles so the user can call or
 * text one. showSelectCallPhoneDialog gathers the numbers with getAllMobiles and hands them to a
 * SelectCallPhoneDialogAdapter inside a CommonDialog. The adapter's click listener then dials or
 * opens SMS for the tapped number and closes the dialog.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.ContactsAddOtherInfoType;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRemarkVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectCallPhoneDialogAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作伙伴联系人工具类
 */
public class PartnerContactUtil {

    /**
     * 获取该联系人里面所有的手机(包括常用手机)
     *
     * @param coopContactVO
     * @return
     */
    private static List<String> getAllMobiles(CoopContactVO coopContactVO) {

        // Adds the main mobile first, then each remark whose type equals
        // ContactsAddOtherInfoType.MOBILE. Empty values are skipped, but duplicates are kept, so a
        // number stored in both places appears twice.
        List<String> mobiles = new ArrayList<String>();

        if (StringUtils.isNotEmpty(coopContactVO.getMobile())) {
            mobiles.add(coopContactVO.getMobile());
        }

        if (coopContactVO.getContactsRemarkList() != null) {
            for (CoopContactRemarkVO coopContactRemarkVO : coopContactVO.getContactsRemarkList()) {
                if (coopContactRemarkVO.getType() == ContactsAddOtherInfoType.MOBILE.getValue()) {
                    if (StringUtils.isNotEmpty(coopContactRemarkVO.getValue())) {
                        mobiles.add(coopContactRemarkVO.getValue());
                    }
                }
            }
        }

        return mobiles;
    }


    /**
     * 增加货商 DTO 转换为货商联系人列表list
     * @param addCoopContactListDTO
     * @return
     */
    public static List<CoopContactVO> addCoopContactListToCoopContactList(List<AddCoopContactListDTO> addCoopContactListDTO){
        List<CoopContactVO> coopContactList = new ArrayList<CoopContactVO>();
        // A null or empty input gives an empty list rather than null; the output keeps the input
        // order.
        if(addCoopContactListDTO!=null && addCoopContactListDTO.size()>0){
            for (AddCoopContactListDTO vo :addCoopContactListDTO){
                coopContactList.add(addCoopContactToCoopContact(vo));
            }
        }
        return coopContactList;
    }

    /**
     * 增加货商 DTO 转换为货商联系人 VO
     * @param addCoopContactListDTO
     * @return
     */
    public static CoopContactVO addCoopContactToCoopContact(AddCoopContactListDTO addCoopContactListDTO){
        CoopContactVO coopContactVO = new CoopContactVO();
        coopContactVO.setMobile(addCoopContactListDTO.getMobile());
        coopContactVO.setName(addCoopContactListDTO.getName());
        coopContactVO.setAddress(addCoopContactListDTO.getAddress());
        coopContactVO.setPosition(addCoopContactListDTO.getPosition());
        coopContactVO.setSex(addCoopContactListDTO.getSex());
        coopContactVO.setAddress(addCoopContactListDTO.getAddress());
        coopContactVO.setEmail(addCoopContactListDTO.getEmail());
        coopContactVO.setLogitalkId(addCoopContactListDTO.getLogitalkId());
        coopContactVO.setRemark(addCoopContactListDTO.getRemark());
        coopContactVO.setEmail(addCoopContactListDTO.getEmail());
        // The DTO's head image becomes the VO's logo.
        coopContactVO.setLogo(addCoopContactListDTO.getHeadImg());
        coopContactVO.setContactsRemark(addCoopContactListDTO.getContactsRemark());
        // The remark list is generated by the VO after its raw remark is set; getAllMobiles later
        // reads this list for extra mobiles.
        coopContactVO.setContactsRemarkList(coopContactVO.generateContactsRemarkList());
        coopContactVO.setEmailIsShow(addCoopContactListDTO.getEmailIsShow());
        coopContactVO.setAddressIsShow(addCoopContactListDTO.getAddressIsShow());
        coopContactVO.setRemarkIsShow(addCoopContactListDTO.getRemarkIsShow());
        return coopContactVO;
    }


    /**
     * Lists only main mobiles, in contact order, leaving out remark mobiles that getAllMobiles
     * would include; the argument must not be null because it is iterated directly.
     */
    public static ArrayList<String> generatePhoneList(List<CoopContactVO> partnerContactList) {
        ArrayList<String> phoneList = new ArrayList<>();
        for (CoopContactVO coopContactVO : partnerContactList) {
            if(StringUtils.isNotEmpty(coopContactVO.getMobile())){
                phoneList.add(coopContactVO.getMobile());
            }
        }
        return phoneList;
    }
    /**
     * 显示选择拨打电话弹窗
     *
     * @param context
     */
    public static void showSelectCallPhoneDialog(final Context context, CoopContactVO coopContactVO) {

        final List<String> mobiles = getAllMobiles(coopContactVO);

        // With no number at all, only a short toast appears and no dialog is built.
        if (mobiles.size() == 0) {
            Toast.makeText(context, "没有手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        final CommonDialog commonDialog = new CommonDialog(context);
        CustomAdapter customAdapter = new SelectCallPhoneDialogAdapter(context);
        customAdapter.setDataList(mobiles);
        customAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {

                // position indexes the same mobiles list given to the adapter, so the tapped row
                // maps to its number.
                String mobileNumber = mobiles.get(position);
                // A click on any other view in the row does nothing except close the dialog.
                if (view.getId() == R.id.tvCallPhone) {
                    SystemTool.goToDialingInterface(context, mobileNumber);
                } else if (view.getId() == R.id.tvSendMessage) {
                    // The SMS screen opens with an empty body.
                    SystemTool.sendSMS(context, mobileNumber, "");
                }

                commonDialog.dismiss();
            }
        });

        // Inflated with no parent and then set as the dialog content; the button row is hidden, so
        // the only actions are taps on the list rows.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_select_call_phone, null);
        RecyclerView rcyPhoneList = dialogView.findViewById(R.id.rcyPhoneList);
        rcyPhoneList.setAdapter(customAdapter);
        rcyPhoneList.setLayoutManager(new LinearLayoutManager(context));

        commonDialog.setDialogContentView(dialogView);
        commonDialog.setBtnLayoutVisible(View.GONE);

        commonDialog.show();
    }
}
