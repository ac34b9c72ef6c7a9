/*
 * Shows a paged list of enterprises that have moved out of the association, fetched for the stored
 * enterprise id and an optional search keyword. onCreateView sets the shared pagination layout.
 * initViews then creates the adapter and registers this fragment as the request proxy, and
 * bindListener makes a row click open the detail screen for that row's removeId. Each page request
 * snapshots the current keyword, so a late response can be checked against whatever keyword is
 * current when it arrives.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationEntMoveListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationEntMoveListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 协会转出企业
 */
public class AssociationEntMoveListFragment extends PaginationListFragment<AssociationEntMoveListVO>
        implements PaginationListFragment.RequestProxy{

    /**
     * Read when a request starts, and read again when its response arrives to spot stale results.
     */
    private String keyWord;//搜索关键词
    private AssociationEntMoveListAdapter adapter;

    /**
     * Must run after initViews, because it dereferences the adapter created there.
     */
    private void bindListener(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationEntMoveListVO entMoveListVO = adapter.getDataByPosition(position);
                AppRouterTool.goToAssociationEntMoveDetailsActivity(activity, entMoveListVO.getRemoveId());
            }
        });
    }

    private void initViews(){
        adapter = new AssociationEntMoveListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static AssociationEntMoveListFragment newInstance(){
        return new AssociationEntMoveListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base onCreateView runs. initViews comes before
        // bindListener so the adapter exists when its click listener is attached.
        setLayoutId(R.layout.fragment_pagination_list);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(final int requestPageNum, int pageSize) {
        // Captured once so the keyword sent to the server and the one checked in onSuccess are the
        // same, even if setKeyWord changes the field while the call is in flight. For example, a
        // request for "abc" that returns after the field has become "ab" is not applied.
        final String requestKeyWord = keyWord;
        MegatronCallback<List<AssociationEntMoveListVO>> callback = new MegatronCallback<List<AssociationEntMoveListVO>>(activity){

            @Override
            public void onFailure(TormevikBase<List<AssociationEntMoveListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationEntMoveListVO>> tormevikBase) {
                // Drops a response whose keyword no longer matches the current one. An empty
                // keyword only matches an empty one.
                if (StringUtils.isNotEmpty(requestKeyWord) || StringUtils.isNotEmpty(keyWord)) {
                    if (requestKeyWord == null || !requestKeyWord.equals(keyWord)) {
                        return;
                    }
                }

                List<AssociationEntMoveListVO> resultList = tormevikBase.getData();
                requestSuccess(resultList, requestPageNum);
            }

            @Override
            public void onFinish() {
                // Kept out of onSuccess, so returning early there on a stale keyword does not skip
                // it.
                requestFinish(requestPageNum);
            }
        };
        RetrofitManager.createUnicronService()
                .getAssociationEntMoveList(PreferUtils.getEntId(), requestKeyWord, requestPageNum, pageSize)
                .enqueue(callback);
    }

    /**
     * 设置搜索关键词
     * @param keyWord 输入的关键词
     */
    public void setKeyWord(String keyWord) {
        // Only stores the value and starts no request. The new keyword takes effect on the next
        // onRequestData call.
        this.keyWord = keyWord;
    }
}
