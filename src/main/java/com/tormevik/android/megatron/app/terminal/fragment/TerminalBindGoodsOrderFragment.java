/*
 * Lists goods-owner orders page by page so one can be bound to a terminal vehicle. newInstance
 * places the terminal number and starsoftId in the arguments. onCreateView reads them in initData,
 * installs the adapter and this fragment as request proxy, and then attaches the click handler.
 * Every page fetched in onRequestData has its load and unload addresses parsed from the sendInfo
 * and arriveInfo JSON before requestSuccess receives it. Choosing an order opens a confirmation
 * dialog; OK calls starsoftBand, and on success this posts TerminalManageListRefreshEvent and
 * finishes the host activity.
 */
package com.tormevik.android.megatron.app.terminal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bill.adapter.GoodsOrderManageListAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.TerminalBindGoodsOrderActivity;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 终端车-绑定货主订单列表
 */
public class TerminalBindGoodsOrderFragment extends PaginationListFragment<GoodsOrderManageListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Assigned in initData, so setupItemClickListener must run after it.
     */
    private GoodsOrderManageListAdapter adapter;

    /**
     * Taken from the arguments bundle and null when none were set. Both are sent with the order id
     * when binding.
     */
    private String terminalNumber;
    private String starsoftId;

    /**
     * Passing values through setArguments lets them survive the system recreating the fragment.
     */
    public static TerminalBindGoodsOrderFragment newInstance(String terminalNumber, String starsoftId) {
        TerminalBindGoodsOrderFragment fragment = new TerminalBindGoodsOrderFragment();
        Bundle args = new Bundle();
        args.putString("terminalNumber", terminalNumber);
        args.putString("starsoftId", starsoftId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_goods_order_manage_list, container, false);
        // Order matters: initData creates the adapter that setupItemClickListener registers on.
        initData();
        setupItemClickListener();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            terminalNumber = bundle.getString("terminalNumber");
            starsoftId = bundle.getString("starsoftId");
        }

        adapter = new GoodsOrderManageListAdapter(activity);
        // Buttons are turned off in the adapter, so a tap on a row is the only action here.
        adapter.setIsShowButton(false);
        setAdapter(adapter);
        // Makes this fragment the source of pages, so the base class calls onRequestData.
        setRequestProxy(this);
    }

    private void setupItemClickListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the fragment's data list built up through requestSuccess.
                GoodsOrderManageListVO orderItem = getDataList().get(position);
                showConfirmDialog(orderItem);
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        GoodsOrderManageListDTO searchDTO = new GoodsOrderManageListDTO();
        searchDTO.setPageIndex(pageIndex);
        searchDTO.setPageSize(pageSize);
        // Limits the query to DeliverOrder orders with starsoftBand 0. The index and size are
        // supplied by the base class.
        searchDTO.setOrderState(OrderState.DeliverOrder.getId());
        searchDTO.setStarsoftBand(0);

        RetrofitManager.createBillService().ownerOrderList(searchDTO)
                .enqueue(new MegatronCallback<List<GoodsOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<GoodsOrderManageListVO>> baseData) {
                List<GoodsOrderManageListVO> dataList = baseData.getData();
                // Parsing happens before requestSuccess, so the listed items already hold the
                // addresses the dialog shows.
                fillAddresses(dataList);
                requestSuccess(dataList, pageIndex);
                // The badge follows the first page alone. An empty first page hides it, and later
                // pages leave it as it is.
                if (pageIndex == 1) {
                    drawTvOrderTipVisible(dataList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<GoodsOrderManageListVO>> baseData) {
                // The failure message from the server is shown, and the list is left unchanged.
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Returns the page index to the base class through requestFinish.
                requestFinish(pageIndex);
            }
        });
    }

    private void fillAddresses(List<GoodsOrderManageListVO> list) {
        // Nothing happens for a null or empty page. Separate try blocks keep a malformed sendInfo
        // from blocking the unload address, and keep one bad item from ending the loop.
        if (list != null && list.size() > 0) {
            for (GoodsOrderManageListVO vo : list) {
                try {
                    // 装货地址
                    PassingPointVO passingPointVO = new Gson().fromJson(vo.getSendInfo(), PassingPointVO.class);
                    // Gson yields null for a null or empty JSON string; the check then leaves
                    // loadAddress as it was.
                    if (passingPointVO != null) {
                        vo.setLoadAddress(passingPointVO.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 卸货地址
                    PassingPointVO passingPointVO = new Gson().fromJson(vo.getArriveInfo(), PassingPointVO.class);
                    if (passingPointVO != null) {
                        vo.setUnloadAddress(passingPointVO.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //绘制徽标
    public void drawTvOrderTipVisible(List<GoodsOrderManageListVO> dataList) {
        // Visible only when the list is non-null and non-empty. If the host is not a
        // TerminalBindGoodsOrderActivity, no badge is updated.
        boolean orderTipVisible = dataList != null && dataList.size() != 0;
        if (activity instanceof TerminalBindGoodsOrderActivity) {
            ((TerminalBindGoodsOrderActivity)activity).drawTvOrderTipVisible(orderTipVisible);
        }
    }

    private void showConfirmDialog(final GoodsOrderManageListVO orderItem) {
        // Built anew per tap. The dialog's own buttons are hidden, and tvCancel and tvOk in the
        // inflated layout take their place.
        final CommonDialog dialog = new CommonDialog(activity);

        // No parent is given because the view is handed to the dialog with setDialogContentView.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_terminal_bind_goods_order, null);
        TextView tvOrderNumber = dialogView.findViewById(R.id.tvOrderNumber);
        TextView tvTerminalNumber = dialogView.findViewById(R.id.tvTerminalNumber);
        TextView tvLoadAddress = dialogView.findViewById(R.id.tvLoadAddress);
        TextView tvUnLoadAddress = dialogView.findViewById(R.id.tvUnLoadAddress);
        TextView tvLogisticsCompany = dialogView.findViewById(R.id.tvLogisticsCompany);
        TextView tvCarGoods = dialogView.findViewById(R.id.tvCarGoods);
        TextView tvPlateNumber = dialogView.findViewById(R.id.tvPlateNumber);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        tvOrderNumber.setText(orderItem.getOrderNumber());
        tvTerminalNumber.setText(terminalNumber);
        tvLoadAddress.setText(orderItem.getLoadAddress());
        tvUnLoadAddress.setText(orderItem.getUnloadAddress());

        // The logistics company is shown under the 承运方 label, held in the variable entrustEnt.
        // Empty values, including an empty generateGoodsInfo result, fall back to "— —".
        String entrustEnt = "承运方：" + (StringUtils.isNotEmpty(orderItem.getLogisticsCompany()) ? orderItem.getLogisticsCompany() : "— —");
        tvLogisticsCompany.setText(entrustEnt);

        String carGoods = OrderUtil.generateGoodsInfo(orderItem.getGoodsName(), orderItem.getGoodsTotal());
        carGoods = "货物信息：" + (StringUtils.isNotEmpty(carGoods) ? carGoods : "— —");
        tvCarGoods.setText(carGoods);

        String plateNumber = "运输车辆：" + (StringUtils.isNotEmpty(orderItem.getCarPlateNumber()) ? orderItem.getCarPlateNumber() : "— —");
        tvPlateNumber.setText(plateNumber);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind request runs asynchronously, so the dialog is dismissed immediately and
                // the load dialog shows progress.
                bindOrder(orderItem.getOrderId());
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogView);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_grey_solid_top_radius_12dp);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    private void bindOrder(String orderId) {
        // Shown here and dismissed in onFinish.
        getLoadDialog().show();
        // Same call as the carrier-order screen, with the value 1 in place of 2, plus starsoftId,
        // terminalNumber and the order id.
        RetrofitManager.createBillService().starsoftBand(starsoftId, terminalNumber, orderId, 1).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                showMessage("操作成功");
                // Posting the refresh event before finishing lets subscribers reload once this
                // screen closes.
                EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                activity.finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
