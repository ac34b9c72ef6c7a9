/*
 * Maps person change record type codes and labels to constants, falling back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
* 人员变更记录类型
*/
public enum AssociationPersonChangeRecordType {
    //数据類型
    UNKNOWN(0, "未知"),    //未知
    PERSON_DELETE_TYPE(1, "人员删除"),  //人员删除

    RELATED_RELATIONSHIPS_DELETE_TYPE(2, "关联关系删除"); //关联关系删除

    private final int val;
    private final String sval;


    AssociationPersonChangeRecordType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }


    /**
     * Returns the first constant whose code equals id; 1 gives PERSON_DELETE_TYPE, and 0, the
     * default of an unset int, matches UNKNOWN directly rather than by fallback.
     */
    public static AssociationPersonChangeRecordType getEnumForId(int id) {
        for (AssociationPersonChangeRecordType type : AssociationPersonChangeRecordType.values()) {
            if (type.getValue()==id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null or unmatched label yields UNKNOWN; equals is called on the stored label, so a null
     * argument does not throw.
     */
    public static AssociationPersonChangeRecordType getEnumForString(String sval) {
        for (AssociationPersonChangeRecordType type : AssociationPersonChangeRecordType.values()) {
            if (type.getStrValue().equals(sval)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }



}
