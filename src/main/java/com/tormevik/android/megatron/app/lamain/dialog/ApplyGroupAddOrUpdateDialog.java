/*
 * Shows a one-field name dialog that either creates a new group or renames an existing one,
 * depending on whether a group was passed in. The constructor stores its arguments and then builds
 * the view. OK trims and checks the text, then submitGroupName builds one DTO and sends it to the
 * add or update endpoint through a shared callback. On success the callback posts
 * ApplyGroupUpdateEvent and notifies the listener. Its finish hook hides the loading indicator and
 * closes the dialog.
 */
package com.tormevik.android.megatron.app.lamain.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupAddDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 分组新增或修改弹窗
 */
public class ApplyGroupAddOrUpdateDialog extends CommonResourceDialog {

    private Context context;
    /**
     * Null means add mode. Non-null means edit mode, which pre-fills the field and sends this
     * group's guid instead of the person and enterprise ids.
     */
    private ApplyGroupInfo groupInfo;
    /**
     * May be null, which is checked before each call; it is called only from the success path,
     * with the submitted name.
     */
    private OnChangedNameListener changedNameListener;

    public ApplyGroupAddOrUpdateDialog(Context context, ApplyGroupInfo groupInfo, OnChangedNameListener listener) {
        super(context);
        this.context = context;
        this.groupInfo = groupInfo;
        this.changedNameListener = listener;
        // Must run after the fields are assigned, since initViews and its click handler read
        // context and groupInfo.
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_edit, null);
        EditText edtName = contentView.findViewById(R.id.edtName);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        if (groupInfo != null) {
            edtName.setText(groupInfo.getName());
        }
        EditTextUtils.emojiFilter(edtName, 10);

        // Clicking a button no longer dismisses the dialog, so cancel calls dismiss itself and OK
        // leaves it open when the name is empty.
        setClickBtnDialogDismiss(false);

        tvTitle.setText("分组名称");
        setDialogCustomView(contentView);
        setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickCancel() {
                dismiss();
            }

            @Override
            public void onClickOK() {

                // Trimmed, so whitespace-only input is rejected like an empty field.
                String statusStr = edtName.getText().toString().trim();
                if (!StringUtils.isEmpty(statusStr)) {
                    submitGroupName(statusStr);
                } else {
                    ToastUtils.showLong("名字不能为空");
                }
            }
        });

        edtName.setFocusable(true);
        edtName.setFocusableInTouchMode(true);
        edtName.requestFocus();

        Window dw = getWindow();
        if (dw != null) {
            // Together with the focus request above, this keeps the soft keyboard open when the
            // dialog appears.
            dw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    private void submitGroupName(final String name) {
        getLoadDialog().show();

        // In edit mode only the guid identifies the group; in add mode the owner comes from the
        // stored person and enterprise ids; equipType is "app" in both modes.
        ApplyGroupAddDTO dto = new ApplyGroupAddDTO();
        dto.setName(name);
        if (groupInfo != null) {
            dto.setGuid(groupInfo.getGuid());
        } else {
            dto.setPersonId(PreferUtils.getPersonId());
            dto.setEntId(PreferUtils.getEntId());
        }
        dto.setEquipType("app");

        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                ToastUtils.showLong(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Both the loading dialog and this dialog close here, so after a failure the error
                // toast shows and the dialog is gone too.
                getLoadDialog().dismiss();
                dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                if (groupInfo != null) {
                    ToastUtils.showLong("修改成功！");
                } else {
                    ToastUtils.showLong("添加成功！");
                }

                // The event lets any subscriber refresh its group list, and the listener receives
                // the name as it was sent.
                EventBus.getDefault().post(new ApplyGroupUpdateEvent());
                if (changedNameListener != null) {
                    changedNameListener.onChangedName(name);
                }
            }
        };
        // The same groupInfo check that built the DTO chooses the endpoint, so the DTO fields and
        // the request always match.
        if (groupInfo != null) {
            RetrofitManager.createUnicronService().updateApplyGroup(dto)
                    .enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().addApplyGroup(dto)
                    .enqueue(callback);
        }
    }

    /**
     * 修改名称监听器
     */
    public interface OnChangedNameListener {
        void onChangedName(String name);
    }

}
