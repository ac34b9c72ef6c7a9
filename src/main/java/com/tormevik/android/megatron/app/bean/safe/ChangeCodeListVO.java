/*
 * Plain mutable holder for one change-list entry: its source, a colour code, a reason and a time.
 * Paired getters and setters read and write each field with no checks and no derived values.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class ChangeCodeListVO {
    private String sourceLocation; // 来源;
    /**
     * A bare int, so an entry whose colour was never set reads 0 rather than null; nothing here
     * limits the range.
     */
    private int updateColor;// 更新颜色; int
    private String updateReason;// 更新原因;
    /**
     * Kept as text and never parsed, so any format the sender uses passes through unchanged.
     */
    private String updateTime;// 更新时间;

    public String getSourceLocation() {
        return sourceLocation;
    }

    public int getUpdateColor() {
        return updateColor;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public void setUpdateColor(int updateColor) {
        this.updateColor = updateColor;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
