/*
 * Lists two sort orders for to-do items by creation time, each paired with a numeric code and a
 * label. It also maps a code or a label back to its constant.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * 待办排序类型枚举
 *
 */
public enum UpcomingSortType {
    /** 升序 */
    POSITIVE(1, "创建时间远到近"),
    /** 降序 */
    NEGATIVE(2, "创建时间近到远");


    private final int val;
    private final String sval;

    UpcomingSortType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() for a matching code. An unknown id, such as 0 or 3, falls back to POSITIVE
     * rather than null.
     */
    public static UpcomingSortType getEnumForId(int id){
        for(UpcomingSortType inquiry : UpcomingSortType.values()){
            if(inquiry.getValue() ==id)
                return inquiry;
        }
        return POSITIVE;
    }

    /**
     * Matches the label exactly with equals. A null or unknown label returns POSITIVE, since
     * equals(null) is false.
     */
    public static UpcomingSortType getEnumForString(String sId){
        for(UpcomingSortType inquiry : UpcomingSortType.values()){
            if(inquiry.getStrValue().equals(sId))
                return inquiry;
        }
        return POSITIVE;
    }

    public String getStrValue(){
        return sval;
    }

    public int getValue(){
        return val;
    }
}
