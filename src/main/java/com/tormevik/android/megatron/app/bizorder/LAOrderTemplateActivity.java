/*
 * Shows the current enterprise's order templates in a vertical list and lets the user open, delete
 * or place an order from each one. onCreate binds the views first. It then builds the adapter over
 * templateList, starts the load, applies button authority, and finally attaches the item click
 * listener, which needs the adapter to exist. Network callbacks clear and refill templateList in
 * place and notify the adapter, and the click handler indexes that list by row position. Deletes
 * go through a confirmation dialog and then trigger the same reload, as does a
 * DeleteOrderTemplateEvent.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.DeleteOrderTemplateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelEntity;
import com.tormevik.android.megatron.app.bizorder.adapter.OrderTemplateAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常发订单Activity
 * 详细：展示常发订单列表
 */
public class LAOrderTemplateActivity extends CommonActivity {

    private TextView titleView;        // 标题
    private RecyclerView templateListView;
    private TextView emptyTipView;
    private OrderTemplateAdapter templateAdapter;

    /**
     * Backing list handed to the adapter in initRecyclerView. Loads clear and refill it in place
     * rather than replacing the reference, and click positions index straight into it.
     */
    private List<BizOrderTemplateInfo> templateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_template);
        // Views must be bound first because initViews writes to them. setItemClickListener comes
        // last because it needs the adapter that initViews creates, and calling it earlier would
        // hit a null adapter.
        this.findViews();
        initViews();
        setItemClickListener();
    }

    private void findViews(){
        titleView = findViewById(R.id.tevtitle);
        templateListView = findViewById(R.id.rvOrderTemplateList);
        emptyTipView = findViewById(R.id.tvNoOrderTemplate);
    }

    private void initViews(){
        titleView.setText("常发订单");
        initRecyclerView();

        // The load runs asynchronously, so the authority flags below reach the adapter before any
        // rows arrive.
        loadTemplateList();
        updateButtonAuthority();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        templateAdapter = new OrderTemplateAdapter(activity);
        templateAdapter.setData(templateList);
        templateListView.setAdapter(templateAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        templateListView.setLayoutManager(layoutManager);
        templateListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Swaps the list for the empty tip when templateList has no entries. It runs only after a
     * successful load, so a failed load keeps whatever was shown before.
     */
    private void refreshEmptyState(){
        if (templateList.size() == 0){
            emptyTipView.setVisibility(View.VISIBLE);
            templateListView.setVisibility(View.GONE);
        }else{
            emptyTipView.setVisibility(View.GONE);
            templateListView.setVisibility(View.VISIBLE);
        }
    }

    private void setItemClickListener(){
        templateAdapter.setOnItemViewClickListener(new OrderTemplateAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes templateList directly, which assumes the adapter's rows match
                // this list. An item without an OrderModelEntity only shows a message, and none of
                // its buttons act.
                final OrderModelEntity orderModelEntity = templateList.get(position).getOrderModelEntity();
                if (orderModelEntity != null){
                    switch (view.getId()){
                        case R.id.lltItemView:
                            AppRouterTool.goToOrderTemplateDetail(activity, orderModelEntity.getGuid());
                            break;
                        case R.id.btnDelete:
                            showDeleteConfirm(orderModelEntity.getGuid());
                            break;
                        case R.id.btnShowNowDown:
                            // The order screen opens only after the real-name check calls back
                            // with success.
                            RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                                @Override
                                public void onRolePermissionSuccess() {
                                    AppRouterTool.goToCreateOrderByTemplate(activity, orderModelEntity.getGuid());
                                }
                            });
                            break;
                    }
                }else{
                    showMessage("没有订单信息");
                }
            }
        });
    }

    public void btnBarBack_Click(View v){
        this.finish();
    }

    private void showDeleteConfirm(final String guid) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("您确定删除此常发订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTemplate(guid);
            }
        });
        commonDialog.show();
    }

    /**
     * 加载常发订单列表
     */
    private void loadTemplateList(){
        // The load dialog is dismissed in onFinish, so it closes whether the request succeeds or
        // fails.
        getLoadDialog().show();
        String entId = PreferUtils.getEntId(activity);
        RetrofitManager.createBizOrderService()
                .getOrderTemplateList(1, entId, BizType.WHOLE_ORDER.getValue(), PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<List<BizOrderTemplateInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizOrderTemplateInfo>> base) {
                List<BizOrderTemplateInfo> bizOrderTemplateInfoList = base.getData();

                // The list is cleared before the null check, so a null or empty response empties
                // the list and shows the empty tip instead of keeping stale rows.
                templateList.clear();
                if (bizOrderTemplateInfoList != null && bizOrderTemplateInfoList.size() > 0){
                    templateList.addAll(bizOrderTemplateInfoList);
                }
                templateAdapter.notifyDataSetChanged();
                refreshEmptyState();
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderTemplateInfo>> base) {
                // On failure only the server message is shown. The list and the empty state keep
                // their previous contents.
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 删除单个常发订单
     * @param guid 常发订单GUID
     */
    private void deleteTemplate(String guid){
        // Only the failure path dismisses the dialog here. On success, loadTemplateList shows the
        // dialog again and its onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().deleteModel(guid).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> base) {
                showMessage("删除成功");
                // Reloads from the server instead of removing the row locally, so the list
                // reflects what the server now holds.
                loadTemplateList();
            }

            @Override
            public void onFailure(TormevikBase<Void> base) {
                showMessage(base.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 删除常发订单成功事件接收方法
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskReminderEvent(DeleteOrderTemplateEvent event) {
        // Delivered on the main thread, which the view updates in loadTemplateList's callbacks
        // need. The detail screen posts this event after a successful delete, so this list
        // refreshes when the user returns.
        loadTemplateList();
    }

    /**
     * 更新删除和马上下单的权限
     */
    private void updateButtonAuthority(){
        // Two button authority codes gate the delete and order-now buttons. The flags go to the
        // adapter, and notifyDataSetChanged rebinds any existing rows so they show or hide those
        // buttons.
        boolean isHaveDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "51601");
        boolean isHaveNowDownAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "51602");
        templateAdapter.setShowDelete(isHaveDeleteAuthority);
        templateAdapter.setShowNowDown(isHaveNowDownAuthority);
        templateAdapter.notifyDataSetChanged();
    }


}
