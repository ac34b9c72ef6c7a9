/*
 * Shows one tab of a service's dynamics as a two-column grid, loading pages of DEF_PAGE_SIZE items
 * from the server and adding each page through pull-up load-more. refreshListView reloads from
 * page 1. If it is called before the view exists, it only sets pendingRefresh, and initViews runs
 * the load later. Loaded items go into dynamicList, and onDataLoaded switches between the grid and
 * a blank view and tells the refresh layout whether more pages exist. A SendFlutterEvent of type
 * FindOperate changes the like count and like flag of the matching item in place.
 */
package com.tormevik.android.megatron.app.ui.find.fragment;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.find.adapter.AssociationEntMainDynamicAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表Fragment类
 */
public class AssociationEntMainDynamicFragment extends CommonFragment {

    /**
     * Used both as the requested page size and as the threshold that marks the last page: any page
     * shorter than this ends paging.
     */
    public static final int DEF_PAGE_SIZE = 10;
    public static final int DEF_PAGE_INDEX = 1;

    private View rootView;
    private RecyclerView recyclerView;
    private AssociationEntMainDynamicAdapter adapter;
    private NestedScrollView blankView;
    private SmartRefreshLayout refreshLayout;

    private String serviceId;// 服务id
    private int dynamicType;// 当前页签对应的动态类型
    /**
     * Set by refreshListView when it is called before the view is built; cleared and acted on in
     * initViews.
     */
    private boolean pendingRefresh;// 表示当前是否有延迟刷新
    private List<DynamicListVO> dynamicList = new ArrayList<>();
    /**
     * Tracks the last page that loaded successfully; load-more asks for pageIndex + 1, so a failed
     * request leaves it unchanged and the next pull retries the same page.
     */
    private int pageIndex = DEF_PAGE_INDEX;

    /**
     * The two argument keys must match the ones read back in initViews.
     */
    public static AssociationEntMainDynamicFragment newInstance(String serviceId, int dynamicType) {
        AssociationEntMainDynamicFragment fragment = new AssociationEntMainDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        bundle.putInt("dynamicType", dynamicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initViews, since setupAdapter attaches the adapter to
        // recyclerView, and setListeners needs that adapter to exist.
        rootView = inflater.inflate(R.layout.fragment_association_ent_main_dynamic, container, false);
        findViews();
        initViews();
        setListeners();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFlutterEvent(SendFlutterEvent event) {
        // 处理点赞操作
        if (event.getMap().containsKey("type") && FlutterEventType.FindOperate.getType().equals(event.getMap().get("type"))) {
            if (event.getMap().containsKey("arguments")) {
                // The arguments entry is cast straight to a HashMap, and operateType is unboxed
                // from an Integer, so both must be present with those types for the update to run.
                HashMap<String, Object> map = (HashMap<String, Object>) event.getMap().get("arguments");
                String dynamicId = (String) map.get("dynamicId");
                int operateType = (Integer) map.get("operateType");
                // 更新相应的点赞状态
                updateLikeState(dynamicId, operateType);
            }
        }
    }

    private void initViews() {
        // 取出传过来的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceId = bundle.getString("serviceId");
            // 当前页签对应的动态类型
            dynamicType = bundle.getInt("dynamicType");
        }
        setupAdapter();
        // 表示当前有延迟刷新请求等待处理
        if (pendingRefresh) {
            // The deferred load asks for pageIndex, which is DEF_PAGE_INDEX on a fresh instance,
            // so it acts as a first-page refresh.
            pendingRefresh = false;
            loadDynamics(pageIndex);
        }
    }

    private void setupAdapter() {
        adapter = new AssociationEntMainDynamicAdapter(activity);
        // The fragment's own dynamicList is handed to the adapter, and the click handler indexes
        // that same list by adapter position.
        adapter.setDataList(dynamicList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    private void setListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Type 200 opens the Flutter image-text page with only the dynamicId; every other
                // type is treated as video and opens the native detail screen with the dynamicId
                // and serviceId.
                DynamicListVO dynamicListVO = dynamicList.get(position);
                if (200 == dynamicListVO.getDynamicType()) {
                    // 图文(跳转到Flutter页面)
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("dynamicId", dynamicListVO.getDynamicId());
                    AppRouterTool.goToSingleFlutterActivity(activity, "/ImageDynamicPage", params);
                } else {
                    // 视频
                    AppRouterTool.goToVideoDynamicDetailsActivity(activity, dynamicListVO.getDynamicId(),
                            dynamicListVO.getServiceId(), null, null);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadDynamics(pageIndex + 1);
            }
        });

    }

    /**
     * Page 1 replaces the list and later pages append to it; a null response counts as an empty
     * page. For example, page 3 returning 4 items appends them and calls
     * finishLoadMoreWithNoMoreData, because 4 < 10.
     */
    private void onDataLoaded(int currentPage, List<DynamicListVO> loadedList) {
        this.pageIndex = currentPage;
        if (currentPage == DEF_PAGE_INDEX) {
            dynamicList.clear();
        }
        if (loadedList == null) {
            loadedList = new ArrayList<>();
        }

        dynamicList.addAll(loadedList);
        adapter.notifyDataSetChanged();

        // The emptiness check is on the whole accumulated list, so an empty later page keeps the
        // grid visible and only ends paging.
        if (ListUtil.isNullList(dynamicList)) {
            refreshLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
            if (loadedList.size() < DEF_PAGE_SIZE) {
                if (currentPage == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (currentPage == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        blankView = findViewById(R.id.scrollBlank);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    /**
     * Unchecked generic cast over rootView; valid only after onCreateView has inflated rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * 更新点赞状态
     *
     * @param dynamicId   动态Id
     * @param operateType 点赞类型（1-点赞，4-取消点赞）
     */
    private void updateLikeState(String dynamicId, int operateType) {
        // 遍历查找带有相应dynamicId的DynamicListVO对象
        for (DynamicListVO dynamicListVO : dynamicList) {
            // Only the first item with a matching id is changed. An operateType other than 1 or 4
            // changes nothing, and the adapter is still told to redraw whether or not a match was
            // found.
            if (StringUtils.equals(dynamicId, dynamicListVO.getDynamicId())) {
                if (operateType == 1) {
                    // 点赞操作：增加点赞数
                    dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() + 1L);
                    dynamicListVO.setIslikes(1);
                } else if (operateType == 4) {
                    // 取消点赞操作：减少点赞数
                    dynamicListVO.setTotalLikes(dynamicListVO.getTotalLikes() - 1L);
                    dynamicListVO.setIslikes(0);
                }
                break;
            }
        }
        // 通知Adapter刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * 分页获取动态列表
     *
     * @param currentPage 页码
     */
    private void loadDynamics(final int currentPage) {
        // 动态类型(空-全部, 100-视频, 200-图文)
        Integer fDynamicType = null;
        // Any other tab type, such as 0, sends a null filter; the third query argument is always
        // null and the page size is always DEF_PAGE_SIZE.
        if (dynamicType == 100 || dynamicType == 200) {
            fDynamicType = dynamicType;
        }
        RetrofitManager.createUnicronService().getEntServiceDynamicList(serviceId, fDynamicType, null, currentPage, DEF_PAGE_SIZE)
                .enqueue(new MegatronCallback<List<DynamicListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<DynamicListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // The failing page number decides which indicator to stop, and false marks that
                // refresh or load-more as unsuccessful.
                if (currentPage == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<DynamicListVO>> tormevikBase) {
                List<DynamicListVO> list = tormevikBase.getData();
                // 加载完成后将数据填充到适配器中
                onDataLoaded(currentPage, list);
            }
        });
    }

    /**
     * 外部调用刷新ViewList
     */
    public void refreshListView() {
        // Both the host activity and the inflated grid are needed to load and show data; otherwise
        // the request waits until initViews.
        if (activity != null && recyclerView != null) {
            loadDynamics(DEF_PAGE_INDEX);
        } else {
            pendingRefresh = true;
        }
    }
}
