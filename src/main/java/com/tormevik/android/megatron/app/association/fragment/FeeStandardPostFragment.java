/*
 * Shows the member posts used for fee standards of the current enterprise. It sits on the
 * pagination base, but the service call takes only the enterprise id and not the page index or
 * size. The whole list therefore arrives in one response, after which setNoMoreData is called.
 * refreshListView sets the refresh flag to true before the base refresh, and each request sets it
 * back to false as it starts.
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
import com.tormevik.android.megatron.app.association.adapter.FeeStandardPostAdapter;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 收费标准岗位列表Fragment
 */
public class FeeStandardPostFragment extends PaginationListFragment<MemberPostVO> implements
        PaginationListFragment.RequestProxy {

    private FeeStandardPostAdapter feeStandardPostAdapter;

    private void bindListeners() {
        feeStandardPostAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
            }
        });
    }

    private void initViews() {
        feeStandardPostAdapter = new FeeStandardPostAdapter(activity);
        setAdapter(feeStandardPostAdapter);
        // Makes the base class send page loads to onRequestData.
        setRequestProxy(this);
    }

    public static FeeStandardPostFragment newInstance() {
        return new FeeStandardPostFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // The base builds the view from the layout set above, before initViews creates the adapter
        // used by bindListeners.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        requestMemberPosts(pageIndex, pageSize);
    }

    private void requestMemberPosts(final int pageIndex, int pageSize) {
        // Cleared at the start of every request, so the flag set in refreshListView covers only
        // the request that follows it.
        setRefresh(false);
        // Only the enterprise id is sent, so pageIndex and pageSize do not change what comes back.
        Call<TormevikBase<List<MemberPostVO>>> call = RetrofitManager.createUnicronService().memberPostList(PreferUtils.getEntId());

        call.enqueue(new MegatronCallback<List<MemberPostVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<MemberPostVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<MemberPostVO>> response) {
                requestSuccess(response.getData(), pageIndex);
                // Called after requestSuccess, because the single response already holds every
                // post.
                setNoMoreData();
            }

            @Override
            public void onFinish() {
                // Reports the page index the base asked for.
                requestFinish(pageIndex);
            }
        });
    }

    @Override
    public void refreshListView() {
        // Set before the base refresh so it is true when that refresh runs.
        setRefresh(true);
        super.refreshListView();
    }
}
