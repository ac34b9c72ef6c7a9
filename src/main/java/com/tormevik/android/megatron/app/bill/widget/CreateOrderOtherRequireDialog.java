/*
 * Bottom-sheet dialog with a single free-text field for extra order remarks. The constructor fills
 * the field with the given text and opens the keyboard. OK passes the field's current text to the
 * callback and dismisses, while Cancel only dismisses. Unlike the other dialogs here, it holds no
 * model object and returns a plain string.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建运单-其他要求输入弹框
 */
public class CreateOrderOtherRequireDialog extends CommonDialog {

    private Context context;
    private View contentView;

    private EditText remarksEdit;
    private Button cancelButton;
    private Button okButton;

    /**
     * Optional; when it is unset, OK only closes the dialog.
     */
    private CallBack callBack;

    public interface CallBack {
        void callBack(String remarks);
    }

    public CreateOrderOtherRequireDialog(Context context, String remarks) {
        super(context);
        this.context = context;

        // findViews must run first, because initContent and bindListeners use the views it looks
        // up.
        findViews();
        initContent(remarks);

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

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderOtherRequireDialog$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy swallows the click, leaving the dialog open.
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

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderOtherRequireDialog$2",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                submit();
            }
        });
    }

    private void findViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_other_require, null);
        remarksEdit = contentView.findViewById(R.id.edtRemarks);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogContentView(contentView);
    }

    private void initContent(String remarks) {
        // 输入框获取焦点
        remarksEdit.setFocusable(true);
        remarksEdit.setFocusableInTouchMode(true);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard with the dialog so typing
        // can start at once.
        remarksEdit.requestFocus();

        Window window = this.getWindow();
        if(window != null){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        remarksEdit.setText(remarks);
        // The cursor moves after the last character only for non-empty text; the guard keeps
        // remarks.length() from being called on null.
        if(StringUtils.isNotEmpty(remarks)){
            remarksEdit.setSelection(remarks.length());
        }

        // Hides CommonDialog's built-in button row because the layout has its own Cancel and OK
        // buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    private void submit() {
        if(callBack != null){
            // The text is passed exactly as typed, untrimmed; a cleared field gives an empty
            // string, not null.
            callBack.callBack(remarksEdit.getText().toString());
        }
        dismiss();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
