/*
 * Shows a paginated list of membership fee rule cycles for the current enterprise and opens a
 * rule's details when a row is tapped. onCreateView hands the layout, the adapter and this
 * fragment as request proxy to PaginationListFragment, which then asks for pages through
 * onRequestData. onRequestData builds a query and enqueues it. The callback feeds each page back
 * with requestSuccess and closes the request with requestFinish, both tagged with the same page
 * index.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.FeeStandardRuleAdapter;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 缴费标准规则fragment
 *
 */
public class FeeStandardRuleFragment extends PaginationListFragment<MembershipFeeCycleVO> implements PaginationListFragment.RequestProxy {

    private FeeStandardRuleAdapter feeStandardRuleAdapter;

    public static FeeStandardRuleFragment newInstance() {
        return new FeeStandardRuleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView is called, and the adapter and listeners
        // are wired only after it returns.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();

        return view;
    }

    private void initViews() {
        feeStandardRuleAdapter = new FeeStandardRuleAdapter(activity);
        setAdapter(feeStandardRuleAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
        feeStandardRuleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                MembershipFeeCycleVO vo = feeStandardRuleAdapter.getDataByPosition(position);
                AppRouterTool.goToFareRuleDetailsActivity(activity, vo.getRuleId());
            }
        });
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadRuleCycleList(pageIndex, pageSize);
    }

    /**
     * 查询缴费规则周期列表
     */
    private void loadRuleCycleList(final int pageIndex, int pageSize) {
        MembershipFeeCycleDTO dto = new MembershipFeeCycleDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setIsOpen(null); // 全部
        // pageIndex is captured as final so each callback reports the page this request was made
        // for, even if other pages were requested meanwhile.
        MegatronCallback<List<MembershipFeeCycleVO>> callback = new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> result) {
                requestSuccess(result.getData(), pageIndex);
            }

            // A failure only shows the server message and leaves the list as it was; ending the
            // request is left to onFinish.
            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };

        RetrofitManager.createUnicronService().ruleCycleList(dto).enqueue(callback);
    }
}
