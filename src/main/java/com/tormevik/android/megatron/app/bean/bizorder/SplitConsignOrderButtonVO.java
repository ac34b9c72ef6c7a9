/*
 * Holds the one flag that decides whether the restore-split button is shown. As a primitive
 * boolean it reads false, hiding the button, until set.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class SplitConsignOrderButtonVO {

    //是否显示恢复拆单
    private boolean showRecoverSplit;

    public boolean isShowRecoverSplit() {
        return showRecoverSplit;
    }

    public void setShowRecoverSplit(boolean showRecoverSplit) {
        this.showRecoverSplit = showRecoverSplit;
    }
}
