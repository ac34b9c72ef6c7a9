/*
 * Shows one status tab of the carrier's consign-order list, fetched page by page from the server,
 * with a delete action on each row. newInstance puts the search type in the arguments.
 * onCreateView sets the shared pagination layout, calls the base onCreateView, then reads that
 * argument, installs the adapter and registers this fragment as the request proxy. The base class
 * then calls onRequestData for each page it needs. A delete goes through a confirm dialog and a
 * server call, and on success posts a refresh event instead of editing the list here.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageSearchType;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListDTO;
import com.tormevik.android.megatron.app.bill.adapter.CarrierConsignOrderManageListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 承运方-运单管理-按状态查询的运单列表
 */
public class CarrierConsignOrderManageListFragment extends PaginationListFragment<CarrierConsignOrderManageListVO> implements PaginationListFragment.RequestProxy {

    private CarrierConsignOrderManageListAdapter listAdapter;

    /**
     * Read from the arguments in initViews; when it is null the page request carries no search
     * type.
     */
    private CarrierConsignOrderManageSearchType searchType;

    /**
     * The search type travels in the arguments bundle, so it comes back with the fragment; a null
     * type is stored unchanged.
     */
    public static CarrierConsignOrderManageListFragment newInstance(CarrierConsignOrderManageSearchType searchType) {
        CarrierConsignOrderManageListFragment fragment = new CarrierConsignOrderManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base onCreateView runs. initViews and bindListener come
        // after it, and bindListener needs the adapter that initViews creates, so their order
        // matters.
        setLayoutId(R.layout.fragment_pagination_list);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return contentView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = (CarrierConsignOrderManageSearchType) bundle.getSerializable("searchType");
        }
        listAdapter = new CarrierConsignOrderManageListAdapter(activity);
        setAdapter(listAdapter);
        // Registering as proxy makes onRequestData the source of every page the base class asks
        // for.
        setRequestProxy(this);
    }

    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes the base class's data list, the same rows the adapter shows, so
                // a row tap opens that row's consign-order details.
                AppRouterTool.goToConsignOrderDetailsActivity(activity, getDataList().get(position).getConsignOrderId());
            }
        });

        listAdapter.setOnButtonClickListener(new CarrierConsignOrderManageListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, CarrierConsignOrderManageListVO consignOrder) {
                // Only the delete button is handled; any other button id from the adapter is
                // ignored.
                if (view.getId() == R.id.btnDelete) {
                    confirmDeleteConsignOrder(consignOrder.getConsignOrderId());
                }
            }
        });
    }

    /**
     * 弹窗确认是否删除运单
     */
    private void confirmDeleteConsignOrder(final String consignOrderId) {
        new CommonDialog(activity)
                .setContentText("确定删除此运单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        // The id captured when the dialog opened is the one deleted, even if the
                        // list changes while the dialog is up.
                        deleteConsignOrder(consignOrderId);
                    }
                }).show();
    }

    /**
     * 删除运单（承运方）
     */
    private void deleteConsignOrder(String consignOrderId) {
        getLoadDialog().show();
        DeleteOrderDTO requestDTO = new DeleteOrderDTO();
        requestDTO.setOrderId(consignOrderId);
        // User type 2 is the value the details screen sends when the user is not a goods
        // enterprise; here it is fixed because this list is the carrier side.
        requestDTO.setUserType(2);
        RetrofitManager.createBillService().deleteOrder(requestDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("操作成功");
                // The row is not removed locally; the list changes only when a subscriber to this
                // event reloads it.
                EventBus.getDefault().post(new CarrierConsignOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened at the start of deleteConsignOrder.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Called by the base class with a page number and size. requestPage is final because the
     * callbacks report it back so the base class knows which page arrived or finished.
     */
    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        GoodsOrderManageListDTO requestDTO = new GoodsOrderManageListDTO();
        requestDTO.setPageIndex(requestPage);
        requestDTO.setPageSize(pageSize);
        // Without a search type the field is left unset, so this tab asks for pages with no status
        // filter.
        if (searchType != null) {
            requestDTO.setSearchType(searchType.getValue());
        }
        RetrofitManager.createBillService().getCarrierConsignList(requestDTO).enqueue(new MegatronCallback<List<CarrierConsignOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarrierConsignOrderManageListVO>> result) {
                // The rows and their page number go back to the base class, which holds the list.
                requestSuccess(result.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<CarrierConsignOrderManageListVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Ends the loading state for the same requestPage that this request was started
                // with.
                requestFinish(requestPage);
            }
        });
    }
}
