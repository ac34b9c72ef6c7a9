/*
 * Bottom-sheet dialog for editing the collect payment amount and the invoice flag held in a
 * CreateOrderFeeInfo. The constructor inflates the layout, fills the amount field and the invoice
 * checkbox from the object with the keyboard forced open, and then binds Cancel and OK. OK parses
 * the field back into the same object, sets the invoice flag to 1 or 0, passes the object to the
 * callback and dismisses. Cancel leaves the object unchanged.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderFeeInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建运单-费用信息选择弹框
 */
public class CreateOrderFeeInfoDialog extends CommonDialog {

    private Context context;
    private View contentView;

    private EditText collectPaymentEdit;
    private CheckBox invoiceCheck;
    private Button cancelButton;
    private Button okButton;

    /**
     * Edited in place only by submit; a null input is replaced by a new empty object in the
     * constructor.
     */
    private CreateOrderFeeInfo feeInfo;

    private CallBack callBack;

    public interface CallBack {
        void callBack(CreateOrderFeeInfo feeInfo);
    }

    public CreateOrderFeeInfoDialog(Context context, CreateOrderFeeInfo feeInfo) {
        super(context);
        this.context = context;
        this.feeInfo = feeInfo == null ? new CreateOrderFeeInfo() : feeInfo;

        // findViews must run first, because initViews and bindListeners use the views it looks up.
        findViews();
        initViews();

        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderFeeInfoDialog$2",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderFeeInfoDialog$3",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                submit();
            }
        });
    }

    private void findViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_fee_info, null);
        collectPaymentEdit = contentView.findViewById(R.id.edtCollectPayment);
        invoiceCheck = contentView.findViewById(R.id.cbIsInvoice);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogContentView(contentView);
    }

    private void submit() {
        String collectPayment = collectPaymentEdit.getText().toString();
        if(StringUtils.isNotEmpty(collectPayment)){
            feeInfo.setCollectPayment(StringUtils.toDouble(collectPayment));
        }else{
            feeInfo.setCollectPayment(null);
        }

        // The checkbox maps to 1 when checked and 0 otherwise, matching the == 1 test used when
        // the dialog opens.
        feeInfo.setIsInvoice(invoiceCheck.isChecked() ? 1 : 0);
        if(callBack != null){
            callBack.callBack(feeInfo);
        }
        dismiss();
    }

    private void initViews() {
        // 输入框获取焦点
        collectPaymentEdit.setFocusable(true);
        collectPaymentEdit.setFocusableInTouchMode(true);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard show as the dialog
        // appears, ready for the amount.
        collectPaymentEdit.requestFocus();

        Window window = this.getWindow();
        if(window != null){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        DecimalFilter decimalFilter = new DecimalFilter();
        // Filters run in array order on each edit: DecimalFilter first, then MaxValueFilter with
        // an upper bound of 9999999.99.
        MaxValueFilter maxValueFilter = new MaxValueFilter(9999999.99) {};
        collectPaymentEdit.setFilters(new InputFilter[]{decimalFilter, maxValueFilter});

        // The stored amount is turned into display text, and the cursor is placed after its last
        // character so typing appends.
        String collectPayment = DoubleUtil.moneyToDisplayText(feeInfo.getCollectPayment());
        collectPaymentEdit.setText(collectPayment);
        collectPaymentEdit.setSelection(collectPayment.length());
        invoiceCheck.setChecked(feeInfo.getIsInvoice() == 1);
        // Hides CommonDialog's built-in button row because the layout has its own buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
