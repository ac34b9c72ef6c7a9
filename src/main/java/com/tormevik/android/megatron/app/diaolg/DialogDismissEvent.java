/*
 * Carries the tag of a closed dialog over EventBus to PriorityDialogManger, which drops its
 * records and opens the next waiting dialog.
 */
package com.tormevik.android.megatron.app.diaolg;

/**
 * 弹窗消失的事件，用于通知弹窗管理器
 */
public class DialogDismissEvent {

    private DialogTag dialogTag;

    public DialogDismissEvent(DialogTag dialogTag) {
        this.dialogTag = dialogTag;
    }

    public DialogTag getDialogTag() {
        return dialogTag;
    }

    public void setDialogTag(DialogTag dialogTag) {
        this.dialogTag = dialogTag;
    }
}
