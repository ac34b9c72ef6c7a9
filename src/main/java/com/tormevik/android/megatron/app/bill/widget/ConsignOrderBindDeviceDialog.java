/*
 * Shows a dialog, placed at the bottom by DialogUtil, where the consignor side picks a terminal
 * device and binds it to an order. Tapping the device row opens the terminal selection screen
 * through AppRouterTool, and its result fills selectedTerminal and the row's text. Confirming
 * without a selection toasts a prompt. Otherwise bindDevice sends the bill service the device id,
 * device number, order id and a client type derived from PreferUtils. Success toasts, closes the
 * dialog and posts ConsignOrderBindDeviceEvent; toasts appear only when the host context is an
 * Activity, and onFinish hides the loading dialog.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 托运端订单设备绑定弹窗
 *
 */
public class ConsignOrderBindDeviceDialog extends CommonDialog {

    /**
     * Kept for opening the selection screen, which AppRouterTool takes together with a result
     * callback.
     */
    private BaseUI baseUi;
    /**
     * Context of the host UI; it is cast for toasts only after an instanceof Activity check.
     */
    private Context context;
    private View dialogView;
    private LinearLayout deviceNameLayout;
    private TextView deviceNameTextView;
    private Button cancelButton;
    private Button okButton;
    private String orderId;  // 订单ID
    /**
     * Null until a terminal is picked; the confirm button refuses to bind while it is null.
     */
    private TerminalManageListVO selectedTerminal;

    private LoadingDialog loadingDialog;

    public ConsignOrderBindDeviceDialog(BaseUI baseUi, String orderId) {
        super(baseUi.getContext());
        this.baseUi = baseUi;
        this.context = baseUi.getContext();
        this.orderId = orderId;
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {

        deviceNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener keeps its own proxy, created lazily on its first click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/ConsignOrderBindDeviceDialog$1",
                        "onClick", new Object[]{v}))) {
                    // A true result from the proxy drops the click.
                    return;
                }
                AppRouterTool.goToSelectTerminalActivity(baseUi, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picked terminal arrives as a serializable extra under the key
                        // OBJECT; a later pick replaces the earlier one, and its number replaces
                        // the shown text.
                        selectedTerminal = (TerminalManageListVO) data.getSerializableExtra("OBJECT");
                        deviceNameTextView.setText(selectedTerminal.getNumber());
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/ConsignOrderBindDeviceDialog$2",
                        "onClick", new Object[]{view}))) {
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
                        "com/tormevik/android/megatron/app/bill/widget/ConsignOrderBindDeviceDialog$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                if (selectedTerminal == null) {
                    // Toasts need an Activity, so with any other context an empty-selection click
                    // gives no feedback.
                    if (context instanceof Activity) {
                        ToastUtil.tosatMessage((Activity) context, "请选择设备");
                    }
                } else {
                    // The device id and the number are both read from the same selected terminal
                    // object.
                    bindDevice(selectedTerminal.getStarsoftId(), selectedTerminal.getNumber());
                }
            }
        });
    }

    private void findViews() {
        // Inflated from the host context with a null parent and handed to the base dialog as its
        // content.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_consign_order_bind_device, null);
        deviceNameLayout = dialogView.findViewById(R.id.lltDeviceName);
        deviceNameTextView = dialogView.findViewById(R.id.tvDeviceName);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        okButton = dialogView.findViewById(R.id.btnOk);

        setDialogContentView(dialogView);
    }

    /**
     * Created from the context on first use and shared by all later bind requests.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    private void initViews() {
        // The layout has its own buttons, so the base button row is hidden; the rounded-top
        // background goes with the bottom placement applied next.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }


    /**
     * 绑定设备
     *
     * @param starsoftId 设备ID
     * @param number 设备号
     */
    private void bindDevice(String starsoftId, String number) {
        // Defaults to 2 and becomes 1 when PreferUtils.isGoodsEnt() is true; the value is passed
        // to starsoftBand as its last argument.
        int clientType = 2;
        if (PreferUtils.isGoodsEnt()) {
            clientType = 1;  // 货主
        }

        getLoadingDialog().show();

        RetrofitManager.createBillService()
                .starsoftBand(starsoftId, number, orderId, clientType)
                .enqueue(new MegatronCallback<Void>(context) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        if (ConsignOrderBindDeviceDialog.this.context instanceof  Activity) {
                            ToastUtil.tosatMessage((Activity) ConsignOrderBindDeviceDialog.this.context, "操作成功");
                        }

                        // The dialog is dismissed before ConsignOrderBindDeviceEvent is posted, so
                        // subscribers handle the event after it has been closed.
                        ConsignOrderBindDeviceDialog.this.dismiss();
                        EventBus.getDefault().post(new ConsignOrderBindDeviceEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        if (ConsignOrderBindDeviceDialog.this.context instanceof  Activity) {
                            // On failure the dialog stays open with the selection kept, so the
                            // user can confirm again.
                            ToastUtil.tosatMessage((Activity) ConsignOrderBindDeviceDialog.this.context, response.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner shown before the request; the success and failure
                        // handlers do not.
                        ConsignOrderBindDeviceDialog.this.getLoadingDialog().dismiss();
                    }
                });
    }
}
