/*
 * Draws a contract's progress timeline: creation, the effective step and the finish step.
 * onCreateView binds views, then initViews reads the ContractDetailsBaseVO and bottom padding
 * stored by newInstance. A status equal to PENDING shows the effective step as current, greys the
 * finish step and hides the operator fields. Any other status shows the operator's name and time
 * and colours both connecting lines and the finish step in the primary colour. The view is filled
 * once per onCreateView, with no refresh method.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import io.dcloud.common.util.DensityUtils;

/**
 * 合同流程Fragment
 */
public class ContractDetailsProcessFragment extends CommonFragment {
    private TextView createNameView;
    private TextView createTimeView;
    private QMUIRadiusImageView2 effectiveStateIcon;
    private View effectiveLine;
    private TextView effectiveStateView;
    private TextView operatorNameView;
    private TextView operatorTimeView;
    private View finishLine;
    private QMUIRadiusImageView2 finishStateIcon;
    private TextView finishStateView;

    private LinearLayout contractLayout;

    private View rootView;

    /**
     * Becomes contractLayout's bottom padding. The other three sides get 16dp.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_contract_details_process, container, false);
        // Views must be bound before initViews fills them.
        bindViews();
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id){
        return (T) rootView.findViewById(id);
    }

    private void bindViews(){
        createNameView = findViewById(R.id.tvCreateName);
        createTimeView = findViewById(R.id.tvCreateTime);
        effectiveStateIcon = findViewById(R.id.imvEffectiveState);
        effectiveLine = findViewById(R.id.viewLineEffective);
        effectiveStateView = findViewById(R.id.tvEffectiveState);
        operatorNameView = findViewById(R.id.tvOperatorName);
        operatorTimeView = findViewById(R.id.tvOperatorTime);
        finishLine = findViewById(R.id.viewLineFinish);
        finishStateIcon = findViewById(R.id.imvFinishState);
        finishStateView = findViewById(R.id.tvFinishState);

        contractLayout = findViewById(R.id.lltContract);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        ContractDetailsBaseVO baseInfo = null;
        if (bundle != null){
            baseInfo = (ContractDetailsBaseVO) bundle.getSerializable("OBJECT");
            paddingBottom = bundle.getInt("paddingBottom");
        }

        // Padding is applied before the null check, so the layout keeps it even without data.
        int padding16 = DensityUtils.dip2px(activity,16f);
        contractLayout.setPadding(padding16, padding16, padding16, paddingBottom);

        // With no data, every text and colour keeps its layout default.
        if (baseInfo == null){
            return;
        }

        createNameView.setText(baseInfo.getCreaterName());
        createTimeView.setText(baseInfo.getCreateTime());

        // Only the PENDING value takes the else branch. Every other status is drawn as past the
        // effective step.
        if (baseInfo.getStatus() != ClientContractState.PENDING.getValue()){
            operatorNameView.setVisibility(View.VISIBLE);
            operatorTimeView.setVisibility(View.VISIBLE);
            operatorNameView.setText(baseInfo.getOperatorName());
            operatorTimeView.setText(baseInfo.getOperatorTime());
            // Effective step drawn as passed: white fill with a primary-coloured border.
            effectiveStateIcon.setBorderColor(activity.getResources().getColor(R.color.colorPrimary));
            effectiveStateIcon.setBackgroundResource(R.color.white);
            effectiveStateView.setTextColor(activity.getResources().getColor(R.color.text_black_color));

            // Finish step drawn as reached: primary fill with a white border and primary label.
            finishStateIcon.setBorderColor(activity.getResources().getColor(R.color.white));
            finishStateIcon.setBackgroundResource(R.color.colorPrimary);
            finishStateView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

            effectiveLine.setBackgroundResource(R.color.colorPrimary);
            finishLine.setBackgroundResource(R.color.colorPrimary);
        }else {
            // The operator fields are hidden because no operator has acted on a pending contract's
            // timeline.
            operatorNameView.setVisibility(View.GONE);
            operatorTimeView.setVisibility(View.GONE);
            // Effective step drawn as current with a primary fill, and finish step drawn as not
            // reached with a grey fill and grey label.
            effectiveStateIcon.setBorderColor(activity.getResources().getColor(R.color.white));
            effectiveStateIcon.setBackgroundResource(R.color.colorPrimary);
            effectiveStateView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

            finishStateIcon.setBorderColor(activity.getResources().getColor(R.color.white));
            finishStateIcon.setBackgroundResource(R.color.font_color_CCCCCC);
            finishStateView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));

            // Both connecting lines use the upcoming colour instead of primary.
            effectiveLine.setBackgroundResource(R.color.upcoming_selected);
            finishLine.setBackgroundResource(R.color.upcoming_selected);
        }

    }

    /**
     * Stores the base info under "OBJECT" and the padding under "paddingBottom", the keys
     * initViews reads.
     */
    public static ContractDetailsProcessFragment newInstance(ContractDetailsBaseVO baseInfo,int paddingBottom){
        ContractDetailsProcessFragment fragment = new ContractDetailsProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",baseInfo);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

}
