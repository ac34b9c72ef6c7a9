/*
 * Enumerates update scopes, each an int code and a label, and the code and label lookups return
 * ERROR when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

/**
 * 动态更新范围
 *
 */
public enum UpdateDynamicScope {
	ERROR(0,"error"),
	DYNAMIC_REFRESH(1,"动态数据刷新"),
	NEW_DYNAMIC_COUNT(2,"新动态数量"),
	NEW_FEEDBACK_COUNT(3,"新回复消息数量"),
	SINGLE_DYNAMIC_REFRESH(4,"单动态更新")
	;
	private final int val;

	private final String sval;

	private UpdateDynamicScope(int val,String sval){
		this.val = val;
		this.sval = sval;
	}

	public String getStrValue(){
		return this.sval;
	}
	public int getValue(){
		return this.val;
	}

	/**
	 * getEnumForId(0) and any unknown code both return ERROR.
	 */
	public static UpdateDynamicScope getEnumForId(int id){

		for (UpdateDynamicScope t : values()) {
			if (t.getValue() == id) {
				return t;
			}
		}

		return ERROR;
	}

	public static UpdateDynamicScope getEnumForString(String strValue){

		for (UpdateDynamicScope t : values()) {
			if (t.getStrValue().equals(strValue))
				return t;
		}
		return ERROR;
	}

	/**
	 * Returns true if any given scope has the code, so in(3, NEW_DYNAMIC_COUNT,
	 * NEW_FEEDBACK_COUNT) is true. An empty argument list always gives false.
	 */
	public static boolean in(int id,UpdateDynamicScope... scopes){
		for(UpdateDynamicScope scope:scopes){
			if(scope.getValue() == id){
				return true;
			}
		}
		return false;
	}
}
