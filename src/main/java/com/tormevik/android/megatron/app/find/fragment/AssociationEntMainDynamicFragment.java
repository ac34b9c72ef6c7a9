/*
 * Shows one service's dynamics in a two-column grid, fetched page by page and appended to a list
 * that the adapter renders. newInstance stores the service ID and dynamic type in the arguments.
 * onCreateView reads them back, builds the adapter over dynamicList, and wires up item clicks and
 * load-more. The first page is requested only through refreshListView, which defers the request
 * through needsRefresh until the views exist; later pages come from the load-more listener. Like
 * and collect events change matching items in place.
 */
package com.tormevik.android.megatron.app.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.find.adapter.AssociationEntMainDynamicAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab内容-联盟企业主页-动态
 */
public class AssociationEntMainDynamicFragment extends CommonFragment {

    /**
     * 默认页码
     */
    public static final int DEF_PAGE_INDEX = 1;

    /**
     * 默认页大小
     */
    public static final int DEF_PAGE_SIZE = 10;
    private View rootView;
    private RecyclerView recyclerView;
    private NestedScrollView blankScrollView;
    private SmartRefreshLayout refreshLayout; // 刷新、加载更多布局

    private String serviceId;  // 服务ID
    private int dynamicType;//动态类型（100、200时按类型筛选，其他值不筛选）

    /**
     * Handed to the adapter in initRecyclerView. updateList and the event handler then change this
     * same list in place and call notifyDataSetChanged.
     */
    private List<DynamicListVO> dynamicList = new ArrayList<>();
    private AssociationEntMainDynamicAdapter dynamicAdapter;
    /**
     * Last page that loaded successfully. It changes only in updateList, so a failed load-more
     * leaves it as it was and the next attempt asks for the same page again.
     */
    private int pageIndex = 1;// 页码
    /**
     * Set when refreshListView runs before the views exist. initViews clears it once and loads the
     * page held in pageIndex.
     */
    private boolean needsRefresh = false;

    public AssociationEntMainDynamicFragment() {

    }

    /**
     * 实例化对象
     *
     * @param serviceId   服务ID
     * @param dynamicType 动态类型
     * @return
     */
    public static AssociationEntMainDynamicFragment newInstance(String serviceId, int dynamicType) {
        // The argument keys must match the ones read back in initViews.
        AssociationEntMainDynamicFragment fragment = new AssociationEntMainDynamicFragment();
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        args.putInt("dynamicType", dynamicType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_association_ent_main_dynamic, container, false);
        // Order matters: initViews needs the views found here, and bindListener needs the adapter
        // that initViews creates.
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * 控件初始化
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        // Searches inside rootView, so it works only after onCreateView has assigned it. The
        // unchecked cast lets callers assign the result to any View subtype; a wrong type fails
        // with ClassCastException at the assignment.
        return (T) rootView.findViewById(id);
    }

    /**
     * 初始化布局控件
     */
    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        blankScrollView = findViewById(R.id.scrollBlank);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void initViews() {
        // Without arguments, serviceId stays null and dynamicType stays 0, which loadPage treats
        // as no type filter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceId = bundle.getString("serviceId");
            dynamicType = bundle.getInt("dynamicType");
        }
        initRecyclerView();

        if (needsRefresh) {
            needsRefresh = false;
            loadPage(pageIndex);
        }
    }

    private void bindListener() {
        dynamicAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DynamicListVO dto = dynamicList.get(position);
                // Type 200 opens the trends detail screen. Every other type, 100 included, opens
                // the video detail screen with this item's service ID.
                if (200 == dto.getDynamicType()) {
                    AppRouterTool.goToFindTrendsDetailsActivity(activity, dto.getDynamicId());
                } else {
                    AppRouterTool.goToVideoDynamicDetailsActivity(activity, dto.getDynamicId(), dto.getServiceId(), null, null);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last successful one; with pageIndex 2 this requests
                // page 3.
                loadPage(pageIndex + 1);
            }
        });
    }

    private void initRecyclerView() {
        dynamicAdapter = new AssociationEntMainDynamicAdapter(activity);
        dynamicAdapter.setDataList(dynamicList);
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    /**
     * 加载指定页的动态列表
     */
    private void loadPage(final int page) {
        // Only 100 and 200 are sent as a filter. Any other value, such as 0 when no arguments were
        // given, becomes null, so the list is not filtered by type.
        Integer type = dynamicType == 200 || dynamicType == 100 ? Integer.valueOf(dynamicType) : null;
        RetrofitManager.createUnicronService().getEntServiceDynamicList(serviceId, type, null, page, DEF_PAGE_SIZE).enqueue(new MegatronCallback<List<DynamicListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<DynamicListVO>> responseMessage) {
                showMessage(responseMessage.getMessage());
                // A failed page 1 closes the refresh as failed, and any other failed page closes
                // the load-more. pageIndex is not touched on failure.
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<DynamicListVO>> responseMessage) {
                List<DynamicListVO> dataList = responseMessage.getData();
                updateList(page, dataList);
            }
        });
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // The views are created only in onCreateView. Before that, the request is only remembered
        // here and then replayed by initViews.
        if (activity == null || recyclerView == null) {
            needsRefresh = true;
        } else {
            loadPage(DEF_PAGE_INDEX);
        }
    }

    /**
     * Merges one fetched page into dynamicList, switches between the list and the blank view, and
     * closes the matching refresh or load-more state.
     */
    private void updateList(int page, List<DynamicListVO> dataList) {
        // pageIndex advances only on success, so load-more always builds on the last page that
        // arrived.
        pageIndex = page;
        if (page == DEF_PAGE_INDEX) {
            // Page 1 replaces the whole list, and later pages append to it.
            dynamicList.clear();
        }
        // A null page counts as empty, so the page-size check below sees 0 items.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dynamicList.addAll(dataList);
        dynamicAdapter.notifyDataSetChanged();
        // Emptiness is judged on the whole accumulated list, not just this page. An empty page 3
        // after two full pages keeps the grid visible.
        if (ListUtil.isNullList(dynamicList)) {
            refreshLayout.setVisibility(View.GONE);
            blankScrollView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            blankScrollView.setVisibility(View.GONE);
            // A page shorter than DEF_PAGE_SIZE means nothing further exists. For example, 7 items
            // on page 2 ends loading with no more data. Exactly 10 items keeps load-more open,
            // even if the next page turns out empty.
            if (dataList.size() < DEF_PAGE_SIZE) {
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

    //动态点赞、收藏刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent dynamicOperateRefreshEvent) {
        // Events without a payload are ignored. Operate types 1 and 4 add or remove a like, and 2
        // and 5 add or remove a collect; any other type leaves the item unchanged.
        if (dynamicOperateRefreshEvent != null && dynamicOperateRefreshEvent.getDynamicOperateVO() != null) {
            DynamicOperateVO dynamicOperateVO = dynamicOperateRefreshEvent.getDynamicOperateVO();
            // Only the first item with the same dynamic ID is changed, and then the loop stops.
            for (DynamicListVO dynamicListVO : dynamicList) {
                if (StringUtils.equals(dynamicOperateVO.getDynamicId(), dynamicListVO.getDynamicId())) {
                    if (dynamicOperateVO.getOperateType() == 1) {//点赞
                        dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() + 1);
                        dynamicListVO.setIslikes(1);
                    } else if (dynamicOperateVO.getOperateType() == 4){//取消点赞
                        dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() - 1);
                        dynamicListVO.setIslikes(0);
                    } else if (dynamicOperateVO.getOperateType() == 2) {//收藏
                        dynamicListVO.setTotalCollects(dynamicListVO.getTotalCollects() + 1);
                        dynamicListVO.setIscollects(1);
                    } else if (dynamicOperateVO.getOperateType() == 5){//取消收藏
                        dynamicListVO.setTotalCollects(dynamicListVO.getTotalCollects() - 1);
                        dynamicListVO.setIscollects(0);
                    }
                    break;
                }
            }
            // Redraws even when no item matched the event.
            dynamicAdapter.notifyDataSetChanged();
        }
    }
}
