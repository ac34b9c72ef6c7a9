/*
 * Maps the notice categories' integer codes and labels to constants. Both lookups scan values() in
 * declaration order and fall back to Unknown rather than null.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 消息大类型
 * 
 */
public enum NoticeBigType {
	
	Unknown								(0, "未知"),
	TASK										(1, "任务提醒"),
	FRIEND									(4, "新联系人"),
	ENTNOTICE								(10, "企业公告"),
	/**
	 * Codes are sparse and not in declaration order, so values such as 2, 5 or 8 resolve to
	 * Unknown through getEnumForId, and a null label does the same through getEnumForString.
	 */
	SECRETARY								(7, "运脉小秘书");
	
	private final int val;
	private final String sval;
	
	private NoticeBigType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public static NoticeBigType getEnumForId(int id){
		for(NoticeBigType noticeBigType:NoticeBigType.values()){
			if(noticeBigType.getValue()==id){
				return noticeBigType;
			}
		}
		
		return Unknown;
	}
	
	public static NoticeBigType getEnumForString(String name){
		for(NoticeBigType noticeBigType:NoticeBigType.values()){
			if(noticeBigType.getStrValue().equals(name)){
				return noticeBigType;
			}
		}
		
		return Unknown;
	}
	
}
