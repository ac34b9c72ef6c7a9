/*
 * Shows a paged list of persons for the entId in the arguments, fetching DEF_PAGE_SIZE items per
 * page from getAssociationPersonList. onCreateView inflates the details layout, looks up the
 * views, builds the adapter over dataList and binds listeners, in that order. refreshListView
 * loads page 1 right away or, before the views exist, sets pendingRefresh for initViews to handle.
 * Successful responses pass through onDataLoaded, which resets or extends dataList, chooses
 * between the list and the blank view, and reports to the SmartRefreshLayout whether more pages
 * remain; tapping a row opens one of two detail screens depending on
 * PreferUtils.isAssociationEnt().
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationDetailsPersonAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  企业详情-人员信息列表
 */
public class AssociationEntDetailsPersonFragment extends CommonFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private NestedScrollView blankScrollView;
    private LinearLayout blankLayout;
    private SmartRefreshLayout refreshLayout;

    private AssociationDetailsPersonAdapter adapter;
    /**
     * The list handed to the adapter in initRecyclerView; it is only cleared and appended to, so
     * notifyDataSetChanged makes changes visible.
     */
    private List<AssociationPersonListVO> dataList = new ArrayList<>();
    /**
     * Last page loaded successfully; only onDataLoaded updates it, so after a failed load-more the
     * next attempt repeats the same page.
     */
    private int pageIndex = DEF_PAGE_INDEX;
    public static final int DEF_PAGE_INDEX = 1;
    public static final int DEF_PAGE_SIZE = 10;

    //传参数
    private String entId;

    /**
     * Set when refreshListView is called before the views exist; initViews loads and clears it.
     */
    private boolean pendingRefresh;

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes dataList directly, the list the adapter was given.
                AssociationPersonListVO personVO = dataList.get(position);
                // Both routes receive the row's relationId; the PreferUtils flag decides which
                // detail screen opens.
                if (PreferUtils.isAssociationEnt()) {
                    AppRouterTool.goToAssociationPersonDetailsActivity(activity, personVO.getRelationId());
                }else{
                    AppRouterTool.goToEntPersonDetailsActivity(activity, personVO.getRelationId());
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one, e.g. page 4 after pageIndex 3.
                loadPage(pageIndex + 1);
            }
        });
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        blankScrollView = (NestedScrollView) findViewById(R.id.scrollBlank);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initRecyclerView() {
        adapter = new AssociationDetailsPersonAdapter(activity);
        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entId = bundle.getString("entId");
        }

        initRecyclerView();

        // Runs the deferred load once; pageIndex is still DEF_PAGE_INDEX unless a response arrived
        // earlier.
        if(pendingRefresh){
            pendingRefresh = false;
            loadPage(pageIndex);
        }
    }

    /**
     * Page 1 replaces dataList, later pages append. Example: page 1 with 3 items gives 3 rows and
     * finishRefreshWithNoMoreData since 3 < DEF_PAGE_SIZE; page 1 with 10 items then page 2 with
     * 10 gives 20 rows and a plain finishLoadMore.
     */
    private void onDataLoaded(int page, @Nullable List<AssociationPersonListVO> list) {
        pageIndex = page;
        if (page == DEF_PAGE_INDEX) {
            dataList.clear();
        }
        // A null payload is handled as an empty page, so page 1 with null shows the blank view.
        if (list == null) {
            list = new ArrayList<>();
        }

        dataList.addAll(list);
        adapter.notifyDataSetChanged();

        // The blank view is chosen from the total row count, not from this page alone.
        if (dataList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            blankScrollView.setVisibility(View.VISIBLE);
            adjustBlankPosition();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            blankScrollView.setVisibility(View.GONE);

            // A short page is taken as the end of the data; a full page keeps load-more available.
            if (list.size() < DEF_PAGE_SIZE) {
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Centers blankLayout on the screen through its top margin once layout has given it a height
     * and the scroll view a screen position.
     */
    private void adjustBlankPosition() {
        blankScrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the margin is computed only once per call.
                        blankScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int screenHeight = ScreenUtils.getScreenHeight();
                        int blankHeight = blankLayout.getHeight();
                        int[] location = new int[2];
                        blankScrollView.getLocationOnScreen(location);
                        int layoutY = location[1];

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                        // Example: a screen 2000 high, blankLayout 300 high and the scroll view's
                        // top at y=400 give 1000 - 150 - 400 = 450 as the top margin.
                        layoutParams.setMargins(0, screenHeight / 2 - blankHeight / 2 - layoutY, 0, 0);
                        blankLayout.setLayoutParams(layoutParams);
                    }
                });
    }

    /**
     * 加载指定页的数据
     *
     * @param page 从1开始
     */
    private void loadPage(final int page) {
        // The same service call is used whatever isAssociationEnt returns; that flag only changes
        // row-click routing.
        RetrofitManager.createUnicronService().getAssociationPersonList(
                entId, null, DEF_PAGE_SIZE, page).enqueue(new MegatronCallback<List<AssociationPersonListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonListVO>> failureMessage) {
                showMessage(failureMessage.getMessage());
                // For a later page finishLoadMore(false) ends the indicator as failed and
                // pageIndex stays put; for page 1 only the message is shown.
                if (page != DEF_PAGE_INDEX) {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonListVO>> response) {
                List<AssociationPersonListVO> list = response.getData();
                onDataLoaded(page, list);
            }
        });
    }

    /**
     * Stores entId under the "entId" key read back in initViews.
     */
    public static AssociationEntDetailsPersonFragment newInstance(String entId) {
        AssociationEntDetailsPersonFragment fragment = new AssociationEntDetailsPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entId", entId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Valid only once onCreateView has assigned rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews precedes initViews, which needs recyclerView, and bindListener follows
        // initViews, which creates the adapter.
        rootView = inflater.inflate(R.layout.fragment_association_ent_details,container,false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    public void refreshListView() {
        // Loads now if the activity and views are ready, otherwise records the request in
        // pendingRefresh.
        if(activity!=null&&recyclerView!=null) {
            loadPage(DEF_PAGE_INDEX);
        }else{
            pendingRefresh = true;
        }
    }
}
