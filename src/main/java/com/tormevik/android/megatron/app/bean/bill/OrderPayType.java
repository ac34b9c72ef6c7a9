/*
 * Maps order payment methods to a numeric id and a display name, with UNKNOWN (id 0) as the
 * fallback that both lookups return when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单付款方式枚举
 */
public enum OrderPayType {
	/**
	 * 未知
	 */
	UNKNOWN(0, "未知"),
    /**
     * 现付
     */
    NowPay(101, "现付"),

    /**
     * 到付
     */
    ArrivePay(201, "到付"),

    /**
     * 回单付
     */
    BackPay(301, "回单付"),

    /**
     * 月结
     */
    MonthPay(401, "月结"),

    /**
     * 油卡付
     */
    OilCard(501, "油卡付");

    /**
     * 根据id获取对应的枚举
     *
     * @param id 付款方式id
     * @return 付款方式枚举
     */
    public static OrderPayType getEnumById(int id) {
    	// Linear scan over values(): getEnumById(301) returns BackPay, while 102 matches no
    	// constant and returns UNKNOWN.
    	for (OrderPayType paytype : OrderPayType.values()) {
			if (paytype.getId() == id) {
				return paytype;
			}
		}
    	return UNKNOWN;
    }
    
    /**
     * 根据名称获取对应的枚举
     */
    public static OrderPayType getEnumByName(String name) {
    	for (OrderPayType paytype : OrderPayType.values()) {
    		// Names set by the constructor are non-null, and String.equals(null) is false, so a
    		// null argument matches none and ends at UNKNOWN.
    		if (paytype.getName().equals(name)) {
    			return paytype;
    		}
		}
    	return UNKNOWN;
    }

    private OrderPayType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * id
     */
    private int id;
    /**
     * 名称
     */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Each enum constant exists once per process, so setId or setName changes that constant for
     * every user and for later lookups: after NowPay.setId(999), getEnumById(101) returns UNKNOWN.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
