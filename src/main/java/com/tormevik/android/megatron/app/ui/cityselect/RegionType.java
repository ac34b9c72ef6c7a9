package com.tormevik.android.megatron.app.ui.cityselect;

/**
 * 功能描述：区域类型
 * <p>
 */
public interface RegionType {

    /**
     * Level codes passed as selectCityType and cityType and carried by each City's region type.
     */
    int COUNTRY = 0;//国家
    int PROVINCE = 1;//省/自治区/直辖市/港澳台
    int CITY = 2;//市/州
    int DISTRICT = 3;//县/区
    /**
     * Not a single level: it covers both city and district entries.
     */
    int CITY_OR_DISTRICT = 4;//市/州/区/县

}
