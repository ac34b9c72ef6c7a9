/*
 * Serializable bundle of row guids, the current user id and one show flag shared by all listed
 * guids.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;
import java.util.List;

public class UpdateRateShowParams implements Serializable {

    private List<String> guidList; //id
    private String baseUserId; //当前用户id
    /**
     * An unset isShow stays 0, which means not shown; guidList stays null, not empty, until set.
     */
    private int isShow; //是否决算展示 0不展示 1展示

    public List<String> getGuidList() {
        return guidList;
    }

    public void setGuidList(List<String> guidList) {
        this.guidList = guidList;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
