/*
 * Shows a client's basic profile, switching which rows are visible by classification: enterprise
 * clients show credit code, company phone, fax and registered address, and all others show a
 * mobile number instead. onCreateView inflates the layout, binds the views, fills them from the
 * serialized details in the arguments, then attaches tap handlers. The mobile, company and
 * principal phone rows open the dialer, and the fax row copies its number to the clipboard. Empty
 * optional values display "--" with their icon hidden.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

import io.dcloud.common.util.DensityUtils;

import per.wsj.library.AndRatingBar;

/**
 * 客户基本信息界面
 */
public class ClientDetailsBaseFragment extends CommonFragment {

    private TextView   customerNameText;            //客户名称
    private TextView   classificationText;         //客户分类
    private TextView   creditCodeText;             //信用代码
    private LinearLayout creditCodeLayout;         //信用代码布局
    private TextView   mobilePhoneText;                //手机号码
    private LinearLayout mobilePhoneLayout;          //手机号码布局
    private LinearLayout mobilePhoneCallLayout;              //手机号码的打电话布局
    /**
     * Shown only while the mobile number is non-empty.
     */
    private ImageView  mobilePhoneIcon;          //手机号码的图标
    private TextView   customerTypeText;             //客户类型
    private AndRatingBar ratingBar;
    private TextView   phoneText;                  //公司电话
    private LinearLayout phoneCallLayout;          //公司电话的打电话布局
    private ImageView    phoneIcon;
    private TextView   faxText;                    //传真
    private LinearLayout faxCallLayout;
    private ImageView  faxIcon;
    private TextView   registeredAddressText;//注册地址
    private TextView   mailAddressText;
    private TextView   remarkText;

    private TextView   principalNameText;   //负责人（客户负责人）
    private TextView   principalPhoneText;  //负责人电话（客户负责人电话）
    private LinearLayout principalPhoneLayout;
    private ImageView  principalPhoneIcon;

    private LinearLayout phoneLayout;
    private LinearLayout faxLayout;
    private LinearLayout registeredAddressLayout;
    private LinearLayout contractLayout;


    /**
     * Set in onCreateView before any lookup; findViewById below depends on it.
     */
    private View rootView;
    /**
     * Bottom padding in pixels, applied to contractLayout.
     */
    private int paddingBottom;

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        customerNameText           = findViewById(R.id.tvCustomerName);
        classificationText         = findViewById(R.id.tvCustomerClassification);
        creditCodeText             = findViewById(R.id.tvCreditCode);
        creditCodeLayout           = findViewById(R.id.lltCreditCode);
        mobilePhoneText                = findViewById(R.id.tvMobilePhone);
        mobilePhoneLayout          = findViewById(R.id.lltMobilePhone);
        mobilePhoneCallLayout      = findViewById(R.id.lltMobilePhoneCall);
        mobilePhoneIcon            = findViewById(R.id.imvMobilePhone);
        customerTypeText           = findViewById(R.id.tvCustomerType);
        ratingBar                  = findViewById(R.id.rbInterplanetary);
        phoneText                  = findViewById(R.id.tvPhone);
        phoneCallLayout            = findViewById(R.id.lltPhoneCall);
        phoneIcon                  = findViewById(R.id.imvPhone);
        faxText                    = findViewById(R.id.tvFax);
        faxCallLayout              = findViewById(R.id.lltFaxCall);
        faxIcon                    = findViewById(R.id.imvFax);
        registeredAddressText = findViewById(R.id.tvRegisteredAddress);
        mailAddressText       = findViewById(R.id.tvMailAddress);
        remarkText            = findViewById(R.id.tvRemark);
        principalNameText          = findViewById(R.id.tvPrincipalName);
        principalPhoneText         = findViewById(R.id.tvPrincipalPhone);
        principalPhoneLayout       = findViewById(R.id.lltPrincipalPhone);
        principalPhoneIcon         = findViewById(R.id.imvPrincipalPhone);
        phoneLayout                = findViewById(R.id.lltPhone);
        faxLayout                  = findViewById(R.id.lltFax);
        registeredAddressLayout    = findViewById(R.id.lltRegisteredAddress);
        contractLayout             = findViewById(R.id.lltContract);
    }

    /**
     * A missing argument bundle leaves the details null, so bindCustomerDetails returns early and
     * the views keep their inflated defaults, but the padding is still applied.
     */
    private void initViews() {
        Bundle args = getArguments();
        ClientDetailsVO customerDetails = null;
        if(args != null) {
            customerDetails = (ClientDetailsVO) args.getSerializable("OBJECT");
            paddingBottom = args.getInt("paddingBottom");
        }

        bindCustomerDetails(customerDetails);

        int paddingHor = DensityUtils.dip2px(activity,16);
        // Uses 16dp converted to pixels on the left, top and right, and the caller's pixel value
        // on the bottom.
        contractLayout.setPadding(paddingHor,paddingHor,paddingHor,paddingBottom);
    }

    /**
     * Each handler reads the displayed text at tap time, trimmed, rather than the value in the
     * details object.
     */
    private void bindClickListeners() {
        mobilePhoneCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials exactly what the view shows, including any spacing added for display.
                SystemTool.goToDialingInterface(activity, mobilePhoneText.getText().toString().trim());
            }
        });

        phoneCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(activity, phoneText.getText().toString().trim());
            }
        });

        faxCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fax row copies rather than dials.
                ClipboardUtils.copyText(faxText.getText().toString().trim());
            }
        });

        principalPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(activity, principalPhoneText.getText().toString().trim());
            }
        });
    }

    /**
     * 设置（手机，电话，传真）可选字段的文本（及显示，隐藏icon）
     * @param originText 原始文本（未处理差异化）
     * @param showTextView 显示的文本控件
     * @param showIcon 显示的icon
     * @param isHandleSpace 对文本进行差异化处理
     */
    private void setOptionalText(String originText,TextView showTextView,ImageView showIcon,boolean isHandleSpace){
        // A non-empty value shows the icon and sets the text, space-formatted when isHandleSpace
        // is true. An empty value hides the icon and shows "--".
        if(StringUtils.isNotEmpty(originText)) {
            showIcon.setVisibility(View.VISIBLE);
            if(isHandleSpace)
                showTextView.setText(StringUtils.handlePhoneSpaceDisplayText(originText));
            else
                showTextView.setText(originText);
        }else{
            showIcon.setVisibility(View.GONE);
            showTextView.setText("--");
        }
    }

    /**
     * 绑定客户详情信息
     * @param customerDetails 客户详情信息
     */
    private void bindCustomerDetails(ClientDetailsVO customerDetails){

        // With no details nothing is bound, and the views keep their layout defaults.
        if(customerDetails == null) return;

        // Compared by code with ENT on the left, so a null or unknown classification falls to the
        // person branch.
        if(CustomerClassificationType.ENT.getCode().equals(customerDetails.getCustomerClassification())){
            creditCodeLayout.setVisibility(View.VISIBLE);
            mobilePhoneLayout.setVisibility(View.GONE);

            phoneLayout.setVisibility(View.VISIBLE);
            faxLayout.setVisibility(View.VISIBLE);
            registeredAddressLayout.setVisibility(View.VISIBLE);

            classificationText.setText(CustomerClassificationType.ENT.getName());

            StringUtils.drawEmptyText(creditCodeText,customerDetails.getCreditCode());
            // The company phone is shown as given, while personal mobile and principal phone
            // numbers get space formatting.
            setOptionalText(customerDetails.getPhone(),phoneText,phoneIcon,false);
        }else{
            creditCodeLayout.setVisibility(View.GONE);
            mobilePhoneLayout.setVisibility(View.VISIBLE);

            phoneLayout.setVisibility(View.GONE);
            faxLayout.setVisibility(View.GONE);
            registeredAddressLayout.setVisibility(View.GONE);

            classificationText.setText(CustomerClassificationType.PERSON.getName());

            setOptionalText(customerDetails.getMobilePhone(),mobilePhoneText,mobilePhoneIcon,true);
        }

        // Applies to both classifications.
        ratingBar.setRating(customerDetails.getInterplanetary());

        customerNameText.setText(customerDetails.getCustomerName());
        customerTypeText.setText(customerDetails.getCustomerType());

        // Fax and the registered address are bound for every client, even though their rows are
        // hidden for non-enterprise ones.
        setOptionalText(customerDetails.getFax(),faxText,faxIcon,false);

        // Removes every hyphen from the region, then appends the address, with a null address
        // treated as "". For example, region "A-B" and address "C" give "ABC".
        String registeredAddress = StringUtils.isEmptyByString(customerDetails.getRegisteredRegion()).replaceAll("-","") + (customerDetails.getRegisteredAddress() == null ? "" : customerDetails.getRegisteredAddress());
        StringUtils.drawEmptyText(registeredAddressText,registeredAddress);

        String mailAddress = StringUtils.isEmptyByString(customerDetails.getMailRegion()).replaceAll("-","") + (customerDetails.getMailAddress() == null ? "" : customerDetails.getMailAddress());
        StringUtils.drawEmptyText(mailAddressText,mailAddress);
        StringUtils.drawEmptyText(remarkText,customerDetails.getRemarks());

        // Only when both the name and the phone are empty is the name shown as "--" and the phone
        // row hidden. If either one exists, the row is shown and a missing phone falls back to
        // "--" with its icon hidden.
        if(StringUtils.isEmpty(customerDetails.getCustomerResponsiblePerson())
                && StringUtils.isEmpty(customerDetails.getCustomerResponsiblePersonPhone())){
            principalNameText.setText("--");
            principalPhoneLayout.setVisibility(View.GONE);
        }else{
            StringUtils.drawEmptyText(principalNameText,customerDetails.getCustomerResponsiblePerson());
            principalPhoneLayout.setVisibility(View.VISIBLE);
            setOptionalText(customerDetails.getCustomerResponsiblePersonPhone(),principalPhoneText,principalPhoneIcon,true);
        }
    }

    /**
     * The keys written here are the ones initViews reads back.
     */
    public static ClientDetailsBaseFragment newInstance(ClientDetailsVO customerDetails,int paddingBottom) {
        ClientDetailsBaseFragment fragment = new ClientDetailsBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",customerDetails);
        args.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_details_base, container, false);
        bindViews();
        // Views are filled before the listeners are attached, but the listeners read the text only
        // on tap, so the order does not affect what is dialed.
        initViews();
        bindClickListeners();
        return rootView;
    }
}
