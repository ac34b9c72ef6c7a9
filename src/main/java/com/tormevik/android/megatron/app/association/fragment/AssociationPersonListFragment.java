/*
 * Lists association members page by page for a set of enterprise ids and a keyword, both supplied
 * by the host through setters. After each successful page it also passes the server's total to the
 * host activity's drawTitle, but only for the two list activities it checks for. Tapping a row
 * opens the association person details when the logged-in organization is supervisory, and the
 * enterprise person details otherwise; either way the row's relation id is passed.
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
import com.tormevik.android.megatron.app.association.AssociationPersonListActivity;
import com.tormevik.android.megatron.app.association.EntManagePersonListActivity;
import com.tormevik.android.megatron.app.association.adapter.AssociationPersonListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 协会人员列表Fragment
 */
public class AssociationPersonListFragment extends PaginationListFragment<AssociationPersonListVO> implements PaginationListFragment.RequestProxy {

    private AssociationPersonListAdapter personListAdapter;
    private String keyWord;
    /**
     * Sent to the service as-is and null until setFilterEntIds is called.
     */
    private String filterEntIds;

    private void bindListener() {
        personListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssociationPersonListVO personVO = personListAdapter.getDataByPosition(position);
                // The preference check decides which details screen opens, and both receive the
                // relation id.
                if(PreferUtils.isSupervisoryOrganization()){
                    AppRouterTool.goToAssociationPersonDetailsActivity(activity,personVO.getRelationId());
                }else{
                    AppRouterTool.goToEntPersonDetailsActivity(activity,personVO.getRelationId());
                }

            }
        });
    }

    private void initViews() {
        personListAdapter = new AssociationPersonListAdapter(activity);
        setAdapter(personListAdapter);
        setRequestProxy(this);
    }

    public static AssociationPersonListFragment newInstance() {
        return new AssociationPersonListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Captured at send time for the stale-result check in onSuccess.
        final String requestKeyWord = keyWord;
        // For this service, page size comes before page index in the argument list.
        Call<TormevikBase<List<AssociationPersonListVO>>> call = RetrofitManager.createUnicronService().getAssociationPersonList(filterEntIds,requestKeyWord, pageSize, pageIndex);
        call.enqueue(new MegatronCallback<List<AssociationPersonListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonListVO>> response) {
                // The check is on the current field, so any non-null current keyword that differs
                // from the one sent drops the page. For example, a page sent with null while the
                // field now holds "li" is dropped, while a page sent with "li" after the field is
                // cleared to null is applied.
                if (keyWord != null && !keyWord.equals(requestKeyWord)) return;
                requestSuccess(response.getData(), pageIndex);
                // The total comes from the response envelope, not from the size of this page.
                int total = response.getTotal();
                // A host of any other type gets no title update.
                if(activity instanceof EntManagePersonListActivity){
                    EntManagePersonListActivity parent =(EntManagePersonListActivity) activity;
                    parent.drawTitle(total);
                }else if(activity instanceof AssociationPersonListActivity){
                    AssociationPersonListActivity parent =(AssociationPersonListActivity) activity;
                    parent.drawTitle(total);
                }
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    public String getFilterEntIds() {
        return filterEntIds;
    }

    public void setFilterEntIds(String filterEntIds) {
        // Stored only; the next request sends it.
        this.filterEntIds = filterEntIds;
    }

    /**
     * 设置检索关键字
     */
    public void setKeyWord(String keyWord) {
        // Stored only; the next request sends it.
        this.keyWord = keyWord;
    }
}
