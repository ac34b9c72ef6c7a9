/*
 * Maps a notice voice type between a string code, a text label and an enum constant, and returns
 * Unknown for unmatched input.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

public enum NoticeVoiceType {
    Unknown("", "未知"),
    Default("0", "默认"),
    App("1", "App"),
    Car("2", "车载");

    private final String val;
    private final String sval;


    private NoticeVoiceType(String val, String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * Unlike the label lookup, this calls equals on the argument, so typeId must be non-null or a
     * NullPointerException is thrown before any comparison.
     */
    public static NoticeVoiceType getEnumForId(String typeId){
        for (NoticeVoiceType noticeVoiceType : NoticeVoiceType.values()) {
            if (typeId.equals(noticeVoiceType.getValue()))
                return noticeVoiceType;
        }
        return Unknown;
    }

    /**
     * Exact, case-sensitive label match; a null label simply finds nothing and returns Unknown.
     */
    public static NoticeVoiceType getEnumForString(String type){
        for (NoticeVoiceType noticeVoiceType : NoticeVoiceType.values()) {
            if (noticeVoiceType.getStrValue().equals(type))
                return noticeVoiceType;
        }
        return Unknown;
    }

    public String getStrValue(){
        return sval;
    }

    public String getValue(){
        return val;
    }
}
