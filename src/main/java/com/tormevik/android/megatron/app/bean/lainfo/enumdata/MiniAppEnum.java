/*
 * Ties each mini-app to a numeric id and a display name, and resolves either one back to a
 * constant by a linear scan of values() that falls back to Unknown. Ids step by hundreds but are
 * declared out of numeric order, which does not affect the scans.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 轻应用标识枚举值
 */
public enum MiniAppEnum {
	
	Unknown								(0, "未知"),
	CARDYNAMIC							(100, "车辆动态"),
	CARMANAGER							(200, "车辆管理"),
	DRIVERMANAGER						(300, "司机管理"),
	EMPLOYEE							(400, "企业员工"),
	PARTNER								(500, "合作伙伴"),
	ADDRESSDATABASE						(600, "地址库"),
	NOTICE								(700, "公告"),
	TRANSPORT_ORDER_MANAGE				(1100, "运单管理"),
	TRANSPORT_ASSEMBLY_ORDER_MANAGE		(1500, "派车管理"),
	LOGISTICS_SHOP						(1400, "物流微店"),
	MUCK								(800, "渣土车"),
	SENDCARMANAGER						(900, "派车管理"),
	;
	
	private int miniAppId;
	private String miniAppName;
	
	private MiniAppEnum(int miniAppId, String miniAppName){
		this.miniAppId = miniAppId;
		this.miniAppName = miniAppName;
	}
	
	public int getMiniAppId() {
		return miniAppId;
	}

	public String getMiniAppName() {
		return miniAppName;
	}
	
	public static MiniAppEnum getEnumForId(int id){
		for(MiniAppEnum eventObjType:MiniAppEnum.values()){
			if(eventObjType.getMiniAppId() == id){
				return eventObjType;
			}
		}
		
		return Unknown;
	}
	
	/**
	 * Two constants share the label 派车管理, with ids 1500 and 900. The scan returns the first one
	 * declared, TRANSPORT_ASSEMBLY_ORDER_MANAGE, so SENDCARMANAGER can only be reached through
	 * getEnumForId(900).
	 */
	public static MiniAppEnum getEnumForName(String name){
		for(MiniAppEnum eventObjType:MiniAppEnum.values()){
			if(eventObjType.getMiniAppName().equals(name)){
				return eventObjType;
			}
		}
		
		return Unknown;
	}
}
