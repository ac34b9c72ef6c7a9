/*
 * Shows one member's charge standard. The member Id goes from newInstance through the argument
 * Bundle into memberId when the view is created, and loadData later sends it to the chargeStandard
 * request. On success the position name and membership fee are written into the two text views; on
 * failure the server message is shown. onCreateView has to run before loadData, because the
 * callback writes into views bound there and the request reads memberId set there.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MemberChargeStandardVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.LazyFragment;

/**
 * 【圈子】成员资料 - 收费模块 - 收费标准Fragment
 */
public class MemberDetailsChargingStandardFragment extends LazyFragment {

    private View rootView;

    private TextView postNameView;      // 岗位名称
    private TextView membershipFeeView; // 会费标准

    private String memberId;    // 成员Id

    /**
     * 获取LazyFragment实例
     * @param memberId 成员Id
     */
    public static MemberDetailsChargingStandardFragment newInstance(String memberId) {
        // The "memberId" key must match the one read back in initViews; a null Id is stored as
        // given.
        MemberDetailsChargingStandardFragment fragment = new MemberDetailsChargingStandardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not here.
        rootView = inflater.inflate(R.layout.fragment_member_details_charging_standard, container, false);

        bindViews();
        initViews();

        return rootView;
    }

    /**
     * The generic return lets callers assign to any View subtype without a cast; it only works
     * after rootView has been inflated.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        postNameView = findViewById(R.id.tvPostName);
        membershipFeeView = findViewById(R.id.tvMembershipFee);
    }

    private void initViews() {
        // Arguments are null when the fragment was built without newInstance; memberId then stays
        // null and is passed as null to chargeStandard.
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }
    }

    @Override
    public boolean loadData() {
        // Returns true as soon as the request is enqueued, not when it completes.
        requestChargeStandard();
        return true;
    }

    /**
     * 加载成员收费标准
     */
    private void requestChargeStandard() {
        RetrofitManager.createUnicronService().chargeStandard(memberId)
            .enqueue(new MegatronCallback<MemberChargeStandardVO>(activity) {
                @Override
                public void onFailure(TormevikBase<MemberChargeStandardVO> tormevikBase) {
                    // The message shown is whatever the failed response carries.
                    MemberDetailsChargingStandardFragment.this.showMessage(tormevikBase.getMessage());
                }

                @Override
                public void onSuccess(TormevikBase<MemberChargeStandardVO> tormevikBase) {
                    MemberChargeStandardVO standardVO = tormevikBase.getData();
                    // A null payload leaves both text views with the text they already had from
                    // the layout.
                    if (standardVO != null) {
                        StringUtils.drawEmptyText(postNameView, standardVO.getPositionName());
                        StringUtils.drawEmptyMoneyText(membershipFeeView, standardVO.getMembershipFee());
                    }
                }
            });
    }
}
