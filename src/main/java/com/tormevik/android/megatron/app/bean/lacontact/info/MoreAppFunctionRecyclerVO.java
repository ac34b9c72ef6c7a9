/*
 * Carries the same function fields as MiniappFunctionVO but holds a single MiniappInfo instead of
 * a list, plus an int viewType. Accessors set and return fields directly, and there is no toString
 * override.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class MoreAppFunctionRecyclerVO {
    private String functionId;
    private String functionName;
    private String functionCode;
    private boolean isOpen;
    /**
     * Holds one MiniappInfo where MiniappFunctionVO holds a list. It is null until set.
     */
    private MiniappInfo miniappInfo;
    private String description;
    private boolean isModify;
    /**
     * Defaults to 0, so reading it from an instance whose setter was never called gives 0.
     */
    private int viewType;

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

    public MiniappInfo getMiniappInfo() {
        return miniappInfo;
    }

    public void setMiniappInfo(MiniappInfo miniappInfo) {
        this.miniappInfo = miniappInfo;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
