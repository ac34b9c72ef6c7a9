/*
 * Carries the chosen button as an int. A fresh instance reads 0, which is the cancel value.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 确认对话框的结果：0 取消，1 确定
 */
public class YesOrNoDialogVO {

    private int which;

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }
}
