/*
 * Shows a customer's addresses in a paged list with load-more, or a centred blank view when there
 * are none. Loading starts from refreshListView, from a refresh it deferred until the views exist,
 * or from the load-more listener. Each request asks for DEF_PAGE_SIZE rows for the customer id in
 * the arguments. onAddressesLoaded records the page reached, replaces the list on page 1 and
 * appends otherwise. It then decides from the number of returned rows whether more pages remain,
 * while adjustFooterHeight stretches the refresh footer by the bottom padding.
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
 * 客户详情-收发货地址
 *
 */
public class ClientDetailsDeliverFragment extends CommonFragment {

    /**
     * Pages are numbered from 1. Page 1 is a fresh load that replaces the list, and a page with
     * fewer than DEF_PAGE_SIZE rows means no more data.
     */
    public static final int DEF_PAGE_INDEX = 1;
    public static final int DEF_PAGE_SIZE = 10;

    private View rootView;
    private ClientAddressAdapter addressAdapter;
    private RecyclerView addressList;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView blankScrollView;
    private LinearLayout blankLayout;

    private String customerId;
    private int paddingBottom;

    private List<ClientAddressVO> addresses = new ArrayList<>();
    /**
     * Last page loaded successfully. Load-more requests pageIndex + 1, and a failed request leaves
     * it unchanged, so the next load-more asks for the same page again.
     */
    private int pageIndex = DEF_PAGE_INDEX;
    /**
     * Set by refreshListView when it is called before the views exist; initViews consumes it once
     * and clears it.
     */
    private boolean pendingRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_client_details_receiving, container, false);

        bindViews();
        initViews();
        setupLoadMore();

        return rootView;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customerId");
            paddingBottom = bundle.getInt("paddingBottom");
        }

        setupAdapter();
        adjustFooterHeight();
        // Deferred refresh: loads the page held in pageIndex, which is 1 until a load succeeds.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadAddresses(pageIndex);
        }
    }

    private void bindViews() {
        addressList = findViewById(R.id.recyclerView);
        blankScrollView = findViewById(R.id.scrollBlank);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void setupAdapter() {
        addressAdapter = new ClientAddressAdapter(activity);
        addressAdapter.setDataList(addresses);
        addressList.setAdapter(addressAdapter);
        addressList.setLayoutManager(new LinearLayoutManager(activity));
    }

    public static ClientDetailsDeliverFragment newInstance(String customId, int paddingBottom) {
        ClientDetailsDeliverFragment fragment = new ClientDetailsDeliverFragment();

        Bundle bundle = new Bundle();
        bundle.putString("customerId", customId);
        bundle.putInt("paddingBottom", paddingBottom);

        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupLoadMore() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAddresses(pageIndex + 1);
            }
        });
    }

    /**
     * Anchored on blankScrollView's top on screen and called on each load that leaves the list
     * empty. The listener removes itself, so each call adjusts the margin once.
     */
    private void centerBlankLayout() {
        blankScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                blankScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();

                int[] location = new int[2];
                blankScrollView.getLocationOnScreen(location);
                int y = location[1];

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Half the screen height, minus half the blank view, minus the scroll view's top
                // y; e.g. 1800/2 - 300/2 - 500 = 250.
                params.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - y, 0, 0);
                blankLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * The parameter is the requested page and shadows the field; the field only changes in
     * onAddressesLoaded, after a success.
     */
    private void loadAddresses(final int pageIndex) {
        GetListByCustomerIdDTO dto = new GetListByCustomerIdDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(DEF_PAGE_SIZE);
        dto.setType(2);
        dto.setCustomerId(customerId);

        RetrofitManager.createUnicronService().getListByCustomerId(dto).enqueue(new MegatronCallback<List<ClientAddressVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ClientAddressVO>> responseData) {
                showMessage(responseData.getMessage());
                // A failed first page turns load-more off. A failed later page keeps load-more
                // enabled for another try and ends the loading footer as failed.
                if(pageIndex == 1){
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<ClientAddressVO>> responseData) {
                List<ClientAddressVO> voList = responseData.getData();
                onAddressesLoaded(pageIndex, voList);
            }
        });
    }

    private void onAddressesLoaded(int pageIndex, List<ClientAddressVO> voList) {
        // The field is recorded before branching, so the next load-more asks for the page after
        // this one.
        this.pageIndex = pageIndex;
        if (pageIndex == DEF_PAGE_INDEX) {
            addresses.clear();
        }
        // Null data is treated as an empty page: it appends nothing and counts as a short page
        // below.
        if (voList == null) {
            voList = new ArrayList<>();
        }
        addresses.addAll(voList);
        addressAdapter.notifyDataSetChanged();
        // Emptiness is judged on the accumulated list, not on this page. A later page with 0 rows
        // after earlier rows goes to the else branch and ends with no more data.
        if (addresses.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            blankScrollView.setVisibility(View.VISIBLE);
            centerBlankLayout();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            blankScrollView.setVisibility(View.GONE);
            // With page size 10: page 1 returning 7 rows ends the refresh with no more data. Page
            // 1 returning 10 enables load-more. Page 2 returning 10 finishes load-more, and the
            // next request is page 3.
            if (voList.size() < DEF_PAGE_SIZE) {
                if (pageIndex == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (pageIndex == DEF_PAGE_INDEX) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Runs only when paddingBottom > 0. The footer height becomes 60 plus the padding, and each
     * child of a RelativeLayout footer view drops vertical centring and is pinned 20dp from the
     * top. The added padding stays as space below the footer content.
     */
    private void adjustFooterHeight() {
        if (paddingBottom > 0) {
            refreshLayout.setFooterHeight(60 + paddingBottom);
            if (refreshLayout.getRefreshFooter() != null) {
                View footerView = refreshLayout.getRefreshFooter().getView();
                if (footerView instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) footerView;
                    if (relativeLayout.getChildCount() > 0) {
                        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                            View child = relativeLayout.getChildAt(i);
                            // The cast holds because children of a RelativeLayout carry
                            // RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                            params.removeRule(RelativeLayout.CENTER_VERTICAL);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.topMargin = DensityUtils.dip2px(activity, 20.0F);
                            child.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null activity or list means onCreateView has not run yet, so the reload is deferred
     * through pendingRefresh; otherwise page 1 is reloaded at once.
     */
    public void refreshListView() {
        if (activity == null || addressList == null) {
            pendingRefresh = true;
        } else {
            loadAddresses(DEF_PAGE_INDEX);
        }
    }
}
