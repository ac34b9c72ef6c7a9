/*
 * Holds the request parameters for a ready-to-drive call: a guid plus two 0/1 int flags.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 准备出车接口传参对象
 */
public class ReadyDutyOptionDTO implements Serializable {
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Both int flags default to 0, meaning not deleted and not ready unless set.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getOnDuty() {
        return onDuty;
    }

    public void setOnDuty(int onDuty) {
        this.onDuty = onDuty;
    }

    //是否删除：0：否 1：是
    private int isDelete;

    //是否准备出车      是：1      否：0
    private int onDuty;

}
