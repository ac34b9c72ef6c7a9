/*
 * Edits one role described by a JSON string in the "params" extra, which fastjson parses into
 * RoleParamsVO; its fields seed the name box and the title-bar toggle. onCreate finds the views,
 * loads the params, builds the enable and delete dialogs and then binds listeners, so both dialogs
 * exist before their callbacks are set. The toggle opens the enable dialog, whose confirm calls
 * stopRole when jobState is 0 and openRole otherwise. Save checks the default flag before calling
 * updateRole, and delete confirms through its dialog before calling deleteRole. Each of the four
 * requests shows the loading dialog until either callback runs, and on success notifies the
 * role-setting observers and posts an EventBus event.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.RoleParamsVO;
import com.tormevik.android.megatron.app.bean.constant.UpdRoleBody;
import com.tormevik.android.megatron.app.bean.constant.UpdateRoleStatusEvent;
import com.tormevik.android.megatron.app.bean.examine.FinishRoleMemberSettingEvent;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.lacontact.widget.DelRoleDialog;
import com.tormevik.android.megatron.app.lacontact.widget.EnableRoleDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑角色
 */
public class EditRoleActivity extends CommonActivity {
    private Button backButton;  //返回按钮
    private TextView titleView;  //标题文本框
    private Button saveButton;  //保存按钮
    private EditText nameEdit;  //角色名称编辑框
    private Button toggleButton;//停用 or启用按钮
    private Button deleteButton;//删除按钮

    private EnableRoleDialog enableDialog;
    private DelRoleDialog delDialog;

    /**
     * Null when parsing yields nothing; save clicks then return without a request.
     */
    private RoleParamsVO roleParams;

    /**
     * Copied from roleParams in loadParams and left null when parsing yields nothing. entId,
     * groupId and roleId go straight into the update, toggle and delete requests.
     */
    private String roleName,entId,groupId,roleId;
    /**
     * Boxed, so an absent value stays null. 0 means enabled (the toggle reads 停用) and any other
     * value means disabled. openRole sets it to 0 and stopRole sets it to 1, each only after the
     * server confirms.
     */
    private Integer jobState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_role);
        // Order matters: loadParams inside initViews fills views found here, and bindListener sets
        // callbacks on the dialogs that initViews creates.
        findViews();
        initViews();
        bindListener();
    }


    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        saveButton = (Button) findViewById(R.id.btnCreate);
        nameEdit = (EditText) findViewById(R.id.edtPost);
        toggleButton = (Button) findViewById(R.id.btnTitleRight);
        deleteButton = (Button) findViewById(R.id.btnDel);
        deleteButton = (Button) findViewById(R.id.btnDel);
    }


    private void initViews() {
        titleView.setText("编辑角色");
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setCompoundDrawables(null, null, null, null);
        //加载参数
        loadParams();
        //初始化弹窗
        initDialogs();
        //初始化一些条件
        EditTextUtils.emojiFilter(nameEdit,20);
        // Posted so that focus and caret placement run after the current pass; the caret lands at
        // the end of the prefilled role name.
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (nameEdit!=null){
                    nameEdit.setFocusable(true);
                    nameEdit.setFocusableInTouchMode(true);
                    nameEdit.requestFocus();
                    Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
                }
            }
        });
    }

    /**
     * Called after loadParams and before bindListener, which attaches callbacks to both dialogs.
     */
    private void initDialogs() {
        enableDialog = new EnableRoleDialog(this);
        delDialog = new DelRoleDialog(this);
    }

    private void bindListener() {
        enableDialog.setListener(new EnableRoleDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // This callback is reached only through the dialog opened by the toggle click,
                // which returns early while jobState is null. A jobState of 0 means the role is
                // enabled, so confirming stops it; any other value opens it.
                if (jobState == 0){
                    stopRole();
                }else {
                    openRole();
                }
            }
        });

        delDialog.setListener(new DelRoleDialog.OnDelGroupClickListener() {
            @Override
            public void onDelRoleClick() {
                deleteRole();
            }
        });

        toggleButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily and kept by this listener, so repeated clicks share one debounce
            // state; a true result from onClickProxy drops the click.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                //防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
               // No dialog is shown when the params gave no state, for example JSON without
               // jobState.
               if (jobState == null) {
                   return;
               }
               enableDialog.setRoleEnableName(roleName);
               // The dialog is told the role is enabled when jobState is 0, so it can offer the
               // opposite action.
               enableDialog.setEnable(jobState==0);
               enableDialog.showEnableGroupDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Without parsed params there is no role to update, so the click is ignored.
                if (roleParams == null){
                    return;
                }

                //默认角色不允许修改角色名
                if (roleParams.getIsDefault() == 1 ){
                    // A role with isDefault 1 cannot be renamed. loadParams also disables the box
                    // for such a role, and this check stops the request as well.
                    showMessage("默认角色无法修改名称");
                    return;
                }
                updateRole();

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Only sets the caption and shows the dialog; the request waits for the dialog's
                // confirm, which calls deleteRole.
                delDialog.setDelRoleName(roleName);
                delDialog.showDelGroupDialog();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();

            }
        });
    }

    /**
     * 修改角色信息
     */
    private void updateRole() {

        // Uses the trimmed text, so "  " becomes empty and stops with a prompt before the loading
        // dialog appears.
        String mRoleName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mRoleName)){
            showMessage("请输入角色名称");
            return;
        }

        // The body carries the new name together with entId, groupId and roleId copied from the
        // params in loadParams.
        UpdRoleBody updRoleBody = new UpdRoleBody();
        updRoleBody.setRoleName(mRoleName);
        updRoleBody.setEntId(entId);
        updRoleBody.setGroupId(groupId);
        updRoleBody.setRoleId(roleId);

        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .updRole(updRoleBody)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        // Posts FinishRoleMemberSettingEvent to EventBus subscribers and refreshes
                        // the role observers before closing; a failure leaves the screen open with
                        // the server message.
                        EventBus.getDefault().post(new FinishRoleMemberSettingEvent());
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        finish();
                    }
                });
    }

    /**
     * 启用角色
     */
    private void openRole() {
        // jobState and the toggle text change only in onSuccess, so a failed call leaves them as
        // they were. The new state 0 is then sent out in UpdateRoleStatusEvent.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().openRole(roleId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        toggleButton.setText("停用");
                        showMessage("启用成功");
                        jobState = 0;
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        EventBus.getDefault().post(new UpdateRoleStatusEvent(jobState));
                    }
                });
    }

    /**
     * 停用角色
     */
    private void stopRole() {
        // Mirror of openRole: a successful stop sets jobState to 1 and the toggle text to 启用, then
        // sends 1 in UpdateRoleStatusEvent.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .stopRole(roleId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        toggleButton.setText("启用");
                        showMessage("停用成功");
                        jobState = 1;
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        EventBus.getDefault().post(new UpdateRoleStatusEvent(jobState));

                    }
                });
    }

    /**
     * 删除角色
     */
    private void deleteRole() {
        // Deletes using roleId and entId. On success it refreshes the observers, posts
        // FinishRoleMemberSettingEvent and closes; on failure it only shows the message.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .delRole(roleId,entId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        EventBus.getDefault().post(new FinishRoleMemberSettingEvent());
                        finish();
                    }
                });

    }

    /**
     * 加载参数
     */
    private void loadParams() {
        String params = getIntent().getStringExtra("params");
        // When parsing yields null, the method returns early, leaving every role field unset and
        // the name box and toggle text untouched here.
        roleParams = JSON.parseObject(params,RoleParamsVO.class);
        if (roleParams == null){
            return;
        }

        jobState = roleParams.getJobState();
        roleName = roleParams.getRoleName();
        entId = roleParams.getEntId();
        groupId = roleParams.getGroupId();
        roleId = roleParams.getRoleId();
        nameEdit.setText(roleName);
        // Integer.valueOf(0).equals keeps this test null-safe: a null jobState shows 启用 instead of
        // throwing.
        toggleButton.setText(Integer.valueOf(0).equals(jobState)?"停用":"启用");

        /**
         * 如果是默认角色，则不允许修改名称
         */
        nameEdit.setEnabled(roleParams.getIsDefault() != 1);


    }

    @Override
    protected void onDestroy() {
        // Clears the dialog references after the superclass teardown; nothing here dismisses the
        // dialogs.
        super.onDestroy();
        if (enableDialog!=null){
            enableDialog = null;
        }
        if (delDialog!=null){
            delDialog = null;
        }
    }
}
