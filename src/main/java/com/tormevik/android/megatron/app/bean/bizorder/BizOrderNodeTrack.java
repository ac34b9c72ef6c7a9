/*
 * Holds one entry of an order's operation record. It stores a guid, the business id, a numeric
 * node action, its text content, the creation time as text, a week number and a sign-off photo
 * reference. All fields are plain values with unchecked getters and setters.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class BizOrderNodeTrack {

    // GUID
    private String guid;
    // 业务ID
    private String bizId;
    // 节点动作
    private int nodeAction;
    // 节点内容
    private String nodeContent;
    // 创建时间
    private String createTime;
    // 创建周
    private int createWeek;
    //签收照片
    private String signPhoto;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * The node action is a raw int with no mapping or range check in this class. It reads 0 when
     * unset.
     */
    public int getNodeAction() {
        return nodeAction;
    }

    public void setNodeAction(int nodeAction) {
        this.nodeAction = nodeAction;
    }

    public String getNodeContent() {
        return nodeContent;
    }

    public void setNodeContent(String nodeContent) {
        this.nodeContent = nodeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The week number is stored as given. Zero, negative or out-of-range values pass through
     * unchanged.
     */
    public int getCreateWeek() {
        return createWeek;
    }

    public void setCreateWeek(int createWeek) {
        this.createWeek = createWeek;
    }


    /**
     * The photo is only a String reference. It stays null for entries where it was never set.
     */
    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }
}
