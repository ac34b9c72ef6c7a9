/*
 * String constants naming region levels, one per level, from country down to street.
 */
package com.tormevik.android.megatron.app.bean.cityselect;

public interface CityLevel {
	/**国家*/
	String LEVEL_COUNTRY = "country";
	/**省份*/
	String LEVEL_PROVINCE = "province";
	/**市级*/
	String LEVEL_CITY = "city";
	/**区县级*/
    String LEVEL_DISTRICT = "district";
	/**街道*/
	String LEVEL_STREET = "street";

}
