/*
 * Carries the parameters for a paged query of people by safe code: an owner id, an optional color,
 * paging and a query time. Values are plain and mutable, with no checks.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 查询人员列表接口参数
 *
 */
public class SafeCodeListDTO {
    private String associationId;
    /**
     * An Integer rather than an int, so it can be left null, which stays distinct from 0, the grey
     * code. Unboxing a null into an int throws NullPointerException.
     */
    private Integer currentColor;
    /**
     * No range check here; zero or negative values are passed through as given.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Kept as a string; no date format is enforced or parsed in this class.
     */
    private String queryTime;

    /**
     * @return 安全码归属id
     */
    public String getAssociationId() {
        return associationId;
    }

    /**
     * @return 安全码（1：红码，2：黄码，3：绿码，0：灰码）
     */
    public Integer getCurrentColor() {
        return currentColor;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return 查询时间
     */
    public String getQueryTime() {
        return queryTime;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setCurrentColor(Integer currentColor) {
        this.currentColor = currentColor;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
