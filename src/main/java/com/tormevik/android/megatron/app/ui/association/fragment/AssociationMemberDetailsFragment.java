/*
 * Shows one member's profile read-only, filled from an AssociationMemberDetailsVO given as a
 * Serializable argument or later through refreshData. onCreateView inflates the layout into
 * rootView, bindViews looks up every field through the private findViewById, and initViews then
 * fills them, so these steps must run in that order. fillData switches which rows are visible by
 * member type and turns numeric codes into labels through the enum helpers. setFeeStateText labels
 * and colours the fee state.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

/**
 * 会员详细资料
 */
public class AssociationMemberDetailsFragment extends CommonFragment {

    /**
     * The inflated layout that the private findViewById searches. It is null until onCreateView,
     * so any lookup before then throws a NullPointerException.
     */
    private View rootView;

    private TextView memberNameText;
    private TextView memberTypeText;
    private TextView creditCodeText;
    private LinearLayout creditCodeLayout;
    private TextView idCardText;
    private LinearLayout idCardLayout;
    private TextView phoneText;
    private LinearLayout phoneLayout;
    private TextView postNameText;
    /**
     * 负责人
     */
    private TextView principalNameText;
    private LinearLayout principalLayout;
    /**
     * 负责人电话
     */
    private TextView principalPhoneText;
    private LinearLayout principalPhoneLayout;
    private TextView isFreeText;
    private TextView feeStateText;
    private TextView addMemberTimeText;
    private TextView memberEndTimeText;
    private TextView addressText;
    private TextView remarkText;

    public static AssociationMemberDetailsFragment newInstance(AssociationMemberDetailsVO memberDetails) {
        AssociationMemberDetailsFragment fragment = new AssociationMemberDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", memberDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews() {
        memberNameText = findViewById(R.id.tvMemberName);
        memberTypeText = findViewById(R.id.tvMemberType);
        creditCodeText = findViewById(R.id.tvCreditCode);
        creditCodeLayout = findViewById(R.id.lltCreditCode);
        idCardText = findViewById(R.id.tvIdCard);
        idCardLayout = findViewById(R.id.lltIdCard);
        phoneText = findViewById(R.id.tvPhone);
        phoneLayout = findViewById(R.id.lltPhone);
        postNameText = findViewById(R.id.tvPostName);
        principalNameText = findViewById(R.id.tvPrincipalPersonName);
        principalLayout = findViewById(R.id.lltPrincipalPersonName);
        principalPhoneText = findViewById(R.id.tvPrincipalPersonPhone);
        principalPhoneLayout = findViewById(R.id.lltPrincipalPersonPhone);
        isFreeText = findViewById(R.id.tvIsFreeMember);
        feeStateText = findViewById(R.id.tvMembershipFeeState);
        addMemberTimeText = findViewById(R.id.tvAddMemberTime);
        memberEndTimeText = findViewById(R.id.tvMemberEndTime);
        addressText = findViewById(R.id.tvAddress);
        remarkText = findViewById(R.id.tvRemark);
    }

    /**
     * A null VO changes nothing and leaves the layout's texts in place. Individual members show
     * the id-card and phone rows and hide the credit-code row and both principal rows. Every other
     * member type gets the opposite.
     */
    private void fillData(AssociationMemberDetailsVO detailsVO) {
        if (detailsVO == null) {
            return;
        }
        if (detailsVO.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            creditCodeLayout.setVisibility(View.GONE);
            principalLayout.setVisibility(View.GONE);
            principalPhoneLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        }else{
            creditCodeLayout.setVisibility(View.VISIBLE);
            principalLayout.setVisibility(View.VISIBLE);
            principalPhoneLayout.setVisibility(View.VISIBLE);
            idCardLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }

        memberNameText.setText(detailsVO.getMemberName());
        // Type and free-member flag are shown as the labels their enums give for the stored
        // numeric codes.
        memberTypeText.setText(AssociationMemberType.getEnumForId(detailsVO.getMemberType()).getStrValue());
        isFreeText.setText(IsFreeMemberType.getEnumForId(detailsVO.getIsFree()).getStrValue());
        addMemberTimeText.setText(detailsVO.getAddMemberTime());
        // drawEmptyText fills the optional fields, while name, type, free flag and join time are
        // set directly.
        StringUtils.drawEmptyText(idCardText, detailsVO.getIdNumber());
        StringUtils.drawEmptyText(creditCodeText, detailsVO.getCreditCode());
        StringUtils.drawEmptyText(postNameText, detailsVO.getPositionName());
        // getPersonPhone feeds both the principal phone row and, after
        // handlePhoneSpaceDisplayText, the individual phone row. Only one of the two rows is
        // visible, depending on the member type handled above.
        StringUtils.drawEmptyText(principalPhoneText,detailsVO.getPersonPhone());
        StringUtils.drawEmptyText(principalNameText,detailsVO.getPersonName());
        StringUtils.drawEmptyText(phoneText, StringUtils.handlePhoneSpaceDisplayText(detailsVO.getPersonPhone()));
        StringUtils.drawEmptyText(memberEndTimeText, detailsVO.getMemberEndTime());
        StringUtils.drawEmptyText(addressText, detailsVO.getAddress());
        StringUtils.drawEmptyText(remarkText, detailsVO.getRemarks());


        setFeeStateText(feeStateText, detailsVO.getMembershipFeeState());
    }

    /**
     * NORMAL, ARREARAGE and DUE keep their label and get font_color_33CC99, font_color_FF3B3B and
     * colorPrimary respectively. Any other state has its label replaced with "--" in
     * font_color_grey.
     */
    private void setFeeStateText(TextView stateText, int memberFeeId) {
        MembershipFeeState memberFeeState = MembershipFeeState.getEnumForId(memberFeeId);
        stateText.setText(memberFeeState.getStrValue());
        switch (memberFeeState) {
            case NORMAL:
                stateText.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                stateText.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                stateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                stateText.setText("--");
                stateText.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * Generic helper so bindViews can assign to typed fields without casts. It searches rootView
     * rather than the fragment's getView().
     */
    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * With no arguments detailsVO stays null, and fillData returns at once.
     */
    private void initViews() {
        AssociationMemberDetailsVO detailsVO = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailsVO = (AssociationMemberDetailsVO) bundle.getSerializable("OBJECT");
        }

        fillData(detailsVO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_association_member_details, container, false);
        bindViews();
        initViews();

        return rootView;
    }

    /**
     * Call only after onCreateView has bound the views. A non-null VO passed before then would
     * write to null fields.
     */
    public void refreshData(AssociationMemberDetailsVO memberDetailsVO) {
        fillData(memberDetailsVO);
    }

}
