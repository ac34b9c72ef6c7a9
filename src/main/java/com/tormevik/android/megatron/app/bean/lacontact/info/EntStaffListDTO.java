/*
 * Query parameters for listing an enterprise's staff, with an optional department and keyword
 * filter plus paging, as a plain serializable bean with no checks.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 企业员工列表查询参数
 */
public class EntStaffListDTO implements Serializable{
    private String entId;//企业ID（必）
    private String orgId;//部门ID（可空）
    private String keyWord;//搜索关键字（可空）
    /**
     * Paging ints default to 0 when never set and are not bounded here.
     */
    private int pageIndex;
    private int pageSize;

    public String getEntId() {
        return entId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
