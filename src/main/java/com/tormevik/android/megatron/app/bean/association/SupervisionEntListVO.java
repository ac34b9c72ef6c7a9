/*
 * Describes one row of a supervised-enterprise list: a relation id, the enterprise id and name, an
 * icon and two counters. The values are stored and returned as given with no checks.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 监管企业列表对象
 */
public class SupervisionEntListVO implements Serializable {

    /**
     * This id is held separately from entId, so a row carries both the link's identifier and the
     * enterprise's own.
     */
    private String relationId;
    private String entId;
    private String entName;
    /**
     * Like carCount, this is a primitive int that reads 0 when unset; unlike carCount, its subject
     * is not named in this class.
     */
    private int count;
    private int carCount;
    private String icon;

    public int getCarCount() {
        return carCount;
    }

    public int getCount() {
        return count;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getIcon() {
        return icon;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
