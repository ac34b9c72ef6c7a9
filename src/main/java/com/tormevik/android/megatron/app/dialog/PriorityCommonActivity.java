package com.tormevik.android.megatron.app.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.ui.common.CommonActivity;

/**
 * 具有弹窗优先级管理的Activity
 */
public class PriorityCommonActivity extends CommonActivity{
    private PriorityDialogManger dialogManager;

    /**
     * 打开 Activity 类型弹窗时传进来的弹窗标识
     */
    private DialogTag dialogTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the Activity was not started through the manager. In that case onDestroy
        // reports nothing.
        this.dialogTag = (DialogTag) getIntent().getSerializableExtra(PriorityDialogManger.DIALOG_TAG);
        dialogManager = PriorityDialogManger.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知弹窗管理器，Activity形式的弹窗已销毁消失，可以展示下一个弹窗
        // A recreation by a configuration change keeps the dialog shown; the new instance reports it later.
        if (dialogTag != null && !isChangingConfigurations()) {
            // The manager then drops this tag and may start the highest pending Activity dialog.
            dialogManager.dismissEvent(dialogTag);
        }
    }
}
