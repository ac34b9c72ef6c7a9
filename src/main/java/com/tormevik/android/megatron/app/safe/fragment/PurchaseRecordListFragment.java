/*
 * Lists purchase records for the current enterprise and one service type, page by page, and lets
 * the user delete a record or open its details. The service type arrives through the "type"
 * argument. initViews reads it, builds the adapter and registers this fragment as the page loader,
 * after which the base class calls onRequestData with each page index. A click on the delete view
 * goes through a confirmation dialog to deletePurchaseRecord, which reloads the list on success. A
 * click anywhere else on the row may open the detail screen, and an UploadTransferVoucherEvent
 * also reloads the list.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordListVO;
import com.tormevik.android.megatron.app.bean.safe.UploadTransferVoucherEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.PurchaseRecordAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseRecordListFragment extends PaginationListFragment<PurchaseRecordListVO> implements PaginationListFragment.RequestProxy {

    private PurchaseRecordAdapter adapter;
    /**
     * Service type from the "type" argument; it is copied into every page request DTO.
     */
    private int serviceType;

    public static PurchaseRecordListFragment newInstance(int serviceType) {
        PurchaseRecordListFragment fragment = new PurchaseRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        if (getArguments() != null) {
            // Bundle.getInt without a default yields 0 when the "type" key is missing.
            serviceType = getArguments().getInt("type");
        }
        adapter = new PurchaseRecordAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        // bindListener needs the adapter, so it must follow initViews.
        bindListener();
        return view;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                PurchaseRecordListVO recordVO = adapter.getDataByPosition(position);
                if (recordVO != null) {
                    // One listener serves both the row and its delete view; the id of the clicked
                    // view tells them apart.
                    if (v.getId() == R.id.tvDelete) {
                        // 购买记录ID
                        showDeleteConfirmDialog(recordVO.getGuid());
                    } else {
                        // Details open only when the audit status differs from
                        // PurchaseRecordAuditStatus.NO or some submit time remains. A record with
                        // status NO and a remaining time of 0 or less ignores the click.
                        if (recordVO.getAuditStatus() != PurchaseRecordAuditStatus.NO.getValue()
                                || recordVO.getSubmitRemainingTime() > 0) {
                            AppRouterTool.goToPurchaseRecordDetailsActivity(activity, recordVO.getGuid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Main-thread EventBus handler: any UploadTransferVoucherEvent reloads the list, whatever the
     * event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadTransferVoucherEvent(UploadTransferVoucherEvent event) {
        refreshListView();
    }

    /**
     * 显示删除确认框
     *
     * @param guid
     */
    private void showDeleteConfirmDialog(final String guid) {
        // Only onClickOK is overridden, and it is the only path here that calls
        // deletePurchaseRecord. guid is final so that the anonymous listener can capture it.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确认删除该订单");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deletePurchaseRecord(guid);
            }
        });
        dialog.show();
    }

    /**
     * 删除购买记录id
     *
     * @param guid
     */
    private void deletePurchaseRecord(String guid) {
        // The loading dialog shown here is dismissed only in the callback's onFinish, not in
        // onSuccess or onFailure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deletePurchaseRecord(guid)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> s) {
                        showMessage(s.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> s) {
                        showMessage("删除成功");
                        // After a successful delete the whole list is reloaded, rather than the
                        // single row being removed from the adapter.
                        refreshListView();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The request parameters travel in one DTO: the enterprise id from PreferUtils, the
        // service type, and the page index and size supplied by the base class.
        PurchaseRecordListDTO purchaseRecordListDTO = new PurchaseRecordListDTO();
        purchaseRecordListDTO.setEntId(PreferUtils.getEntId());
        purchaseRecordListDTO.setServiceType(serviceType);
        purchaseRecordListDTO.setPageIndex(pageIndex);
        purchaseRecordListDTO.setPageSize(pageSize);

        RetrofitManager.createUnicronService()
                .getPurchaseRecordList(purchaseRecordListDTO)
                .enqueue(new MegatronCallback<List<PurchaseRecordListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<PurchaseRecordListVO>> s) {
                        showMessage(s.getMessage());
                        // requestFinish is called on both the failure and the success path with
                        // the same page index, so the base class learns either way that this
                        // page's request has ended.
                        requestFinish(pageIndex);
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<PurchaseRecordListVO>> s) {
                        List<PurchaseRecordListVO> resultList = s.getData();
                        // The service's list goes to requestSuccess as it is, tagged with the page
                        // index it was requested for. Unlike the invoice list, nothing is cleared
                        // when page 1 is loaded.
                        requestSuccess(resultList, pageIndex);
                        requestFinish(pageIndex);
                    }
                });
    }

}
