/*
 * Holds the title, body and two button labels for a confirm dialog as independent mutable strings.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 确认对话框参数
 */
public class YesOrNoDialogDTO {

    private String title;

    private String content;

    /**
     * Neither button label has a fallback here, so a label that was never set is returned as null
     * by its getter.
     */
    private String cancelText;

    private String confirmText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
}
