/*
 * Partner relationship types, each with an int code and a label, with lookups by either and a list
 * that leaves out UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 合作伙伴关系
 */
public enum PartnerShip {
    UNKNOWN(0, "未知"),
    CLIENT(1, "客户"),
    CARRIER(2, "承运商"); 
    
    private PartnerShip(int value, String strValue) {
        this.value = value;
        this.strValue = strValue;
    }
 
    private int value;
    private String strValue;
 
    /**
     * Linear scan by code; an unmatched code such as 7 returns UNKNOWN, while 2 returns CARRIER.
     */
    public static PartnerShip getEnumForId(int value) {
        PartnerShip[] vipEnumArr = values();
        for (PartnerShip e : vipEnumArr) {
            if (e.getValue() == value)
                return e;
        }
        return UNKNOWN;
    }
    
    public static PartnerShip getEnumForStr(String strValue) {
        PartnerShip[] vipEnumArr = values();
        for (PartnerShip e : vipEnumArr) {
            if (e.getStrValue().equals(strValue))
                return e;
        }
        return UNKNOWN;
    }
    
    /**
     * 获取枚举列表，不包含“未知”
     */
    public static List<PartnerShip> toList() {
        // Arrays.asList is fixed size, hence the ArrayList copy; remove(0) drops by index, which
        // removes UNKNOWN only while it is declared first.
        List<PartnerShip> list = new ArrayList<PartnerShip>(Arrays.asList(values()));
        list.remove(0);
        return list;
    }
    
    public String getStrValue() {
        return strValue;
    }
 
    public int getValue() {
        return value;
    }
    
    /**
     * Setters change the shared constant everywhere in the process, and later lookups match the
     * new code or label.
     */
    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
 
    public void setValue(int value) {
        this.value = value;
    }
}
