/*
 * Screen for editing one role group whose id, name and state arrive in the launching Intent: it
 * can rename the group, toggle it between enabled and disabled, or delete it, each through an
 * asynchronous service call behind a loading dialog. onCreate must run findViews, then initViews,
 * then bindListener, because initViews fills the found views from the Intent and creates the two
 * dialogs that bindListener attaches listeners to. The fields groupId, roleGroupName and
 * roleGroupEnable are shared by every click handler and request. Each successful request notifies
 * the RoleSettingObservers role owners; delete also posts FinishRoleSettingEvent before closing.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.FinishRoleSettingEvent;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.lacontact.widget.DelRoleGroupDialog;
import com.tormevik.android.megatron.app.lacontact.widget.EnableRoleGroupDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * @说明: "编辑角色组"界面
 */
public class EditRoleGroupActivity extends CommonActivity {

    private Button backButton;          // 返回
    private TextView titleView;         // 标题
    private Button editGroupButton;     // 编辑角色组
    private EditText postNameEdit;      // 角色组名称
    private Button deleteButton;        // 删除角色组
    /**
     * Its text is one of two labels chosen by roleGroupEnable, set in loadIntentData and rewritten
     * after each successful toggle.
     */
    private Button rightButton;         // 目前是停用或者启用状态
    private EnableRoleGroupDialog enableDialog;     // "启用角色组"对话框
    private DelRoleGroupDialog deleteDialog;        // "删除角色组"对话框

    private String groupId;             // 角色组id
    private String roleGroupName;       // 角色组名称
    /**
     * Only 0 is treated as enabled; any other value, including the -1 default when the Intent
     * lacks the extra, is handled as disabled, so a toggle from -1 sends 0.
     */
    private int roleGroupEnable;        // 角色组状态 0:启用  1:停用

    /**
     * 点击事件监听
     */
    private void bindListener() {
        // 点击编辑角色组
        editGroupButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener instance, so each button
            // keeps its own proxy state.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy gets this listener's class path, method name and the clicked view;
                // when it returns true the click is dropped and no request is sent.
                MethodHookParam mhp = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleGroupActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                submitRoleGroupEdit();
            }
        });

        // 点击启用角色组对话框确定按钮
        enableDialog.setListener(new EnableRoleGroupDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                toggleRoleGroupState();
            }
        });

        // 点击删除角色组对话框确定按钮
        deleteDialog.setListener(new DelRoleGroupDialog.OnDelGroupClickListener() {
            @Override
            public void onDelGroupClick() {
                deleteRoleGroup();
            }
        });

        // 点击右上角"停用"或者"启用"按钮
        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleGroupActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                // The dialog is refilled from the fields on every click, so after a successful
                // toggle it shows the flipped state; setEnable gets true when the group is
                // currently enabled (0).
                enableDialog.setEnableRoleName(roleGroupName);
                enableDialog.setEnable(roleGroupEnable == 0);
                enableDialog.showEnableRoleGroupDialog();
            }
        });

        // 点击删除角色组
        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleGroupActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                // Uses the name from the Intent, not the current edit box text.
                deleteDialog.setDelPostGroupName(roleGroupName);
                deleteDialog.showDelRoleGroupDialog();
            }
        });

        // 点击返回
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditRoleGroupActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                // Closes without saving whatever is typed in the name field.
                finish();
            }
        });
    }

    /**
     * 获得控件对象
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        editGroupButton = findViewById(R.id.btnEditGroup);
        postNameEdit = findViewById(R.id.edtPost);
        deleteButton = findViewById(R.id.btnDel);
        rightButton = findViewById(R.id.btnTitleRight);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Must come after findViews, since loadIntentData writes into postNameEdit and
        // rightButton.
        loadIntentData();

        titleView.setText("\u7f16\u8f91\u89d2\u8272\u7ec4");
        rightButton.setVisibility(View.VISIBLE);
        // Clears all four compound drawables so the button shows only its text label.
        rightButton.setCompoundDrawables(null,null,null,null);

        // Both dialogs must exist before bindListener runs, which calls setListener on each.
        initDialogs();

        // 对EditText添加表情过滤
        EditTextUtils.emojiFilter(postNameEdit, 20);

        // Deferred with post so it runs after onCreate returns; the cursor goes to the end of the
        // prefilled name, e.g. a 6-character name gives selection index 6.
        postNameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (postNameEdit != null) {
                    postNameEdit.setFocusable(true);
                    postNameEdit.setFocusableInTouchMode(true);
                    postNameEdit.requestFocus();
                    Selection.setSelection(postNameEdit.getText(), postNameEdit.getText().length());
                }
            }
        });
    }

    /**
     * 初始化对话框
     */
    private void initDialogs() {
        enableDialog = new EnableRoleGroupDialog(this);
        deleteDialog = new DelRoleGroupDialog(this);
    }

    /**
     * 删除角色组
     */
    private void deleteRoleGroup() {
        // Shown before the request; both callbacks dismiss it before doing anything else.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .delRoleGroup(groupId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        getLoadDialog().dismiss();
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();

                        // 更新列表
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        // 通知角色设置界面关闭
                        EventBus.getDefault().post(new FinishRoleSettingEvent());
                        // Closes only after the list notification and the finish event have been
                        // sent.
                        finish();
                    }
                });
    }

    /**
     * 提交编辑角色组
     */
    private void submitRoleGroupEdit() {
        // Trimmed first, so a name of only spaces counts as empty and shows a prompt instead of
        // sending a request.
        String postName = postNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(postName)) {
            showMessage("\u8bf7\u8f93\u5165\u89d2\u8272\u7ec4\u540d\u79f0");
            return;
        }

        getLoadDialog().show();

        // editRoleGroup takes the new name first and the group id second.
        RetrofitManager.createUnicronService()
                .editRoleGroup(postName,groupId)
                .enqueue(new MegatronCallback<Void>(activity){
                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        // finish is called before the notification, but both run in this same
                        // callback, so the notification still happens.
                        finish();

                        RoleSettingObservers.getRoleOwners().notifyAllData();
                    }
                });
    }

    /**
     * 切换角色组的当前状态
     */
    private void toggleRoleGroupState() {
        // Computes the target state without touching the field; e.g. 0 sends 1. Because the field
        // flips only on success, a failed request leaves the field and button label unchanged.
        int enabled = (roleGroupEnable == 0) ? 1 : 0;

        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .roleGroupState(groupId, enabled)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        getLoadDialog().dismiss();
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();

                        // 更新列表
                        RoleSettingObservers.getRoleOwners().notifyAllData();
                        // Mirrors the value sent in the request, e.g. 1 becomes 0; the message and
                        // the new label are both chosen from the flipped value.
                        roleGroupEnable = (roleGroupEnable == 0) ? 1 : 0;
                        showMessage(roleGroupEnable == 0 ? "\u542f\u7528\u6210\u529f" : "\u505c\u7528\u6210\u529f");
                        rightButton.setText(roleGroupEnable == 0 ? "\u505c\u7528" : "\u542f\u7528");
                    }
                });
    }

    /**
     * 加载Intent传值的数据
     */
    private void loadIntentData() {
        this.groupId = getIntent().getStringExtra("groupId");
        this.roleGroupName = getIntent().getStringExtra("roleGroupName");
        // Falls back to -1 when the extra is absent, which the rest of the code treats as
        // disabled.
        this.roleGroupEnable = getIntent().getIntExtra("roleGroupEnable", -1);

        // 角色组名称
        postNameEdit.setText(roleGroupName);
        // 目前是停用或者启用状态
        rightButton.setText(roleGroupEnable == 0 ? "\u505c\u7528" : "\u542f\u7528");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the three calls below is required: views, then data and dialogs, then
        // listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_role_group);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog references when the activity is destroyed.
        if (enableDialog != null) {
            enableDialog = null;
        }

        if (deleteDialog != null) {
            deleteDialog = null;
        }
    }
}
