/*
 * Push intent service that stores the push client id and forwards IM payloads into the app.
 * onReceiveClientId writes the id to multi-process MMKV under the TAG namespace, and getClientId
 * reads it back for IMTool when IM pages open. A transparent message is forwarded only when its
 * JSON has a payload object with type "uni-im" or "uni-im-notification" and the user is logged in.
 * Such a message is wrapped as {"type":"receive","data":original} and broadcast to ImMsgReceiver
 * within this package only. The other callbacks only log or do nothing.
 */
package com.tormevik.android.megatron.app.ui.uniapp.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.orhanobut.logger.Logger;

import io.dcloud.common.util.PdrUtil;

public class YMIntentService extends GTIntentService {

    /**
     * Resolves to the superclass's simple name, "GTIntentService". It also serves as the MMKV
     * storage id, so changing it would stop getClientId from finding the saved id.
     */
    private static final String TAG = GTIntentService.class.getSimpleName();
    private static final String CLIENT_ID_KEY = "key_client_id";

    /**
     * 检查是否是用于IM小程序的消息
     * @param json json串
     */
    private boolean isUniImPayload(String json) {
        Gson gson = new Gson();
        // For example, {"payload":{"type":"uni-im"}} passes, while a string payload or a numeric
        // type fails. Malformed or non-object JSON throws here, and onReceiveMessageData's catch
        // absorbs that.
        JsonObject josnObject = gson.fromJson(json, JsonObject.class);
        if (josnObject.has("payload") && josnObject.get("payload") instanceof JsonObject) {
            JsonObject payloadObject = josnObject.get("payload").getAsJsonObject();
            if (payloadObject.has("type") &&
                    payloadObject.get("type").isJsonPrimitive() &&
                    payloadObject.get("type").getAsJsonPrimitive().isString() &&
                    ("uni-im".equals(payloadObject.get("type").getAsString()) ||
                    "uni-im-notification".equals(payloadObject.get("type").getAsString()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取个推的ClientId标识
     */
    public static String getClientId() {
        // Multi-process read that pairs with saveClientId's multi-process write, so every process
        // of the app sees the same id.
        return MMKVHelper.readStringMultiProcess(TAG, CLIENT_ID_KEY);
    }

    /**
     * 保存个推的Clientid标识
     * @param clientId clientId
     */
    public static void saveClientId(String clientId) {
        MMKVHelper.writeMultiProcess(TAG, CLIENT_ID_KEY, clientId);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {}

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // 收到ClientId

        Logger.d("onReceiveClientId -> clientId = " + clientid);
        saveClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息到达。
        Gson gson = new Gson();
        Logger.d("onReceiveMessageData -> msg = " + gson.toJson(msg));
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            if (!PdrUtil.isEmpty(data)) {
                try {
                    // 用于IM小程序的消息
                    if (isUniImPayload(data) && PreferUtils.getIsLogin()) {
                        JsonObject messageJsonObject = gson.fromJson(data, JsonObject.class);
                        JsonObject msgObj = new JsonObject();
                        msgObj.addProperty("type", "receive");
                        // The whole original message becomes "data"; for example {"payload":{...}}
                        // is forwarded as {"type":"receive","data":{"payload":{...}}}.
                        msgObj.add("data", messageJsonObject);

                        Logger.d("messageJsonObject = " + gson.toJson(msgObj));

                        // 发送给前台界面广播
                        Intent intentReceiver = new Intent(ImMsgReceiver.ACTION_IM_MSG_RECEIVER);
                        intentReceiver.putExtra("uniImMessage", gson.toJson(msgObj));

                        // 只发送给本应用
                        intentReceiver.setPackage(context.getPackageName());
                        context.getApplicationContext().sendBroadcast(intentReceiver);
                    }
                } catch (Exception e) {
                    // Any parse error drops that single message after printing the stack trace.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // 收到online状态
        Logger.d("onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 收到sdk发送的消息
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // 通知到达
        Gson gson = new Gson();
        Logger.d("onNotificationMessageArrived -> msg = " + gson.toJson(msg));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // 通知点击
        Gson gson = new Gson();
        Logger.d("onNotificationMessageClicked -> msg = " + gson.toJson(msg));
    }

}
