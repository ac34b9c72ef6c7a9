/*
 * Serializable request that changes one warehouse's visibility: guid names the warehouse, and
 * externallyVisible carries 0 for internal or 1 for external.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * 更新仓库传输信息
 */
public class UpdateWarehouseDTO implements Serializable {

    /** 仓库对外可见状态,0-内部仓库，1-外部仓库 */
    private int externallyVisible;

    /** 仓库唯一标识 */
    private String guid;

    /**
     * Leaves guid null and externallyVisible 0, so an unfilled object reads as internal.
     */
    public UpdateWarehouseDTO() {

    }

    public int getExternallyVisible() {
        return externallyVisible;
    }

    public String getGuid() {
        return guid;
    }

    public void setExternallyVisible(int externallyVisible) {
        this.externallyVisible = externallyVisible;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
