/*
 * Shows ledger entries page by page, 30 per page, and opens a ledger's detail screen when a row is
 * tapped. Each load goes through onRequestData to requestLedgerList. That method builds a request
 * from the current keyword, used as the member name, plus the filters last set with
 * refreshDTOParams, and sends it to ledgerList. Replies whose keyword has changed are dropped. For
 * page 1 the reply's total is also passed to the host LedgerDetailsListActivity's refreshTitle.
 * The "isHaveMargin" argument is only passed on to the adapter.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.LedgerDetailsListActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.LedgerDetailsListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

public class LedgerDetailsListFragment extends PaginationListFragment<LedgerDetailsVO> implements PaginationListFragment.RequestProxy {

    private LedgerDetailsListAdapter adapter3;
    private String keyWord;
    /**
     * Filter template set by refreshDTOParams. Only memberType, ruleId, state and isFree are
     * copied from it, and null means no filters.
     */
    private LedgerDetailsListDTO dtoParams;

    public static LedgerDetailsListFragment newInstance(boolean isHaveMargin) {
        LedgerDetailsListFragment fragment = new LedgerDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHaveMargin", isHaveMargin);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        boolean isHaveMargin = false;
        if (bundle != null) {
            // If the fragment has no arguments, the adapter is created with isHaveMargin false.
            isHaveMargin = bundle.getBoolean("isHaveMargin", false);
        }

        setPageSize(30);
        adapter3 = new LedgerDetailsListAdapter(activity, isHaveMargin);
        setAdapter(adapter3);
        setRequestProxy(this);
    }

    private void initItemClickListener() {
        adapter3.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes getDataList(), the list that requestSuccess fills, so the
                // tapped row's ledger id is the one opened.
                LedgerDetailsVO vo = getDataList().get(position);
                AppRouterTool.goToLedgerDetailsActivity(activity, vo.getLedgerId());
            }
        });
    }

    private void requestLedgerList(final int nextPage, final int pageSize) {
        // Captured at request time and compared with the field in onSuccess to detect a keyword
        // that changed during the request.
        final String currentKeyWord = keyWord;

        // A new DTO is built for each request, so dtoParams is never modified and its own page
        // fields are never sent.
        LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
        dto.setPageIndex(nextPage);
        dto.setPageSize(pageSize);
        dto.setEntId(PreferUtils.getEntId());
        dto.setMemberName(currentKeyWord);
        if (dtoParams != null) {
            dto.setMemberType(dtoParams.getMemberType());
            dto.setRuleId(dtoParams.getRuleId());
            dto.setState(dtoParams.getState());
            dto.setIsFree(dtoParams.getIsFree());
        }

        RetrofitManager.createUnicronService().ledgerList(dto).enqueue(new MegatronCallback<List<LedgerDetailsVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<LedgerDetailsVO>> result) {
                // 判断keyWord是否改变，则忽略这次请求返回的数据
                if (StringUtils.isNotEmpty(currentKeyWord) && !currentKeyWord.equals(keyWord))
                    return;
                // Only the first page updates the title, so loading more pages does not set it
                // again.
                if (nextPage == 1 && activity instanceof LedgerDetailsListActivity) {
                    LedgerDetailsListActivity detailsListActivity = (LedgerDetailsListActivity) activity;
                    detailsListActivity.refreshTitle(result.getTotal());
                }

                requestSuccess(result.getData(), nextPage);
            }

            @Override
            public void onFailure(TormevikBase<List<LedgerDetailsVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, letting the base class end the load for that
                // page.
                requestFinish(nextPage);
            }
        });
    }

    /**
     * Replaces the filters and then calls refreshListView; the next request builds its DTO from
     * these filters.
     */
    public void refreshDTOParams(LedgerDetailsListDTO params) {
        dtoParams = params;
        refreshListView();
    }

    @Override
    public void onRequestData(final int nextPage, final int pageSize) {
        requestLedgerList(nextPage, pageSize);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        initItemClickListener();

        return view;
    }

    /**
     * Only stores the keyword; requestLedgerList reads it on the next load.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
