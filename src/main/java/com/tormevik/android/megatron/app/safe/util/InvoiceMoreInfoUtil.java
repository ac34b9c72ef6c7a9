/*
 * Shows a bottom dialog for four extra invoice details: registered address, registration phone,
 * depositary bank and bank account. moreInfoArr is both input and output. Its first four elements
 * prefill the fields, and on confirm the edited text is written back into the same array before
 * the listener runs, so the caller reads the new values from its own array inside onConfirm.
 * Closing or cancelling the dialog leaves the array unchanged.
 */
package com.tormevik.android.megatron.app.safe.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 填写更多发票信息弹窗工具类
 */
public class InvoiceMoreInfoUtil {

    /**
     * moreInfoArr must hold at least four elements: 0 address, 1 phone, 2 bank, 3 account.
     * onConfirmListener is called without a null check.
     */
    public static void showInvoiceMoreInfoDialog(Context context, String[] moreInfoArr, OnConfirmListener onConfirmListener) {
        CommonDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_invoice_more_info, null);
        Button btnConfirm = layout.findViewById(R.id.btnConfirm);
        EditText edtRegisteredAddress = layout.findViewById(R.id.edtRegisteredAddress);
        EditText edtRegistrationPhone = layout.findViewById(R.id.edtRegistrationPhone);
        EditText edtDepositaryBank = layout.findViewById(R.id.edtDepositaryBank);
        EditText edtBankAccount = layout.findViewById(R.id.edtBankAccount);
        ImageView imvClose = layout.findViewById(R.id.imvClose);
        edtRegisteredAddress.setText(moreInfoArr[0]);
        edtRegistrationPhone.setText(moreInfoArr[1]);
        edtDepositaryBank.setText(moreInfoArr[2]);
        edtBankAccount.setText(moreInfoArr[3]);

        dialog = new CommonDialog(context);

        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Both buttons create their proxy on first click and ignore the click when
                // onClickProxy returns true.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/util/InvoiceMoreInfoUtil$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Dismisses without copying the fields, so any edits are discarded.
                dialog.dismiss();
            }
        });

        //弹窗点击确认按钮
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/util/InvoiceMoreInfoUtil$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Values are written back before onConfirm so the listener sees the edited text,
                // and the dialog closes only after the listener returns.
                moreInfoArr[0] = edtRegisteredAddress.getText().toString();
                moreInfoArr[1] = edtRegistrationPhone.getText().toString();
                moreInfoArr[2] = edtDepositaryBank.getText().toString();
                moreInfoArr[3] = edtBankAccount.getText().toString();

                onConfirmListener.onConfirm();

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDialogContentView(layout);
        // The dialog's own button row is hidden because the inflated layout has its own confirm
        // and close controls.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_ent_qrcode);

        // Focus goes to the first field, so the keyboard that is forced visible below opens on the
        // registered address.
        edtRegisteredAddress.setFocusable(true);
        edtRegisteredAddress.setFocusableInTouchMode(true);
        edtRegisteredAddress.requestFocus();

        //弹窗显示时始终弹出软键盘
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // When the window is null the keyboard mode is not set and the dialog still shows.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Bottom placement is applied before show() is called.
        DialogUtil.setBottomDialog(dialog);

        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
