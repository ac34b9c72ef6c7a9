/*
 * Maps the integer cooperation-state codes used in other records to named constants with display
 * names. getEnumById turns a code into a constant and falls back to UNKNOWN, and in checks a code
 * against a chosen set of constants.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 合作状态 状态值 0-未知 1-建立合作 2-司机未注册 4-取消合作 6-待回复
 */
public enum CoopStatus{

	/***********枚举值**********/

	UNKNOWN(0, "未知关系"),
	
	COOPERATIVE(1, "已建立合作"),
	
	UNREGISTERED(2, "司机未注册"),

	/**
	 * The constants are not in code order, since 6 comes before 4. Lookups search by id, so the
	 * order does not affect them, but ordinal() and the order of values() follow the declaration
	 * order.
	 */
	PENDING_CONFIRMATION(6, "司机待确认"),

	CANCEL_COOPERATION(4, "司机已退出企业");
	
	private int id;

	private String name;
	
	private CoopStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	
	/**
	 * 通过id获取合作状态枚举，如果id不存在，则返回 UNKNOWN 类型
	 * @param id
	 * @return
	 */
	public static CoopStatus getEnumById(int id){
		// Scans the constants in turn. For example, id 4 returns CANCEL_COOPERATION, and id 3
		// matches none, so UNKNOWN is returned.
		for(CoopStatus coopStatus : CoopStatus.values()){
			if(coopStatus.getId() == id){
				return coopStatus;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * 判断int值是否属于某种情况
	 * @param in
	 * @param coopStatuses
	 * @return
	 */
	public static boolean in(int in, CoopStatus... coopStatuses){
		// Stays false when no statuses are passed, so in(1) with an empty argument list returns
		// false; a null array or null element throws NullPointerException.
		boolean result = false;
		for(CoopStatus coopStatus : coopStatuses){
			if(in == coopStatus.getId()){
				result = true;
				break;
			}
		}
		return result;
	}


	public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setName(String name) {
		this.name = name;
	}
}
