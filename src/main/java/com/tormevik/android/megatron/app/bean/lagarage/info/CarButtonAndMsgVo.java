/*
 * Serializable holder of two boolean flags, sendTaskBtn and shareBtn, read through isX getters.
 * Both are false until set, so an instance built without calling the setters reports both off.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarButtonAndMsgVo implements Serializable {
    private boolean sendTaskBtn;
    private boolean shareBtn;

    public boolean isSendTaskBtn() {
        return this.sendTaskBtn;
    }

    public boolean isShareBtn() {
        return this.shareBtn;
    }

    public void setSendTaskBtn(boolean sendTaskBtn) {
        this.sendTaskBtn = sendTaskBtn;
    }

    public void setShareBtn(boolean shareBtn) {
        this.shareBtn = shareBtn;
    }
}
