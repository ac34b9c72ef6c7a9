/*
 * Shows a bottom dialog that assigns a terminal to an organization. The constructor inflates the
 * layout, fills in the terminal number and any organization already on the terminal, and then
 * wires three click handlers. Choosing an organization opens a single-select screen through the
 * router and stores the result in selectedOrg. The confirm button sends that organization with the
 * terminal guid to allotOrg. On success it shows a toast, posts a TerminalManageListRefreshEvent
 * so subscribers can reload, and closes; the loading dialog is hidden in onFinish whether the call
 * succeeds or fails.
 */
package com.tormevik.android.megatron.app.terminal.dialog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆终端分配的对话框
 */
public class TerminalAllotDialog extends CommonDialog {

    /**
     * Supplies the context for views, toasts and the loading dialog, and hosts the organization
     * picker so its result comes back through ActivityResultCallback.
     */
    private BaseUI baseUi;
    private TerminalManageListVO terminalInfo;

    private TextView numberView;
    private TextView orgNameView;
    private LinearLayout selectOrgLayout;
    private TextView cancelView;
    private TextView confirmView;

    private LoadingDialog loadingDialog;
    /**
     * Stays null until it is preset from terminalInfo or chosen in the picker; allotTerminal
     * refuses to submit while it is null.
     */
    private PersonOrganizationVo selectedOrg;

    public TerminalAllotDialog(BaseUI baseUi, TerminalManageListVO terminalInfo) {
        super(baseUi.getContext());
        this.baseUi = baseUi;
        this.terminalInfo = terminalInfo;
        // The order matters: inflateContentView assigns the view fields that initViews and
        // bindListeners then use, so calling either one first would dereference null views.
        inflateContentView();
        initViews();
        bindListeners();
    }

    private void inflateContentView() {
        View dialogView = LayoutInflater.from(baseUi.getContext()).inflate(R.layout.dialog_terminal_allot, null);
        numberView = dialogView.findViewById(R.id.tvNum);
        orgNameView = dialogView.findViewById(R.id.tvOrgName);
        selectOrgLayout = dialogView.findViewById(R.id.lltSelectOrg);
        cancelView = dialogView.findViewById(R.id.tvCancel);
        confirmView = dialogView.findViewById(R.id.tvConfirm);
        setDialogContentView(dialogView);
    }

    private void initViews() {
        // With a null terminalInfo the number and organization stay blank, and confirm later shows
        // the "信息错误" toast instead of sending a request.
        if (terminalInfo != null) {
            numberView.setText(String.format("编号：%s", terminalInfo.getNumber()));

            // An organization is preset only when both guid and name are non-empty; for example, a
            // guid with an empty name leaves selectedOrg null, so the user must pick one.
            if (StringUtils.isNotEmpty(terminalInfo.getOrgGuid()) && StringUtils.isNotEmpty(terminalInfo.getOrgName())) {
                selectedOrg = new PersonOrganizationVo();
                selectedOrg.setGuid(terminalInfo.getOrgGuid());
                selectedOrg.setName(terminalInfo.getOrgName());
                updateOrgName();
            }
        }

        // Hides the button bar built into CommonDialog, because the inflated layout has its own
        // cancel and confirm views.
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
    }

    private void bindListeners() {
        selectOrgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/dialog/TerminalAllotDialog$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true, the click is treated as a repeat and dropped before
                // the picker can open a second time.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.gotoSingleSelectOrg(baseUi, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The picker returns the organization as the Serializable extra "data",
                        // which replaces any earlier or preset selection.
                        selectedOrg = (PersonOrganizationVo) intent.getSerializableExtra("data");
                        updateOrgName();
                    }
                });
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/dialog/TerminalAllotDialog$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/dialog/TerminalAllotDialog$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                allotTerminal();
            }
        });
    }

    /**
     * Creates the loading dialog lazily and then reuses it, so the instance dismissed in onFinish
     * is the same one that was shown.
     */
    private LoadingDialog getLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(baseUi.getContext());
        }

        return loadingDialog;
    }

    private void updateOrgName() {
        if (selectedOrg != null) {
            orgNameView.setText(selectedOrg.getName());
        }
    }

    /**
     * 车辆终端分配
     */
    private void allotTerminal(){
        // Checks run in order: a missing terminal is reported before a missing organization, and
        // either one stops the request.
        if(terminalInfo == null){
            Toast.makeText(baseUi.getContext(), "信息错误", Toast.LENGTH_SHORT).show();
            return ;
        }
        if(selectedOrg == null){
            Toast.makeText(baseUi.getContext(), "请选择所属部门", Toast.LENGTH_SHORT).show();
            return ;
        }

        // The loading dialog is shown before enqueueing; onFinish hides it after both success and
        // failure.
        getLoadingDialog().show();
        RetrofitManager.createCarService().allotOrg(terminalInfo.getGuid(), selectedOrg.getGuid(), selectedOrg.getName())
                .enqueue(new MegatronCallback<Void>(baseUi.getContext()) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        Toast.makeText(baseUi.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success; on failure it stays open with the
                        // server message, so the user can retry.
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                        dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        Toast.makeText(baseUi.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        getLoadingDialog().dismiss();
                    }
                });
    }
}
