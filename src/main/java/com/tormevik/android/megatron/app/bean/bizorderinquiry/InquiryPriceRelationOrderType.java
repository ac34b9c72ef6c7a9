/*
 * Maps the int codes and Chinese labels of the document type an inquiry relates to onto constants,
 * with UNKNOWN (-1) as the fallback. getEnumForId and getEnumForString each scan values() in
 * declaration order and return the first match. Neither returns null. For example, getEnumForId(3)
 * gives INQUIRY_PRICE_ASSEMBLY_ORDER and getEnumForId(0) gives UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

public enum InquiryPriceRelationOrderType {
	
    /**
     * 无
     */
    UNKNOWN(-1,"未知"),
    /**
     * 订单
     */
    INQUIRY_PRICE_ORDER(1,"订单"),
    /**
     * 运单
     */
    INQUIRY_PRICE_CONSIGN_ORDER(2,"运单"),
    /**
     * 配载单
     */
    INQUIRY_PRICE_ASSEMBLY_ORDER(3,"配载单");

    private int val;
    private String strVal;

    /**
     * 构造函数
     *
     * @param val
     * @param strVal
     */
    InquiryPriceRelationOrderType(int val, String strVal) {
        this.val = val;
        this.strVal = strVal;
    }

    /**
     * 根据数值取枚举值
     *
     * @param val
     * @return
     */
    public static InquiryPriceRelationOrderType getEnumForId(int val) {
        for (InquiryPriceRelationOrderType e : InquiryPriceRelationOrderType.values()) {
            if (e.getVal() == val) {
                return e;
            }
        }

        return UNKNOWN;
    }

    /**
     * 根据名称取枚举值
     *
     * @param strVal
     * @return
     */
    public static InquiryPriceRelationOrderType getEnumForString(String strVal) {
        for (InquiryPriceRelationOrderType e : InquiryPriceRelationOrderType.values()) {
            // The argument is passed to equals, so a null label never matches and the lookup ends
            // in UNKNOWN.
            if (e.getStrVal().equals(strVal)) {
                return e;
            }
        }

        return UNKNOWN;
    }

    public int getVal() {
        return val;
    }

    /**
     * Enum constants are single shared instances, so setVal changes the code for every user in the
     * process, and later getEnumForId calls match the new value.
     */
    public void setVal(int val) {
        this.val = val;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }
}
