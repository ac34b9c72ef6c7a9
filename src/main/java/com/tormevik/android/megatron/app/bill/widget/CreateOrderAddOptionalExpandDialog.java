/*
 * Shows a dialog at the bottom of the create-order screen where the user picks which optional
 * sections to add. The constructor sets the layout and finds the six row and checkbox pairs. It
 * then hides every row whose flag in the passed CreateOrderOptionalExpandConfig is true, and wires
 * the two buttons. On OK, submit requires at least one checked box, builds a new config with only
 * the checked flags set to true, hands it to the registered OnAddOptionalExpandCallBack and
 * closes. Cancel closes without calling back.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderOptionalExpandConfig;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

/**
 * 创建运单页面，添加其他项弹窗
 */
public class CreateOrderAddOptionalExpandDialog extends CommonDialog {

    private Activity activity;
    private LinearLayout collectPaymentLayout;  // 代收货款布局
    private CheckBox collectPaymentCheckBox;    // 代收货款CheckBox
    private LinearLayout invoiceLayout;         // 是否需要发票布局
    private CheckBox invoiceCheckBox;           // 是否需要发票CheckBox
    private LinearLayout receiptLayout;         // 是否需要回单布局
    private CheckBox receiptCheckBox;           // 是否需要回单CheckBox
    private LinearLayout pickupModeLayout;      // 取件方式布局
    private CheckBox pickupModeCheckBox;        // 取件方式CheckBox
    private LinearLayout deliveryTypeLayout;    // 送货类型布局
    private CheckBox deliveryTypeCheckBox;      // 送货类型CheckBox
    private LinearLayout remarksLayout;         // 备注布局
    private CheckBox remarksCheckBox;           // 备注CheckBox
    private Button cancelButton;                // 取消按钮
    private Button okButton;                    // 确定按钮

    /**
     * This callback is optional; if none is set, submit still validates and closes, but the
     * selection is discarded.
     */
    private OnAddOptionalExpandCallBack callback;

    public void setOnAddOptionalExpandCallBack(OnAddOptionalExpandCallBack onAddOptionalExpandCallBack) {
        this.callback = onAddOptionalExpandCallBack;
    }

    @Override
    public void show() {
        // The bottom-dialog style is applied on every show, just before the base class displays
        // the window.
        DialogUtil.setBottomDialog(this);
        super.show();
    }

    public CreateOrderAddOptionalExpandDialog(Activity activity, CreateOrderOptionalExpandConfig expandConfig) {
        super(activity);
        this.activity = activity;
        // The layout must be set before initViews, because the findViewById calls there look
        // inside this content view.
        setDialogContentView(R.layout.dialog_create_order_add_optional_expand);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        setBtnLayoutVisible(View.GONE);

        initViews();
        initData(expandConfig);
        initEvents();
    }

    private void initViews() {
        collectPaymentLayout = findViewById(R.id.lltCollectPayment);
        collectPaymentCheckBox = findViewById(R.id.cbCollectPayment);
        invoiceLayout = findViewById(R.id.lltIsInvoice);
        invoiceCheckBox = findViewById(R.id.cbIsInvoice);
        receiptLayout = findViewById(R.id.lltIsReceipt);
        receiptCheckBox = findViewById(R.id.cbIsReceipt);
        pickupModeLayout = findViewById(R.id.lltPickupMode);
        pickupModeCheckBox = findViewById(R.id.cbPickupMode);
        deliveryTypeLayout = findViewById(R.id.lltDeliveryType);
        deliveryTypeCheckBox = findViewById(R.id.cbDeliveryType);
        remarksLayout = findViewById(R.id.lltRemarks);
        remarksCheckBox = findViewById(R.id.cbRemarks);
        cancelButton = findViewById(R.id.btnCancel);
        okButton = findViewById(R.id.btnOk);
    }

    private void initData(CreateOrderOptionalExpandConfig expandConfig) {
        // A row is hidden when its flag is true and shown when it is false. For example, a config
        // with only showRemarks true hides the remarks row and leaves the other five visible.
        collectPaymentLayout.setVisibility(expandConfig.isShowCollectPayment() ? View.GONE : View.VISIBLE);
        invoiceLayout.setVisibility(expandConfig.isShowIsInvoice() ? View.GONE : View.VISIBLE);
        receiptLayout.setVisibility(expandConfig.isShowIsReceipt() ? View.GONE : View.VISIBLE);
        pickupModeLayout.setVisibility(expandConfig.isShowPickupMode() ? View.GONE : View.VISIBLE);
        deliveryTypeLayout.setVisibility(expandConfig.isShowDeliveryType() ? View.GONE : View.VISIBLE);
        remarksLayout.setVisibility(expandConfig.isShowRemarks() ? View.GONE : View.VISIBLE);
    }

    private void initEvents() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // If none of the six boxes is checked, the user gets a prompt and the dialog stays open.
        if (!collectPaymentCheckBox.isChecked()
        && !invoiceCheckBox.isChecked()
        && !receiptCheckBox.isChecked()
        && !pickupModeCheckBox.isChecked()
        && !deliveryTypeCheckBox.isChecked()
        && !remarksCheckBox.isChecked()) {
            ToastUtil.tosatMessage(activity, "请选择想要添加的其他项");
            return;
        }

        // A new config is built rather than the constructor's input being edited, so the result
        // carries only what was chosen here; unchecked items are never set.
        CreateOrderOptionalExpandConfig expandConfig = new CreateOrderOptionalExpandConfig();
        if(collectPaymentCheckBox.isChecked()){
            expandConfig.setShowCollectPayment(true);
        }
        if(invoiceCheckBox.isChecked()){
            expandConfig.setShowIsInvoice(true);
        }
        if(receiptCheckBox.isChecked()){
            expandConfig.setShowIsReceipt(true);
        }
        if(pickupModeCheckBox.isChecked()){
            expandConfig.setShowPickupMode(true);
        }
        if(deliveryTypeCheckBox.isChecked()){
            expandConfig.setShowDeliveryType(true);
        }
        if(remarksCheckBox.isChecked()){
            expandConfig.setShowRemarks(true);
        }
        // With invoice and remarks checked, the callback receives a config with showIsInvoice and
        // showRemarks set to true.
        if(callback!= null){
            callback.onAddOptionalExpand(expandConfig);
        }
        // The dialog closes after the callback runs, whether or not a callback was registered.
        dismiss();
    }

    /**
     * The callback is invoked from submit once per successful confirmation, with the newly built
     * config.
     */
    public interface OnAddOptionalExpandCallBack{
        /**
         * 回调选中的其他项
         */
        void onAddOptionalExpand(CreateOrderOptionalExpandConfig expandConfig);
    }

}
