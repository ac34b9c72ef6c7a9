package com.tormevik.android.megatron.app.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng set-up for MyApplication: pre-init before the user agrees, init after the agreement.
 * The appkey and channel come from the manifest's UMENG_APPKEY / UMENG_CHANNEL.
 */
public class UmengShareManager {

    /**
     * 预初始化（用户同意协议前）
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, null);
    }

    /**
     * 正式初始化（用户同意协议后）
     */
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
