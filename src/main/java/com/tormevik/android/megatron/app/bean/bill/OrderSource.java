/*
 * Lists where an order came from, each with an int id from 0 to 10 and a display name, and
 * resolves ids or names back to constants with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单来源枚举
 */
public enum OrderSource {
	/**
	 * 未知
	 */
	UNKNOWN(0, "未知"),
    /**
     * Ios
     */
    Ios(1, "Ios"),
    
    /**
     * Web
     */
    Web(2, "Web"),
	
	/**
     * 门户网站
     */
    Door(3, "门户网站"),
    
    /**
     * 合作伙伴
     */
    CoopImport(4, "合作伙伴导入"),

    /**
     * 微信公众号
     */
    WeChatPublicNumber(5, "微信公众号"),

    /**
     * 微信小程序
     */
    WeChatSmallProgram(6, "微信小程序"),

    /**
     * 系统转运
     */
    Transport(7, "系统转运"),

    /**
     * api接口导入
     */
    API(8, "api接口导入"),

    /**
     * 审批单关联生成
     */
    Approve(9, "审批单关联生成"),

    /**
     * Android
     */
    Android(10, "Android");

    /**
     * 根据id获取对应的枚举
     *
     * @param id 订单来源id
     * @return 订单来源枚举
     */
    public static OrderSource getEnumById(int id) {
    	// Returns the first constant whose current id matches; the declared ids are unique, so
    	// getEnumById(5) gives WeChatPublicNumber and 11 gives UNKNOWN.
    	for (OrderSource orderSource : OrderSource.values()) {
			if (orderSource.getId() == id) {
				return orderSource;
			}
		}
    	return UNKNOWN;
    }
    
    /**
     * 根据名称获取对应的枚举
     */
    public static OrderSource getEnumByName(String name) {
    	for (OrderSource orderSource : OrderSource.values()) {
    		// Exact, case-sensitive match on the display name: "Android" matches, while "android"
    		// does not and falls through to UNKNOWN.
    		if (orderSource.getName().equals(name)) {
    			return orderSource;
    		}
		}
    	return UNKNOWN;
    }

    private OrderSource(int id, String name) {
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
     * Changes the shared enum constant for the whole process, which alters what both lookups
     * return afterwards.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
