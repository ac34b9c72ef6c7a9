/*
 * Shows a driver ranking for the current enterprise in a RecyclerView, or a blank layout when the
 * result is rejected as empty. onCreateView inflates the layout, looks up the views through the
 * local findViewById and builds the adapter. Loading starts only from refreshListView. If the
 * activity field is still null at that point, the request is deferred through pendingRefresh and
 * made in initViews once the view is created. The ranking is fetched in one request for page 1
 * with size 10, with no paging beyond it.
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
import com.tormevik.android.megatron.app.bean.safe.SafeCodeIndexDriverRankVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SafeCodeIndexDriverRankAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.List;

/**
 * 功能：司机排行列表
 */
public class SafeCodeIndexDriverRankFragment extends CommonFragment {
    private RecyclerView recyclerView;
    private QMUIFrameLayout blankLayout;
    private SafeCodeIndexDriverRankAdapter adapter;
    /**
     * Root of the inflated layout; findViewById searches only inside it, so it must be set before
     * any lookup.
     */
    private View rootView;
    /**
     * Set when refreshListView is called while activity is null; initViews performs the load once
     * and clears the flag.
     */
    private boolean pendingRefresh;

    public static SafeCodeIndexDriverRankFragment newInstance() {
        return new SafeCodeIndexDriverRankFragment();
    }

    private void findViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rcyList);
        this.blankLayout = (QMUIFrameLayout) findViewById(R.id.fltBlankBehaviorAlarm);
    }

    private void initRecyclerView() {
        this.adapter = new SafeCodeIndexDriverRankAdapter(this.activity);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        initRecyclerView();
        // Honors a refreshListView call made before the view existed. By this point the adapter
        // exists, so showRankList has something to fill.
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
     * Example: called before attachment, activity is null, so pendingRefresh becomes true and the
     * load waits for initViews; called afterwards, it loads at once.
     */
    public void refreshListView() {

        if (this.activity != null) {
            loadRank();
        } else {
            this.pendingRefresh = true;
        }
    }

    private void loadRank() {
        // Always requests page 1 with size 10 for the current enterprise id.
        RetrofitManager.createUnicronService().getSafeCodeIndexDriverRank(PreferUtils.getEntId(), 1, 10).enqueue(new MegatronCallback<List<SafeCodeIndexDriverRankVO>>(this.activity) {
            public void onFailure(TormevikBase<List<SafeCodeIndexDriverRankVO>> s) {
                // On failure only a message is shown; the list and the blank layout keep whatever
                // visibility they had.
                showMessage(s.getMessage());
            }

            public void onSuccess(TormevikBase<List<SafeCodeIndexDriverRankVO>> s) {
                showRankList(s.getData());
            }
        });
    }

    private void showRankList(List<SafeCodeIndexDriverRankVO> rankList) {
        // A list accepted by ListUtil.isNotNullList replaces the adapter's data and is shown.
        // Otherwise the RecyclerView is hidden and the blank layout shown, and the old adapter
        // data stays in place but out of sight.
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
