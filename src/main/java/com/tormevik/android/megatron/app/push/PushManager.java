/*
 * Wires the app to Umeng push. preInit runs before the user agrees; init registers the device and
 * installs the message and click handlers. checkDeviceToken binds the logged-in person id as an
 * alias, and cleanAll unbinds it. The alias that was last bound successfully is kept in
 * multi-process MMKV under the PushManager tag, and both alias methods read it, which lets
 * checkDeviceToken skip a rebind for the same person. Custom messages go to handleCustomMessage,
 * which either sends the user to login or broadcasts the type inside the app.
 */
package com.tormevik.android.megatron.app.push;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.common.UmengMessageType;
import com.tormevik.android.megatron.app.exception.AppException;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送：初始化、别名绑定与清除、自定义消息分发、通知点击
 */
public class PushManager {

    /** Broadcast sent for each custom message; the extras carry the message type. */
    public static final String ACTION_NEW_PUSH_MESSAGE = "Broad_New_Push_Message";

    private static final String TAG = "PushManager";

    /**
     * MMKV key, in the TAG space, holding the person id last bound as alias; it is read and
     * written only through the multi-process MMKV calls.
     */
    private static final String ALIAS_KEY = "alias";

    /**
     * The same alias type is passed to setAlias and deleteAlias, so the delete names the alias
     * that was bound.
     */
    private static final String ALIAS_TYPE = "personId";

    /**
     * 预初始化（用户同意协议前），appkey 和 channel 取自清单的 UMENG_APPKEY / UMENG_CHANNEL
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, null);
    }

    /**
     * 正式初始化并注册推送
     */
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent pushAgent = PushAgent.getInstance(context);
        // A custom message carries only its type string in msg.custom, and that string is passed
        // on unchanged.
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context ctx, UMessage msg) {
                handleCustomMessage(ctx, msg.custom);
            }
        });
        // A tapped notification carries its message type as its custom action; the main screen opens the type's screen.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context ctx, UMessage msg) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the click handler's context is not
                // guaranteed to be an Activity.
                ctx.startActivity(new Intent(ctx, LATabMainActivity.class).putExtra("MessageType", msg.custom)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Registration results are only logged; nothing in this class uses the device token.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.d("umeng deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Logger.d("umeng register failed:" + errCode + " " + errDesc);
            }
        });
    }

    /**
     * 登录后检查推送标识：把当前用户绑定为推送别名
     */
    public static void checkDeviceToken(Context context) {
        final String personId = PreferUtils.getPersonId();
        // Binds nothing when logged out, when the person id is missing or empty, or when the
        // stored alias already equals it. For example, a second call for person 42 after a
        // successful bind returns here.
        if (!PreferUtils.getIsLogin() || personId == null || personId.length() == 0
                || personId.equals(MMKVHelper.readStringMultiProcess(TAG, ALIAS_KEY, null))) {
            return;
        }
        PushAgent.getInstance(context).setAlias(personId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    // The alias is stored only on success, so a failed bind is tried again on the
                    // next call.
                    MMKVHelper.writeMultiProcess(TAG, ALIAS_KEY, personId);
                }
            }
        });
    }

    /**
     * 清空推送缓存：解除绑定的别名
     */
    public static void cleanAll(Context context) {
        String alias = MMKVHelper.readStringMultiProcess(TAG, ALIAS_KEY, null);
        // The stored alias is removed before the unbind answers, so a failed deleteAlias is not
        // retried by a later cleanAll.
        MMKVHelper.removeMultiProcess(TAG, ALIAS_KEY);
        if (alias != null && alias.length() > 0) {
            PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }

    /**
     * 自定义消息：下线消息弹出强制离线页面，其余按类型广播给打开的页面
     */
    private static void handleCustomMessage(Context context, String type) {
        if (type == null || type.length() == 0) {
            return;
        }
        // OffLine messages go to AppException.gotoLogin with the SECONDLOGINEQUIPMENT value and
        // are never broadcast.
        if (UmengMessageType.getEnum(type) == UmengMessageType.OffLine) {
            AppException.gotoLogin(context, ErrorInfo.SECONDLOGINEQUIPMENT.getValue());
            return;
        }
        Intent intent = new Intent(ACTION_NEW_PUSH_MESSAGE);
        intent.putExtra("MessageType", type);
        intent.putExtra(ACTION_NEW_PUSH_MESSAGE, type);
        // Limiting the broadcast to this package keeps it inside the app; receivers can read the
        // type under either extra key.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
