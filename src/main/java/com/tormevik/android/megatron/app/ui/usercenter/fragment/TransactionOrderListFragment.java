/*
 * Shows the enterprise's version service orders page by page and opens a Flutter detail page for
 * the tapped order. onCreateView sets the layout, lets the base class build the view, then creates
 * the adapter and registers this fragment as request proxy before attaching the click handler,
 * which needs the adapter. onRequestData fetches one page by enterprise id, page and page size,
 * and ends the refresh animation whether the call succeeds or fails.
 */
package com.tormevik.android.megatron.app.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.TransactionOrderListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 版本服务订单列表<br>
 */
public class TransactionOrderListFragment extends PaginationListFragment<TransactionOrderListVO> implements PaginationListFragment.RequestProxy {


    private TransactionOrderListAdapter orderAdapter;

    private void initRefreshListener() {
        orderAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // 订单详情
                Map<String, Object> params = new HashMap<>();
                // Reads the row from the adapter by position; only its orderId is passed to the
                // "/TransactionOrderDetailsPage" route.
                TransactionOrderListVO trade = orderAdapter.getDataByPosition(position);
                params.put("orderId", trade.getOrderId());
                AppRouterTool.goToSingleFlutterActivity(activity, "/TransactionOrderDetailsPage", params);
            }
        });
    }

    public static TransactionOrderListFragment newInstance() {
        return new TransactionOrderListFragment();
    }

    public void initViews() {
        orderAdapter = new TransactionOrderListAdapter(activity);
        setAdapter(orderAdapter);

        // Registers this fragment as request proxy, so onRequestData below is what supplies each
        // page.
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);  // 设置listView布局

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        initRefreshListener();

        return rootView;
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        Call<TormevikBase<List<TransactionOrderListVO>>> call = RetrofitManager.createUnicronService().versionOrderList(PreferUtils.getEntId(), page, pageSize);
        call.enqueue(new MegatronCallback<List<TransactionOrderListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TransactionOrderListVO>> base) {
                List<TransactionOrderListVO> dataList = base.getData();

                // Data is handed to requestSuccess before requestFinish stops the refresh
                // animation.
                requestSuccess(dataList, page);
                requestFinish(page);// 结束刷新动画
            }

            @Override
            public void onFailure(TormevikBase<List<TransactionOrderListVO>> baseResponse) {
                // On failure the server message is shown and no data is added for this page.
                showMessage(baseResponse.getMessage());
                requestFinish(page); // 结束刷新动画
            }
        });
    }
}
