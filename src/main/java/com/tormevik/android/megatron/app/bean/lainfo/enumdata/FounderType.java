/*
 * Resolves a message creator's integer code or label to a constant. Both lookups scan values() and
 * return ERROR, code -1, when nothing matches, so callers never receive null.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 消息创建者
 *
 */
public enum FounderType {
	
	ERROR					(-1, "error"),
	OtherUser				(0, "其他用户"),
	SysAdmin				(1, "超级用户");
	
	private final int val;
	private final String sval;
	
	private FounderType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public static FounderType getEnumForId(int id){
		for(FounderType ft:FounderType.values()){
			if(ft.getValue()==id){
				return ft;
			}
		}
		
		// An id of 2, for instance, matches no constant and ends here as ERROR, the same result an
		// explicit -1 gives.
		return ERROR;
	}
	
	public static FounderType getEnumForString(String name){
		for(FounderType ft:FounderType.values()){
			if(ft.getStrValue().equals(name)){
				return ft;
			}
		}
		
		return ERROR;
	}
	
}
