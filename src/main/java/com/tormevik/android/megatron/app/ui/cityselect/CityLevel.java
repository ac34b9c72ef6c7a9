package com.tormevik.android.megatron.app.ui.cityselect;

/**
 * 地图行政区域的层级
 */
public interface CityLevel {
	/** 国家*/
	String LEVEL_COUNTRY = "country";
	/** 省*/
	String LEVEL_PROVINCE = "province";
	/** 市*/
	String LEVEL_CITY = "city";
	/** 区域*/
	String LEVEL_DISTRICT = "district";
	/** 街道*/
	String LEVEL_STREET = "street";
}
