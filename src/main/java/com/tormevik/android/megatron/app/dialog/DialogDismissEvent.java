/*
 * Carries the tag of a dismissed popup over EventBus from dismissEvent to the priority manager,
 * which then shows the next waiting popup.
 */
package com.tormevik.android.megatron.app.dialog;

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
