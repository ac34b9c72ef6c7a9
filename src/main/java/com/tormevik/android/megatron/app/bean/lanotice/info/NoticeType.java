/*
 * Maps a notice's kind between its integer code, its text label and an enum constant, with Unknown
 * as the result for unmatched input.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

public enum NoticeType {
    Unknown(-1, "未知"),
    Ordinary(0, "普通公告"),
    Route(1, "路况公告");

    private final int val;
    private final String sval;


    private NoticeType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Ids other than 0 and 1 yield Unknown.
     */
    public static NoticeType getEnumForId(int typeId){
        for (NoticeType noticeType : NoticeType.values()) {
            if (noticeType.getValue() == typeId)
                return noticeType;
        }
        return Unknown;
    }

    /**
     * Compares with equals called on the stored label, so a null or unlisted label returns Unknown
     * instead of throwing.
     */
    public static NoticeType getEnumForString(String type){
        for (NoticeType noticeType : NoticeType.values()) {
            if (noticeType.getStrValue().equals(type))
                return noticeType;
        }
        return Unknown;
    }

    public String getStrValue(){
        return sval;
    }

    public int getValue(){
        return val;
    }
}
