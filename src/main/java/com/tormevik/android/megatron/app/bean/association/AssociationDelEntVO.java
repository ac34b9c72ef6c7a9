/*
 * Holds one association an exit was requested from: its id, its name and the request date, each
 * with a getter and setter.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 单位退出申请的实体类
 */
public class AssociationDelEntVO implements Serializable{
    /**
     * The format is only documented; no parsing happens.
     */
    private String date; //申请日期:yyyy-MM-dd
    private String entId; //协会Id
    private String name;//协会名称

    public String getDate() {
        return date;
    }

    public String getEntId() {
        return entId;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
