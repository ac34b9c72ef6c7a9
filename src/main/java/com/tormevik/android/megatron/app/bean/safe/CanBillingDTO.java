/*
 * Carries the query for one page of invoiceable items: the organisation, the product type, and the
 * page position and size, each set and read back unchanged.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 可开票列表请求DTO
 */
public class CanBillingDTO implements Serializable{
    private String entId;            //机构id
    private int productType;        //产品类型1：安学行 2：司机招聘平台
    /**
     * Both paging ints are 0 when never set; this class does not fix whether the index counts from
     * zero or one.
     */
    private int pageIndex;        //页索引
    private int pageSize;            //页大小

    public String getEntId() {
        return entId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getProductType() {
        return productType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
