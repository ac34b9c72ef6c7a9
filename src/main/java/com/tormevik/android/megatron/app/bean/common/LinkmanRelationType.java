/*
 * Pairs each emergency-contact relationship with an int code from -1 to 4 and a Chinese label:
 * parent, spouse, child, friend, other. It also looks relationships up by either the code or the
 * label.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * 紧急联系人-关系类型
 */
public enum LinkmanRelationType {
    UNKNOWN (-1, "未知"),              /*未知*/
    LEGAL_PERSON(0, "父母"),            /*父母*/
    SAFETY_OFFICER(1, "配偶"),          /*配偶*/
    CAR_CAPTAIN(2, "子女"),         /*子女*/
    Monitor(3, "朋友"),              /*朋友*/
    EMPLOYEE(4, "其他");                /*其他*/


    private final int val;
    private final String sval;

    LinkmanRelationType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in declaration order. An unmatched code such as 7 returns UNKNOWN, never
     * null.
     */
    public static LinkmanRelationType getEnumForId(int val){
        for(LinkmanRelationType type: values())
        {
            if (type.getValue() == val) {
                return type;
            }
        }
        return LinkmanRelationType.UNKNOWN;
    }

    /**
     * The label must match exactly. A null or unknown label returns UNKNOWN, because equals(null)
     * is false.
     */
    public static LinkmanRelationType getEnumForString(String sval){
        for(LinkmanRelationType type: values())
        {
            if (type.getStrValue().equals(sval)) {
                return type;
            }
        }
        return LinkmanRelationType.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }
    public int getValue() {
        return val;
    }
}
