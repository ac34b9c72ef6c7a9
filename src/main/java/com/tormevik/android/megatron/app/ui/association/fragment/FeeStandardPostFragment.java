/*
 * Lists the organisation's job posts for the fee-standard screen. The base pagination class calls
 * onRequestData, which fetches every post for the stored entity id in one request and returns them
 * through requestSuccess and requestFinish. Each load calls setRefresh(false), and the
 * refreshListView override calls setRefresh(true) before delegating, so the two calls alternate
 * around every reload.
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
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.FeeStandardPostAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 类描述：收费标准-岗位列表 页面
 */
public class FeeStandardPostFragment extends PaginationListFragment<MemberPostVO> implements PaginationListFragment.RequestProxy {

    private FeeStandardPostAdapter postAdapter;

    private void initViews() {
        postAdapter = new FeeStandardPostAdapter(activity);
        setAdapter(postAdapter);
        setRequestProxy(this);
    }

    private void bindPostItemClick(){
        postAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

            }
        });
    }

    public static FeeStandardPostFragment newInstance(){
        return new FeeStandardPostFragment();
    }

    /**
     *  加载岗位列表
     * @param pageIndex 当前页
     * @param pageSize 每页数量
     */
    private void loadPostList(int pageIndex, final int pageSize){

        // Turned off at the start of each load. The refreshListView override below turns it back
        // on before the next reload.
        setRefresh(false);

        // The request carries only the entity id, so pageIndex and pageSize never reach the server
        // and the whole list comes back at once.
        Call<TormevikBase<List<MemberPostVO>>> call = RetrofitManager.createUnicronService().memberPostList(PreferUtils.getEntId());
        call.enqueue(new MegatronCallback<List<MemberPostVO>>(activity){
            @Override
            public void onFailure(TormevikBase<List<MemberPostVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<MemberPostVO>> tormevikBase) {
                // After the single response is applied, the list is marked as having no further
                // pages, because a request for page 2 would be the same call again.
                requestSuccess(tormevikBase.getData(), pageIndex);
                setNoMoreData();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindPostItemClick();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadPostList(pageIndex, pageSize);
    }

    @Override
    public void refreshListView() {
        // Re-enables refresh before the base reload, undoing the setRefresh(false) from the
        // previous load.
        setRefresh(true);
        super.refreshListView();
    }
}
