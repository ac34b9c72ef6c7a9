/*
 * Holds six string fields for adding an organisation account, set and read without checks. It
 * declares no serialVersionUID, so the runtime derives one from the class structure.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AddEntAcountDTO implements Serializable {
    /**
     * DictGUID and Name are set separately, and setting one leaves the other unchanged.
     */
    private String DictGUID;//单位名称ID
    private String Name;//单位名称
    private String RegionCode;//区域编码
    private String city;//地区，用于显示
    private String Linkman;//联系人
    private String Address;//详细地址

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return city;
    }

    public String getDictGUID() {
        return DictGUID;
    }

    public String getLinkman() {
        return Linkman;
    }

    public String getName() {
        return Name;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDictGUID(String dictGUID) {
        DictGUID = dictGUID;
    }

    public void setLinkman(String linkman) {
        Linkman = linkman;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and looks the same
        // as the text null; for example, an unset Name gives Name='null'.
        return "AddEntAcountDTO{" +
                "DictGUID='" + DictGUID + '\'' +
                ", Name='" + Name + '\'' +
                ", RegionCode='" + RegionCode + '\'' +
                ", city='" + city + '\'' +
                ", Linkman='" + Linkman + '\'' +
                ", Address='" + Address + '\'' +
                '}';
    }
}
