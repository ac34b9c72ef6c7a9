/*
 * Shows the current enterprise's resume orders as a paged list. initViews creates the adapter and
 * registers this fragment as the request proxy. The base class then drives loading by calling
 * onRequestData with each page index and size. Results go back through requestSuccess and failures
 * through a message, and both paths end with requestFinish. Rows get a click handler that takes no
 * action, so tapping one has no effect.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.ResumeOrderListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.ResumeOrderListAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 简历订单列表Fragment
 */
public class ResumeOrderListFragment extends PaginationListFragment<ResumeOrderListVO> implements PaginationListFragment.RequestProxy {

    private ResumeOrderListAdapter adapter;

    public static ResumeOrderListFragment newInstance() {
        // No arguments are set, because the request needs only the enterprise id, which comes from
        // PreferUtils.
        return new ResumeOrderListFragment();
    }

    public void initViews() {
        adapter = new ResumeOrderListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        // initViews runs before bindListener because the listener is attached to the adapter that
        // initViews creates.
        bindListener();
        return view;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {

            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Unlike the other lists here, this query takes no type or color filter: only the
        // enterprise id, the page index and the page size.
        RetrofitManager.createUnicronService()
                .resumeOrderList(PreferUtils.getEntId(), pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<ResumeOrderListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<ResumeOrderListVO>> s) {
                        showMessage(s.getMessage());
                        // requestFinish runs on both failure and success with the same pageIndex,
                        // so the base class is notified for that page either way.
                        requestFinish(pageIndex);
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ResumeOrderListVO>> s) {
                        List<ResumeOrderListVO> resultList = s.getData();
                        // The returned list is handed to requestSuccess unchanged, together with
                        // the page index it answers.
                        requestSuccess(resultList, pageIndex);
                        requestFinish(pageIndex);
                    }
                });
    }
}
