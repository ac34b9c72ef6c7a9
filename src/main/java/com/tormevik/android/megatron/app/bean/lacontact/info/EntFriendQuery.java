/*
 * Serializable paging query for searching contacts and companies, carrying a keyword, an
 * enterprise type filter, a star mark filter, the friend scope and whether to return everything,
 * plus page index and size. Every field is set through plain setters and stays null, false or 0
 * until then. toString echoes all seven fields for logging.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntFriendQuery implements Serializable {

    private String EntTypeDictGUID; // 司机 34cbad1a-0f79-4e93-a012-82e00f48960b
    private boolean IsAll;
    private String Keyword;
    private int PageIndex;
    private int PageSize;
    private int StarMark;
    private int Friend; // 0:查询我的同事和好友,1:查询有好友关系的公司,2:查询没有好友关系的公司

    public String getEntTypeDictGUID() {
        return EntTypeDictGUID;
    }

    public int getFriend() {
        return Friend;
    }

    /**
     * The getter is named getIsAll rather than isAll, so JavaBeans-based tools see a property
     * called isAll, not all.
     */
    public boolean getIsAll() {
        return IsAll;
    }

    public String getKeyword() {
        return Keyword;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getStarMark() {
        return StarMark;
    }

    public void setEntTypeDictGUID(String entTypeDictGUID) {
        EntTypeDictGUID = entTypeDictGUID;
    }

    public void setFriend(int friend) {
        Friend = friend;
    }

    public void setIsAll(boolean isAll) {
        IsAll = isAll;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setStarMark(int starMark) {
        StarMark = starMark;
    }

    @Override
    public String toString() {
        return "EntFriendQuery [EntTypeDictGUID=" + EntTypeDictGUID + ", IsAll=" + IsAll + ", Keyword=" + Keyword + ", PageIndex=" + PageIndex
                + ", PageSize=" + PageSize + ", StarMark=" + StarMark + ", Friend=" + Friend + "]";
    }

}
