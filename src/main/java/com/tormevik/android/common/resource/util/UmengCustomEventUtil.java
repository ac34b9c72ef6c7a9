/*
 * Reports a custom analytics event through the Umeng MobclickAgent each time a named action is
 * used.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengCustomEventUtil {

    /**
     * 发送自定义事件，动作使用事件
     * @param context
     * @param actionName 动作名称
     */
    public static void onActionUseEvent(Context context, String actionName){
        HashMap<String, String> map = new HashMap<>();
        map.put("actionName", actionName);
        // Sends event id action_use with actionName as its attribute and a numeric value of 1 on
        // each call.
        MobclickAgent.onEventValue(context, "action_use", map, 1);
    }
}
