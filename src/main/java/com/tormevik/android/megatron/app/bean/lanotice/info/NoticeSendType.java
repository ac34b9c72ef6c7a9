/*
 * Maps a notice's send channel between its integer code, its text label and an enum constant, and
 * falls back to Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

public enum NoticeSendType {
    Unknown(-1, "未知"),
    App(0, "应用内"),
    Note(1, "短信");

    private final int val;
    private final String sval;


    private NoticeSendType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order and returns the first match. Any id other than 0 or 1 ends at the
     * Unknown fallback.
     */
    public static NoticeSendType getEnumForId(int typeId){
        for (NoticeSendType noticeSendType : NoticeSendType.values()) {
            if (noticeSendType.getValue() == typeId)
                return noticeSendType;
        }
        return Unknown;
    }

    /**
     * Matches the label with String.equals, so the match is exact and case-sensitive. A null
     * argument never equals a label and yields Unknown.
     */
    public static NoticeSendType getEnumForString(String type){
        for (NoticeSendType noticeSendType : NoticeSendType.values()) {
            if (noticeSendType.getStrValue().equals(type))
                return noticeSendType;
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
