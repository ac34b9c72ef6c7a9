/*
 * Shows a dialog at the bottom of the screen listing the devices already bound to an order, and
 * offers to bind another. The list passed in is displayed through OrderBindedDeviceListAdapter.
 * Meanwhile, loadTerminalDetails fires one terminal-detail request per device, writes each
 * returned organisation name into that device object and refreshes the list. Cancel just closes.
 * OK closes this dialog and opens OrderBindDeviceDialog for the same order and BaseUI, so the
 * binding itself happens there.
 */
package com.tormevik.android.megatron.app.bill.dialog;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bill.adapter.OrderBindedDeviceListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.List;

/**
 * 订单已绑定设备提示弹窗
 */
public class OrderBindedDeviceHintDialog extends CommonDialog {

    private Context context;
    private BaseUI baseUi;

    private View dialogView;            // 弹窗视图
    private RecyclerView deviceListView;  // 设备列表
    private Button cancelButton;        // 取消按钮
    private Button okButton;            // 确定按钮

    private OrderBindedDeviceListAdapter deviceAdapter;

    private String orderId;    // 订单ID
    /**
     * The caller's list is stored as-is, so setOrgName in loadTerminalDetails changes the same
     * item objects the caller holds.
     */
    private List<OrderBindDeviceListVO> deviceList;

    public OrderBindedDeviceHintDialog(BaseUI baseUi, String orderId, List<OrderBindDeviceListVO> deviceList) {
        super(baseUi.getContext());
        this.baseUi = baseUi;
        this.context = baseUi.getContext();
        this.orderId = orderId;
        this.deviceList = deviceList;
        initViews();
        setupDialog();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 加载布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_order_binded_device_hint, null);

        // 绑定控件
        deviceListView = dialogView.findViewById(R.id.rcyDeviceList);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        okButton = dialogView.findViewById(R.id.btnOk);

        // 设置弹窗内容
        setDialogContentView(dialogView);
    }

    /**
     * 设置对话框样式
     */
    private void setupDialog() {
        // The adapter is created before the detail requests are queued, so deviceAdapter is
        // already set when any response calls notifyDataSetChanged.
        setupAdapter();
        loadTerminalDetails();
        // 隐藏默认底部按钮
        setBtnLayoutVisible(View.GONE);
        // 设置背景为圆角
        setDialogBackgroundResource(R.drawable.bg_grey_solid_top_radius_12dp);
        // 设置底部弹出
        DialogUtil.setBottomDialog(this);
        // The dialog height is capped at 80% of the screen height; on a 2000-pixel-tall screen the
        // limit is (int)(2000 * 0.8) = 1600 pixels, and a longer list scrolls within that.
        DialogUtil.setDialogMaxHeight(dialogView, this, (int) (DensityUtils.getScreenH(context) * 0.8));
    }

    private void setupAdapter() {
        deviceAdapter = new OrderBindedDeviceListAdapter(context);
        deviceAdapter.setDataList(deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // 取消按钮点击
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes before the bind dialog is created, so the two never show at
                // once.
                dismiss();

                // 显示绑定设备弹窗
                new OrderBindDeviceDialog(baseUi, orderId).show();
            }
        });
    }

    /**
     * 获取设备所属组织名称
     */
    private void loadTerminalDetails() {
        // A null list sends no requests and leaves the org names empty.
        if (deviceList != null) {
            for (OrderBindDeviceListVO device : deviceList) {
                // One request per device: three devices mean three independent requests, and they
                // may complete in any order.
                RetrofitManager.createCarService().getTerminalDetail(device.getDeviceNumber())
                        .enqueue(new MegatronCallback<TerminalDetailVO>(context) {
                            @Override
                            public void onSuccess(TormevikBase<TerminalDetailVO> response) {
                                // A response with no data leaves that device's org name unchanged;
                                // otherwise the whole list is redrawn for this one item.
                                if (response.getData() != null) {
                                    device.setOrgName(response.getData().getOrgName());
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(TormevikBase<TerminalDetailVO> response) {
                                // Each failed request toasts its own message, so several failures
                                // produce several toasts.
                                if (context instanceof Activity) {
                                    ToastUtil.tosatMessage((Activity) context, response.getMessage());
                                }
                            }
                        });
            }
        }
    }

}
