/*
 * Carries the parameters for a purchase-record query: an enterprise id, a page index and size, and
 * a service type code. The values are plain and mutable, with no checks.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 查询购买记录接口参数
 */
public class PurchaseRecordListDTO {

    private String entId;
    /**
     * No range check is made here, so zero or negative page values pass through as given.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * An unset value stays 0, which PurchaseRecordServiceType maps to UNKNOWN.
     */
    private int serviceType;


    public String getEntId() {
        return entId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getServiceType() {
        return serviceType;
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

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
