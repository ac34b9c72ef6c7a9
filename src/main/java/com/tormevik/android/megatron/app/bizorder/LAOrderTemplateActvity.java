/*
 * Shows the current user's saved whole-order templates in a vertical list, where each row offers
 * delete, detail and place-order actions. onCreate binds the views, builds the adapter, starts the
 * first load and applies permission flags to the adapter. Only after that does it attach the row
 * click handler, which needs the adapter to exist. Each load replaces the contents of the
 * templates field, notifies the adapter and toggles the empty-state text. Deleting a row, or
 * receiving a DeleteOrderTemplateEvent, triggers a fresh load.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LAOrderTemplateActvity extends CommonActivity {

    private TextView titleView;
    private RecyclerView templateListView;
    private OrderTemplateAdapter adapter;
    private TextView emptyView;

    /**
     * Rows behind the adapter. The click handler looks rows up here by adapter position, so this
     * list must hold the same items in the same order as the rows on screen.
     */
    private List<BizOrderTemplateInfo> templates = new ArrayList<BizOrderTemplateInfo>();

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        templateListView = (RecyclerView) findViewById(R.id.rvOrderTemplateList);
        emptyView = (TextView) findViewById(R.id.tvNoOrderTemplate);
    }

    /**
     * The delete request is only sent from the OK callback, so closing the dialog any other way
     * leaves the template in place.
     */
    private void showDeleteConfirm(final String guid) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确定删除此常发订单？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTemplate(guid);
            }
        });
        dialog.show();
    }

    private void initData() {
        titleView.setText("常发订单");
        setupRecyclerView();
        loadTemplateList();
        refreshPermissions();
    }

    /**
     * On success the progress dialog is not hidden here. loadTemplateList shows it again and hides
     * it in its own onFinish override, while the list reloads without the deleted row. On failure
     * the server message is shown and the dialog is hidden at once.
     */
    private void deleteTemplate(final String guid) {
        UCProgressDialog.showProgressDialog(activity);

        RetrofitManager.createBizOrderService().deleteModel(guid).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> jsonMessage) {
                showMessage("删除成功");
                loadTemplateList();
            }

            @Override
            public void onFailure(TormevikBase<Void> jsonMessage) {
                showMessage(jsonMessage.getMessage());
                UCProgressDialog.hideDialog();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new OrderTemplateAdapter(activity);
        adapter.setData(templates);
        templateListView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        templateListView.setLayoutManager(manager);
        templateListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Called only after a successful load, so the empty text appears only once the server has
     * answered with no templates.
     */
    private void updateEmptyState() {
        if (templates.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            templateListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            templateListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setupRecyclerView, because it uses the adapter created there. A row without
     * an OrderModelEntity shows a notice instead of acting, and clicks on view ids not listed
     * below are ignored.
     */
    private void setListeners() {
        adapter.setOnItemViewClickListener(new OrderTemplateAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                BizOrderTemplateInfo info = templates.get(position);
                OrderModelEntity model = info.getOrderModelEntity();
                if (model != null) {
                    // Each action is keyed by the template's guid, which is the value the detail
                    // and place-order screens receive.
                    switch (view.getId()) {
                        case R.id.btnDelete:
                            showDeleteConfirm(model.getGuid());
                            break;
                        case R.id.lltItemView:
                            LaResourceNavigator.goToOrderTemplateDetail(activity, model.getGuid());
                            break;
                        case R.id.btnShowNowDown:
                            LaResourceNavigator.goToPlaceOrderByTemplate(activity, model.getGuid());
                            break;
                    }
                } else {
                    showMessage("没有订单信息");
                }
            }
        });
    }

    /**
     * Always asks for page 1, and no other page is ever requested. The list is cleared before any
     * rows are added, so a null or empty response leaves it empty and shows the empty state, for
     * example after the last template is deleted.
     */
    private void loadTemplateList() {
        UCProgressDialog.showProgressDialog(activity);
        final int pageIndex = 1;

        RetrofitManager.createBizOrderService().getOrderTemplateList(
                pageIndex,
                UserInfoUtil.getEntId(activity),
                BizType.WHOLE_ORDER.getValue(),
                UserInfoUtil.getPersonId(activity)
        ).enqueue(new MegatronCallback<List<BizOrderTemplateInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizOrderTemplateInfo>> jsonMessage) {
                List<BizOrderTemplateInfo> data = jsonMessage.getData();
                // Clearing first makes each load a full replacement rather than an append, so
                // reloads after deletes do not duplicate rows.
                templates.clear();
                if (data != null && data.size() > 0) {
                    templates.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderTemplateInfo>> jsonMessage) {
                showMessage(jsonMessage.getMessage());
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    /**
     * Permission codes 51601 and 51602 decide whether rows show the delete and place-order
     * buttons. The adapter is notified so that rows already bound pick up the flags. This method
     * is only called from initData, so the flags are read once per screen instance.
     */
    private void refreshPermissions() {
        boolean showDelete = PermissionUtil.hasPermission(activity, "51601");
        boolean showNowDown = PermissionUtil.hasPermission(activity, "51602");
        adapter.setShowDelete(showDelete);
        adapter.setShowNowDown(showNowDown);
        adapter.notifyDataSetChanged();
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Order matters here: initViews binds the views that initData writes to, and the adapter built
     * in initData must exist before setListeners runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_template);
        initViews();
        initData();
        setListeners();
    }

    /**
     * Main-thread handler for DeleteOrderTemplateEvent, such as the one the detail screen posts
     * after a delete, so this list reloads without the deleted template.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTaskReminderEvent(DeleteOrderTemplateEvent event) {
        loadTemplateList();
    }

}
