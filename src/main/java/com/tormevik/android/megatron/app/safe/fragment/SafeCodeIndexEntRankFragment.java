/*
 * Shows an enterprise ranking for the current enterprise in a RecyclerView, falling back to a
 * blank layout when the result is rejected as empty. onCreateView inflates the rank layout, finds
 * the list and blank views through the local findViewById, and builds the adapter. A load happens
 * only when refreshListView is called. If activity is still null then, pendingRefresh records the
 * request and initViews carries it out once the view is built. One request for page 1 with size 10
 * supplies the whole ranking.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeIndexEntRankVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SafeCodeIndexEntRankAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.List;

/**
 * 功能：企业排行列表
 */
public class SafeCodeIndexEntRankFragment extends CommonFragment {
    private RecyclerView recyclerView;
    private QMUIFrameLayout blankLayout;
    private SafeCodeIndexEntRankAdapter adapter;
    /**
     * Inflated root that the local findViewById searches; it is null until onCreateView runs.
     */
    private View rootView;
    /**
     * Marks a refresh asked for while activity was null; it is consumed and reset in initViews.
     */
    private boolean pendingRefresh;

    public static SafeCodeIndexEntRankFragment newInstance() {
        return new SafeCodeIndexEntRankFragment();
    }

    private void findViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rcyList);
        this.blankLayout = (QMUIFrameLayout) findViewById(R.id.fltBlankBehaviorAlarm);
    }

    private void initRecyclerView() {
        this.adapter = new SafeCodeIndexEntRankAdapter(this.activity);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        initRecyclerView();
        // Runs the deferred load only after initRecyclerView, so the adapter is ready when results
        // arrive.
        if (this.pendingRefresh) {
            loadRank();
            this.pendingRefresh = false;
        }
    }

    private void bindListeners() {
        this.adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View v, int position) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_safe_code_index_rank, container, false);
        findViews();
        initViews();
        bindListeners();
        return this.rootView;
    }

    /**
     * Loads now if activity is set. Otherwise it only raises pendingRefresh, and nothing is
     * requested until the view is created.
     */
    public void refreshListView() {
        if (this.activity != null) {
            loadRank();
        } else {
            this.pendingRefresh = true;
        }
    }

    private void loadRank() {
        // Fixed first page of size 10; page index and size are not configurable here.
        RetrofitManager.createUnicronService().getSafeCodeIndexEntRank(PreferUtils.getEntId(), 1, 10).enqueue(new MegatronCallback<List<SafeCodeIndexEntRankVO>>(this.activity) {
            public void onFailure(TormevikBase<List<SafeCodeIndexEntRankVO>> s) {
                // A failed request shows the message and leaves the current list or blank layout
                // as it was.
                showMessage(s.getMessage());
            }

            public void onSuccess(TormevikBase<List<SafeCodeIndexEntRankVO>> s) {
                showRankList(s.getData());
            }
        });
    }

    private void showRankList(List<SafeCodeIndexEntRankVO> rankList) {
        // When ListUtil.isNotNullList rejects the list, the blank layout replaces the RecyclerView
        // but the adapter keeps its previous entries.
        if (ListUtil.isNotNullList(rankList)) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.blankLayout.setVisibility(View.GONE);
            this.adapter.setDataList(rankList);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.blankLayout.setVisibility(View.VISIBLE);
    }
}
