/*
 * Shows a paginated list of membership fee income records and opens a record's details on tap. The
 * list is filtered by a member-name keyword and by optional time and pay-type filters. The host
 * sets the keyword through setKeyWord and the filters through refreshDTOParams, which stores them
 * and reloads the list. Each page request copies both into a new query object, and a page 1
 * request also asks an IncomeDetailsListActivity host to refresh its totals.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.IncomeDetailsListActivity;
import com.tormevik.android.megatron.app.association.adapter.IncomeDetailsListAdapter;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 会员费收入明细列表fragment
 *
 */
public class IncomeDetailsListFragment extends PaginationListFragment<IncomeDetailsVO> implements PaginationListFragment.RequestProxy {

    private IncomeDetailsListAdapter incomeDetailsListAdapter;

    /**
     * Current search text, read once when a request is built and again when its response arrives.
     */
    private String keyWord;
    /**
     * Last filter set given by the host; while it is null no start time, end time or pay type is
     * sent.
     */
    private IncomeDetailsListDTO queryParams;

    public static IncomeDetailsListFragment newInstance() {
        return new IncomeDetailsListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();

        return view;
    }

    private void initViews() {
        // Each page requests 30 records.
        setPageSize(30);
        incomeDetailsListAdapter = new IncomeDetailsListAdapter(activity);
        setAdapter(incomeDetailsListAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
        incomeDetailsListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                IncomeDetailsVO vo = getDataList().get(position);
                AppRouterTool.goToIncomeDetailsActivity(activity, vo.getMemberIncomeId());
            }
        });
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Only a request for page 1 refreshes the host's totals, so later pages leave them alone,
        // and a host of any other type gets no call.
        if (pageIndex == 1 && activity instanceof IncomeDetailsListActivity) {
            ((IncomeDetailsListActivity) activity).refreshTotalData();
        }
        loadIncomeList(pageIndex, pageSize);
    }

    private void loadIncomeList(final int pageIndex, int pageSize) {
        // The keyword is snapshotted so a response can be matched to the search that produced it.
        final String currentKeyWord = keyWord;
        IncomeDetailsListDTO dto = new IncomeDetailsListDTO();

        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);

        dto.setEntId(PreferUtils.getEntId());
        dto.setMemberName(currentKeyWord);
        if (queryParams != null) {
            dto.setStartTime(queryParams.getStartTime());
            dto.setEndTime(queryParams.getEndTime());
            dto.setPayType(queryParams.getPayType());
        }

        MegatronCallback<List<IncomeDetailsVO>> callback = new MegatronCallback<List<IncomeDetailsVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<IncomeDetailsVO>> result) {
                //判断搜索内容是否发生改变
                if (StringUtils.isNotEmpty(currentKeyWord) && !currentKeyWord.equals(keyWord)){
                    return;
                }
                requestSuccess(result.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<IncomeDetailsVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };

        RetrofitManager.createUnicronService().incomeList(dto).enqueue(callback);
    }

    /**
     * Replaces the whole filter set and reloads; the keyword is kept as it is.
     */
    public void refreshDTOParams(IncomeDetailsListDTO queryParams){
        this.queryParams = queryParams;
        refreshListView();
    }

    /**
     * Only stores the keyword and reloads nothing; it takes effect on the next request, for
     * example one started by refreshDTOParams.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
