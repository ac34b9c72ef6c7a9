/*
 * Shows a member's payment records and opens an income detail screen when a record is tapped. The
 * member Id goes from newInstance through the argument Bundle into memberId. onCreateView binds
 * the shared single-list layout, restyles its rounded container, gives an adapter the payRecords
 * list and installs the click listener. loadData then enqueues the payRecord request. Its success
 * handler clears and refills payRecords and notifies the adapter, or switches to the blank hint
 * when the result is empty.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MemberPayRecordVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberPayRecordAdapter;
import com.tormevik.android.megatron.app.ui.common.LazyFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 【圈子】成员资料 - 收费模块 - 缴费记录Fragment
 */
public class MemberDetailsPaymentRecordsFragment extends LazyFragment {

    private View rootView;

    private RecyclerView recyclerView;              // RecyclerView
    private QMUIRoundLinearLayout roundLayout;      // RecyclerView的父布局
    private LinearLayout blankLayout;               // 空布局提示

    private AssociationMemberPayRecordAdapter recordAdapter;    // 缴费记录Adapter

    /**
     * Created in initViews and handed to the adapter there; the success callback clears and
     * refills this same list.
     */
    private List<MemberPayRecordVO> payRecords; // 收费明细集合

    private String memberId;    // 成员Id

    /**
     * 获取LazyFragment实例
     * @param memberId 成员Id
     */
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
        // Same layout as the contacts tab, so the container, list and blank hint ids are shared
        // with it.
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view, container, false);

        bindViews();
        initViews();
        // Must follow initViews, because recordAdapter is created there and would still be null
        // here otherwise.
        bindItemClickListener();

        return rootView;
    }

    @Override
    public boolean loadData() {
        // Returns true once the request is enqueued, before any result arrives.
        loadPayRecords();
        return true;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        roundLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltRcyBaseView);
        blankLayout = (LinearLayout) findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        recyclerView = (RecyclerView)findViewById(R.id.rcyList);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
        }

        // Needs roundLayout, which bindViews has just assigned.
        styleRoundLayout();

        // The list starts empty, so no rows show until the request answers.
        payRecords = new ArrayList<>();
        recordAdapter = new AssociationMemberPayRecordAdapter(activity);
        recordAdapter.setDataList(payRecords);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.setNestedScrollingEnabled(false);

        // 设置空布局提示为居中显示
        blankLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Restyles the container: an 8dp radius on every corner, a white fill, 16dp bottom padding and
     * a 16dp margin on all sides. It casts the background to QMUIRoundButtonDrawable and the
     * layout params to LinearLayout.LayoutParams, so a layout with another background or parent
     * type would throw ClassCastException.
     */
    private void styleRoundLayout(){
        LinearLayout.LayoutParams layoutParams;
        int radius = ScreenUtils.dp2px(activity, 8);

        QMUIRoundButtonDrawable bgDrawable = (QMUIRoundButtonDrawable) roundLayout.getBackground();
        // Eight equal values give all four corners the same 8dp radius on both axes.
        bgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bgDrawable.setBgData(ColorStateList.valueOf(Color.WHITE));
        roundLayout.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 16));
        layoutParams = (LinearLayout.LayoutParams)roundLayout.getLayoutParams();
        int margin = ScreenUtils.dp2px(activity, 16);
        layoutParams.setMargins(margin, margin, margin, margin);
        // Setting the params again makes the changed margins take effect.
        roundLayout.setLayoutParams(layoutParams);
    }

    /**
     * 绑定Item点击事件
     */
    private void bindItemClickListener() {
        recordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The record is looked up by adapter position at click time, so it matches the
                // current list contents.
                MemberPayRecordVO recordVO = recordAdapter.getDataByPosition(position);
                // The record's member income Id chooses which income detail screen opens.
                AppRouterTool.goToIncomeDetailsActivity(MemberDetailsPaymentRecordsFragment.this.activity, recordVO.getMemberIncomeId());
            }
        });
    }

    /**
     * 加载缴费记录列表
     */
    private void loadPayRecords() {
        RetrofitManager.createUnicronService()
            .payRecord(memberId)
            .enqueue(new MegatronCallback<List<MemberPayRecordVO>>(activity) {
                @Override
                public void onFailure(TormevikBase<List<MemberPayRecordVO>> tormevikBase) {
                    MemberDetailsPaymentRecordsFragment.this.showMessage(tormevikBase.getMessage());
                }

                @Override
                public void onSuccess(TormevikBase<List<MemberPayRecordVO>> tormevikBase) {
                    List<MemberPayRecordVO> list = tormevikBase.getData();

                    // A non-empty result replaces the rows; a null or empty one switches to the
                    // blank hint.
                    if (ListUtil.isNotNullList(list)) {
                        // Clearing first keeps a repeated load from duplicating rows.
                        payRecords.clear();
                        payRecords.addAll(list);
                        recordAdapter.notifyDataSetChanged();
                    }else{
                        // Only visibility changes here; payRecords keeps whatever rows it already
                        // held.
                        roundLayout.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

}
