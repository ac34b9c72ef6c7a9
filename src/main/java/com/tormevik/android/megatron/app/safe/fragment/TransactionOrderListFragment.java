/*
 * Shows the enterprise's transaction orders as a paged list and opens an order's detail page when
 * a row is tapped. onCreateView inflates the shared pagination layout. initViews then creates the
 * adapter and registers this fragment as the page source, and bindListener comes last because it
 * needs that adapter. Each page is fetched by onRequestData from versionOrderList.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.TransactionOrderListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.TransactionOrderListAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class TransactionOrderListFragment extends PaginationListFragment<TransactionOrderListVO> implements PaginationListFragment.RequestProxy {
    private TransactionOrderListAdapter adapter;

    public static TransactionOrderListFragment newInstance() {
        return new TransactionOrderListFragment();
    }

    public void initViews() {
        adapter = new TransactionOrderListAdapter(activity);
        this.setAdapter(adapter);
        this.setRequestProxy(this);
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Reads the tapped row from the adapter and passes its orderId in the argument map
                // to the Flutter route for the order details page.
                TransactionOrderListVO vo = adapter.getDataByPosition(position);
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("orderId",vo.getOrderId());
                AppRouterTool.goToSingleFlutterActivity(activity,"/TransactionOrderDetailsPage",stringObjectHashMap);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id has to be set before the base onCreateView inflates the view.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();

        return view;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Requests one page for the current enterprise id, using the index and size chosen by the
        // base list.
        Call<TormevikBase<List<TransactionOrderListVO>>> call = RetrofitManager.createUnicronService()
                .versionOrderList(PreferUtils.getEntId(), pageIndex, pageSize);

        call.enqueue(new MegatronCallback<List<TransactionOrderListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TransactionOrderListVO>> resultObj) {
                List<TransactionOrderListVO> list = resultObj.getData();
                // requestFinish is called in both the success and failure branches, so the page's
                // loading state is closed either way; on failure the server message is shown
                // first.
                requestSuccess(list, pageIndex);
                requestFinish(pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<TransactionOrderListVO>> resultObj) {
                showMessage(resultObj.getMessage());
                requestFinish(pageIndex);
            }

        });
    }
}
