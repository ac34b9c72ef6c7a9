/*
 * Runs the one-time district database import and records it as a boolean flag stored through
 * MMKVHelper, which getInitedCityDbData reads back. Also checks region codes by prefix.
 */
package com.tormevik.android.megatron.app.ui.cityselect.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;

public class CityUtil {

	private final static String logTag = "CityUtil";

	private final static String initCityDataKey = "KEY_INIT_CITY_DATA";

	private static void markCityDbInitialized(){
		MMKVHelper.write(logTag, initCityDataKey, true);
	}

	/**
	 * 获取城市库数据是否已初始化
	 */
	public static boolean getInitedCityDbData(){
		return MMKVHelper.readBoolean(logTag, initCityDataKey);
	}

	public static void initCityDbData(Context context){
		// Running any query makes SQLiteOpenHelper open the database, which runs onCreate or
		// onUpgrade and so imports the table. The returned City is discarded.
		DBHelper dbHelper = new DBHelper(context);
		//这句会使得导入数据执行
		dbHelper.getCityByCode(0L);
		// This line is reached only when the query returns, so an exception during the import
		// leaves the flag unset.
		markCityDbInitialized();
	}

	/**
	 * 是否是港澳台地区编码
	 * @param regionCode 地区编码
	 * @return 是否是港澳台地区编码
	 */
	public static boolean isHongKongMacaoTaiwan(String regionCode){
		// Null or empty input gives false. Otherwise the result is true for codes starting with
		// 71, 81 or 82: "810000" gives true and "110000" gives false.
		if(StringUtils.isNotEmpty(regionCode)){
			return regionCode.startsWith("71")
					|| regionCode.startsWith("81")
					|| regionCode.startsWith("82");
		}
		return false;
	}
}
