/*
 * Displays one association member, either an individual or a unit, from an
 * AssociationMemberDetailsVO. onCreateView inflates the layout, findViews caches every field view
 * from it, and initViews binds the object passed through newInstance. refreshData later binds a
 * new object into the same views. bindData shows or hides rows by member type and fills in the
 * text, using StringUtils.drawEmptyText for the optional fields. setFeeState turns the numeric fee
 * status into a label and a color.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 协会个人或单位会员详情
 */
public class AssociationMemberDetailsFragment extends CommonFragment {

    /**
     * Set in onCreateView; every cached view and the private findViewById depend on it.
     */
    private View rootView;

    private TextView memberNameView;//名称
    private TextView memberTypeView;//会员类型
    private TextView creditCodeView;//统一社会信用代码
    private LinearLayout creditCodeLayout;//统一社会信用代码布局
    private TextView idCardView;//身份证
    private LinearLayout idCardLayout;//身份证布局
    private TextView phoneView;//联系电话
    private LinearLayout phoneLayout;//联系电话布局
    private TextView postNameView;//会员职位
    private TextView principalNameView;//联系人
    private LinearLayout principalNameLayout;//联系人布局
    private TextView principalPhoneView;//联系电话
    private LinearLayout principalPhoneLayout;//联系电话布局
    private TextView isFreeView;//是否免费会员
    private TextView feeStateView;//会费状态
    private TextView addTimeView;//加入时间
    private TextView endTimeView;//到期时间
    private TextView addressView;//地址
    private TextView remarkView;//备注

    /**
     * 按会费状态设置文字和颜色
     */
    private void setFeeState(TextView textView, int feeStatus) {
        // Each of the three handled states gets its own text color. Any other enum value has its
        // label replaced with "--" in grey, so the text set just above is only kept for those
        // three.
        MembershipFeeState feeState = MembershipFeeState.getEnumForId(feeStatus);
        textView.setText(feeState.getStrValue());
        switch (feeState) {
            case NORMAL:
                textView.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                textView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                textView.setText("--");
                textView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    private void bindData(AssociationMemberDetailsVO detailsVO) {
        // A null object leaves every view as it was; this is also what happens when the argument
        // bundle or its "OBJECT" entry is missing.
        if (detailsVO == null) return;

        // Individual members show the ID card and phone rows and hide the credit code and contact
        // rows. Every other member type gets the opposite set, so exactly one of the two phone
        // rows is visible.
        if (detailsVO.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            creditCodeLayout.setVisibility(View.GONE);
            principalNameLayout.setVisibility(View.GONE);
            principalPhoneLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            creditCodeLayout.setVisibility(View.VISIBLE);
            principalNameLayout.setVisibility(View.VISIBLE);
            principalPhoneLayout.setVisibility(View.VISIBLE);
            idCardLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }
        // Name and join time are set directly, unlike the optional fields below, which go through
        // drawEmptyText.
        memberNameView.setText(detailsVO.getMemberName());//名称
        memberTypeView.setText(AssociationMemberType.getEnumForId(detailsVO.getMemberType()).getStrValue());//会员类型
        isFreeView.setText(IsFreeMemberType.getEnumForId(detailsVO.getIsFree()).getStrValue());//是否免费会员
        addTimeView.setText(detailsVO.getAddMemberTime());//加入时间

        StringUtils.drawEmptyText(idCardView, detailsVO.getIdNumber());//身份证
        StringUtils.drawEmptyText(creditCodeView, detailsVO.getCreditCode());//统一社会信用代码
        StringUtils.drawEmptyText(postNameView, detailsVO.getPositionName());//会员职位
        StringUtils.drawEmptyText(principalPhoneView, detailsVO.getPersonPhone());//联系电话
        StringUtils.drawEmptyText(principalNameView, detailsVO.getPersonName());//联系人
        //处理手机号中间未加空格的情况，并重新TextView中的内容
        String phoneStr = StringUtils.handlePhoneSpaceDisplayText(detailsVO.getPersonPhone());
        StringUtils.drawEmptyText(phoneView, phoneStr);//联系电话
        StringUtils.drawEmptyText(endTimeView, detailsVO.getMemberEndTime());//到期时间
        StringUtils.drawEmptyText(addressView, detailsVO.getAddress());//地址
        StringUtils.drawEmptyText(remarkView, detailsVO.getRemarks());//备注

        // Applied last so that the fee state's text and color are set together from one status
        // value.
        setFeeState(feeStateView, detailsVO.getMembershipFeeState());//会费状态
    }

    /**
     * Resolves ids only inside rootView, so it works only after onCreateView has inflated it.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * Fills every field that bindData writes to; a view missing from the layout would leave its
     * field null.
     */
    private void findViews(){
        memberNameView = findViewById(R.id.tvMemberName);
        memberTypeView = findViewById(R.id.tvMemberType);
        creditCodeView = findViewById(R.id.tvCreditCode);
        creditCodeLayout = findViewById(R.id.lltCreditCode);
        idCardView = findViewById(R.id.tvIdCard);
        idCardLayout = findViewById(R.id.lltIdCard);
        phoneView = findViewById(R.id.tvPhone);
        phoneLayout = findViewById(R.id.lltPhone);
        postNameView = findViewById(R.id.tvPostName);
        principalNameView = findViewById(R.id.tvPrincipalPersonName);
        principalNameLayout = findViewById(R.id.lltPrincipalPersonName);
        principalPhoneView = findViewById(R.id.tvPrincipalPersonPhone);
        principalPhoneLayout = findViewById(R.id.lltPrincipalPersonPhone);
        isFreeView = findViewById(R.id.tvIsFreeMember);
        feeStateView = findViewById(R.id.tvMembershipFeeState);
        addTimeView = findViewById(R.id.tvAddMemberTime);
        endTimeView = findViewById(R.id.tvMemberEndTime);
        addressView = findViewById(R.id.tvAddress);
        remarkView = findViewById(R.id.tvRemark);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        AssociationMemberDetailsVO detailsVO = null;
        if (bundle != null) {
            // Unchecked cast of the object newInstance stored under the same key.
            detailsVO = (AssociationMemberDetailsVO) bundle.getSerializable("OBJECT");
        }
        bindData(detailsVO);
    }

    /**
     * 创建协会个人或单位会员详情
     *
     * @param detailsVO 传入的详情实体类
     * @return 返回创建的Fragment
     */
    public static AssociationMemberDetailsFragment newInstance(AssociationMemberDetailsVO detailsVO) {
        AssociationMemberDetailsFragment fragment = new AssociationMemberDetailsFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments so initViews can read it back when the view is created.
        bundle.putSerializable("OBJECT", detailsVO);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be cached before initViews binds data into them.
        rootView = inflater.inflate(R.layout.fragment_association_member_details, container, false);
        findViews();
        initViews();
        return rootView;
    }

    /**
     * 刷新数据
     *
     * @param detailsVO 会员详情实体类
     */
    public void refreshData(AssociationMemberDetailsVO detailsVO) {
        // Requires onCreateView to have run already, because bindData writes into the views cached
        // there. A null object changes nothing.
        bindData(detailsVO);
    }
}
