/*
 * Carries the result of a menu query: an admin flag, two type strings and a list of
 * MiniappFunctionVO entries, all set and read through plain accessors. Unlike the other beans
 * here, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.util.List;

/**
 * 获取当前企业成员菜单列表接口VO
 */
public class QueryMenusVO {

    private boolean isAdmin;

    private String entType;

    private String entTypeId;

    private List<MiniappFunctionVO> functionList;

    public String getEntType() {
        return entType;
    }

    public String getEntTypeId() {
        return entTypeId;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to the list show up in this
     * object; it is null if never set.
     */
    public List<MiniappFunctionVO> getFunctionList() {
        return functionList;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public void setEntTypeId(String entTypeId) {
        this.entTypeId = entTypeId;
    }

    public void setFunctionList(List<MiniappFunctionVO> functionList) {
        this.functionList = functionList;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString.
        return "QueryMenusVO{" +
                "isAdmin=" + isAdmin +
                ", entType='" + entType + '\'' +
                ", functionList=" + functionList +
                ", entTypeId='" + entTypeId + '\'' +
                '}';
    }
}
