/*
 * Sends a Umeng custom event: eventId with one actionName attribute, recorded through
 * MobclickAgent.onEventValue with value 1 per call.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengCustomEventUtil {

    /**
     * 自定义事件统计方法
     * @param context   当前上下文
     * @param eventId   事件唯一ID，不可改变
     * @param actionName 动作名称
     */
    public static void umengCustomEvent(Context context, String eventId, String actionName) {
        Map<String, String> map = new HashMap<>();
        map.put("actionName", actionName);
        MobclickAgent.onEventValue(context, eventId, map, 1);
    }
}
