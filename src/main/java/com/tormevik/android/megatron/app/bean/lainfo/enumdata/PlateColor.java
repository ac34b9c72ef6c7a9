/*
 * Maps licence plate colour codes, held as strings, and their labels to constants. Either one is
 * resolved by a linear scan of values() that returns UNKNOWN on a miss.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 车牌颜色
 */
public enum PlateColor {
	
	UNKNOWN				("0", "未知"),
	YELLOW				("1", "黄牌"),
	BLUE				("2", "蓝牌"),
	GREEN				("3", "绿牌"),
	KELLY				("4", "黄绿牌");
	
	private final String val;
	private final String sval;
	
	private PlateColor(String val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public String getValue(){
		return val;
	}
	
	/**
	 * The id must equal a code exactly, so "1" gives YELLOW while "01" or null gives UNKNOWN.
	 */
	public static PlateColor getEnumForId(String id){
		for(PlateColor color:PlateColor.values()){
			if(color.getValue().equals(id)){
				return color;
			}
		}
		
		return UNKNOWN;
	}
	
	public static PlateColor getEnumForString(String name){
		for(PlateColor color:PlateColor.values()){
			if(color.getStrValue().equals(name)){
				return color;
			}
		}
		
		return UNKNOWN;
	}
	
}
