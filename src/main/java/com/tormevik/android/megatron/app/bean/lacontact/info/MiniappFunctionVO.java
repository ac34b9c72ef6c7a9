/*
 * Describes one function entry with an id, name, code, description, two flags and a list of
 * MiniappInfo. Unlike most types in this package it does not implement Serializable, so Java
 * serialization of it throws NotSerializableException. Accessors set and return fields directly.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.util.List;

public class MiniappFunctionVO {

    private String functionId;
    private String functionName;
    private String functionCode;
    /**
     * The boolean getters are named getIsOpen and getIsModify rather than using the isOpen form.
     * Both flags default to false.
     */
    private boolean isOpen;
    /**
     * The list is stored and returned by reference, so the caller and this object share one list.
     */
    private List<MiniappInfo> miniappList;
    private String description;
    private boolean isModify;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public List<MiniappInfo> getMiniappList() {
        return miniappList;
    }

    public void setMiniappList(List<MiniappInfo> miniappList) {
        this.miniappList = miniappList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getIsModify() {
        return isModify;
    }

    public void setIsModify(boolean isModify) {
        this.isModify = isModify;
    }

    @Override
    public String toString() {
        // Prints every field except functionCode. String values are wrapped in single quotes, so a
        // null string prints as 'null', and miniappList goes through the list's own toString.
        return "MiniappFunctionVO{" +
                "functionId='" + functionId + '\'' +
                ", functionName='" + functionName + '\'' +
                ", isOpen=" + isOpen +
                ", miniappList=" + miniappList +
                ", description='" + description + '\'' +
                ", isModify=" + isModify +
                '}';
    }
}
