/*
 * Holds a contact's name, phone number, pinyin and selection flag taken from the system contacts.
 * ORMLite maps it to the PhoneContact table, and it implements Serializable.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 从系统获取到的联系人和电话号码信息
 */
@DatabaseTable(tableName = "PhoneContact")
public class PhoneContact implements Serializable {

    @DatabaseField
    private String name;//联系人名字
    /**
     * phoneNumber is the table's id column. Two contacts with the same number therefore share one
     * primary key and cannot be stored as separate rows.
     */
    @DatabaseField(id = true)
    private String phoneNumber;//手机号码
    @DatabaseField
    private String pinYin;//拼音
    /**
     * The selection flag is a stored column, so it is saved with the row along with the contact
     * data.
     */
    @DatabaseField
    private boolean isSelected;//判断是否被选中

    /**
     * Accessors named getIsSelected and setIsSelected make bean tools see a property called
     * "isSelected", not "selected".
     */
    public boolean getIsSelected() {
        return isSelected;
    }



    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }





    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public String toString() {
        // Prints all four fields, including the full phone number, in plain text.
        return "PhoneContact{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", pinYin='" + pinYin + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
