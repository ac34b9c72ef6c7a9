/*
 * Carries the paging and filter parameters of a purchase record list query: enterprise id, page
 * index and size, and a service type code, each with a getter and setter and no checks on the
 * values.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public class PurchaseRecordListDTO {

    private String entId; // 企业GUID
    /**
     * Int fields default to 0 when never set, so pageIndex, pageSize and serviceType all start at
     * 0, and a serviceType of 0 is UNKNOWN in PurchaseRecordServiceType.
     */
    private int pageIndex; // 页码
    private int pageSize; // 页面大小
    private int serviceType; // 服务类型，取值见 PurchaseRecordServiceType

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
