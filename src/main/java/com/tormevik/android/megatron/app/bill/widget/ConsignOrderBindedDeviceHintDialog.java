/*
 * Shows a bottom dialog listing the devices already bound to an order, and lets the user either
 * close it or go on to bind another device. The list is handed to a vertical recycler view. Then
 * one terminal-detail request per device fills in that device's organisation name and redraws the
 * list as each answer arrives. Confirming closes this dialog and opens
 * ConsignOrderBindDeviceDialog for the same host UI and order id. The dialog's height is capped at
 * 80% of the screen height.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bill.adapter.ConsignOrderBindedDeviceListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 托运端订单已绑定设备提示弹窗
 *
 */
public class ConsignOrderBindedDeviceHintDialog extends CommonDialog {

    private BaseUI baseUi;
    private Context context;
    private View dialogView;
    private RecyclerView deviceRecyclerView;
    private Button cancelButton;
    private Button okButton;
    private String orderId;  // 订单ID
    /**
     * Supplied by the caller and displayed as given; loadDeviceDetail sets orgName on these
     * objects after the list is already shown.
     */
    private List<OrderBindDeviceListVO> devices;
    private ConsignOrderBindedDeviceListAdapter deviceAdapter;

    /**
     * devices may be null, in which case no detail requests are made.
     */
    public ConsignOrderBindedDeviceHintDialog(BaseUI baseUi, String orderId, List<OrderBindDeviceListVO> devices) {
        super(baseUi.getContext());
        this.baseUi = baseUi;
        this.context = baseUi.getContext();
        this.orderId = orderId;
        this.devices = devices;
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/ConsignOrderBindedDeviceHintDialog$1",
                        "onClick", new Object[]{view}))) {
                    // A true result from the proxy drops the click.
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/ConsignOrderBindedDeviceHintDialog$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // This dialog closes first, so only the bind dialog remains on screen.
                dismiss();
                new ConsignOrderBindDeviceDialog(baseUi, orderId).show();
            }
        });
    }

    private void findViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_consign_order_binded_device_hint, null);
        deviceRecyclerView = dialogView.findViewById(R.id.rcyDeviceList);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        okButton = dialogView.findViewById(R.id.btnOk);

        setDialogContentView(dialogView);
    }

    private void setupRecyclerView() {
        deviceAdapter = new ConsignOrderBindedDeviceListAdapter(context);
        deviceAdapter.setDataList(devices);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 加载设备详情
     */
    private void loadDeviceDetails() {
        // A null list skips all requests, and an empty list sends none.
        if (devices != null) {
            for (OrderBindDeviceListVO device : devices) {
                loadDeviceDetail(device);
            }
        }
    }

    /**
     * 加载设备详情获取公司名
     *
     * @param bindDeviceVO 绑定设备对象
     */
    private void loadDeviceDetail(final OrderBindDeviceListVO bindDeviceVO) {
        // One request per device, keyed by its device number; answers may arrive in any order,
        // since each one updates only its own item.
        RetrofitManager.createCarService().getTerminalDetail(bindDeviceVO.getDeviceNumber())
                .enqueue(new MegatronCallback<TerminalDetailVO>(context) {
                    @Override
                    public void onSuccess(TormevikBase<TerminalDetailVO> response) {
                        // A response without data leaves orgName untouched and skips the redraw.
                        if (response.getData() != null) {
                            bindDeviceVO.setOrgName(response.getData().getOrgName());
                            // Redraws the whole list after each answer, so with three devices the
                            // list is refreshed up to three times.
                            ConsignOrderBindedDeviceHintDialog.this.deviceAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<TerminalDetailVO> response) {
                        // Each failed device toasts its own message, only when the context is an
                        // Activity, and the other rows are not affected.
                        if (ConsignOrderBindedDeviceHintDialog.this.context instanceof  Activity) {
                            ToastUtil.tosatMessage((Activity) ConsignOrderBindedDeviceHintDialog.this.context, response.getMessage());
                        }
                    }
                });
    }

    private void initViews() {
        setupRecyclerView();
        // Runs after setupRecyclerView, so deviceAdapter already exists when the detail callbacks
        // call notifyDataSetChanged.
        loadDeviceDetails();
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_grey_solid_top_radius_12dp);
        DialogUtil.setBottomDialog(this);
        // The cap is 80% of the screen height: on a screen 2000 pixels tall it is (int) (2000 *
        // 0.8) = 1600 pixels.
        DialogUtil.setDialogMaxHeight(dialogView, this, (int) (DensityUtils.getScreenH(context) * 0.8));
    }
}
