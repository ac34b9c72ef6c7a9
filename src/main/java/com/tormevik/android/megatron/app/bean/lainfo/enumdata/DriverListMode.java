/*
 * Maps the integer codes and display labels of the driver-list view modes to constants. Lookups
 * run in both directions as linear scans of values() and fall back to Unknown when nothing
 * matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum DriverListMode {
	
	Unknown						(0, "未知"),
	LIST						(1, "列表查看"),
	ORGANIZATION				(2, "按组织架构查看");
	
	private final int val;
	private final String sval;
	
	private DriverListMode(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public static DriverListMode getEnumForId(int id){
		for(DriverListMode lamode:DriverListMode.values()){
			if(lamode.getValue()==id){
				return lamode;
			}
		}
		
		// Any unmatched id, such as 3 or -1, lands here, so callers get Unknown rather than null.
		return Unknown;
	}
	
	public static DriverListMode getEnumForString(String name){
		for(DriverListMode lamode:DriverListMode.values()){
			if(lamode.getStrValue().equals(name)){
				return lamode;
			}
		}
		
		return Unknown;
	}
	
}
