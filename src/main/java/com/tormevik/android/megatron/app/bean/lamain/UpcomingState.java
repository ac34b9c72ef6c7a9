/*
 * Lists two document states, in progress and done, each with a numeric code and a label. It also
 * maps a code or a label back to its constant.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * 单据状态枚举
 *
 */
public enum UpcomingState {
    /** 进行中 */
    DOING(1, "进行中"),
    /** 已完成 */
    DONE(2, "已完成");


    private final int val;
    private final String sval;

    UpcomingState(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Looks for a constant whose code is id. Any code other than 1 or 2, including 0, falls back
     * to DOING.
     */
    public static UpcomingState getEnumForId(int id){
        for(UpcomingState inquiry : UpcomingState.values()){
            if(inquiry.getValue() ==id)
                return inquiry;
        }
        return DOING;
    }

    /**
     * Compares labels exactly with equals. A null or unmatched label yields DOING instead of null.
     */
    public static UpcomingState getEnumForString(String sId){
        for(UpcomingState inquiry : UpcomingState.values()){
            if(inquiry.getStrValue().equals(sId))
                return inquiry;
        }
        return DOING;
    }

    public String getStrValue(){
        return sval;
    }

    public int getValue(){
        return val;
    }
}
