/*
 * Maps user-type codes and labels to constants, with lookups that fall back to ERROR. An in()
 * helper tests a raw integer code against a set of types chosen by the caller.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum OauthType {

	/**
	 * 枚举值表示用户类型：1=系统管理员，2=企业用户，3=司机用户
	 */
	ERROR        (-1, "error"),
	SuperAdmin   (0, "超级管理员"),
	SysAdmin	 (1, "系统管理员"),
	Ent			 (2, "企业用户"),
	Driver 		 (3, "司机用户");

	private final int val;
	private final String sval;

	private OauthType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}

	public String getStrValue(){
		return sval;
	}

	public int getValue(){
		return val;
	}

	public static OauthType getEnumForId(int id){
		for(OauthType ft:OauthType.values()){
			if(ft.getValue()==id){
				return ft;
			}
		}

		return ERROR;
	}

	public static OauthType getEnumForString(String name){
		for(OauthType ft:OauthType.values()){
			if(ft.getStrValue().equals(name)){
				return ft;
			}
		}

		return ERROR;
	}

	/**
	 * Returns true as soon as any listed type's code equals type, and false for an empty
	 * typeArray. For example, in(2, Ent, Driver) is true, while in(1, Ent, Driver) is false.
	 */
	public static boolean in(int type,OauthType ... typeArray){
		boolean isIn = false;
		for(OauthType ft:typeArray){
			if(ft.getValue()==type){
				isIn = true;
				break;
			}
		}
		return isIn;
	}



}
