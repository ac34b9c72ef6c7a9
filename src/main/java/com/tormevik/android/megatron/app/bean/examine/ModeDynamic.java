/*
 * Lists three assessment modes, each pairing an int code with a display string, and looks a mode
 * up by either value.
 */
package com.tormevik.android.megatron.app.bean.examine;

import com.tormevik.android.megatron.app.bean.ladynamic.CommonEnum;

/**
 * 
 *  说明：考核方式
 *
 */
public enum ModeDynamic implements CommonEnum {
	MONTH(1, "月度考核"),
	QUARTER(2,"季度考核"),
	YEAR(3,"年度考核");
	
	private final int val;
	private final String sval;
	
	private ModeDynamic(final int val,final String sval){
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Scans values() in declaration order and returns the first match. Any unknown id, such as 7,
	 * yields MONTH instead of null.
	 */
	public final static  ModeDynamic getEnumForId(int id){
		 for (ModeDynamic pc : ModeDynamic.values()){
		     if (pc.getValue() == id) {
		    	 return pc;
		     }
		 }
		 return MONTH;
	}
				
	/**
	 * Calls equals on the constant's string, so a null or unmatched argument falls through and
	 * returns MONTH rather than throwing.
	 */
	public static ModeDynamic getEnumForString(String strValue){
       for (ModeDynamic pc : ModeDynamic.values()){
           if (pc.getStrValue().equals(strValue)) return pc;
       }
       return MONTH;
	}

	@Override
	public String getStrValue() {
		return sval;
	}

	@Override
	public int getValue() {
		return val;
	}
}
