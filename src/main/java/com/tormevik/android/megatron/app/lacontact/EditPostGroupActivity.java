/*
 * Edits one post group whose id, name and enable flag arrive as intent extras. onCreate finds the
 * views, copies the extras into fields and the name box, creates the two confirmation dialogs and
 * then wires the listeners. The title-bar right button opens the enable dialog and the delete
 * button opens the delete dialog, and each dialog's confirm callback makes the matching request
 * through the Unicron service. Save, delete and toggle each call notifyAllData on the post-setting
 * observer owner when the request succeeds. Save and delete also finish the activity, and delete
 * additionally posts DelPostGroupEvent on EventBus.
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.DelPostGroupEvent;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.lacontact.widget.DelPostGroupDialog;
import com.tormevik.android.megatron.app.lacontact.widget.EnablePostGroupDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑岗位组
 *
 */
public class EditPostGroupActivity extends CommonFragmentActivity {
    private Button backButton;  //返回按钮
    private TextView titleView;  //标题文本框
    private Button saveButton;  //保存按钮
    private EditText nameEdit;  //岗位组名称编辑框
    private Button rightButton;//停用/启用按钮
    private Button deleteButton;//删除按钮

    private EnablePostGroupDialog enableDialog;
    private DelPostGroupDialog delDialog;

    /**
     * Filled once by loadParams from the extras "groupName" and "groupId"; either is null when its
     * extra is absent. groupName is used only for the dialog captions, because saveGroup reads the
     * edit box instead.
     */
    private String groupName,groupId;
    /**
     * Enable flag from the "groupEnable" extra, -1 when absent. 0 is treated as enabled, so the
     * right button reads 停用 (disable), and any other value is treated as disabled. toggleEnable
     * changes it only after the server accepts the change.
     */
    private int enableState;

    private boolean hasPendingChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_post_group);
        // Order matters: initViews writes into the views found here, and it creates the dialogs
        // that bindListener then attaches callbacks to.
        findViews();
        initViews();
        bindListener();
    }


    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        saveButton = (Button) findViewById(R.id.btnSave);
        nameEdit = (EditText) findViewById(R.id.edtPost);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        deleteButton = (Button) findViewById(R.id.btnDel);
    }


    private void initViews() {
        titleView.setText("编辑岗位组");
        rightButton.setVisibility(View.VISIBLE);
        // Removes the right button's compound drawables so that it shows only the enable/disable
        // text set in loadParams.
        rightButton.setCompoundDrawables(null, null, null, null);
        //加载参数
        loadParams();
        enableDialog = new EnablePostGroupDialog(this);
        delDialog = new DelPostGroupDialog(this);
        //初始化一些条件
        EditTextUtils.emojiFilter(nameEdit,20);
        // Posted to the view's message queue so that focus and caret placement run after the
        // current pass. The caret goes to the end of the prefilled name, for example after the 4th
        // character of a 4-character name.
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

    private void bindListener() {
        // Confirming here sends the opposite state; the right button's click has already given the
        // dialog the current state and group name.
        enableDialog.setListener(new EnablePostGroupDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                toggleEnable();
            }
        });

        delDialog.setListener(new DelPostGroupDialog.OnDelGroupClickListener() {
            @Override
            public void onDelGroupClick() {
                deleteGroup();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener, so all clicks on this
            // button share one debounce state. When onClickProxy returns true, the click is
            // dropped.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                //防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostGroupActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                enableDialog.setEnableGroupName(groupName);
                // The dialog is told the group is enabled when enableState is 0, so it can offer
                // the opposite action.
                enableDialog.setEnable(enableState == 0);
                enableDialog.showEnableGroupDialog();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostGroupActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                delDialog.setDelPostGroupName(groupName);
                delDialog.showDelGroupDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostGroupActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                saveGroup();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostGroupActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();

            }
        });
    }

    /**
     * Deletes by groupId. On success it posts DelPostGroupEvent to EventBus subscribers, refreshes
     * the post-setting observers and closes the screen. On failure it shows the server message and
     * the screen stays open.
     */
    private void deleteGroup() {

        RetrofitManager.createUnicronService()
                .delPositionGroup(groupId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        EventBus.getDefault().post(new DelPostGroupEvent());
                        PostSettingObservers.getObserverOwner().notifyAllData();
                        finish();
                    }
                });
    }


    /**
     * Sends the opposite of the current flag: 0 sends 1, and any other value sends 0. Example: a
     * missing extra gives -1, so the request sends 0; on success the else branch sets the flag to
     * 0, the button reads 停用 and the toast says 启用成功. The loading dialog is dismissed in both
     * callbacks.
     */
    private void toggleEnable() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .enableState(groupId, enableState == 0 ? 1 : 0)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        getLoadDialog().dismiss();
                        if (enableState == 0){
                            enableState =1;
                        }else {
                            enableState =0;
                        }
                        rightButton.setText(enableState == 0? "停用" : "启用");
                        showMessage(enableState == 0? "启用成功" : "停用成功");
                        PostSettingObservers.getObserverOwner().notifyAllData();
                    }
                });
    }

    /**
     * Reads the trimmed box text into a local that shadows the field, so the field keeps the
     * loaded name. Whitespace-only input trims to empty and stops with a prompt before any request
     * is sent. On success it refreshes the observers and closes; on failure the screen stays open
     * with the server message.
     */
    private void saveGroup() {
        final String groupName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)){
            showMessage("请输入岗位组名称");
            return;
        }
        RetrofitManager.createUnicronService()
                .editPositionGroup(groupName, groupId)
                .enqueue(new MegatronCallback<Void>(activity) {

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        PostSettingObservers.getObserverOwner().notifyAllData();
                        finish();
                    }
                });

    }

    private void loadParams() {
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        // The default of -1 keeps a missing flag distinct from 0; everywhere the code tests == 0,
        // it then behaves as disabled.
        enableState = getIntent().getIntExtra("groupEnable",-1);

        // Runs after findViews, so the box exists. The right button text is derived from the same
        // flag that toggleEnable later flips.
        nameEdit.setText(groupName);
        rightButton.setText(enableState == 0? "停用" : "启用");

    }
}
