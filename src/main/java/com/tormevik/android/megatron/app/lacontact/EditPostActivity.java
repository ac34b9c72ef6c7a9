/*
 * Edits one position described by a JSON intent extra, letting the user rename it, switch it
 * between enabled and disabled, or delete it. initViews parses the extra into postParams, creates
 * the two confirmation dialogs and fills the fields, and bindListener then wires those dialogs and
 * the buttons, so the two must run in that order. The enable/disable choice and the delete both
 * pass through a dialog before any request is sent, while saving sends a request straight away.
 * Successful requests post EventBus events and call PostSettingObservers.notifyAllData so other
 * screens can refresh; rename and delete also close the activity.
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.AddPositionBody;
import com.tormevik.android.megatron.app.bean.constant.DelPostRefreshEvent;
import com.tormevik.android.megatron.app.bean.constant.EditPostFinishEvent;
import com.tormevik.android.megatron.app.bean.constant.PostParamsVO;
import com.tormevik.android.megatron.app.bean.constant.UpdatePostStatusEvent;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.lacontact.widget.DelPostDialog;
import com.tormevik.android.megatron.app.lacontact.widget.EnablePostDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑岗位
 *
 */
public class EditPostActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private EditText edtPost;
    private Button btnTitleRight;
    private Button btnDel;
    private Button btnBarBack;
    private Button btnCreate;

    /**
     * Mirrors the position's current state: it starts as true when jobState is 0 and changes only
     * after a successful enable or disable response, which decides both the title-button text and
     * which request the toggle dialog sends.
     */
    private boolean enabled;
    private EnablePostDialog enablePostDialog;
    private DelPostDialog delPostDialog;
    /**
     * Parsed from the "params" extra in initPostFields; its guid and groupId identify the position
     * in every request.
     */
    private PostParamsVO postParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        findViews();
        // bindListener sets listeners on the dialogs that initViews creates, so swapping these two
        // calls would dereference null dialogs.
        initViews();
        bindListener();
    }

    private void bindListener() {
        enablePostDialog.setListener(new EnablePostDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The dialog's confirm callback carries no choice, so the request is chosen from
                // the current state: confirming on an enabled position disables it, and otherwise
                // enables it.
                if (enabled) {
                    disablePost();
                } else {
                    enablePost();
                }
            }
        });

        delPostDialog.setListener(new DelPostDialog.OnDelGroupClickListener() {
            @Override
            public void onDelGroupClick() {
                deletePost();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog shows the name held in postParams, not the unsaved text in edtPost,
                // along with the current enabled state.
                enablePostDialog.setPostEnableName(postParams.getPostName());
                enablePostDialog.setEnable(enabled);
                enablePostDialog.showEnableGroupDialog();
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                delPostDialog.setDelPostName(postParams.getPostName());
                delPostDialog.showDelGroupDialog();
            }
        });

        btnCreate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                savePost();
            }
        });

        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditPostActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Going back closes the screen without sending any edited name.
                finish();
            }
        });
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnCreate = findViewById(R.id.btnCreate);
        edtPost = findViewById(R.id.edtPost);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        btnDel = findViewById(R.id.btnDel);
    }

    private void initViews() {
        tvTitle.setText("编辑岗位");
        btnTitleRight.setVisibility(View.VISIBLE);
        // Clearing the compound drawables leaves only the enable or disable label that
        // initPostFields sets.
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        initPostFields();

        enablePostDialog = new EnablePostDialog(EditPostActivity.this);
        delPostDialog = new DelPostDialog(EditPostActivity.this);

        // The name field is filtered with a limit argument of 20, applied before savePost reads
        // and trims the text.
        EditTextUtils.emojiFilter(edtPost, 20);

        // The posted Runnable runs after the view is attached, so focus can then be taken; the
        // null check guards the case where it runs after the field is gone.
        edtPost.post(new Runnable() {
            @Override
            public void run() {
                if (edtPost != null) {
                    edtPost.setFocusable(true);
                    edtPost.setFocusableInTouchMode(true);
                    edtPost.requestFocus();
                    // This puts the cursor after the last character; for a name of 5 characters
                    // the selection is set at index 5.
                    Selection.setSelection(edtPost.getText(), edtPost.getText().length());
                }
            }
        });
    }

    /**
     * 删除岗位
     */

    private void deletePost() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deletePosition(postParams.getGuid())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        // On success the EventBus event and the observer notification both fire
                        // before finish, so listeners are told while this activity is still open.
                        EventBus.getDefault().post(new DelPostRefreshEvent());
                        PostSettingObservers.getObserverOwner().notifyAllData();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        showMessage(response.getMessage());
                    }
                });


    }

    /**
     * 编辑岗位
     */
    private void savePost() {
        String postName = edtPost.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces becomes empty and is rejected
        // with a message, and no request is sent.
        if (TextUtils.isEmpty(postName)) {
            showMessage("岗位名称不能为空");
            return;
        }
        AddPositionBody addPositionBody = new AddPositionBody();
        addPositionBody.setName(postName);
        addPositionBody.setGroupId(postParams.getGroupId());
        // The body combines the new name with the groupId and guid from the original params, so
        // the request targets the existing position rather than creating one.
        addPositionBody.setGuid(postParams.getGuid());
        getLoadDialog().show();
        RetrofitManager.createUnicronService().editPosition(addPositionBody)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        PostSettingObservers.getObserverOwner().notifyAllData();
                        EventBus.getDefault().post(new EditPostFinishEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void enablePost() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().openPosition(postParams.getGuid())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        // The state flips only inside onSuccess, so a failed request leaves the
                        // flag and the button label unchanged.
                        enabled = true;
                        btnTitleRight.setText("停用");
                        showMessage("启用成功");
                        EventBus.getDefault().post(
                                new UpdatePostStatusEvent(0));
                        PostSettingObservers.getObserverOwner().notifyAllData();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        showMessage(response.getMessage());
                    }
                });


    }

    private void disablePost() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().stopPosition(postParams.getGuid())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        enabled = false;
                        btnTitleRight.setText("启用");
                        showMessage("停用成功");
                        EventBus.getDefault().post(
                                new UpdatePostStatusEvent(1));
                        PostSettingObservers.getObserverOwner().notifyAllData();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        getLoadDialog().dismiss();
                        showMessage(response.getMessage());
                    }
                });
    }

    private void initPostFields() {
        String paramsJson = getIntent().getStringExtra("params");
        // The "params" extra must hold PostParamsVO JSON, because the lines below use the parsed
        // result without a null check.
        postParams = JSON.parseObject(paramsJson, PostParamsVO.class);
        edtPost.setText(postParams.getPostName());
        // For example, jobState 0 makes enabled true and the button offers to disable; any other
        // value, such as 1, makes it offer to enable.
        enabled = postParams.getJobState() == 0;
        btnTitleRight.setText(enabled ? "停用" : "启用");
    }
}
