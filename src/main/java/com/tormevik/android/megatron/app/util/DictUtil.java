package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.List;

/**
 * The dictionary (car types, lengths, goods types...) kept on the device, as {@link DictDataStorage}
 * holds it.
 */
public class DictUtil {

	public static List<DictInfo> getDictList(Context context, DictType dictType) {
		return DictDataStorage.getDictInfo(context, dictType);
	}

	public static DictInfo getDictByCode(Context context, String code) {
		return DictDataStorage.getDictInfoByCode(context, code);
	}
}
