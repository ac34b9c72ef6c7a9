/*
 * Home-screen card listing pending enterprise applications, with at most three rows, a more button
 * that opens the full pending list, and a blank placeholder when there are none. refreshListView
 * loads at once if activity is set, or sets needRefresh so that initViews loads once after the
 * views exist. Each load first notifies an optional AMIndexApplyDataChange listener. It then
 * queries the association enterprise apply list and passes the rows to showApplyItems.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.IndexEntApplyListAdapter;
import com.tormevik.android.megatron.app.association.adapter.IndexPersonApplyListAdapter;
import com.tormevik.android.megatron.app.bean.association.AMIndexApplyDataChange;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationEntApplyListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 首页企业申请列表fragment
 *
 */
public class IndexEntApplyListFragment extends CommonFragment {

    /**
     * Most rows shown on the card; a larger result turns on the more button.
     */
    private static final int MAX_SHOW_COUNT = 3;

    private View rootView;

    private RecyclerView recyclerView;
    private QMUIRoundButton moreButton;
    private LinearLayout blankLayout;

    private IndexEntApplyListAdapter adapter;

    /**
     * Set when refreshListView runs while activity is null; initViews clears it after the deferred
     * load.
     */
    private boolean needRefresh;

    /**
     * Notified at the start of each load, before the request is sent.
     */
    private AMIndexApplyDataChange dataChangeListener;

    public static IndexEntApplyListFragment newInstance() {
        return new IndexEntApplyListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_apply_list, container, false);

        findViews();
        initViews();
        bindListeners();

        return rootView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        // Requires onCreateView to have set rootView; the unchecked cast lets the caller assign
        // the result to any View subtype.
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.rcyApplyList);
        moreButton = findViewById(R.id.btnMore);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        initRecyclerView();
        // The deferred load runs only after initRecyclerView, so showApplyItems has an adapter to
        // fill.
        if (needRefresh) {
            loadEntApplyList();
            needRefresh = false;
        }
    }

    private void initRecyclerView() {
        adapter = new IndexEntApplyListAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // Rows get a 10 dp gap converted to pixels; the decoration class comes from
        // IndexPersonApplyListAdapter.
        recyclerView.addItemDecoration(new IndexPersonApplyListAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity, 10.0F)));
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationEntApplyListVO vo = adapter.getDataByPosition(position);
                AppRouterTool.goToAssociationEntApplyDetailsActivity(activity, vo.getApplyId());
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The click goes through ClickMethodProxy first; the proxy is created on the first
                // click and then kept, and a true result drops the click before navigation.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/IndexEntApplyListFragment$2", "onClick", new Object[]{v}))) {
                    return;
                }

                // Opens the full enterprise list with the same pending status the card filters on.
                AppRouterTool.goToAssociationEntApplyListActivity(activity,
                        AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        });
    }

    /**
     * 刷新数据，视图尚未创建时在创建后再加载
     */
    public void refreshListView() {
        // A non-null activity means the card can load now; before that, the call only records that
        // a load is wanted.
        if (activity != null) {
            loadEntApplyList();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 加载企业申请列表数据
     */
    private void loadEntApplyList() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChange();
        }

        MegatronCallback<List<AssociationEntApplyListVO>> callback = new MegatronCallback<List<AssociationEntApplyListVO>>(activity) {
            // Rows are shown as returned; on failure nothing is shown, and the card keeps its
            // previous rows.
            @Override
            public void onSuccess(TormevikBase<List<AssociationEntApplyListVO>> result) {
                showApplyItems(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<AssociationEntApplyListVO>> result) {
            }
        };

        // Unlike the vehicle card, there is no account-type branch: every load uses the
        // association enterprise endpoint with the STATUS_WAIT_APPLY filter.
        RetrofitManager.createUnicronService().getAssociationEntApplyList(
                PreferUtils.getEntId(), null,
                AssociationApplyStatus.STATUS_WAIT_APPLY.getValue(),
                null, 1, 4).enqueue(callback);
    }

    private void showApplyItems(List<AssociationEntApplyListVO> dataList) {
        if (ListUtil.isNotNullList(dataList)) {
            // If 5 rows are returned, rows 0 to 2 are shown through subList, a view over the
            // server list, and the more button appears. If 2 rows are returned, both are shown and
            // the button is hidden.
            if (dataList.size() > MAX_SHOW_COUNT) {
                adapter.setDataList(dataList.subList(0, MAX_SHOW_COUNT));
                moreButton.setVisibility(View.VISIBLE);
            } else {
                adapter.setDataList(dataList);
                moreButton.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setAmIndexApplyDataChange(AMIndexApplyDataChange dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
}
