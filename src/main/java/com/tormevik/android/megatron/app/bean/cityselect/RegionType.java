/*
 * Integer region type codes 0 to 4, where 4 marks a region that is either a city or a district.
 */
package com.tormevik.android.megatron.app.bean.cityselect;

public interface RegionType {
	/**国家 0*/
	public static final int COUNTRY = 0;
	
	/**省份 1*/
	public static final int PROVINCE = 1;
	
	/**城市 2*/
	public static final int CITY = 2;
	
	/**区县 3*/
	public static final int DISTRICT= 3;
	
	/**城市或区县 4*/
	public static final int CITY_OR_DISTRICT = 4;

}
