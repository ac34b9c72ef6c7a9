/*
 * Groups a list of guids with one isShow int, entId and baseUserId, so a single isShow value
 * applies to every listed guid; isShow defaults to 0 and the other fields to null when not set.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.util.List;

public class UpdateShowParam {
    private List<String> guidList;
    private int isShow;
    private String entId;
    private String baseUserId;

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getEntId() {
        return entId;
    }

    public List<String> getGuidList() {
        return guidList;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Stores the given list itself, so the caller's later edits change it.
     */
    public void setGuidList(List<String> guidList) {
        this.guidList = guidList;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
