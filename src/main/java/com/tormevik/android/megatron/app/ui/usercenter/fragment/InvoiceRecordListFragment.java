/*
 * Shows a paged list of invoice records for one billing product type. newInstance stores the type
 * under "type". onCreateView then runs initViews, which reads the type, creates the adapter and
 * registers this fragment as the request proxy. Only after that does initRefreshListener attach
 * the click handler to that adapter. onRequestData queries the service by enterprise id, type and
 * page, and an InvoiceRecordUpdateEvent triggers refreshListView.
 */
package com.tormevik.android.megatron.app.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.InvoiceRecordAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开票记录列表fragment
 *
 */
public class InvoiceRecordListFragment extends PaginationListFragment<InvoiceRecordListVO> implements PaginationListFragment.RequestProxy {
    
    private InvoiceRecordAdapter adapter;
    /**
     * Sent with every list request and passed on to the detail screen. It stays 0 when the
     * fragment has no arguments at all.
     */
    private int billingType;//开票商品类别

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initViews must come first: it creates the adapter that initRefreshListener dereferences.
        initViews();
        initRefreshListener();

        return view;
    }

    private void initRefreshListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A tap is ignored when no record is found at the tapped position; otherwise the
                // record's guid and the current billing type open the detail screen.
                InvoiceRecordListVO invoiceRecordListVO = adapter.getDataByPosition(position);
                if(invoiceRecordListVO != null){
                    AppRouterTool.gotoInvoiceDetailActivity(activity,
                            invoiceRecordListVO.getGuid(),billingType);//跳转开票详情
                }
            }
        });
    }

    /**
     * 获取开票记录列表实例
     */
    public static InvoiceRecordListFragment newInstance(int billingType) {
        InvoiceRecordListFragment fragment = new InvoiceRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",billingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        Bundle bundle =getArguments();
        if(bundle !=null){
            // When the arguments exist but lack "type", the value of BillingProductType.TYPE_SAFE
            // is used.
            billingType = bundle.getInt("type", BillingProductType.TYPE_SAFE.getValue());
        }
        adapter = new InvoiceRecordAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    /**
     * Delivered on the main thread, so refreshListView can touch views even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event) {
        refreshListView();
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        RetrofitManager.createUnicronService().getInvoiceRecordList(PreferUtils.getEntId(),
                billingType,pageIndex,pageSize).enqueue(new MegatronCallback<List<InvoiceRecordListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<InvoiceRecordListVO>> body) {
                showMessage(body.getMessage());
                // Both callbacks end with requestFinish(pageIndex); on failure the server message
                // is shown first.
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<InvoiceRecordListVO>> body) {
                // On page 1 the adapter's map is cleared before requestSuccess receives the data,
                // while later pages leave it as it is.
                if (pageIndex==1) {
                    adapter.clearMap();
                }
                List<InvoiceRecordListVO> recordListVOList = body.getData();
                requestSuccess(recordListVOList, pageIndex);
                requestFinish(pageIndex);

            }
        });
    }

}
