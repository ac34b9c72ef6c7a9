/*
 * Paged list of trailer transfer-out records, where each row opens the transfer detail screen by
 * its remove id. onCreateView builds the adapter and registers this fragment as the request proxy,
 * after which PaginationListFragment asks onRequestData for pages. Each request carries the
 * keyword set through setKeyWord and goes to a supervisory or an enterprise endpoint depending on
 * PreferUtils.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationCarMoveListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationCarMoveListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 挂车转出列表Fragment
 */
public class AssociationCarMoveListFragment extends PaginationListFragment<AssociationCarMoveListVO> implements PaginationListFragment.RequestProxy{

    private AssociationCarMoveListAdapter listAdapter;

    private String keyWord;

    /**
     * 绑定监听器
     */
    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationCarMoveListVO dataByPosition = listAdapter.getDataByPosition(position);
                AppRouterTool.goToAssociationCarMoveDetailsActivity(activity,dataByPosition.getRemoveId());
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        listAdapter = new AssociationCarMoveListAdapter(activity);
        setAdapter(listAdapter);
        setRequestProxy(this);
    }

    /**
     * Sets no arguments, so the fragment carries no mode or filter beyond the keyword.
     */
    public static AssociationCarMoveListFragment newInstance() {
        return new AssociationCarMoveListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {

        // Captured at request time so the callback can compare it with the keyword current when
        // the page arrives; null and empty count as the same keyword there.
        String searchKey = keyWord;

        MegatronCallback<List<AssociationCarMoveListVO>> callback = new MegatronCallback<List<AssociationCarMoveListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationCarMoveListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationCarMoveListVO>> response) {
                // A response is discarded when the keyword it was requested with, empty or not,
                // has since changed.
                if (!(searchKey == null ? "" : searchKey).equals(keyWord == null ? "" : keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };

        // Supervisory organisations load the association-wide transfer list and other accounts
        // their own enterprise's; both calls take the same arguments in the same order.
        if (PreferUtils.isSupervisoryOrganization()){
            RetrofitManager.createUnicronService().getAssociationCarMoveList(PreferUtils.getEntId(),
                    searchKey, pageSize, pageIndex).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntCarMoveList(PreferUtils.getEntId(),
                    searchKey, pageSize, pageIndex).enqueue(callback);
        }
    }

    /**
     * Stores the keyword only; the next page request applies it, and a page still loading for the
     * old keyword is dropped when it arrives, e.g. old "a" and new "b", or old empty and new "b".
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
