/*
 * Shows one paged list of a goods owner's orders or waybills and handles the actions on each row.
 * The search type passed in the arguments decides which list it is. newInstance stores the type,
 * onCreateView builds the adapter and registers this fragment as the page request proxy, and
 * onRequestData calls the order list endpoint for WAIT_ORDER and HAS_ORDER and the consign list
 * endpoint for any other type, null included. Button permissions load in a separate task, and
 * applyButtonAuthority filters each row's buttons once both the permissions and some rows are
 * present. Back and delete first ask for confirmation in a dialog, then call the service and post
 * a refresh event on success.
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
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.BackOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageSearchType;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bill.adapter.GoodsOrderManageListAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 物运货-订单管理-查询列表
 *
 */
public class GoodsOrderManageListFragment extends PaginationListFragment<GoodsOrderManageListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initViews. bindListener and applyButtonAuthority both dereference it, so
     * initViews must run before either of them.
     */
    private GoodsOrderManageListAdapter listAdapter;

    /**
     * Read from the arguments, and stays null when no arguments were set. A null type sends
     * requests to the consign list and opens waybill details on tap.
     */
    private GoodsOrderManageSearchType searchType;

    // 按钮权限是否已加载
    private boolean authorityLoaded;

    /**
     * 应用按钮权限
     */
    private void applyButtonAuthority() {
        // Runs from two places: the end of the permission task and each successful page load.
        // Whichever of the two finishes last applies the rules. The flag stops rows from being
        // filtered against a map that is not filled yet, and an empty list skips the refresh.
        // Every row is processed again on each call, including rows from earlier pages.
        if (authorityLoaded && getDataList().size() != 0) {
            for (GoodsOrderManageListVO vo : getDataList()) {
                OrderUtil.handleGoodsOrderManageListButtonAuthority(vo.getAppButton(), getAuthorityMap());
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 撤回订单
     *
     * @param orderId 订单ID
     */
    private void backOrder(String orderId) {
        // The loading dialog stays up until onFinish, which runs after success and after failure.
        getLoadDialog().show();

        BackOrderDTO requestDTO = new BackOrderDTO();
        requestDTO.setOrderId(orderId);
        RetrofitManager.createBillService().backOrder(requestDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // The list is not reloaded here; the only follow-up is the refresh event posted
                // below.
                showMessage("操作成功");
                // 发送订单列表刷新事件
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                // Shows the server's message. The dialog is still dismissed in onFinish.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载按钮权限
     */
    private void loadButtonAuthority() {
        // Five button codes are checked, and each result is recorded in the authority map under
        // the same code. The loaded flag is set last, after all five are in.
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

                authorityLoaded = true;
            }

            @Override
            public void requestAuthorityFinish() {
                // Applies the rules to rows that are already loaded. If no page has arrived yet,
                // the next successful onRequestData applies them instead.
                applyButtonAuthority();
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
        // The same fixed user type that the search screen sends when it deletes.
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
     * 弹窗确认是否撤回订单
     *
     * @param orderId 订单ID
     */
    private void confirmBackOrder(final String orderId) {
        // Nothing is sent unless the user taps OK. orderId is final so that the listener can
        // capture it.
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
                // position indexes the fragment's data list, the same list that
                // applyButtonAuthority walks.
                GoodsOrderManageListVO itemVO = getDataList().get(position);
                if (view.getId() == R.id.imvTrackQuery) {
                    // 查看跟踪
                    AppRouterTool.goToConsignOrderDetailsActivityByNode(activity, itemVO.getConsignOrderId());
                } else if (view.getId() == R.id.fltItemView) {
                    // The same test as in onRequestData, so a row opens the detail page that
                    // matches the endpoint it came from. WAIT_ORDER and HAS_ORDER open order
                    // details; any other type, null included, opens waybill details.
                    if (searchType != GoodsOrderManageSearchType.WAIT_ORDER && searchType != GoodsOrderManageSearchType.HAS_ORDER) {
                        // 其他类型，进入运单详情
                        AppRouterTool.goToConsignOrderDetailsActivity(activity, itemVO.getConsignOrderId());
                    } else {
                        //待下单 /已下单，进入订单详情
                        AppRouterTool.goToOrderDetailsActivity(activity, itemVO.getOrderId());
                    }
                }
            }
        });

        listAdapter.setOnButtonClickListener(new GoodsOrderManageListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, GoodsOrderManageListVO itemVO) {
                // Both ids are read up front. Only binding a device uses the consign id; every
                // other button uses the order id.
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

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast holds whenever the value was stored by newInstance.
            searchType = (GoodsOrderManageSearchType) bundle.getSerializable("searchType");
        }

        listAdapter = new GoodsOrderManageListAdapter(activity);
        // Bill type is 1 for the two order tabs and 2 otherwise. For example, WAIT_ORDER gives 1
        // and a null type gives 2, which matches the endpoint choice in onRequestData.
        listAdapter.setBillType(searchType == GoodsOrderManageSearchType.WAIT_ORDER || searchType == GoodsOrderManageSearchType.HAS_ORDER ? 1 : 2);
        listAdapter.setOffset(true);
        setAdapter(listAdapter);

        // Page loads are routed back to this fragment's onRequestData.
        setRequestProxy(this);

        // Started after the adapter exists, because its finish callback can call
        // applyButtonAuthority, which refreshes listAdapter.
        loadButtonAuthority();
    }

    /**
     * Stores the search type as a Serializable argument under the key that initViews reads.
     */
    public static GoodsOrderManageListFragment newInstance(GoodsOrderManageSearchType searchType) {
        GoodsOrderManageListFragment fragment = new GoodsOrderManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView so that the base call gets the shared pagination list
        // layout.
        setLayoutId(R.layout.fragment_pagination_list);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // initViews must come before bindListener, because bindListener attaches listeners to the
        // adapter that initViews creates.
        initViews();
        bindListener();
        return contentView;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        GoodsOrderManageListDTO requestDTO = new GoodsOrderManageListDTO();
        // The page index and page size are passed through from the pagination base unchanged.
        requestDTO.setPageIndex(requestPage);
        requestDTO.setPageSize(pageSize);
        // With a null type, the search type field of the request is left unset.
        if (searchType != null) {
            requestDTO.setSearchType(searchType.getValue());
        }
        MegatronCallback<List<GoodsOrderManageListVO>> callback = new MegatronCallback<List<GoodsOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<GoodsOrderManageListVO>> result) {
                List<GoodsOrderManageListVO> data = result.getData();
                // requestPage is final because the callback captures it to report which page the
                // data belongs to.
                requestSuccess(data, requestPage);
                // Called after the rows are handed over, so the new page's buttons are filtered
                // too. It does nothing until permissions have loaded.
                applyButtonAuthority();
            }

            @Override
            public void onFailure(TormevikBase<List<GoodsOrderManageListVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the base is always told that the page
                // request ended.
                requestFinish(requestPage);
            }
        };

        // Both endpoints take the same request and the same callback, so only the service method
        // differs.
        if (searchType != GoodsOrderManageSearchType.WAIT_ORDER && searchType != GoodsOrderManageSearchType.HAS_ORDER) {
            RetrofitManager.createBillService().getOwnerConsignList(requestDTO).enqueue(callback);
        } else {
            RetrofitManager.createBillService().getOwnerOrderList(requestDTO).enqueue(callback);
        }
    }
}
