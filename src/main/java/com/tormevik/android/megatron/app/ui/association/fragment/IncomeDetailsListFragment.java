/*
 * Shows income records of the organisation's members as a paged list, filtered by member name,
 * time range and pay type, and opens a record's detail when it is tapped. The base pagination
 * class calls onRequestData, which on the first page asks the host activity to refresh its totals
 * and then loads the page. Each query combines the keyword stored by setKeyWord with the filter
 * DTO given to refreshDTOParams. A response whose keyword has since changed is discarded.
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
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.IncomeDetailsListActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.IncomeDetailsListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 类描述：收益明细Fragment
 */
public class IncomeDetailsListFragment extends PaginationListFragment<IncomeDetailsVO> implements PaginationListFragment.RequestProxy {

    /**
     * Built in initViews, so it is null before onCreateView has run.
     */
    private IncomeDetailsListAdapter incomeAdapter;
    /**
     * Caller's filter. Only start time, end time and pay type are read from it, and while it is
     * null none of them are sent.
     */
    private IncomeDetailsListDTO queryDTO;
    /**
     * Search text. setKeyWord does not reload, so the next page request or refresh picks the new
     * value up.
     */
    private String keyWord;

    private void initViews() {
        // Thirty records per page.
        setPageSize(30);
        incomeAdapter = new IncomeDetailsListAdapter(activity);
        setAdapter(incomeAdapter);
        setRequestProxy(this);
    }

    private void bindIncomeItemClick(){
        incomeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Takes the record from the fragment's loaded data at the tapped position and
                // passes on only its member income id.
                IncomeDetailsVO incomeDetailsVO = getDataList().get(position);
                AppRouterTool.goToIncomeDetailsActivity(activity, incomeDetailsVO.getMemberIncomeId());
            }
        });
    }

    public static IncomeDetailsListFragment newInstance(){
        return new IncomeDetailsListFragment();
    }

    /**
     *  加载明细列表
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    private void loadIncomeList(int pageIndex, final int pageSize){

        // Snapshot of the keyword, so the check in onSuccess can compare the keyword that was sent
        // with the current one.
        final String keyWord = this.keyWord;
        IncomeDetailsListDTO dto = new IncomeDetailsListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setEntId(PreferUtils.getEntId());
        dto.setMemberName(keyWord);
        if (queryDTO != null){
            dto.setStartTime(queryDTO.getStartTime());
            dto.setEndTime(queryDTO.getEndTime());
            dto.setPayType(queryDTO.getPayType());
        }

        Call<TormevikBase<List<IncomeDetailsVO>>> call = RetrofitManager.createUnicronService().incomeList(dto);
        call.enqueue(new MegatronCallback<List<IncomeDetailsVO>>(activity){
            @Override
            public void onFailure(TormevikBase<List<IncomeDetailsVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<IncomeDetailsVO>> tormevikBase) {
                // Ignores a response whose non-empty keyword no longer matches. A request for "Wa"
                // that is answered after the keyword became "Wang" is dropped. A request sent with
                // an empty keyword is always applied.
                if(StringUtils.isNotEmpty(keyWord) && !keyWord.equals(IncomeDetailsListFragment.this.keyWord)){
                    return;
                }
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set ahead of the base call. bindIncomeItemClick must follow initViews
        // because it uses the adapter created there.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindIncomeItemClick();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // The totals refresh is started before the list request and runs whatever the outcome of
        // the list load.
        if(pageIndex == 1 && activity instanceof IncomeDetailsListActivity){ // 加载第一页时刷新汇总数据
            ((IncomeDetailsListActivity)activity).refreshTotalData();
        }
        loadIncomeList(pageIndex, pageSize);
    }

    /**
     * Replaces the filters, then reloads the list with them.
     */
    public void refreshDTOParams(IncomeDetailsListDTO dto) {
        queryDTO = dto;
        refreshListView();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
