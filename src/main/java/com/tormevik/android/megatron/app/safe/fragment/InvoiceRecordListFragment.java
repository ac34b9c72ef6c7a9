/*
 * Shows a paged list of invoice records for the current enterprise, filtered by one record type
 * passed in as a fragment argument. newInstance stores the type in the arguments, and initViews
 * reads it back during onCreateView. initViews also wires the adapter and makes this fragment the
 * page loader through setRequestProxy. From then on the base class calls onRequestData for each
 * page, and the results go back through requestSuccess and requestFinish. Tapping a row opens the
 * invoice detail screen, and an InvoiceRecordUpdateEvent reloads the list.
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
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.InvoiceRecordAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开票记录列表
 *
 */
public class InvoiceRecordListFragment extends PaginationListFragment<InvoiceRecordListVO> implements PaginationListFragment.RequestProxy {

    private InvoiceRecordAdapter adapter;
    /**
     * Record type read from the "type" argument; it is sent with every page request and passed on
     * to the detail screen when a row is tapped.
     */
    private int recordType; // BillingProductType

    /**
     * Stores the type under the "type" key, the same key initViews reads back.
     */
    public static InvoiceRecordListFragment newInstance(int invoiceType) {
        InvoiceRecordListFragment fragment = new InvoiceRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", invoiceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        if (getArguments() != null) {
            // TYPE_SAFE's value is used only when the arguments exist but hold no "type" key.
            recordType = getArguments().getInt("type", BillingProductType.TYPE_SAFE.getValue());
        }
        adapter = new InvoiceRecordAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initViews must run before bindListener, because bindListener dereferences the adapter
        // that initViews creates.
        initViews();
        bindListener();
        return view;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A null item from getDataByPosition is ignored; otherwise its guid and the
                // current record type are passed to the detail screen.
                InvoiceRecordListVO invoiceRecordListVO = adapter.getDataByPosition(position);
                if (invoiceRecordListVO != null) {
                    AppRouterTool.gotoInvoiceDetailActivity(activity, invoiceRecordListVO.getGuid(), recordType);
                }
            }
        });
    }

    /**
     * EventBus handler delivered on the main thread; any InvoiceRecordUpdateEvent, whatever it
     * carries, reloads the list through refreshListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event) {
        refreshListView();
    }


    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        RetrofitManager.createUnicronService()
                .getInvoiceRecordList(PreferUtils.getEntId(), recordType, pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<InvoiceRecordListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<InvoiceRecordListVO>> s) {
                        // The failure path still calls requestFinish with the same page index, so
                        // the base class is told this page's request has ended.
                        showMessage(s.getMessage());
                        requestFinish(pageIndex);
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<InvoiceRecordListVO>> s) {
                        // Page numbering starts at 1: a request for page 1 clears the adapter's
                        // map before the new data is handed over, while pages 2 and later leave it
                        // as it is.
                        if (pageIndex == 1) {
                            adapter.clearMap();
                        }
                        List<InvoiceRecordListVO> resultList = s.getData();
                        requestSuccess(resultList, pageIndex);
                        requestFinish(pageIndex);
                    }
                });
    }
}
