/*
 * Shows a paged, searchable list of filing persons from which exactly one is picked. A row click
 * returns that person to the calling activity as its result and closes the screen, so this
 * fragment keeps no selection state. Requests use the keyword in effect when they start. A
 * response is applied only if the keyword has not changed since then.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterPersonSingleAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;

/**
 * 单选协会人员（列表）
 */
@SuppressWarnings("unchecked")
public class AssociationFilterPersonSingleFragment extends PaginationListFragment<AssociationFilingPersonVO>
        implements PaginationListFragment.RequestProxy{

    /**
     * Read when a request starts and again in onSuccess to compare.
     */
    private String keyWord;//搜索关键词
    private AssociationFilterPersonSingleAdapter adapter;

    /**
     * Dereferences the adapter, so it must run after initViews.
     */
    private void bindListener(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationFilingPersonVO personVO = adapter.getDataByPosition(position);
                // The person travels in the "OBJECT" extra with RESULT_OK. finish follows
                // setResult so the caller receives this result, and since any tap ends the screen,
                // only one person can ever be returned.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", personVO);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    private void initViews(){
        adapter = new AssociationFilterPersonSingleAdapter(activity);
        // Twenty rows per page, the same size as the multi-select list.
        setPageSize(20);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static AssociationFilterPersonSingleFragment newInstance(){
        return new AssociationFilterPersonSingleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // Order matters: the base view is built first, then the adapter, then its click listener.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(final int requestPageNum, int pageSize) {
        // Snapshot sent with the call and compared with the field in onSuccess. For example, a
        // request for "li" that returns after the field became "lin" is not applied.
        final String requestKeyWord = keyWord;
        RetrofitManager.createUnicronService().getAssociationFilingPersonList(requestPageNum,pageSize,requestKeyWord)
                .enqueue(new MegatronCallback<ArrayList<AssociationFilingPersonVO>>(activity){
            @Override
            public void onFinish() {
                // Kept apart from onSuccess, so an early return there for a stale keyword does not
                // skip it.
                requestFinish(requestPageNum);
            }

            @Override
            public void onSuccess(TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                // Drops a response whose keyword differs from the current one. A null keyword
                // and an empty one count as the same.
                if (StringUtils.isNotEmpty(requestKeyWord) || StringUtils.isNotEmpty(keyWord)) {
                    if (requestKeyWord == null || !requestKeyWord.equals(keyWord)) {
                        return;
                    }
                }
                ArrayList<AssociationFilingPersonVO> item = tormevikBase.getData();
                requestSuccess(item, requestPageNum);
            }

            @Override
            public void onFailure(TormevikBase<ArrayList<AssociationFilingPersonVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 设置搜索关键词
     * @param keyWord 输入的关键词
     */
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; no request starts here, and the value is read on the next
        // onRequestData call.
        this.keyWord = keyWord;
    }
}
