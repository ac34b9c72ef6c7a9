/*
 * Shows one customer's receiving addresses as a paged list inside a pull-to-refresh layout, ten
 * per page, with a centred placeholder when the list is empty. newInstance stores the customer id
 * and a bottom padding in the arguments, and onCreateView binds views, reads them, attaches the
 * adapter and enlarges the footer. Only refreshListView starts loading: it requests page 1 at
 * once, or sets a flag that initViews consumes if the views are not built yet. Load-more asks for
 * the next page, and onDataLoaded merges each response into the shared list and settles the
 * refresh or load-more state.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAddressVO;
import com.tormevik.android.megatron.app.bean.client.GetListByCustomerIdDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.adapter.ClientAddressAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情中的收货地址标签
 */
public class ClientDetailsReceivingFragment extends CommonFragment{

    /**
     * Page size sent with every request; a page that returns fewer rows than this is treated as
     * the last one.
     */
    public static final int DEF_PAGE_SIZE = 10;
    /**
     * Pages count from 1; a response for this page replaces the list instead of appending to it.
     */
    public static final int DEF_PAGE_INDEX = 1;

    /**
     * Inflated in onCreateView; the private findViewById helper reads from it, so it must be set
     * before bindViews.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private NestedScrollView blankScrollView;
    private LinearLayout blankLayout;

    private SmartRefreshLayout refreshLayout;

    private ClientAddressAdapter adapter;
    /**
     * Given to the adapter in initAdapter; onDataLoaded changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ClientAddressVO> addressList = new ArrayList<>();
    private String customerId;
    /**
     * Extra footer height taken from the arguments; 0 (also the value when there are no arguments)
     * leaves the footer untouched.
     */
    private int paddingBottom;
    /**
     * Set when a refresh is asked for before the views exist; initViews clears it and sends the
     * request once.
     */
    private boolean pendingRefresh;

    /**
     * Last page that loaded successfully; only onDataLoaded changes it, so a failed load-more asks
     * for the same next page again.
     */
    private int pageIndex = DEF_PAGE_INDEX;

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id){
        return (T)rootView.findViewById(id);
    }

    /**
     * Must run before initViews, which uses recyclerView and refreshLayout.
     */
    private void bindViews(){
        recyclerView    = findViewById(R.id.recyclerView);
        blankScrollView = findViewById(R.id.scrollBlank);
        blankLayout     = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        refreshLayout   = findViewById(R.id.refreshLayout);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        if(bundle != null){
            customerId = bundle.getString("customerId");
            paddingBottom = bundle.getInt("paddingBottom");
        }

        // The adapter is attached before any deferred request so that onDataLoaded always has an
        // adapter to notify.
        initAdapter();
        adjustRefreshFooter();
        if (pendingRefresh) {
            pendingRefresh = false;
            requestPage(pageIndex);
        }
    }

    private void initLoadMoreListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPage(pageIndex + 1);
            }
        });
    }

    /**
     * Example: page 2 returns 4 rows, so they are appended, pageIndex becomes 2 and the footer
     * shows no more data; page 1 returning 10 rows clears the list first, re-enables load-more and
     * ends the refresh normally.
     */
    private void onDataLoaded(int requestPage, List<ClientAddressVO> data) {
        pageIndex = requestPage;

        if (requestPage == DEF_PAGE_INDEX) {
            addressList.clear();
            // Re-enables load-more, which a failed page-1 request turns off in requestPage.
            refreshLayout.setEnableLoadMore(true);
        }
        if (data == null) {
            // A null payload counts as an empty page so the size checks below still work.
            data = new ArrayList<>();
        }
        addressList.addAll(data);

        adapter.notifyDataSetChanged();

        // With nothing to show, the refresh layout is hidden and the placeholder is shown and
        // centred.
        if (addressList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            blankScrollView.setVisibility(View.VISIBLE);
            adjustBlankLayoutPosition();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            blankScrollView.setVisibility(View.GONE);
            if (data.size() < DEF_PAGE_SIZE) { // 没有更多数据了
                if (requestPage == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (requestPage == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Example: a 1920 px screen, a 400 px placeholder and a scroll view whose top is at 300 px
     * give a top margin of 960 - 200 - 300 = 460.
     */
    private void adjustBlankLayoutPosition() {
        // 让空白占位图位于屏幕中央
        blankScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so it runs once per call, after
                // the next layout pass, when the heights are known.
                blankScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int lltHeight = blankLayout.getHeight();
                
                int[] scrollViewLocation = new int[2];
                blankScrollView.getLocationOnScreen(scrollViewLocation);

                int margintop = (screenHeight / 2) - (lltHeight / 2) - scrollViewLocation[1];
                // The cast requires the placeholder's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                lp.setMargins(0, margintop, 0, 0);
                blankLayout.setLayoutParams(lp);
            }

        });
    }

    private void initAdapter(){
        adapter = new ClientAddressAdapter(activity);
        adapter.setDataList(addressList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public static ClientDetailsReceivingFragment newInstance(String customerId, int paddingBottom){
        ClientDetailsReceivingFragment fragment = new ClientDetailsReceivingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Example: paddingBottom 120 gives a footer height of 180, so the user must pull 60 past the
     * padding before load-more fires.
     */
    private void adjustRefreshFooter(){
        if(paddingBottom > 0){
            //向下拉多个距离触发加载更多，添加一个距离可以避免响应太快
            int pullUpDelta = 60;
            refreshLayout.setFooterHeight(paddingBottom + pullUpDelta);

            if(refreshLayout.getRefreshFooter() != null) {
                View view = refreshLayout.getRefreshFooter().getView();
                if (view instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout)view;
                    if(relativeLayout.getChildCount() > 0){
                        // Each footer child is moved from vertical centre to the top, 20 dp down,
                        // so it stays visible above the bottom padding.
                        for(int i=0;i<relativeLayout.getChildCount();i++){
                            View childView = relativeLayout.getChildAt(i);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)childView.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            layoutParams.topMargin = DensityUtils.dip2px(activity, 20);
                            childView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Success passes the page number the request was made for to onDataLoaded. Failure on page 1
     * turns load-more off, and failure on a later page keeps it on and marks that load as failed,
     * leaving pageIndex unchanged.
     */
    private void requestPage(final int requestPage) {
        GetListByCustomerIdDTO dto = new GetListByCustomerIdDTO();
        dto.setPageIndex(requestPage);
        dto.setPageSize(DEF_PAGE_SIZE);
        dto.setType(1);
        dto.setCustomerId(customerId);

        RetrofitManager.createUnicronService().getListByCustomerId(dto).enqueue(new MegatronCallback<List<ClientAddressVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ClientAddressVO>> tormevikBase) {
                onDataLoaded(requestPage, tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<ClientAddressVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // 判断是刷新还是加载动作
                if (requestPage == DEF_PAGE_INDEX) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_details_receiving, container, false);
        bindViews();
        // initViews reads arguments and may send the deferred request, so it runs after bindViews.
        initViews();
        initLoadMoreListener();

        return rootView;
    }

    public void refreshListView() {
        // A non-null activity and recyclerView mean onCreateView has run; otherwise the request is
        // deferred through pendingRefresh.
        if (activity != null && recyclerView != null) { // 视图已经初始化完成
            requestPage(DEF_PAGE_INDEX);
        } else {
            pendingRefresh = true;
        }
    }
}
