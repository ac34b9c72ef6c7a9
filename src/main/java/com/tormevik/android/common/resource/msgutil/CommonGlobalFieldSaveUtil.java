/*
 * Reads the cached person id from CommonCacheInfoUtil and returns what StringUtils.isEmptyByString
 * gives for it.
 */
package com.tormevik.android.common.resource.msgutil;

import android.content.Context;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 全局保存的登录用户字段
 */
public class CommonGlobalFieldSaveUtil {

    /**
     * 当前登录用户的人员 ID（未登录时为空串）
     */
    public static String getPersonID(Context context) {
        return StringUtils.isEmptyByString(CommonCacheInfoUtil.getPersonId());
    }
}
