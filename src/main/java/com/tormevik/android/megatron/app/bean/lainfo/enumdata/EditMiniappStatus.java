/*
 * Editing states (unknown, editing, done, cancel) with codes 0 to 3 and Chinese labels.
 * getEnumForId and getEnumForString each scan values() linearly and return UNKNOWN when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum EditMiniappStatus {
    UNKNOWN(0,"未知"),
    EDITTING(1, "正在编辑"),
    DONE(2, "完成"),
    CANCEL(3,"取消");

    private final int val;
    private final String sval;
    private EditMiniappStatus(int action,String sval) {
        this.val = action;
        this.sval = sval;
    }

    public static EditMiniappStatus getEnumForId(int type){
        for (EditMiniappStatus at : EditMiniappStatus.values()) {
            if (at.getValue() == type) {
                return at;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null or unmatched label returns UNKNOWN rather than throwing.
     */
    public static EditMiniappStatus getEnumForString(String type){
        for (EditMiniappStatus at : EditMiniappStatus.values()) {
            if (at.getStrValue().equals(type)) {
                return at;
            }
        }
        return UNKNOWN;
    }
    public String getStrValue(){
        return sval;
    }
    public int getValue() {
        return val;
    }
}
