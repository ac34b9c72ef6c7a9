package com.tormevik.android.megatron.app.diaolg;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.CommonActivity;

/**
 * 带有弹窗优先级管理的CommonActivity，受弹窗优先级控制的Activity弹窗需继承此类；<br/>
 * 从 Intent 中读取 PriorityDialogManger.DIALOG_TAG 对应的弹窗标签，销毁时通知弹窗管理器弹窗已消失
 */
public class PriorityCommonActivity extends CommonActivity {

    private PriorityDialogManger dialogManager;
    private DialogTag dialogTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when started without a tag; such an activity reports nothing on destroy.
        dialogTag = (DialogTag) getIntent().getSerializableExtra(PriorityDialogManger.DIALOG_TAG);
        dialogManager = PriorityDialogManger.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreation by a configuration change keeps the dialog shown; the new instance reports it later.
        if (dialogTag != null && !isChangingConfigurations()) {
            // Lets the manager drop this tag and start the highest waiting dialog.
            dialogManager.dismissEvent(dialogTag);
        }
    }
}
