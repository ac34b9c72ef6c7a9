/*
 * Serializable bean carrying one client type setting to be saved: type name, classification,
 * enterprise, setting id, source and the associated-field codes. Each property has a plain getter
 * and setter with no checks, so unset strings and the list stay null and source stays 0.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class AddClientTypeDTO implements Serializable {
    private String customerType;            // 客户类型
    private String customerClassification;  // 客户分类
    private String entId;                   // 企业Id
    private String settingId;               // 设置id
    /**
     * A new instance holds 0, which matches neither documented source, until setSource is called;
     * other ints are not rejected.
     */
    private int source;                     // 来源（1-客户设置， 2-地址设置）
    /**
     * These codes are the ones AssociatedFieldsType.getEnumForId resolves, so "shf" becomes
     * RECEIVING.
     */
    private List<String> associatedFields;  // 关联字段：lxr-联系人、shf-收货方、fhf-发货方、yhzh-银行账户

    public List<String> getAssociatedFields() {
        return associatedFields;
    }

    public String getCustomerClassification() {
        return customerClassification;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getEntId() {
        return entId;
    }

    public String getSettingId() {
        return settingId;
    }

    public int getSource() {
        return source;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setAssociatedFields(List<String> associatedFields) {
        this.associatedFields = associatedFields;
    }

    public void setCustomerClassification(String customerClassification) {
        this.customerClassification = customerClassification;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
