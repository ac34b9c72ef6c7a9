/*
 * Holds a chosen contact as two plain strings, the name and the number, each with a getter and
 * setter and no format check.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选择的通讯录联系人
 */
public class SelectPhoneVo {

    private String personName;

    private String personNumber;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }
}
