/*
 * Returns an install identifier stored through MMKVHelper. When the stored value is empty, it
 * creates a new identifier and writes it back, so later calls return the same one.
 */
package com.tormevik.android.common.resource.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * 设备信息相关工具类
 *
 */
public class EquipmentUtil {

	private final static String TAG = "EquipmentUtil";
	private static final String KEY_EQUIPMENT = "equipment";

	/**
	 * 获取设备安装唯一标识
	 */
	public static String getEquipment() {

		String equipment = MMKVHelper.readString(TAG, KEY_EQUIPMENT);

		//首次或者出现异常
		if (TextUtils.isEmpty(equipment)) {
			Log.i(TAG, "use uuid");//本地没有保存的标识，生成新的uuid并保存
			// "ym" plus the 32 hex digits of a random UUID, with its four hyphens removed, gives a
			// 34-character identifier.
			equipment = "ym" + UUID.randomUUID().toString().replace("-", "");
			MMKVHelper.write(TAG, KEY_EQUIPMENT, equipment);
		} else {
			Log.i(TAG, "use local data");
		}

		Log.i(TAG, "equipment:" + equipment);

		return equipment;
	}
}
