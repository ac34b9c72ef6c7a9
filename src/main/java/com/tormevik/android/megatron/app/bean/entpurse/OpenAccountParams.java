/*
 * A smaller serializable bean carrying owner and merchant details for opening an account: whether
 * the owner is a person, the owner's name and ID number, the merchant type and the enterprise
 * name.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class OpenAccountParams implements Serializable {

    /**
     * A primitive int that reads 0 until set.
     */
    private int isOwnerPerson;
    private String ownerName;
    //商户类型
    private String merchantType;
    private String ownerIdCardNumber;
    /**
     * The field name starts with a capital E while the accessors are getEntName and setEntName.
     * Mappers that read fields directly see the key EntName, and those that go through the
     * accessors see entName.
     */
    private String EntName;

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public int getIsOwnerPerson() {
        return isOwnerPerson;
    }

    public void setIsOwnerPerson(int isOwnerPerson) {
        this.isOwnerPerson = isOwnerPerson;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getOwnerIdCardNumber() {
        return ownerIdCardNumber;
    }

    public void setOwnerIdCardNumber(String ownerIdCardNumber) {
        this.ownerIdCardNumber = ownerIdCardNumber;
    }
}
