/*
 * Reports a custom analytics event by passing the Context and event ID straight to
 * MobclickAgent.onEvent.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件统计
 */
public class EventUtil {

    /**
     * @param eventId 事件 ID（友盟后台配置）
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
