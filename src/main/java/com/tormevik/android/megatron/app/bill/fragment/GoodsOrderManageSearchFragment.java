/*
 * Searches a goods owner's orders or waybills by number and shows the hits in a list with the same
 * row actions as the paged list. The host activity calls searchByNumber, which reads the typed
 * number and passes it to searchOrders. billType from the arguments selects the order or waybill
 * search endpoint, and also which detail page a row opens. An empty number hides both the blank
 * hint and the list and clears the rows; a non-empty result shows the list with button rules
 * applied, and an empty result shows the blank hint. Button permissions load in a separate task
 * whose finish callback does nothing, so rules are applied only when search results arrive.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.BackOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bill.GoodsOrderManageSearchActivity;
import com.tormevik.android.megatron.app.bill.adapter.GoodsOrderManageListAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 物运货-订单管理搜索
 */
public class GoodsOrderManageSearchFragment extends CommonFragment {

    /**
     * The inflated layout. findViewById below looks up views in it, so it must be set before
     * findViews runs.
     */
    private View rootView;
    private LinearLayout blankLayout;
    private TextView blankText;
    private RecyclerView orderList;

    /**
     * Defaults to 1 when the argument key is missing, but stays 0 when there are no arguments at
     * all. Any value other than 1 is handled as a waybill.
     */
    private int billType; //货单类型 1-订单 2-运单
    private GoodsOrderManageListAdapter listAdapter;

    private void showBlankHint() {
        // Only sets position and text. Whether the hint is visible is decided by searchOrders.
        blankLayout.setGravity(Gravity.CENTER);
        blankText.setText("未查询到内容\n请输入正确的订单号/运单号");
    }

    private void initAdapter() {
        // The adapter receives billType before any rows are set.
        listAdapter = new GoodsOrderManageListAdapter(activity);
        listAdapter.setBillType(billType);
        orderList.setAdapter(listAdapter);
        orderList.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 撤回订单
     *
     * @param orderId 订单ID
     */
    private void backOrder(String orderId) {
        // The loading dialog stays up until onFinish, which runs on success and on failure alike.
        getLoadDialog().show();

        BackOrderDTO requestDTO = new BackOrderDTO();
        requestDTO.setOrderId(orderId);
        RetrofitManager.createBillService().backOrder(requestDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // The rows shown here are not re-queried after success; the only follow-up is the
                // refresh event posted below.
                showMessage("操作成功");
                // 发送订单列表刷新事件
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadButtonAuthority() {
        // Records five button codes in the authority map, each under its own code. Unlike the
        // paged list, no loaded flag is kept and the finish callback is empty. The rules applied
        // to results therefore depend on what the map holds when a search result comes back.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean backOrderAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y10a1");
                addAuthority("y10a1", backOrderAuthority);

                boolean editOrderAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y10a2");
                addAuthority("y10a2", editOrderAuthority);

                boolean deleteOrderAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y10a3");
                addAuthority("y10a3", deleteOrderAuthority);

                boolean sendOrderAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y10a4");
                addAuthority("y10a4", sendOrderAuthority);

                boolean bindDeviceAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y7a4");
                addAuthority("y7a4", bindDeviceAuthority);
            }

            @Override
            public void requestAuthorityFinish() {

            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId 订单ID
     */
    private void deleteOrder(String orderId) {
        getLoadDialog().show();

        DeleteOrderDTO requestDTO = new DeleteOrderDTO();
        requestDTO.setOrderId(orderId);
        // The same fixed user type that the paged list sends when it deletes.
        requestDTO.setUserType(1);
        RetrofitManager.createBillService().deleteOrder(requestDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("操作成功");
                // 发送订单列表刷新事件
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 搜索订单
     *
     * @param orderNumber 订单号
     */
    private void searchOrders(String orderNumber) {
        // An empty number sends no request.
        if (StringUtils.isEmpty(orderNumber)) {
            //输入为空，隐藏空白布局和列表，并清空列表
            blankLayout.setVisibility(View.GONE);
            orderList.setVisibility(View.GONE);
            // Rows are cleared here. An empty search result below only hides the list and leaves
            // the previous rows in the adapter.
            listAdapter.setDataList(null);
            listAdapter.notifyDataSetChanged();
        } else {
            // Dismissed in onFinish, however the request ends.
            getLoadDialog().show();
            MegatronCallback<List<GoodsOrderManageListVO>> callback = new MegatronCallback<List<GoodsOrderManageListVO>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<GoodsOrderManageListVO>> result) {
                    List<GoodsOrderManageListVO> data = result.getData();
                    //有数据时，展示列表
                    if (data != null && data.size() > 0) {
                        blankLayout.setVisibility(View.GONE);
                        orderList.setVisibility(View.VISIBLE);

                        for (GoodsOrderManageListVO vo : data) {
                            // Each row's buttons are filtered before the rows reach the adapter,
                            // so the first draw already shows only the permitted buttons.
                            OrderUtil.handleGoodsOrderManageListButtonAuthority(vo.getAppButton(), getAuthorityMap());
                        }

                        listAdapter.setDataList(data);
                        listAdapter.notifyDataSetChanged();

                    } else {
                        //无数据时，展示空白布局页
                        blankLayout.setVisibility(View.VISIBLE);
                        orderList.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(TormevikBase<List<GoodsOrderManageListVO>> result) {
                    // On failure only the message is shown. The blank hint and the list keep the
                    // visibility they had before the search.
                    showMessage(result.getMessage());
                }

                @Override
                public void onFinish() {
                    getLoadDialog().dismiss();
                }
            };
            // For example, billType 1 searches orders by number, while 2, or 0 when no arguments
            // were set, searches waybills.
            if (billType == 1) {
                RetrofitManager.createBillService().searchOrderByNumber(orderNumber).enqueue(callback);
            } else {
                RetrofitManager.createBillService().searchConsignOrderByNumber(orderNumber).enqueue(callback);
            }
        }
    }

    /**
     * 弹窗确认是否撤回订单
     *
     * @param orderId 订单ID
     */
    private void confirmBackOrder(final String orderId) {
        new CommonDialog(activity)
                .setContentText("您确定要撤回此订单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        backOrder(orderId);
                    }
                }).show();
    }

    /**
     * 弹窗确认是否删除订单
     *
     * @param orderId 订单ID
     */
    private void confirmDeleteOrder(final String orderId) {
        new CommonDialog(activity)
                .setContentText("确定删除此订单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        deleteOrder(orderId);
                    }
                }).show();
    }

    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Looks the row up in the adapter, which holds the latest search result.
                GoodsOrderManageListVO itemVO = listAdapter.getDataByPosition(position);
                if (view.getId() == R.id.imvTrackQuery) {
                    // 查看跟踪
                    AppRouterTool.goToConsignOrderDetailsActivityByNode(activity, itemVO.getConsignOrderId());
                } else if (view.getId() == R.id.fltItemView) {
                    // The same billType test as the search, so a row opens the detail page for the
                    // kind of record it was found as.
                    if (billType == 1) {
                        AppRouterTool.goToOrderDetailsActivity(activity, itemVO.getOrderId());
                    } else {
                        AppRouterTool.goToConsignOrderDetailsActivity(activity, itemVO.getConsignOrderId());
                    }
                }
            }
        });

        listAdapter.setOnButtonClickListener(new GoodsOrderManageListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, GoodsOrderManageListVO itemVO) {
                // Only binding a device uses the consign id; every other button uses the order id.
                String orderId = itemVO.getOrderId();
                String consignOrderId = itemVO.getConsignOrderId();
                switch (view.getId()) {
                    case R.id.btnSendOrder: //下单
                        if (OrderState.include(itemVO.getOrderState(), OrderState.ReturnOrder, OrderState.RevokeOrder)) {
                            // 已退回/已撤回的订单进入再次下单页面
                            AppRouterTool.goToGoodsAgainSendOrderDialogActivity(activity, orderId);

                        } else {
                            // 其他订单进入下单页面
                            AppRouterTool.goToGoodsSendOrderDialogActivity(activity, orderId);
                        }
                        break;
                    case R.id.btnEdit: //编辑
                        AppRouterTool.goToGoodsUpdateOrder(activity, orderId);
                        break;
                    case R.id.btnBack: //撤单
                        confirmBackOrder(orderId);
                        break;
                    case R.id.btnDelete: //删除
                        confirmDeleteOrder(orderId);
                        break;
                    case R.id.btnBindTerminal: //绑定设备
                        OrderUtil.consignOrderBindDevice(fragment, consignOrderId, itemVO.getDeviceVoList());
                        break;
                }

            }
        });
    }

    private void findViews() {
        // Must run after rootView is inflated, because this fragment's findViewById searches
        // rootView.
        blankLayout = findViewById(R.id.lltBlank);
        blankText = findViewById(R.id.tvBlank);
        orderList = findViewById(R.id.rcyOrderList);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 1, which means order search.
            billType = bundle.getInt("billType", 1);
        }

        // The hint text is set once here and reused for every empty result.
        showBlankHint();
        initAdapter();
        // Started after the adapter exists. Search results filter their buttons with whatever
        // permissions have been recorded by then.
        loadButtonAuthority();
    }

    /**
     * Stores billType under the key that initViews reads. Per the field comment, pass 1 for orders
     * and 2 for waybills.
     */
    public static GoodsOrderManageSearchFragment newInstance(int billType) {
        GoodsOrderManageSearchFragment fragment = new GoodsOrderManageSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("billType", billType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up views in rootView and casts them unchecked to the caller's type. A wrong target
     * type fails at the assignment with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the container only supplies layout
        // parameters.
        rootView = inflater.inflate(R.layout.fragment_goods_order_manage_search, container, false);

        findViews();
        // findViews, initViews and bindListener run in this order because each uses what the one
        // before it set: first the views, then the adapter.
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * activity中查询调用，通过订单号查询
     */
    public void searchByNumber() {
        // Assumes the host is GoodsOrderManageSearchActivity; any other host throws a
        // ClassCastException here.
        GoodsOrderManageSearchActivity activity = (GoodsOrderManageSearchActivity) this.activity;
        String orderNumber = activity.getOrderNumber();
        // The number is read at call time, so each call searches whatever the activity currently
        // holds.
        searchOrders(orderNumber);
    }
}
