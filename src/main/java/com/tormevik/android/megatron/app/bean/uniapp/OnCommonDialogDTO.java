/*
 * Serializable settings for a common dialog: title, body text, two button labels, and two int
 * flags for whether the dialog can be cancelled and whether the cancel button is hidden.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnCommonDialogDTO implements Serializable {

    private String title;
    private String contentText;
    /**
     * The button labels start as 确定 (OK) and 取消 (Cancel), so a sender that leaves them out still
     * gets captions. Calling a setter with null replaces the default with null.
     */
    private String okBtnText = "确定";
    private String cancelBtnText = "取消";
    /**
     * Both flags are int, not boolean, so a sender must use numeric values, and a flag left unset
     * reads as 0.
     */
    private int isCancelable; //是否能够通过按后退键、点击对话框外部关闭对话框。true:能，false:不能.
    private int isHideCancelBtn; //是否隐藏“取消”按钮。true:是，false:否

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public String getContentText() {
        return contentText;
    }

    public int getIsCancelable() {
        return isCancelable;
    }

    public int getIsHideCancelBtn() {
        return isHideCancelBtn;
    }

    public String getOkBtnText() {
        return okBtnText;
    }

    public String getTitle() {
        return title;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setIsCancelable(int isCancelable) {
        this.isCancelable = isCancelable;
    }

    public void setIsHideCancelBtn(int isHideCancelBtn) {
        this.isHideCancelBtn = isHideCancelBtn;
    }

    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
