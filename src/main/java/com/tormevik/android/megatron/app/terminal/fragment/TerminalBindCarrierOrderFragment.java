/*
 * Shows a paged list of carrier orders that can be bound to a terminal vehicle, and binds the
 * chosen one. newInstance stores the terminal number and starsoftId in the arguments. onCreateView
 * reads them in initData, installs the adapter and this fragment as the page request proxy, then
 * attaches the item click handler. Each onRequestData call fetches one page, parses load and
 * unload addresses from the JSON in sendInfo and arriveInfo, and passes the page to
 * requestSuccess. Tapping an order opens a confirmation dialog whose OK button calls starsoftBand;
 * on success this posts TerminalManageListRefreshEvent and finishes the host activity.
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
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bill.adapter.CarrierOrderManageListAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.TerminalBindCarrierOrderActivity;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 终端车-绑定承运订单列表
 */
public class TerminalBindCarrierOrderFragment extends PaginationListFragment<CarrierOrderManageListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initData. setupItemClickListener needs it already set, so the two calls in
     * onCreateView keep that order.
     */
    private CarrierOrderManageListAdapter adapter;

    /**
     * Both are read from the arguments bundle and stay null when no arguments were set. bindOrder
     * sends them with the chosen order id.
     */
    private String terminalNumber;
    private String starsoftId;

    /**
     * The values go through setArguments, so the system restores them when it recreates the
     * fragment; plain fields would be lost.
     */
    public static TerminalBindCarrierOrderFragment newInstance(String terminalNumber, String starsoftId){
        TerminalBindCarrierOrderFragment fragment = new TerminalBindCarrierOrderFragment();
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
        View view = inflater.inflate(R.layout.fragment_carrier_order_manage_list, container, false);
        // initData must run before setupItemClickListener because it creates the adapter the
        // listener is attached to.
        initData();
        setupItemClickListener();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            terminalNumber = bundle.getString("terminalNumber");
            starsoftId = bundle.getString("starsoftId");
        }

        adapter = new CarrierOrderManageListAdapter(activity);
        // The adapter is told not to show its buttons. The only row action on this screen is the
        // item click handler.
        adapter.setIsShowButton(false);
        setAdapter(adapter);
        // Registers this fragment so PaginationListFragment calls onRequestData for each page.
        setRequestProxy(this);
    }

    private void setupItemClickListener(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The clicked position indexes the fragment's data list, which is filled page by
                // page through requestSuccess.
                CarrierOrderManageListVO orderItem =  getDataList().get(position);
                showConfirmDialog(orderItem);
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        CarrierOrderManageListDTO searchDTO = new CarrierOrderManageListDTO();
        searchDTO.setPageIndex(pageIndex);
        searchDTO.setPageSize(pageSize);
        // Asks only for orders in the DeliverOrder state with starsoftBand 0. The page index and
        // size come from the pagination base class.
        searchDTO.setOrderState(OrderState.DeliverOrder.getId());
        searchDTO.setStarsoftBand(0);

        RetrofitManager.createBillService().getCarrierOrderManageList(searchDTO)
                .enqueue(new MegatronCallback<List<CarrierOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarrierOrderManageListVO>> baseData) {
                List<CarrierOrderManageListVO> dataList = baseData.getData();
                // Addresses are filled in place before the list is handed over, so items already
                // carry load and unload addresses when the dialog reads them.
                fillAddresses(dataList);
                requestSuccess(dataList,pageIndex);
                // Only the first page decides the badge. An empty first page hides it, and later
                // pages never change it.
                if (pageIndex == 1){
                    drawTvOrderTipVisible(dataList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<CarrierOrderManageListVO>> baseData) {
                // The server's message is shown as it is, and the list is left unchanged.
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Reports the page index back to the base class through requestFinish.
                requestFinish(pageIndex);
            }
        });
    }

    private void fillAddresses(List<CarrierOrderManageListVO> list){
        // A null or empty page is skipped. The two addresses are parsed in separate try blocks, so
        // malformed sendInfo still lets arriveInfo set the unload address. A bad item does not
        // stop the loop.
        if (list != null && list.size() > 0){
            for (CarrierOrderManageListVO vo : list){
                try {
                    // 装货地址
                    PassingPointVO passingPointVO = new Gson().fromJson(vo.getSendInfo(),PassingPointVO.class);
                    // Gson returns null for a null or empty JSON string, so in that case
                    // loadAddress is left untouched instead of throwing.
                    if (passingPointVO != null){
                        vo.setLoadAddress(passingPointVO.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 卸货地址
                    PassingPointVO passingPointVO = new Gson().fromJson(vo.getArriveInfo(),PassingPointVO.class);
                    if (passingPointVO != null){
                        vo.setUnloadAddress(passingPointVO.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //绘制徽标
    public void drawTvOrderTipVisible(List<CarrierOrderManageListVO> dataList) {
        // True only for a non-null, non-empty list. If the host is not a
        // TerminalBindCarrierOrderActivity, nothing is updated.
        boolean orderTipVisible = dataList != null && dataList.size() != 0;
        if (activity instanceof TerminalBindCarrierOrderActivity){
            ((TerminalBindCarrierOrderActivity)activity).drawTvOrderTipVisible(orderTipVisible);
        }
    }

    private void showConfirmDialog(final CarrierOrderManageListVO orderItem){
        // A new dialog is built for each tap. Its own button row is hidden, and the inflated
        // layout's tvCancel and tvOk act instead.
        final CommonDialog dialog = new CommonDialog(activity);

        // Inflated without a parent because CommonDialog receives it through setDialogContentView.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_terminal_bind_carrier_order, null);
        TextView tvOrderNumber = dialogView.findViewById(R.id.tvOrderNumber);
        TextView tvTerminalNumber = dialogView.findViewById(R.id.tvTerminalNumber);
        TextView tvLoadAddress = dialogView.findViewById(R.id.tvLoadAddress);
        TextView tvUnLoadAddress = dialogView.findViewById(R.id.tvUnLoadAddress);
        TextView tvEntrustEnt = dialogView.findViewById(R.id.tvEntrustEnt);
        TextView tvCarGoods = dialogView.findViewById(R.id.tvCarGoods);
        TextView tvPlateNumber = dialogView.findViewById(R.id.tvPlateNumber);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        tvOrderNumber.setText(orderItem.getOrderNumber());
        tvTerminalNumber.setText(terminalNumber);
        tvLoadAddress.setText(orderItem.getLoadAddress());
        tvUnLoadAddress.setText(orderItem.getUnloadAddress());

        // An empty field shows "— —" after its label. generateGoodsInfo combines goods name and
        // total, and an empty result gets the same placeholder.
        String entrustEnt = "托运方：" + (StringUtils.isNotEmpty(orderItem.getEntrustEnt())?orderItem.getEntrustEnt():"— —");
        tvEntrustEnt.setText(entrustEnt);

        String carGoods = OrderUtil.generateGoodsInfo(orderItem.getGoodsName(), orderItem.getGoodsTotal());
        carGoods = "货物信息：" + (StringUtils.isNotEmpty(carGoods)?carGoods:"— —");
        tvCarGoods.setText(carGoods);

        String plateNumber = "运输车辆：" + (StringUtils.isNotEmpty(orderItem.getCarPlateNumber())?orderItem.getCarPlateNumber():"— —");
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
                // bindOrder only starts the request, so the dialog closes at once while the load
                // dialog covers the call.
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

    private void bindOrder(String orderId){
        // The load dialog stays up until onFinish dismisses it.
        getLoadDialog().show();
        // Sends starsoftId, terminalNumber, the order id and the value 2. The goods-order screen
        // sends 1 to the same call.
        RetrofitManager.createBillService().starsoftBand(starsoftId, terminalNumber, orderId, 2).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                showMessage("操作成功");
                // The refresh event is posted before the host activity finishes, so subscribers
                // can reload.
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
