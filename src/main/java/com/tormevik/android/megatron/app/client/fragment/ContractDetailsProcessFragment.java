/*
 * Draws a contract's three-step status timeline: creation, taking effect and completion. initViews
 * reads the contract and a bottom padding from the arguments and fills in the creator's name and
 * time. It then colours the step markers, labels and connecting lines by whether the contract is
 * still pending. When the contract is missing, only the padding is applied and the views keep
 * their layout defaults.
 */
package com.tormevik.android.megatron.app.client.fragment;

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
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import io.dcloud.common.util.DensityUtils;

/**
 * 合同详情-状态流转Fragment
 */
public class ContractDetailsProcessFragment extends CommonFragment {

    private View rootView;

    private TextView createNameView;
    private TextView createTimeView;
    /**
     * Marker for the taking-effect step; its border and fill colours are swapped between the two
     * states below.
     */
    private QMUIRadiusImageView2 effectiveStateImage;
    private View effectiveLineView;
    private TextView effectiveStateText;
    private TextView operatorNameView;
    private TextView operatorTimeView;
    private View finishLineView;
    private QMUIRadiusImageView2 finishStateImage;
    private TextView finishStateText;

    /**
     * Outer container that receives the padding.
     */
    private LinearLayout contractLayout;

    /**
     * Pixels, applied unconverted as the container's bottom padding.
     */
    private int paddingBottom;
    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    private void findViews() {

        createNameView = findViewById(R.id.tvCreateName);
        createTimeView = findViewById(R.id.tvCreateTime);
        effectiveStateImage = findViewById(R.id.imvEffectiveState);
        effectiveLineView = findViewById(R.id.viewLineEffective);
        effectiveStateText = findViewById(R.id.tvEffectiveState);
        operatorNameView = findViewById(R.id.tvOperatorName);
        operatorTimeView = findViewById(R.id.tvOperatorTime);
        finishLineView = findViewById(R.id.viewLineFinish);
        finishStateImage = findViewById(R.id.imvFinishState);
        finishStateText = findViewById(R.id.tvFinishState);

        contractLayout = findViewById(R.id.lltContract);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        ContractDetailsBaseVO detailsBaseVO = null;
        if (bundle != null) {
            detailsBaseVO = (ContractDetailsBaseVO) bundle.getSerializable("OBJECT");
            paddingBottom=bundle.getInt("paddingBottom");
        }
        // Padding is set before the null check so the spacing is the same with or without data;
        // the other three sides use 16dp converted to pixels.
        int padding=DensityUtils.dip2px(activity, 16.0f);
        contractLayout.setPadding(padding,padding,padding,paddingBottom);
        if (detailsBaseVO == null) {
            return;
        }
        createNameView.setText(detailsBaseVO.getCreaterName());
        createTimeView.setText(detailsBaseVO.getCreateTime());
        // Any status other than PENDING takes this branch, which shows the operator's name and
        // time.
        if (detailsBaseVO.getStatus() != ClientContractState.PENDING.getValue()) {
            operatorNameView.setVisibility(View.VISIBLE);
            operatorTimeView.setVisibility(View.VISIBLE);
            operatorNameView.setText(detailsBaseVO.getOperatorName());
            operatorTimeView.setText(detailsBaseVO.getOperatorTime());
            // Past pending: the effect marker is outlined in the primary colour on white, the
            // finish marker is filled with primary, the finish label turns primary and both
            // connecting lines use primary.
            effectiveStateImage.setBorderColor(activity.getResources().getColor(R.color.colorPrimary));
            effectiveStateImage.setBackgroundResource(R.color.white);
            effectiveStateText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            finishStateImage.setBorderColor(activity.getResources().getColor(R.color.white));
            finishStateImage.setBackgroundResource(R.color.colorPrimary);
            finishStateText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            effectiveLineView.setBackgroundResource(R.color.colorPrimary);
            finishLineView.setBackgroundResource(R.color.colorPrimary);
        } else {
            // Pending: the operator rows are hidden, the effect marker is filled with primary as
            // the current step, the finish marker and label are greyed, and both lines take the
            // upcoming colour.
            operatorNameView.setVisibility(View.GONE);
            operatorTimeView.setVisibility(View.GONE);
            effectiveStateImage.setBorderColor(activity.getResources().getColor(R.color.white));
            effectiveStateImage.setBackgroundResource(R.color.colorPrimary);
            effectiveStateText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            finishStateImage.setBorderColor(activity.getResources().getColor(R.color.white));
            finishStateImage.setBackgroundResource(R.color.font_color_CCCCCC);
            finishStateText.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
            effectiveLineView.setBackgroundResource(R.color.upcoming_selected);
            finishLineView.setBackgroundResource(R.color.upcoming_selected);
        }
    }

    /**
     * The keys "OBJECT" and "paddingBottom" must match those read in initViews.
     */
    public static ContractDetailsProcessFragment newInstance(ContractDetailsBaseVO detailsBaseVO, int paddingBottom) {
        ContractDetailsProcessFragment fragment = new ContractDetailsProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",detailsBaseVO);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_contract_details_process, container, false);

        // Binding must precede initViews, which writes to every bound view.
        findViews();

        initViews();

        return rootView;
    }

}
