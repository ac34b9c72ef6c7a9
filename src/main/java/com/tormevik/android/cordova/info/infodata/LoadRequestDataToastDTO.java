/*
 * Holds whether to show a loading prompt and the prompt's text. The flag is false until set, and
 * its accessors are getIsShowToast and setIsShowToast.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 加载提示框参数
 */
public class LoadRequestDataToastDTO {

    private boolean isShowToast;

    private String text;

    public boolean getIsShowToast() {
        return isShowToast;
    }

    public void setIsShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
