/*
 * Shows the organisation's membership-fee rules as a paged list and opens a rule's detail screen
 * when one is tapped. The base pagination class calls onRequestData for each page.
 * loadRuleCycleList then sends the entity id and page numbers over Retrofit and returns the
 * results through requestSuccess and requestFinish. The adapter must exist before the click
 * listener is bound, and onCreateView ensures this by calling initViews first.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.FeeStandardRuleAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 类描述：入会费-费用规则列表 页面
 */
public class FeeStandardRuleFragment extends PaginationListFragment<MembershipFeeCycleVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initViews during onCreateView. It also supplies the tapped row for navigation.
     */
    private FeeStandardRuleAdapter ruleAdapter;

    private void initViews() {
        ruleAdapter = new FeeStandardRuleAdapter(activity);
        setAdapter(ruleAdapter);
        // Routes page requests from the base class to onRequestData in this class.
        setRequestProxy(this);
    }

    private void bindRuleItemClick(){
        ruleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the row straight from the adapter by position and opens the detail screen
                // using only the rule id.
                MembershipFeeCycleVO membershipFeeCycleVO =  ruleAdapter.getDataByPosition(position);
                AppRouterTool.goToFareRuleDetailsActivity(activity, membershipFeeCycleVO.getRuleId());
            }
        });
    }

    public static FeeStandardRuleFragment newInstance(){
        return new FeeStandardRuleFragment();
    }

    /**
     *  加载周期列表
     * @param pageIndex 当前页
     * @param pageSize 每页数量
     */
    private void loadRuleCycleList(final int pageIndex, final int pageSize){

        // A new query object is built for each page. The same pageIndex is handed to
        // requestSuccess and requestFinish, so each response lands on the page that asked for it.
        MembershipFeeCycleDTO dto = new MembershipFeeCycleDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        // isOpen is set to null explicitly, so this screen chooses no value for it.
        dto.setIsOpen(null);

        Call<TormevikBase<List<MembershipFeeCycleVO>>> call = RetrofitManager.createUnicronService().ruleCycleList(dto);
        call.enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity){
            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                // Failures only show the server's message, and the page bookkeeping is left to
                // onFinish.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                requestSuccess(tormevikBase.getData(), pageIndex);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base view is built, and the adapter and listener are set
        // up after it.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindRuleItemClick();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadRuleCycleList(pageIndex, pageSize);
    }

}
