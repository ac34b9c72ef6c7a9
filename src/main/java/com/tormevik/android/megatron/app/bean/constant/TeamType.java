package com.tormevik.android.megatron.app.bean.constant;

/**
 * 车队类型枚举
 *
 */
public enum TeamType {
	/**
	 * Codes 0 to 3 are the int ids that getEnumForId matches; the Chinese labels are what
	 * getEnumForString matches.
	 */
	UNKNOWN(0,"未知"),//未知类型
	ENTER(1,"已入驻"),//已入驻
	UNCLAIM(2,"待认证"),//待认证
	UNENTER(3,"未入驻");//未入驻
    
	private int val;
	private String sval;

    /**
     * 枚举构造方法
     *
     * @param val  int类型值
     * @param sval String类型名称
     */
    TeamType(int val, String sval) {
    	this.val = val;
        this.sval = sval;
    }

    /**
     * 根据int类型值获取枚举对象
     *
     * @param val 枚举Id
     * @return 枚举对象
     */
    public static TeamType getEnumForId(int val) {
    	TeamType[] enums = values();
        for (TeamType enm : enums) {
            if (enm.getValue() == val) {
                return enm;
            }
        }
        // An id that matches no constant, such as -1 or 4, returns UNKNOWN instead of null.
        return UNKNOWN;
    }
    
    /**
     * 根据String类型值获取枚举对象
     *
     * @param sval String类型值
     * @return 枚举对象
     */
    public static TeamType getEnumForString(String sval) {
    	TeamType[] enums = values();
        for (TeamType enm : enums) {
            // The match is exact; null or any unlisted label falls through to UNKNOWN.
            if (enm.getStrValue().equals(sval)) {
                return enm;
            }
        }
        return UNKNOWN;
    }
    
    public String getStrValue() {
    	return sval;
    }

    public int getValue() {
        return val;
    }
}
