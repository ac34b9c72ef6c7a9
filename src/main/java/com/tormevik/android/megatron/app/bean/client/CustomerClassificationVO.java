/*
 * Serializable bean pairing a customer-classification code and display name with a list of
 * associated field names.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

/**
 * 客户分类VO
 *
 */
public class CustomerClassificationVO implements Serializable {

    /**
     * 客户分类类型编码
     */
    private String customerTypeCode;

    /**
     * 客户分类类型名称
     */
    private String customerType;

    /**
     * 关联字段列表
     */
    private List<String> associatedFields;

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null if never set.
     */
    public List<String> getAssociatedFields() {
        return associatedFields;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getCustomerTypeCode() {
        return customerTypeCode;
    }

    public void setAssociatedFields(List<String> associatedFields) {
        this.associatedFields = associatedFields;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setCustomerTypeCode(String customerTypeCode) {
        this.customerTypeCode = customerTypeCode;
    }
}
