/*
 * Handles two in-app broadcasts about the mini-program with id "__UNI__369B22E". A message
 * broadcast forwards its "uniImMessage" JSON to that mini-program as a uniImMessage event when
 * UniAppManageUtil holds an instance of it. Otherwise the broadcast only records an unread flag
 * and posts ShowImUnReadEvent. A close broadcast asks UniAppManageUtil to close that mini-program.
 */
package com.tormevik.android.megatron.app.ui.uniapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.common.resource.bean.ShowImUnReadEvent;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.tool.UniAppManageUtil;

import io.dcloud.feature.sdk.Interface.IUniMP;

import org.greenrobot.eventbus.EventBus;

public class ImMsgReceiver extends BroadcastReceiver {

    /**
     * Action that YMIntentService broadcasts, with the package restricted to this app.
     */
    public static final String ACTION_IM_MSG_RECEIVER = "action.com.tormevik.android.megatron.app.IMMsgReceiver";

    public static final String ACTION_CLOSE_IM_RECEIVER = "action.com.tormevik.android.megatron.app.CloseImReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_IM_MSG_RECEIVER.equals(intent.getAction())) {
            String msgInfo = intent.getStringExtra("uniImMessage");
            if (StringUtils.isNotEmpty(msgInfo)) {
                // 将消息传递给IM小程序
                IUniMP uniMP = UniAppManageUtil.getInstance().getIUniMP("__UNI__369B22E");
                // When no instance is cached, the message content itself is dropped; only the
                // unread flag and event remain.
                if (uniMP != null) {
                    uniMP.sendUniMPEvent("uniImMessage", msgInfo);
                } else {
                    CommonCacheInfoUtil.saveShowImUnRead();
                    EventBus.getDefault().post(new ShowImUnReadEvent());
                }
            }
        } else if (ACTION_CLOSE_IM_RECEIVER.equals(intent.getAction())) {
            UniAppManageUtil.getInstance().closeUniApp("__UNI__369B22E");
        }
    }
}
