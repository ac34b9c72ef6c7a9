/*
 * Collects a reason for refusing one apply request and sends it to the server as a refuse
 * examination. A bottom sheet with a focused text field and a live character counter is built
 * first, and the listeners are attached afterwards. Confirm builds an AssociationExamineDTO from
 * the apply id, apply type and trimmed reason, and shows a shared loading dialog while the request
 * runs. On success it posts the update event that matches the apply type and closes both dialogs;
 * on failure it shows the server message and keeps the sheet open.
 */
package com.tormevik.android.megatron.app.association.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationExamineDTO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.association.AssociationAgreeOrRefuseApplyType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 拒绝加入或退出申请弹窗
 */
public class RefuseJoinOrExitApplyDialog extends CommonResourceDialog {

    /**
     * This single limit drives both the input filter and the counter's denominator, so the two
     * always agree.
     */
    private static final int MAX_LENGTH = 30;
    private Context context;
    private ImageView closeImage;
    private TextView titleView;
    private EditText reasonEdit;
    private TextView numberView;
    private QMUIRoundButton confirmButton;
    private LoadingDialog loadDialog;
    /**
     * Only the values 1, 2 and 3 choose an update event after success; any other value still
     * submits, but no event is posted.
     */
    private int applyType;// 申请类型
    private String applyId;// 申请ID

    public RefuseJoinOrExitApplyDialog(Context context, String applyId,int applyType) {
        super(context);
        this.context = context;
        this.applyId = applyId;
        this.applyType = applyType;
        initViews();
        // bindListeners must come after initViews because it uses the views that initViews looks
        // up.
        bindListeners();
    }

    private void bindListeners() {
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so text like "  ab " displays 2/30 even
                // though five characters are in the field.
                numberView.setText(String.format("%s/%s", reasonEdit.getText().toString().trim().length(), MAX_LENGTH));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/RefuseJoinOrExitApplyDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Each tap that gets past the proxy sends one request; nothing here stops a second
                // submit while the first is still running.
                submit();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/RefuseJoinOrExitApplyDialog$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * 提交审批
     */
    private void submit() {
        AssociationExamineDTO examineDTO = new AssociationExamineDTO();
        examineDTO.setApplyId(applyId);
        // The request is always sent as a refuse; only the apply id, apply type and reason vary
        // between calls.
        examineDTO.setType(AssociationAgreeOrRefuseApplyType.TYPE_REFUSE);
        examineDTO.setApplyType(applyType);
        // The reason is trimmed before sending, and submit itself does no length check.
        examineDTO.setReason(reasonEdit.getText().toString().trim());

        // The loading dialog is shown before the call is queued and dismissed in both callbacks,
        // so it never stays up after a response.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationExamine(examineDTO)
                .enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                // The event class depends on the apply type, so only the matching apply list is
                // asked to update.
                if (applyType == 1) {
                    EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                } else if (applyType == 2) {
                    EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                } else if (applyType == 3) {
                    EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
                }
                ToastUtils.showLong("操作成功");
                RefuseJoinOrExitApplyDialog.this.getLoadDialog().dismiss();
                // The loading dialog is closed first, then this sheet, because the sheet only
                // closes on success.
                RefuseJoinOrExitApplyDialog.this.dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                // On failure only the loading dialog closes, so the user can edit the reason and
                // try again.
                ToastUtils.showLong(responseData.getMessage());
                RefuseJoinOrExitApplyDialog.this.getLoadDialog().dismiss();
            }
        });
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_association_refuse_apply, null);
        titleView = view.findViewById(R.id.tvTitle);
        reasonEdit = view.findViewById(R.id.edtReason);
        numberView = view.findViewById(R.id.tvNum);
        closeImage = view.findViewById(R.id.imvClose);
        confirmButton = view.findViewById(R.id.btnConfirm);

        // The emoji filter receives the same MAX_LENGTH as the counter.
        EditTextUtils.emojiFilter(reasonEdit, MAX_LENGTH);

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // The height is capped at two thirds of the screen, with the multiply done before the
        // integer divide; a 2000 px screen gives 2000*2/3 = 1333 px.
        DialogUtil.setDialogMaxHeight(view, this, DensityUtils.getScreenH(getContext())*2/3);

        reasonEdit.setFocusable(true);
        reasonEdit.setFocusableInTouchMode(true);
        reasonEdit.requestFocus();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Together with the focus request above, this brings up the keyboard as soon as the
            // dialog opens; the window is checked because getWindow can return null.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public LoadingDialog getLoadDialog() {
        // The LoadingDialog is created lazily and then reused, so repeated submits show and hide
        // the same instance.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(context);
        }
        return loadDialog;
    }
}
