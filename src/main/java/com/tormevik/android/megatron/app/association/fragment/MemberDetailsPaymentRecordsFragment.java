/*
 * Lazily loads one member's payment records into a rounded white card and opens the income details
 * of a tapped record. onCreateView finds the shared single-list layout, reads the member id and
 * restyles the card. It binds an adapter to payRecords, an empty list that is refilled in place,
 * and attaches the tap listener only after that adapter exists. When LazyFragment calls loadData,
 * the payRecord request runs. Its success callback either replaces the records and notifies the
 * adapter or, when no data arrives, swaps the card for the blank view.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.LazyFragment;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberPayRecordAdapter;
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员详情-缴费记录Fragment
 */
public class MemberDetailsPaymentRecordsFragment extends LazyFragment {

    /**
     * Read from the "memberId" argument in initViews and sent unchanged with the payRecord
     * request; it stays null without arguments.
     */
    private String memberId;// 成员id

    private View rootView;
    private QMUIRoundLinearLayout listContainer;
    private LinearLayout blankView;
    private RecyclerView recyclerView;

    /**
     * Created once in initViews and handed to the adapter; the load callback clears and refills
     * this same instance before calling notifyDataSetChanged.
     */
    private List<MemberPayRecordVO> payRecords;
    private AssociationMemberPayRecordAdapter payRecordAdapter;

    public static MemberDetailsPaymentRecordsFragment newInstance(String memberId) {
        MemberDetailsPaymentRecordsFragment fragment = new MemberDetailsPaymentRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view, container, false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        listContainer = findViewById(R.id.lltRcyBaseView);
        blankView = findViewById(R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    /**
     * 应用容器样式
     */
    private void applyContainerStyle() {
        // The cast requires the container's background to be a QMUIRoundButtonDrawable, or a
        // ClassCastException is thrown. The eight radii are x and y pairs for the four corners,
        // all set to 8dp.
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) listContainer.getBackground();
        float dp = ScreenUtils.dp2px(activity, 8);
        background.setCornerRadii(new float[]{dp, dp, dp, dp, dp, dp, dp, dp});
        background.setBgData(ColorStateList.valueOf(Color.WHITE));

        int dp16 = DensityUtils.dip2px(activity, 16);
        listContainer.setPadding(0, 0, 0, dp16);
        // Casting to LinearLayout.LayoutParams requires the container's parent to be a
        // LinearLayout. The 16dp margins on every side take effect once the params are set back on
        // the view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        int margin = ScreenUtils.dp2px(activity, 16);
        layoutParams.setMargins(margin, margin, margin, margin);
        listContainer.setLayoutParams(layoutParams);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }

        applyContainerStyle();

        payRecords = new ArrayList<>();
        payRecordAdapter = new AssociationMemberPayRecordAdapter(activity);
        payRecordAdapter.setDataList(payRecords);
        recyclerView.setAdapter(payRecordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);


        // Centres the empty-state content shown when no records arrive.
        blankView.setGravity(Gravity.CENTER);
    }

    private void bindListeners() {
        // Attached after initViews because payRecordAdapter is created there; onCreateView keeps
        // that order.
        payRecordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Looks up the tapped record by position and opens its income details through its
                // memberIncomeId.
                MemberPayRecordVO vo = payRecordAdapter.getDataByPosition(position);
                // 点击记录，进入收入详情
                AppRouterTool.goToIncomeDetailsActivity(activity, vo.getMemberIncomeId());
            }
        });
    }

    @Override
    public boolean loadData() {
        // Only starts the request; results arrive in the callback below.
        loadPayRecords();
        return true;
    }

    /**
     * 加载缴费记录
     */
    private void loadPayRecords() {
        RetrofitManager.createUnicronService().payRecord(memberId)
                .enqueue(new MegatronCallback<List<MemberPayRecordVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<MemberPayRecordVO>> responseInfo) {
                List<MemberPayRecordVO> recordList = responseInfo.getData();
                // Non-empty data replaces the previous records in place. Data that
                // ListUtil.isNotNullList rejects hides the card and shows the centred blank view
                // instead.
                if (ListUtil.isNotNullList(recordList)) {
                    payRecords.clear();
                    payRecords.addAll(recordList);
                    payRecordAdapter.notifyDataSetChanged();
                } else {
                    listContainer.setVisibility(View.GONE);
                    blankView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<MemberPayRecordVO>> responseInfo) {
                // Failures only show the server message; the list and both views' visibility stay
                // as they were.
                showMessage(responseInfo.getMessage());
            }
        });
    }

}
