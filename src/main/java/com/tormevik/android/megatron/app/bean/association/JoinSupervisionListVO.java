/*
 * Carries one enterprise entry linked to a record, with its id, name and icon reference as plain
 * text, set and read through accessors with no validation.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 记录关联的所有监管企业列表
 */
public class JoinSupervisionListVO implements Serializable {

    private String entId;
    private String name;
    private String icon;

    public String getEntId() {
        return entId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
