/*
 * Shows a bottom-sheet menu of actions on one ready-duty driver record, identified by guid, and
 * sends the chosen change to the server. The constructor inflates the layout and picks which
 * buttons appear, based on the ReadyDutyButtonsAuthority flags and the optional delete-only mode.
 * A tap is debounced, closes this dialog, and then passes the shared "y0000" button-code check in
 * CodePermissionUtil. Only after that check succeeds does it start the matching updateDuty
 * request. A successful request shows a toast and posts a ReadyDutyListRefeshEvent.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyButtonsAuthority;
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
 * 当班司机操作弹框
 */
public class ReadyDutyOptionDialog extends CommonDialog {

    private TextView tvSetDuty;
    private TextView tvDelete;
    private TextView tvCancel;

    /**
     * Kept apart from the dialog because the permission check, the loading dialog and the toasts
     * all use it after this dialog has been dismissed.
     */
    private Activity activity;
    /**
     * Record key copied into every ReadyDutyOptionDTO that this dialog sends.
     */
    private String guid;
    private boolean isOnlyShowDelete;// 是否只显示移除

    private ReadyDutyButtonsAuthority readyDutyButtonsAuthority;//权限按钮组
    /**
     * Leaves isOnlyShowDelete false, so the set-duty entry depends only on the authority flags.
     */
    public ReadyDutyOptionDialog(Activity activity, String guid,ReadyDutyButtonsAuthority readyDutyButtonsAuthority) {
        super(activity);
        this.activity = activity;
        this.guid = guid;
        this.readyDutyButtonsAuthority = readyDutyButtonsAuthority;
        initViews();
    }

    /**
     * Passing true for isOnlyShowDelete hides the set-duty entry whatever the authority says.
     */
    public ReadyDutyOptionDialog(Activity activity, String guid, boolean isOnlyShowDelete, ReadyDutyButtonsAuthority readyDutyButtonsAuthority) {
        super(activity);
        this.activity = activity;
        this.guid = guid;
        this.isOnlyShowDelete = isOnlyShowDelete;
        this.readyDutyButtonsAuthority = readyDutyButtonsAuthority;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; the view is attached later through setDialogContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ready_duty_option, null);
        tvSetDuty = (TextView) view.findViewById(R.id.tvSetDuty);
        tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        //设为当班是否显示
        if (!isOnlyShowDelete && readyDutyButtonsAuthority != null && readyDutyButtonsAuthority.isHaveButtonSwdb()){
            // Visible only if all three checks pass. With the first constructor and an authority
            // whose isHaveButtonSwdb is true, it shows; a null authority or delete-only mode hides
            // it.
            tvSetDuty.setVisibility(View.VISIBLE);
        }else {
            tvSetDuty.setVisibility(View.GONE);
        }
        //移除是否显示
        if (readyDutyButtonsAuthority != null &&
                readyDutyButtonsAuthority.isHaveButtonSczj()){
            // Unlike set-duty, this does not look at isOnlyShowDelete; a null authority or a false
            // isHaveButtonSczj hides it.
            tvDelete.setVisibility(View.VISIBLE);
        }else {
            tvDelete.setVisibility(View.GONE);
        }


        tvSetDuty.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                // Each listener keeps its own lazily created proxy. A true result means the proxy
                // swallows this tap as a repeat, so nothing below runs.
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/widget/ReadyDutyOptionDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The menu closes before the permission check. If the check does not succeed, no
                // request is sent and the menu is already gone.
                dismiss();
                // 设为当班
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
                        new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                // The request runs from the permission callback, so it only starts
                                // once the check has passed.
                                requestSetDuty();
                            }
                        });
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/widget/ReadyDutyOptionDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
                // 移除
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000",
                        new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                // Same path as set-duty: same button code, but a delete request is
                                // sent.
                                requestDeleteReadyDuty();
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
                        "com/tormevik/android/megatron/app/lagarage/widget/ReadyDutyOptionDialog$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });

        // The built-in button row of CommonDialog is hidden, since this layout has its own action
        // entries.
        setDialogContentView(view);
        setBtnLayoutVisible(View.GONE);

        DialogUtil.setBottomDialog(this);
    }

    /**
     * Sends an updateDuty request for guid with isDelete set to 1. A loading dialog stays up until
     * the callback's onFinish.
     */
    private void requestDeleteReadyDuty() {
        final LoadingDialog loadDialog = new LoadingDialog(activity);
        loadDialog.show();

        ReadyDutyOptionDTO readyDutyOptionDTO = new ReadyDutyOptionDTO();
        readyDutyOptionDTO.setGuid(guid);
        readyDutyOptionDTO.setIsDelete(1);

        RetrofitManager.createCarService().updateDuty(readyDutyOptionDTO)
                .enqueue(new MegatronCallback<List<Void>>(activity) {

                    @Override
                    public void onFailure(TormevikBase<List<Void>> error) {
                        // The toast uses the held activity because this dialog was dismissed
                        // before the request began.
                        Toast.makeText(ReadyDutyOptionDialog.this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<Void>> response) {
                        Toast.makeText(ReadyDutyOptionDialog.this.activity, "移除成功", Toast.LENGTH_SHORT).show();
                        // Lets registered EventBus subscribers react to the change; this dialog
                        // does not touch any list itself.
                        EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog is dismissed only here, not in the success or failure
                        // branch.
                        loadDialog.dismiss();
                    }

                });
    }

    /**
     * Same request flow as requestDeleteReadyDuty, but it sets onDuty to 1 and leaves isDelete
     * unset.
     */
    private void requestSetDuty() {
        final LoadingDialog loadDialog = new LoadingDialog(activity);
        loadDialog.show();

        ReadyDutyOptionDTO readyDutyOptionDTO = new ReadyDutyOptionDTO();
        readyDutyOptionDTO.setGuid(guid);
        readyDutyOptionDTO.setOnDuty(1);

        RetrofitManager.createCarService().updateDuty(readyDutyOptionDTO)
                .enqueue(new MegatronCallback<List<Void>>(activity) {

                    @Override
                    public void onFailure(TormevikBase<List<Void>> error) {
                        Toast.makeText(ReadyDutyOptionDialog.this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<Void>> response) {
                        Toast.makeText(ReadyDutyOptionDialog.this.activity, "设置成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
                    }

                    @Override
                    public void onFinish() {
                        loadDialog.dismiss();
                    }

                });
    }

}
