/*
 * Carries a query for membership fee cycles: an entity id, a page index and size, and an open
 * flag.
 */
package com.tormevik.android.megatron.app.bean.association;

public class MembershipFeeCycleDTO {

    /**
     * 车企ID
     */
    private String entId;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 页容量
     */
    private int pageSize;

    /**
     * 是否开启，默认1
     */
    private Integer isOpen = 1;

    public String getEntId() {
        return entId;
    }

    /**
     * isOpen starts at 1 through its field initializer, so a fresh instance sends 1 unless it is
     * changed. Because it is an Integer, it can also be set to null.
     */
    public Integer getIsOpen() {
        return isOpen;
    }

    /**
     * pageIndex and pageSize are primitive ints, so when unset they are 0, not null.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
