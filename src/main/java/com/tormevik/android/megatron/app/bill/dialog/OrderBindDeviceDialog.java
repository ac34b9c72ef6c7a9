/*
 * Shows a dialog anchored at the bottom that lets the user pick a terminal for an order and bind
 * it. Tapping the device row opens the terminal picker through AppRouterTool, which stores the
 * result in selectedTerminal and shows its number in the row. The OK button does nothing but warn
 * until a terminal is chosen. After that, bindDevice sends the terminal's starsoft id and number,
 * the order id and a client tag to the bill service. On success the dialog closes and an
 * OrderBindDeviceEvent is posted on the default EventBus; on failure the server message is toasted
 * and the dialog stays open for another try.
 */
package com.tormevik.android.megatron.app.bill.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import de.greenrobot.event.EventBus;

/**
 * 订单绑定设备弹窗
 */
public class OrderBindDeviceDialog extends CommonDialog {

    private Context context;
    private BaseUI baseUi;

    private View dialogView;            // 弹窗视图
    private LinearLayout deviceNameLayout;
    private TextView deviceNameView;  // 设备名称
    private Button cancelButton;        // 取消按钮
    private Button okButton;            // 确定按钮

    /**
     * Created lazily by getLoadingDialog, so one instance is reused across repeated bind attempts;
     * always go through the getter, because the field is null until the first request.
     */
    private LoadingDialog loadingDialog;

    private LoadingDialog getLoadingDialog(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    private String orderId;    // 订单ID

    /**
     * Stays null until the picker returns a result, which is why the OK handler checks it before
     * calling bindDevice.
     */
    private TerminalManageListVO selectedTerminal;

    public OrderBindDeviceDialog(BaseUI baseUi, String orderId) {
        super(baseUi.getContext());
        this.baseUi = baseUi;
        this.context = baseUi.getContext();
        this.orderId = orderId;
        // The order matters: initViews fills the view fields that bindListeners attaches listeners
        // to, so binding first would dereference null fields.
        initViews();
        initDialogStyle();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 加载布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_order_bind_device, null);

        // 绑定控件
        deviceNameLayout = dialogView.findViewById(R.id.lltDeviceName);
        deviceNameView = dialogView.findViewById(R.id.tvDeviceName);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        okButton = dialogView.findViewById(R.id.btnOk);

        // 设置弹窗内容
        setDialogContentView(dialogView);
    }

    /**
     * 设置对话框样式
     */
    private void initDialogStyle() {
        // 隐藏默认底部按钮
        setBtnLayoutVisible(View.GONE);
        // 设置背景为圆角
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        // 设置底部弹出
        DialogUtil.setBottomDialog(this);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // 选择设备
        deviceNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectTerminalActivity(baseUi, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picker returns the chosen terminal as a Serializable extra under
                        // "OBJECT"; each new pick replaces both the stored terminal and the label
                        // text.
                        selectedTerminal = (TerminalManageListVO) data.getSerializableExtra("OBJECT");
                        deviceNameView.setText(selectedTerminal.getNumber());
                    }
                });
            }
        });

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
                if (selectedTerminal == null) {
                    // ToastUtil takes an Activity, so the warning only appears when the context is
                    // one; in every case the click returns without sending anything.
                    if (context instanceof Activity) {
                        ToastUtil.tosatMessage((Activity) context, "请选择设备");
                    }
                    return;
                }

                // The terminal's starsoft id is what goes to the service as btDeviceId, paired
                // with its display number.
                bindDevice(selectedTerminal.getStarsoftId(), selectedTerminal.getNumber());
            }
        });
    }

    /**
     * 绑定设备
     */
    private void bindDevice(String btDeviceId, String deviceNumber) {
        // The tag is 1 when PreferUtils.isGoodsEnt() is true and 2 otherwise, and is sent along
        // with the bind request.
        int clientTag = PreferUtils.isGoodsEnt() ? 1 : 2;

        // The loading dialog is shown before the request is queued; onFinish below is where it is
        // hidden again.
        getLoadingDialog().show();

        RetrofitManager.createBillService().starsoftBand(btDeviceId, deviceNumber, orderId, clientTag)
                .enqueue(new MegatronCallback<Void>(context) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        if (context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) context, "操作成功");
                        }

                        // The dialog is dismissed before the event is posted, so subscribers react
                        // after this dialog has closed.
                        dismiss(); // 操作成功，关闭弹窗

                        // 发送事件，通知绑定设备成功
                        EventBus.getDefault().post(new OrderBindDeviceEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        // On failure the dialog stays open with the same selection, so the user
                        // can tap OK again to retry.
                        if (context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) context, response.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This hides the loading dialog opened in bindDevice, separately from the
                        // success and failure handling above.
                        getLoadingDialog().dismiss();
                    }
                });
    }

}
