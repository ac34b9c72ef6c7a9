/*
 * Maps route-type codes -1 to 2, and their Chinese labels, to constants. UNKNOWN is the fallback
 * for any code or label that matches nothing.
 */
package com.tormevik.android.megatron.app.bean.client;

/**
 * 合同线路类型
 *
 */
public enum ContractLineType {
    /**
     * 未知
     */
    UNKNOWN(-1, "未知"),
    /**
     *起终点
     */
    START_TO_FINISH(0,"起终点"),

    /**
     * 收发货方线路
     */
    CONSIGNEE_TO_SHIPPER(1,"收发货方"),

    /**
     * 与线路无关
     */
    LINE_INDEPENDENT(2, "与线路无关");

    private final int val;
    private final String sval;

    //构造函数，枚举类型只能为私有
    private ContractLineType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals id. For
     * example, 2 gives LINE_INDEPENDENT and 9 gives UNKNOWN.
     */
    public static ContractLineType getEnumForId(int id){
        for (ContractLineType type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Calls equals on each constant's label, so the match is exact and case-sensitive, and a null
     * str matches nothing and returns UNKNOWN.
     */
    public static ContractLineType getEnumForString(String str){
        for (ContractLineType type : values()) {
            if (type.getStrValue().equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue(){
        return sval;
    }

    public int getValue(){
        return val;
    }
}
