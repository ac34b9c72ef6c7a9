/*
 * Serializable holder that pairs an enterprise type code and name with a list of EntMiniAppVO
 * entries. Accessors read and write the fields directly. With no toString override, it prints as
 * the class name plus a hash code.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class MiniAppVO implements Serializable {

    private String entTypeCode;
    private String entTypeName;
    /**
     * Serializing this object succeeds only if the list and every element in it are serializable.
     * The list stays null until set.
     */
    private List<EntMiniAppVO> entMiniAppList;

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public String getEntTypeName() {
        return entTypeName;
    }

    public void setEntTypeName(String entTypeName) {
        this.entTypeName = entTypeName;
    }

    public List<EntMiniAppVO> getEntMiniAppList() {
        return entMiniAppList;
    }

    public void setEntMiniAppList(List<EntMiniAppVO> entMiniAppList) {
        this.entMiniAppList = entMiniAppList;
    }
}
