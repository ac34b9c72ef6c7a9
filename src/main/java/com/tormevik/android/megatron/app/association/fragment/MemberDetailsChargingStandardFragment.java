/*
 * Lazily loads and shows one member's position name and membership fee standard. newInstance
 * stores the member id in the arguments, and onCreateView finds the two text views and reads the
 * id back. The LazyFragment hook loadData then fires the chargeStandard request, whose success
 * callback writes both fields.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.ui.LazyFragment;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MemberChargeStandardVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 成员详情-页收费标准Fragment
 */
public class MemberDetailsChargingStandardFragment extends LazyFragment {

    /**
     * Read from the "memberId" argument in initViews; it stays null without arguments and is
     * passed to the request as is.
     */
    private String memberId;// 成员id

    private View rootView;
    private TextView positionNameView;// 职位名称
    private TextView membershipFeeView;// 会员费标准

    public static MemberDetailsChargingStandardFragment newInstance(String memberId) {
        MemberDetailsChargingStandardFragment fragment = new MemberDetailsChargingStandardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_details_charging_standard, container, false);
        findViews();
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        positionNameView = findViewById(R.id.tvPostName);
        membershipFeeView = findViewById(R.id.tvMembershipFee);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }
    }

    @Override
    public boolean loadData() {
        // Only starts the asynchronous request. The views are filled later in the callback, which
        // writes to the views findViews assigned in onCreateView.
        loadChargeStandard();
        return true;
    }

    /**
     * 加载收费标准信息
     */
    private void loadChargeStandard() {
        RetrofitManager.createUnicronService().chargeStandard(memberId)
                .enqueue(new MegatronCallback<MemberChargeStandardVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<MemberChargeStandardVO> responseInfo) {
                MemberChargeStandardVO standardVO = responseInfo.getData();
                // A response without data leaves both views showing their layout text. Otherwise
                // the name and the fee go through their StringUtils helpers.
                if (standardVO != null) {
                    StringUtils.drawEmptyText(positionNameView, standardVO.getPositionName());
                    StringUtils.drawEmptyMoneyText(membershipFeeView, standardVO.getMembershipFee());
                }
            }

            @Override
            public void onFailure(TormevikBase<MemberChargeStandardVO> responseInfo) {
                // Errors are only reported through showMessage, and the views keep their current
                // content.
                showMessage(responseInfo.getMessage());
            }
        });
    }

}
