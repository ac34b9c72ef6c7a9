/*
 * Lists who a discount rate applies to (all customers or named customers) with int codes and
 * labels, and decodes either form back to a constant, defaulting to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

/**
 * 特惠客户的枚举类型
 */
public enum RateDiscountCustomerType {

	/**
	 * UNKNOWN is 0, the default of an unset int, so an AddRateVO discountType left unset decodes
	 * to UNKNOWN.
	 */
	UNKNOWN(0, "未知"),
    FULL_RANGE(1, "全部范围"),
    DESIGNATION_CUSTOMER(2, "指定客户");

    private final int val;
    private final String sval;

    RateDiscountCustomerType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue(){
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    /**
     * Linear scan of values(). A code such as 3 has no match and returns UNKNOWN, the same result
     * as the code 0.
     */
    public static RateDiscountCustomerType getEnumForId(int i){
        for(RateDiscountCustomerType enumObj : RateDiscountCustomerType.values()){
            if (enumObj.getValue() == i){
                return enumObj;
            }
        }
        return RateDiscountCustomerType.UNKNOWN;
    }

    /**
     * Exact equals on each non-null label, so null or any unlisted text falls through to UNKNOWN.
     */
    public static RateDiscountCustomerType getEnumForString(String str){
        for(RateDiscountCustomerType enumObj : RateDiscountCustomerType.values()){
            if (enumObj.getStrValue().equals(str)){
                return enumObj;
            }
        }
        return RateDiscountCustomerType.UNKNOWN;
    }
}
