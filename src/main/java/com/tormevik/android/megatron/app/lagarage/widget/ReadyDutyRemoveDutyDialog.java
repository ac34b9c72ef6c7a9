/*
 * Shows a two-entry bottom-sheet dialog, remove or cancel, for one ready-duty record named by
 * guid. Remove is debounced, closes the dialog and passes the shared "y0000" button-code check. It
 * then sends an updateDuty request with onDuty 2 and posts a ReadyDutyListRefeshEvent on success.
 * Cancel is debounced and only closes the dialog.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyListRefeshEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyOptionDTO;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 移除当班司机弹框
 */
public class ReadyDutyRemoveDutyDialog extends CommonDialog {

    private TextView tvRemove;
    private TextView tvCancel;

    /**
     * Held for the permission check, the loading dialog and the toasts, all of which run after
     * this dialog closes.
     */
    private Activity activity;
    private String guid;

    /**
     * Builds the views right away, so the dialog is ready to show once constructed.
     */
    public ReadyDutyRemoveDutyDialog(Activity activity, String guid) {
        super(activity);
        this.activity = activity;
        this.guid = guid;
        initViews(activity);
    }

    private void initViews(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ready_duty_remove_duty, null);
        tvRemove = (TextView) view.findViewById(R.id.tvRemove);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        tvRemove.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                // Each listener has its own proxy; a true result marks the tap as a repeat and
                // ends the handler.
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/widget/ReadyDutyRemoveDutyDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Dismissed before the permission check, so a failed check leaves no dialog and
                // sends nothing.
                dismiss();
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
                        new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        requestRemoveDuty();
                    }
                });
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/widget/ReadyDutyRemoveDutyDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });

        setDialogContentView(view);
        setBtnLayoutVisible(View.GONE);

        // Places the dialog as a bottom sheet, after its content view and the hidden default
        // button row are set.
        DialogUtil.setBottomDialog(this);
    }

    /**
     * 移除当班司机的设置
     */
    private void requestRemoveDuty() {
        // The loading dialog belongs to the activity and is closed only in onFinish.
        final LoadingDialog loadDialog = new LoadingDialog(activity);
        loadDialog.show();

        ReadyDutyOptionDTO readyDutyOptionDTO = new ReadyDutyOptionDTO();
        readyDutyOptionDTO.setGuid(guid);
        // Uses onDuty 2, where the set-duty action in ReadyDutyOptionDialog uses 1; isDelete is
        // not set.
        readyDutyOptionDTO.setOnDuty(2);

        RetrofitManager.createCarService().updateDuty(readyDutyOptionDTO)
                .enqueue(new MegatronCallback<List<Void>>(activity) {

                    @Override
                    public void onFailure(TormevikBase<List<Void>> error) {
                        Toast.makeText(ReadyDutyRemoveDutyDialog.this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<Void>> response) {
                        Toast.makeText(ReadyDutyRemoveDutyDialog.this.activity, "当班司机移除操作成功", Toast.LENGTH_SHORT).show();
                        // Same refresh event the other duty actions post, so any registered
                        // subscriber handles all of them the same way.
                        EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
                    }

                    @Override
                    public void onFinish() {
                        loadDialog.dismiss();
                    }

                });
    }

}
