/*
 * Shows a paged list of saved order templates and works in one of two modes taken from the
 * arguments. In normal mode the row buttons are shown and a row tap opens the template details. In
 * select mode the buttons are hidden, and a row tap fetches the template and returns it to the
 * host activity as its result. Paging is handled by PaginationListFragment: this class registers
 * itself as the RequestProxy, and onRequestData loads one page and passes it to requestSuccess and
 * requestFinish. Deletion goes through a confirm dialog and then a service call, and success posts
 * an OrderTemplateDeleteEvent whose handler here refreshes the list.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDeleteEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateListDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateListVO;
import com.tormevik.android.megatron.app.bill.OrderTemplateListActivity;
import com.tormevik.android.megatron.app.bill.adapter.OrderTemplateListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常发货单列表
 */
public class OrderTemplateListFragment extends PaginationListFragment<OrderTemplateListVO>
        implements PaginationListFragment.RequestProxy {

    private OrderTemplateListAdapter adapter;

    /**
     * Stays MODE_NORMAL when there are no arguments or the bundle has no "mode" key.
     */
    private int mode = OrderTemplateListActivity.MODE_NORMAL;

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row is read from the base class's getDataList() by adapter position, so the
                // templateId always belongs to the tapped row.
                OrderTemplateListVO item = getDataList().get(position);
                String templateId = item.getTemplateId();

                switch (view.getId()) {
                    case R.id.btnImmediatelyOrder:
                        immediateOrder(templateId);
                        break;
                    case R.id.btnDelete:
                        confirmDelete(templateId);
                        break;
                    case R.id.lltItemView:
                        // Any mode value other than these two makes a row tap do nothing.
                        if(mode == OrderTemplateListActivity.MODE_NORMAL) {
                            AppRouterTool.goToOrderTemplateDetailsActivity(activity, templateId);
                        }else if(mode == OrderTemplateListActivity.MODE_SELECT){
                            selectTemplate(templateId);
                        }
                        break;
                }
            }
        });
    }
    
    private void initViews() {
        Bundle bundle = this.getArguments();
        if(bundle != null){
            mode = bundle.getInt("mode", OrderTemplateListActivity.MODE_NORMAL);
        }
        adapter = new OrderTemplateListAdapter(activity);
        // setShowButtons(false) in select mode hides the immediate-order and delete buttons, so in
        // that mode only row taps are acted on.
        adapter.setShowButtons(mode == OrderTemplateListActivity.MODE_NORMAL);
        setAdapter(adapter);
        // Registers this fragment so the base class calls onRequestData for each page it loads.
        setRequestProxy(this);
    }

    /**
     * 创建实例对象
     */
    public static OrderTemplateListFragment newInstance(int mode) {
        OrderTemplateListFragment fragment = new OrderTemplateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode",mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class's onCreateView runs first for its own setup, but the view it returns is
        // not used; this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_template_list,
                container, false);
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * 删除常发货单
     */
    private void deleteTemplate(String templateId){
        // The loading dialog stays up until onFinish dismisses it, which covers both the success
        // and the failure callback.
        getLoadDialog().show();
        RetrofitManager.createBillService().deleteTemplate(templateId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("操作成功");
                // Instead of refreshing directly, the fragment posts an event, so every subscriber
                // to OrderTemplateDeleteEvent, this fragment included, can react to the deletion.
                EventBus.getDefault().post(new OrderTemplateDeleteEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread because refreshListView reloads the list and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderTemplateDeleteEvent(OrderTemplateDeleteEvent event) {
        refreshListView();
    }

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        OrderTemplateListDTO dto = new OrderTemplateListDTO();
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        RetrofitManager.createBillService().getAllTemplate(dto)
                .enqueue(new MegatronCallback<List<OrderTemplateListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<OrderTemplateListVO>> response) {
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<OrderTemplateListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Reported from onFinish rather than from onSuccess, so finishing the page does
                // not depend on data having arrived.
                requestFinish(pageIndex);
            }
        });
    }

    private void immediateOrder(String templateId){
        fetchTemplateDetail(templateId, true);
    }

    private void selectTemplate(String templateId){
        fetchTemplateDetail(templateId, false);
    }

    /**
     * Serves both row actions, and the flag selects the outcome. The immediate-order button passes
     * true and opens the immediate-order screen with the fetched details. A row tap in select mode
     * passes false, which sets RESULT_OK with the details under "detailsVO" and closes the host
     * activity.
     */
    private void fetchTemplateDetail(String templateId, final boolean isImmediateOrder){
        getLoadDialog().show();
        RetrofitManager.createBillService().getTemplateDetail(templateId)
                .enqueue(new MegatronCallback<OrderTemplateDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderTemplateDetailsVO> response) {
                OrderTemplateDetailsVO templateDetailsVO = response.getData();
                // A successful call with no data shows an error message and does not navigate or
                // return a result.
                if(templateDetailsVO == null){
                    showMessage("常发订单信息异常");
                }else {
                    if(isImmediateOrder){
                        AppRouterTool.goToOrderTemplateImmediateOrder(activity, templateDetailsVO);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("detailsVO",templateDetailsVO);
                        // The caller reads the template from the "detailsVO" extra, and finish()
                        // hands control back to it.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderTemplateDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * The delete request is only sent when OK is pressed; closing the dialog any other way sends
     * nothing.
     */
    private void confirmDelete(final String templateId) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确定删除此常发订单？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTemplate(templateId);
            }
        });
        dialog.show();
    }

}
