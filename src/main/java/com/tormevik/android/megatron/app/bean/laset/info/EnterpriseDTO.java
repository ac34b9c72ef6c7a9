/*
 * Carries one paged enterprise list query: a name filter, a page index, a page size and an
 * optional ymNumber, each behind a plain getter and setter with no range checks.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * 企业列表信息
 */
public class EnterpriseDTO {
    // 企业名称
    private String enterpriseName;
    // 页码
    private int pageIndex;
    // 每页大小
    private int pageSize;
    /**
     * ymNumber is boxed, so it stays null when never set, while the int paging fields default to 0
     * instead.
     */
    private Integer ymNumber;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Integer getYmNumber() {
        return ymNumber;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setYmNumber(Integer ymNumber) {
        this.ymNumber = ymNumber;
    }
}
