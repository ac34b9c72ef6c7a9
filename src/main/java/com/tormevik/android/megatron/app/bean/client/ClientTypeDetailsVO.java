/*
 * Serializable bean with the same six properties as AddClientTypeDTO, describing one client type
 * setting: type, classification, enterprise, setting id, source and associated-field codes.
 * Accessors only read and assign fields.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class ClientTypeDetailsVO implements Serializable {
    private String customerType;            //客户类型
    private String customerClassification;  //客户分类
    private String entId;                   //企业Id
    private String settingId;               //设置Id
    /**
     * Starts at 0, matching neither documented source, and setSource stores any int.
     */
    private int source;                     //来源（1-客户设置， 2-地址设置）
    /**
     * Returned and stored by reference; entries can be resolved through
     * AssociatedFieldsType.getEnumForId.
     */
    private List<String> associatedFields;  //关联字段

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
