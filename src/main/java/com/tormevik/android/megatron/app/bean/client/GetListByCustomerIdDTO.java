/*
 * Paged query bean for a customer's addresses. It holds customer and enterprise IDs, a page index
 * and size, and a type code chosen from the two constants below. Unlike most beans in this
 * package, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 地址查询DTO
 */
public class GetListByCustomerIdDTO {
    /**
     * 到达地址
     */
    public static final int TYPE_ARRIVE_ADDRESS = 1;

    /**
     * 发货地址
     */
    public static final int TYPE_SEND_ADDRESS = 2;

    /**
     * 客户Id
     */
    private String customerId;
    /**
     * 企业Id
     */
    private String entId;
    /**
     * 查询的页码
     */
    private int pageIndex;
    /**
     * 当前页大小
     */
    private int pageSize;
    /**
     * 查询类型（1:到达地址；2：发货地址）
     */
    private int type;

    public String getCustomerId() {
        return customerId;
    }

    public String getEntId() {
        return entId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Meant to hold TYPE_ARRIVE_ADDRESS (1) or TYPE_SEND_ADDRESS (2). The setter accepts any int,
     * and an unset type reads 0, which is neither.
     */
    public int getType() {
        return type;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Stored as given, with no check on negative or zero values.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
