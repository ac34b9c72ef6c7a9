/*
 * Shows a bottom dialog for editing four extra invoice fields, using a String array owned by the
 * caller as both input and output. Indexes 0 to 3 hold registered address, registration phone,
 * depositary bank and bank account. Confirm writes the edited text back into the same array, then
 * calls the listener and dismisses, so the caller reads the new values from its own array. The
 * close icon, back key or a tap outside dismiss without touching the array.
 */
package com.tormevik.android.megatron.app.ui.usercenter.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;

/**
 * 开票页面-更多资料添加弹窗
 */
public class InvoiceMoreInfoUtil {

    public interface OnConfirmListener {

        /**
         * 点击确定按钮时的回调
         */
        void onConfirm();
    }

    /**
     * moreInfoArrays must have at least four entries, or setting the fields throws before the
     * dialog is shown; confirmListener must be non-null because confirm calls it directly.
     */
    public static void showInvoiceMoreInfoDialog(final Context context, final String[] moreInfoArrays, final OnConfirmListener confirmListener) {
        LinearLayout dialogContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_invoice_more_info, null);
        final Button btnConfirm = (Button) dialogContentView.findViewById(R.id.btnConfirm);
        final EditText edtRegisteredAddress = (EditText) dialogContentView.findViewById(R.id.edtRegisteredAddress);
        final EditText edtRegistrationPhone = (EditText) dialogContentView.findViewById(R.id.edtRegistrationPhone);
        final EditText edtDepositaryBank = (EditText) dialogContentView.findViewById(R.id.edtDepositaryBank);
        final EditText edtBankAccount = (EditText) dialogContentView.findViewById(R.id.edtBankAccount);
        ImageView imvClose = (ImageView) dialogContentView.findViewById(R.id.imvClose);
        edtRegisteredAddress.setText(moreInfoArrays[0]);
        edtRegistrationPhone.setText(moreInfoArrays[1]);
        edtDepositaryBank.setText(moreInfoArrays[2]);
        edtBankAccount.setText(moreInfoArrays[3]);
        final CommonDialog dialog = new CommonDialog(context);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is updated before onConfirm runs, so the listener already sees the
                // edited values.
                moreInfoArrays[0] = edtRegisteredAddress.getText().toString();
                moreInfoArrays[1] = edtRegistrationPhone.getText().toString();
                moreInfoArrays[2] = edtDepositaryBank.getText().toString();
                moreInfoArrays[3] = edtBankAccount.getText().toString();
                confirmListener.onConfirm();
                dialog.dismiss();
            }
        });
        // Cancelling by back or outside tap leaves the array with its original values.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDialogContentView(dialogContentView);
        // Hides the common dialog's own button row; this layout supplies its own confirm button
        // and close icon.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_ent_qrcode);
        // Focusing the first field together with SOFT_INPUT_STATE_VISIBLE asks for the keyboard to
        // open when the dialog appears.
        edtRegisteredAddress.setFocusable(true);
        edtRegisteredAddress.setFocusableInTouchMode(true);
        edtRegisteredAddress.requestFocus();
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null, so the soft input mode is only set when a window exists.
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }
}
