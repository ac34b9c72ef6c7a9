/*
 * Shows a bottom-anchored confirm/cancel dialog and reports the user's choice through
 * CheckedConfirmCallback. The constructor inflates the layout, puts it in place of the base
 * dialog's button row, then wires the two text buttons. Both buttons end in dismiss(). The confirm
 * click sets the isConfirmed flag just before dismissing, and dismiss() uses that flag to tell a
 * confirmation apart from any other way of closing, so every other close reports onCancel.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;

/**
 * 选中确认弹框
 */

public class CheckedConfirmDialog extends CommonDialog {

    private View contentView;
    private TextView tvTitle;
    private CheckedConfirmCallback callback;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Set by the confirm click and cleared by dismiss(); while it is true, the next dismiss()
     * skips onCancel. It is raised only when a callback exists, so with a null callback every
     * dismiss takes the cancel branch, which then does nothing.
     */
    private boolean isConfirmed;

    public interface CheckedConfirmCallback{

        /**
         * 确定时触发
         */
        void onConfirm();

        /**
         * 取消时触发
         */
        void onCancel();
    }

    @Override
    public void dismiss() {
        // Clearing the flag here lets the same instance be shown again and still report a later
        // back-press or outside touch as a cancel.
        if(isConfirmed){
            isConfirmed = false;
        }else{
            if(callback != null){
                callback.onCancel();
            }
        }
        super.dismiss();
    }

    public CheckedConfirmDialog(Context context, CheckedConfirmCallback callback) {
        super(context);

        this.callback = callback;
        // Order matters: setupDialog and bindClickListeners read the views that initViews assigns,
        // so running them first would throw NullPointerException.
        initViews(context);
        setupDialog();
        bindClickListeners();
    }

    private void bindClickListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onConfirm();
                    // The flag is set after onConfirm and before dismiss(), so the dismiss below
                    // does not also report onCancel.
                    isConfirmed = true;
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_checked_confirm, null);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvConfirm = contentView.findViewById(R.id.tvConfirm);
        tvCancel = contentView.findViewById(R.id.tvCancel);
    }

    private void setupDialog() {
        setDialogContentView(contentView);
        // The base dialog's own button row is hidden because the confirm and cancel buttons come
        // from the inflated layout.
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * 设置标题
     *
     * @param text 标题文字
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }
}
