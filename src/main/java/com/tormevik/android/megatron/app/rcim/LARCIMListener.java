/*
 * Reacts to IM message clicks and incoming messages, but only for image-text messages. On a click,
 * resolveMessageIntent picks one of three results: an enterprise-switch dialog intent, a view
 * intent for the message URL, or null. If no activity can take the result, a toast is shown.
 * Otherwise the intent is started and, unless it is the switch dialog, the message's business type
 * is broadcast inside the app. On receipt, certain business types post approval events, and the
 * text is spoken for sound-flagged messages sent today. Every other listener callback returns
 * false.
 */
package com.tormevik.android.megatron.app.rcim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.im.im.message.ImgTextMsg;
import cn.rongcloud.im.im.model.AssociationNoticeType;
import cn.rongcloud.im.im.model.MessageBizType;
import cn.rongcloud.im.im.model.NoticeExtra;
import cn.rongcloud.im.im.model.SendAboutType;
import cn.rongcloud.im.utils.DateUtils;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.xunfeisdk.XunfeiTool;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义融云事件监听
 * 主会话列表会话框消息监听
 */
public class LARCIMListener implements ConversationClickListener, ConversationListBehaviorListener, RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onMessageClick(Context mContext, View view, Message message) {
        // Any image-text message is reported as handled (true), even when only a toast could be
        // shown; all other content types return false.
        if (message.getContent() instanceof ImgTextMsg) {
            ImgTextMsg imgTextMsg = (ImgTextMsg) message.getContent();
            if (imgTextMsg != null) {
                Intent intent = resolveMessageIntent(imgTextMsg);
                // A null intent from resolveMessageIntent reaches this check too. This happens for
                // an HZ0024 message in the current enterprise, or when the URL is empty.
                if (!SystemTool.isIntentAvailable(mContext, intent)) {
                    Toast.makeText(mContext, "该消息仅支持司机查看", Toast.LENGTH_SHORT).show();
                } else {
                    mContext.startActivity(intent);
                    // The apply-record broadcast goes out only when the message's own target was
                    // opened, not when the user is first asked to switch enterprises.
                    if (!ActivityAction.LAChangeEntDialogActivity.equals(intent.getAction())) {
                        sendApplyRecordBroadcast(mContext, imgTextMsg.getBizType());
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * "GG" messages go through notice parsing first; the notice path still falls back to
     * buildEntOrUrlIntent for cases it does not route.
     */
    private Intent resolveMessageIntent(ImgTextMsg imgTextMsg) {
        if ("GG".equals(imgTextMsg.getMsgType())) {
            return buildNoticeIntent(imgTextMsg);
        }
        return buildEntOrUrlIntent(imgTextMsg);
    }

    private Intent buildEntChangeIntent(NoticeExtra noticeExtra) {
        Intent intent = new Intent(ActivityAction.LAChangeEntDialogActivity);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entId", noticeExtra.getToEntId());
        intent.putExtra("entName", noticeExtra.getToEntName());
        return intent;
    }

    private Intent buildUrlIntent(ImgTextMsg imgTextMsg) {
        String fullUrl = imgTextMsg.getUrl();
        if (StringUtils.isNotEmpty(fullUrl) && fullUrl.contains("bumblebee.app")) {
            fullUrl = fullUrl.replace("bumblebee.app", "megatron.app");
        }

        return StringUtils.isNotEmpty(fullUrl) ? new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)) : null;
    }

    /**
     * The checks run in order. First, a message for another enterprise opens the switch dialog.
     * Next, any non-HZ0024 message opens its URL. Otherwise the result is null. For example, entId
     * "E2" while the current enterprise is "E1" gives the dialog even when a URL is present.
     */
    private Intent buildEntOrUrlIntent(ImgTextMsg imgTextMsg) {
        // An empty entId means the message is tied to no enterprise, so no switch is offered.
        if (StringUtils.isNotEmpty(imgTextMsg.getEntId()) && !imgTextMsg.getEntId().equals(PreferUtils.getEntId())) {
            Intent intent = new Intent(ActivityAction.LAChangeEntDialogActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entId", imgTextMsg.getEntId());
            intent.putExtra("entName", imgTextMsg.getEntName());
            return intent;
        }

        if (!MessageBizType.HZ0024.getType().equals(imgTextMsg.getBizType())) {
            String fullUrl = imgTextMsg.getUrl();
            if (StringUtils.isNotEmpty(fullUrl) && fullUrl.contains("bumblebee.app")) {
                fullUrl = fullUrl.replace("bumblebee.app", "megatron.app");
            }

            return StringUtils.isNotEmpty(fullUrl) ? new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)) : null;
        }

        return null;
    }

    private Intent buildNoticeIntent(ImgTextMsg imgTextMsg) {
        // Gson returns null for a null or empty extra, which sends it to the last line; malformed
        // JSON throws and is not caught here.
        NoticeExtra noticeExtra = new Gson().fromJson(imgTextMsg.getExtra(), NoticeExtra.class);
        // Special routing applies only to association notices sent about an enterprise or a filing
        // person. Any other notice type or send-about value falls through to buildEntOrUrlIntent.
        if (noticeExtra != null && noticeExtra.getNoticeType() == AssociationNoticeType.ASSOCIATION) {
            if (noticeExtra.getSendAbout().intValue() == SendAboutType.ENT) {
                // Here the enterprise comparison uses the notice's target enterprise, not the
                // message's entId.
                if (StringUtils.isNotEmpty(noticeExtra.getToEntId()) && !noticeExtra.getToEntId().equals(PreferUtils.getEntId())) {
                    return buildEntChangeIntent(noticeExtra);
                }
                return buildUrlIntent(imgTextMsg);
            }

            // Filing-person notices open the URL directly, with no enterprise check and no HZ0024
            // exclusion.
            if (noticeExtra.getSendAbout().intValue() == SendAboutType.FILING_PERSON) {
                return buildUrlIntent(imgTextMsg);
            }
        }
        return buildEntOrUrlIntent(imgTextMsg);
    }

    private void sendApplyRecordBroadcast(Context mContext, String bizType) {
        Intent intent = new Intent("action.com.tormevik.android.megatron.app.laresource.tool.ApplyRecordReceiver");
        intent.putExtra("msgType", bizType);
        // Setting the package limits delivery to receivers in this app; msgType carries the
        // business type.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    @Override
    public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
        // Returning false from these callbacks leaves each event unclaimed by this listener.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context mContext, Message message) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, ReceivedProfile receivedProfile) {
        // Delegates to the int overload with the profile's remaining-message count.
        return onReceived(message, receivedProfile.getLeft());
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getContent() instanceof ImgTextMsg) {
            ImgTextMsg imgTextMsg = (ImgTextMsg) message.getContent();
            // The branches are exclusive: YL0005 posts a car-approval event, YL0008 posts a
            // driver-approval event, and other types post nothing.
            if (MessageBizType.YL0005.getType().equals(imgTextMsg.getBizType())) {
                EventBus.getDefault().post(new ApprovalCarEvent());
            }
            else if (MessageBizType.YL0008.getType().equals(imgTextMsg.getBizType())) {
                EventBus.getDefault().post(new ApprovalDriverEvent());
            }

            // The null check on the next line skips speech when no date comes back from parsing
            // sendTime.
            Date sendDate = DateUtils.stringToDate(imgTextMsg.getSendTime(), "yyyy-MM-dd HH:mm:ss");
            // Speech needs all four conditions: the sound flag, a play count above zero, a parsed
            // date, and that date being today in the device's time zone. For example, a play count
            // of 0 stays silent.
            if (imgTextMsg.isSound() && imgTextMsg.getPlayCount() > 0 && sendDate != null && android.text.format.DateUtils.isToday(sendDate.getTime())) {
                XunfeiTool.textToSound(LogisAPPApplication.getInstance(), imgTextMsg.getSoundContent(), imgTextMsg.getPlayCount(), true);
            }
        }

        // Always returns false, whatever the content.
        return false;
    }


}
