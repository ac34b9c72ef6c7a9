/*
 * Shows a paged list of purchase records filtered by service type, and lets rows be opened or
 * deleted. newInstance stores the type under "type", and initViews reads it and wires up the
 * adapter and the request proxy. initRefreshListener then routes taps. A tap on the delete view
 * goes through a confirmation dialog to deleteRecord, which refreshes the list on success. Other
 * taps may open the record detail screen. Each page request packs the enterprise id, type and
 * paging into a PurchaseRecordListDTO, and an UploadTransferVoucherEvent reloads the list.
 */
package com.tormevik.android.megatron.app.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordListVO;
import com.tormevik.android.megatron.app.bean.usercenter.UploadTransferVoucherEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.PurchaseRecordAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购记录列表Fragment
 */
public class PurchaseRecordListFragment extends PaginationListFragment<PurchaseRecordListVO>
        implements PaginationListFragment.RequestProxy {

    private PurchaseRecordAdapter adapter;

    /**
     * Read from the arguments with Bundle.getInt, which returns 0 when the key is absent.
     */
    private int serviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        // initRefreshListener dereferences the adapter that initViews creates, so this order must
        // be kept.
        initRefreshListener();

        return view;
    }

    private void initRefreshListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                PurchaseRecordListVO serviceRecordListVO = adapter.getDataByPosition(position);
                if (serviceRecordListVO != null) {
                    // Taps are told apart by the id of the clicked view. tvDelete asks for
                    // confirmation. A record whose audit status equals
                    // PurchaseRecordAuditStatus.NO's value and whose submitRemainingTime is at or
                    // below 0 falls into an empty branch, so the tap does nothing. Any other tap
                    // opens the detail screen by guid. For example, status NO with 0 remaining
                    // stays put, while status NO with 30 remaining opens the details.
                    if (view.getId() == R.id.tvDelete) {
                        confirmDelete(serviceRecordListVO.getGuid());
                    } else if (serviceRecordListVO.getAuditStatus() == PurchaseRecordAuditStatus.NO.getValue()
                            && serviceRecordListVO.getSubmitRemainingTime() <= 0) {
                    } else {
                        AppRouterTool.goToPurchaseRecordDetailsActivity(activity, serviceRecordListVO.getGuid());
                    }
                }
            }
        });
    }

    /**
     * 获取采购记录列表实例
     */
    public static PurchaseRecordListFragment newInstance(int serviceType) {
        PurchaseRecordListFragment fragment = new PurchaseRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 删除记录
     *
     * @param billGuid 订单Guid
     */
    private void deleteRecord(String billGuid) {
        // The loading dialog shown here is dismissed in onFinish, not in either result callback.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deletePurchaseRecord(billGuid)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> body) {
                showMessage(body.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> body) {
                showMessage("删除成功");
                // Reloads the list so the deleted record no longer appears.
                refreshListView();
            }
        });
    }

    /**
     * Deletion starts only from the dialog's OK callback. guid is final so the anonymous listener
     * can capture it.
     */
    private void confirmDelete(final String guid) {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确认删除该订单");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteRecord(guid);
            }
        });
        dialog.show();
    }

    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceType = bundle.getInt("type");
        }

        adapter = new PurchaseRecordAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // A new DTO is built for each request, carrying the enterprise id from PreferUtils, this
        // fragment's service type and the page index and size asked for.
        PurchaseRecordListDTO dto = new PurchaseRecordListDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setServiceType(serviceType);
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        RetrofitManager.createUnicronService().getPurchaseRecordList(dto)
                .enqueue(new MegatronCallback<List<PurchaseRecordListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<PurchaseRecordListVO>> body) {
                showMessage(body.getMessage());
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<PurchaseRecordListVO>> body) {
                // Both results end with requestFinish(pageIndex); on failure the server message is
                // shown first.
                List<PurchaseRecordListVO> recordListVOList = body.getData();
                requestSuccess(recordListVOList, pageIndex);
                requestFinish(pageIndex);

            }
        });
    }


    /**
     * Delivered on the main thread; an upload event makes the list be requested again through
     * refreshListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadTransferVoucherEvent(UploadTransferVoucherEvent event){
        refreshListView();
    }
}
