/*
 * Shows a paged list of renewal orders for the current enterprise. onCreateView runs initViews,
 * which creates the adapter and registers this fragment as the request proxy. After that,
 * initRefreshListener attaches a click listener to that adapter. For each page, onRequestData
 * calls resumeOrderList with the enterprise id from PreferUtils plus the page index and size, and
 * passes the result to requestSuccess.
 */
package com.tormevik.android.megatron.app.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.ResumeOrderListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.ResumeOrderListAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 续费订单列表
 */
public class ResumeOrderListFragment extends PaginationListFragment<ResumeOrderListVO>
        implements PaginationListFragment.RequestProxy {

    private ResumeOrderListAdapter adapter;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initRefreshListener dereferences the adapter created in initViews, so the two calls must
        // stay in this order.
        initViews();
        initRefreshListener();

        return view;
    }

    private void initRefreshListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
            }
        });
    }

    /**
     * 获取续费订单列表实例
     */
    public static ResumeOrderListFragment newInstance() {
        // Takes no parameters, so no arguments Bundle is set, unlike the invoice and purchase list
        // fragments.
        return new ResumeOrderListFragment();
    }

    public void initViews() {
        adapter = new ResumeOrderListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // On success the returned list goes to requestSuccess and then requestFinish(pageIndex).
        // On failure the server message is shown before requestFinish(pageIndex).
        RetrofitManager.createUnicronService().resumeOrderList(PreferUtils.getEntId(),pageIndex,pageSize)
                .enqueue(new MegatronCallback<List<ResumeOrderListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ResumeOrderListVO>> body) {
                showMessage(body.getMessage());
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<ResumeOrderListVO>> body) {
                List<ResumeOrderListVO> recordListVOList = body.getData();
                requestSuccess(recordListVOList, pageIndex);
                requestFinish(pageIndex);
            }
        });
    }
}
