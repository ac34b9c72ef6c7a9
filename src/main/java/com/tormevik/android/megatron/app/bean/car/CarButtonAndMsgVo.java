/*
 * Carries two flags that decide whether the send-task and share buttons appear in the prompt for
 * publishing cargo from a subscribed vehicle. Both are primitive booleans, so a flag that was
 * never set reads false.
 */
package com.tormevik.android.megatron.app.bean.car;

import java.io.Serializable;

/**
 * 订阅车辆发布货源时提示信息
 */
public class CarButtonAndMsgVo implements Serializable {

    /**
     * 发布任务按钮
     */
    private boolean sendTaskBtn;

    /**
     * 分享按钮
     * true ：显示
     * false ：不显示
     */
    private boolean shareBtn;

    public boolean isSendTaskBtn() {
        return sendTaskBtn;
    }

    public boolean isShareBtn() {
        return shareBtn;
    }

    public void setSendTaskBtn(boolean sendTaskBtn) {
        this.sendTaskBtn = sendTaskBtn;
    }

    public void setShareBtn(boolean shareBtn) {
        this.shareBtn = shareBtn;
    }
}
