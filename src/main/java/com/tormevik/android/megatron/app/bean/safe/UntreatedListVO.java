/*
 * Holds one to-do list entry: creation time, source enterprise, int state and title. It has plain
 * accessors and does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.safe;

/***
 * 待办列表实体
 * */
public class UntreatedListVO {
    /*创建时间*/
    private String createTime;
    /*来源企业*/
    private String sourceEnt;
    /*状态*/
    private int state;
    /*主题*/
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getSourceEnt() {
        return sourceEnt;
    }

    /**
     * The state codes 1 to 3 match the UntreatedStatus values. An unset state is 0, which matches
     * no constant, so getEnumForId returns UNKNOWN for it.
     */
    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSourceEnt(String sourceEnt) {
        this.sourceEnt = sourceEnt;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
