/*
 * Serializable bean holding client list query parameters: name, credit code, classification and
 * type code filters, the operator's id, an interplanetary filter, a query type and paging. Its
 * accessors only read and assign the fields.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientListDTO implements Serializable {
    private String customerName; //客户名称
    private String creditCode; //统一社会信用代码
    private String customerClassification; //客户分类
    private String customerTypeCode; //客户类型编码
    private String personId; //操作人ID
    /**
     * Boxed Integer, unlike the int flag in the other beans, so it stays null when the caller
     * never sets it; the primitive fields below default to 0 instead.
     */
    private Integer interplanetary; //星际标识（0-不是星际，1-已星际）
    /**
     * Defaults to 0, which is neither 1 nor 2, until setQueryType runs.
     */
    private int queryType;//1-所有客户 2-我的客户
    /**
     * Paging values are stored unchecked, so zero or negative numbers pass through unchanged;
     * whether indexes start at 0 or 1 is not decided here.
     */
    private int pageIndex;
    private int pageSize;

    public String getCreditCode() {
        return creditCode;
    }

    public String getCustomerClassification() {
        return customerClassification;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTypeCode() {
        return customerTypeCode;
    }

    public Integer getInterplanetary() {
        return interplanetary;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPersonId() {
        return personId;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setCustomerClassification(String customerClassification) {
        this.customerClassification = customerClassification;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerTypeCode(String customerTypeCode) {
        this.customerTypeCode = customerTypeCode;
    }

    public void setInterplanetary(Integer interplanetary) {
        this.interplanetary = interplanetary;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}
