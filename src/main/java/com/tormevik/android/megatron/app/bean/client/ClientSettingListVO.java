/*
 * Serializable bean for one row of the client setting list, holding the setting id, a client
 * count, its classification and type, its source and its associated-field codes. Accessors do no
 * checks or copying.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

/**
 * 客户设置列表实体类
 */
public class ClientSettingListVO implements Serializable {
    private String settingId;               // 设置Id
    /**
     * A plain int count, 0 for a new instance; the setter does not stop negative values.
     */
    private int customerNumber;             // 客户数量
    private String customerClassification;  // 客户分类
    private String customerType;            // 客户类型
    /**
     * Starts at 0, outside the two documented sources, until setSource is called.
     */
    private int source;                     // 来源（1-客户设置， 2-地址设置）
    /**
     * Codes can be resolved through AssociatedFieldsType.getEnumForId; for example "yhzh" gives
     * BANK_ACCOUNT.
     */
    private List<String> associatedFields;  // 关联字段

    public List<String> getAssociatedFields() {
        return associatedFields;
    }

    public String getCustomerClassification() {
        return customerClassification;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getSettingId() {
        return settingId;
    }

    public int getSource() {
        return source;
    }

    public void setAssociatedFields(List<String> associatedFields) {
        this.associatedFields = associatedFields;
    }

    public void setCustomerClassification(String customerClassification) {
        this.customerClassification = customerClassification;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
