/*
 * Pairs each mini-app function group with a string code and a display name. Either one is resolved
 * back to a constant by scanning values(), and a miss returns UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 轻应用功能
 */
public enum MiniAppFunction {
	
	UNKNOWN("0", "未知"),
	SEND_MANAGER("1000", "发货管理"),
	BIZ_MANAGER("2000", "业务管理"),
	FLEET_MANAGER("3000", "车队管理"),
	MUCK_MANAGER("4000", "渣土车管理"),
	BASE_FUNCTION("5000", "基础应用")
	;
	
	private String functionCode;
	private String functionName;
	
	private MiniAppFunction(String functionCode, String functionName){
		this.functionCode = functionCode;
		this.functionName = functionName;
	}
	
	public String getFunctionCode() {
		return functionCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	/**
	 * Codes are compared as strings with equals, so "1000" matches SEND_MANAGER but "01000" or "
	 * 1000" do not. A null code returns UNKNOWN.
	 */
	public static MiniAppFunction getEnumForCode(String code){
		for(MiniAppFunction eventObjType:MiniAppFunction.values()){
			if(eventObjType.getFunctionCode().equals(code)){
				return eventObjType;
			}
		}
		
		return UNKNOWN;
	}
	
	public static MiniAppFunction getEnumForName(String name){
		for(MiniAppFunction eventObjType:MiniAppFunction.values()){
			if(eventObjType.getFunctionName().equals(name)){
				return eventObjType;
			}
		}
		
		return UNKNOWN;
	}
}
