/*
 * Pairs each transfer status code with a label and looks constants up by either one, falling back
 * to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.association;

public enum AssociationMoveStatus {
    //移交状态
    UNKNOWN(-2, "未知"),
    STATUS_QUIT(1, "申请退出"),
    STATUS_DELETE(2, "主动删除");


    private final int val;
    private final String sval;


    AssociationMoveStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }


    /**
     * Returns the first match in declaration order; 2 gives STATUS_DELETE, while 0 gives UNKNOWN
     * by fallback.
     */
    public static AssociationMoveStatus getEnumForId(int id) {
        for (AssociationMoveStatus type : AssociationMoveStatus.values()) {
            if (type.getValue()==id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * A null label matches nothing and yields UNKNOWN without throwing.
     */
    public static AssociationMoveStatus getEnumForString(String sval) {
        for (AssociationMoveStatus type : AssociationMoveStatus.values()) {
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
