/*
 * Opens the region database once through DBHelper so that its create or upgrade step runs, then
 * records a true flag in the CityUtil preference group, which getInitedCityDbData reads back. It
 * also classifies region codes by their prefix.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;

import com.tormevik.android.common.resource.util.PreferenceHelper;
import com.tormevik.android.common.resource.util.StringUtils;

public class CityUtil {
	private final static String TAG = "CityUtil";
	private static final String KEY_INIT_CITY_DB_DATA = "KEY_INIT_CITY_DATA";
	
	public static void initCityDbData(Context context){
		DBHelper dbHelper = new DBHelper(context);//触发数据库创建
		dbHelper.getCityByCode(0L);
		saveInitedCityDbData(context);
	}
	
	public static boolean getInitedCityDbData(Context context) {
		return PreferenceHelper.readBoolean(context, TAG, KEY_INIT_CITY_DB_DATA);
	}
	
	private static void saveInitedCityDbData(Context context) {
		PreferenceHelper.write(context, TAG, KEY_INIT_CITY_DB_DATA, true);
	}

	/**
	 * 判断是否为香港、澳门、台湾
	 */
	public static boolean isHongKongMacaoTaiwan(String adcode){
		// A null or empty code gives false; "810000" gives true, while "110000" gives false.
		return StringUtils.isNotEmpty(adcode) &&
				(adcode.startsWith("71") || adcode.startsWith("81") || adcode.startsWith("82"));
	}
}
