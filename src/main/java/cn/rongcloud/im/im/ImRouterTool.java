/*
 * Static helpers that open the IM screens; they keep no state of their own. Each builds an
 * explicit Intent for one activity, adds the extras that screen reads (mostly "target_id", plus
 * "conversation_type" or id lists), and starts it. Some start from a plain Context, others through
 * BaseUI, and the selection screens pass an ActivityResultCallback to
 * BaseUI.startActivityForResult. Conversation screens are opened through RouteUtils with a Bundle
 * holding "isCustom" and "title". startVoice runs its checks in a fixed order (ongoing call,
 * network, audio permission) and sends the call intent only after all three pass.
 */
package cn.rongcloud.im.im;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.ui.activity.AddFriendActivity;
import cn.rongcloud.im.ui.activity.CreateGroupActivity;
import cn.rongcloud.im.ui.activity.GroupDetailActivity;
import cn.rongcloud.im.ui.activity.GroupListActivity;
import cn.rongcloud.im.ui.activity.MyFriendListActivity;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;
import cn.rongcloud.im.ui.activity.PrivateChatSettingActivity;
import cn.rongcloud.im.ui.activity.ScanActivity;
import cn.rongcloud.im.ui.activity.SearchFriendActivity;
import cn.rongcloud.im.ui.activity.SelectCreateGroupActivity;
import cn.rongcloud.im.ui.activity.SelectFriendExcludeGroupActivity;
import cn.rongcloud.im.ui.activity.SelectGroupMemberActivity;
import cn.rongcloud.im.ui.activity.SelectSingleFriendActivity;
import cn.rongcloud.im.ui.activity.UserDetailActivity;
import cn.rongcloud.im.utils.ToastUtils;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

import io.rong.callkit.R;
import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;

/**
 * IM中的通用路由对象
 */
public class ImRouterTool {
    public static void goToMainMessageActivity(Context context, boolean isShowBackBtn) {

    }

    public static void goToContactsActivity(Context context) {

    }

    /**
     * Starts through BaseUI, so the launch goes out from the hosting screen rather than from a
     * bare Context.
     */
    public static void goToScanActivity(BaseUI baseUI) {
        baseUI.startActivity(new Intent(baseUI.getContext(), ScanActivity.class));
    }

    public static void goToCreateGroupActivity(BaseUI baseUI, ArrayList<String> memberIdList) {
        Intent intent = new Intent(baseUI.getContext(), CreateGroupActivity.class);
        // An ArrayList<String> passed to putExtra resolves to the Serializable overload, unlike
        // the putStringArrayListExtra call used by the second goToSelectCreateGroupActivity
        // overload.
        intent.putExtra("id_list", memberIdList);
        baseUI.startActivity(intent);
    }

    public static void goToGroupListActivity(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        context.startActivity(intent);
    }

    public static void goToMyFriendListActivity(Context context) {
        Intent intent = new Intent(context, MyFriendListActivity.class);
        context.startActivity(intent);
    }

    public static void goToSearchFriendActivity(Context context) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    public static void goToNewFriendListActivity(Context context) {
        Intent intent = new Intent(context, NewFriendListActivity.class);
        // This is the only plain-Context route that sets FLAG_ACTIVITY_NEW_TASK, so it is the only
        // one that can be started from a non-Activity context such as the application context; the
        // others need an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToAddFriendActivity(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    public static void goToUserDetailActivity(Context context, String targetId, String conversationTitle) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("target_id", targetId);
        // The title is stored under the key "group_name", and the receiving screen must read it
        // from that key.
        intent.putExtra("group_name", conversationTitle);
        context.startActivity(intent);
    }

    public static void goToGroupDetailActivity(Context context, String targetId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("target_id", targetId);
        // The enum constant goes in as a Serializable extra, so the receiver must read it back as
        // a serializable value of ConversationType.
        intent.putExtra("conversation_type", Conversation.ConversationType.GROUP);
        context.startActivity(intent);
    }

    public static void goToPrivateChatSettingActivity(Context context, String userId) {
        Intent intent = new Intent(context, PrivateChatSettingActivity.class);
        intent.putExtra("target_id", userId);
        intent.putExtra("conversation_type", Conversation.ConversationType.PRIVATE);
        context.startActivity(intent);
    }

    public static void goToSelectCreateGroupActivity(BaseUI baseUI, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCreateGroupActivity.class);
        baseUI.startActivityForResult(intent, activityResultCallback);
    }

    public static void goToSelectFriendExcluedGroupActivity(BaseUI baseUI, String groupId, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(baseUI.getContext(), SelectFriendExcludeGroupActivity.class);
        intent.putExtra("target_id", groupId);
        baseUI.startActivityForResult(intent, activityResultCallback);
    }

    public static void goToSelectSingleFriendActivity(BaseUI baseUI, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(baseUI.getContext(), SelectSingleFriendActivity.class);
        baseUI.startActivityForResult(intent, activityResultCallback);
    }

    /**
     * The parameter named context is a BaseUI, and its getContext() supplies the Context for the
     * Intent; the ids to leave out travel under the key "exculde_id_list" exactly as spelled.
     */
    public static void goToSelectGroupMemberActivity(BaseUI context, String groupId, ArrayList<String> memberIdList, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(context.getContext(), SelectGroupMemberActivity.class);
        intent.putExtra("target_id", groupId);
        intent.putExtra("exculde_id_list", memberIdList);
        context.startActivityForResult(intent, activityResultCallback);
    }

    public static void goToCustomConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        Bundle bundle = new Bundle();
        // Apart from this flag being true, the method matches goToNormalCustomConversation, which
        // passes false.
        bundle.putBoolean("isCustom", true);
        bundle.putString("title", title);
        RouteUtils.routeToConversationActivity(context, conversationType, targetId, bundle);
    }

    public static void goToNormalCustomConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCustom", false);
        bundle.putString("title", title);
        RouteUtils.routeToConversationActivity(context, conversationType, targetId, bundle);
    }

    public static void startVoice(Context context,  String targetId) {
        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        // A session with a start time above zero counts as a call in progress; the toast text
        // follows the media type of that call, and the method returns without starting a new one.
        if (profile != null && profile.getStartTime() > 0) {
            if (profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                ToastUtils.showToast(context.getString(R.string.rc_voip_call_audio_start_fail), 0);
            } else {
                ToastUtils.showToast(context.getString(R.string.rc_voip_call_video_start_fail), 0);

            }
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first in the condition below.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // All three checks must pass; a network that exists but is not connected or not available
        // still gives the network error toast.
        if (activeNetwork == null || !activeNetwork.isConnected() || !activeNetwork.isAvailable()) {
            ToastUtils.showToast(context.getString(R.string.rc_voip_call_network_error), 0);
            return;
        }

        // The call intent is built only inside onPermissionGranted, so if the permissions in
        // ImTool.callAudioPermission() are not granted, no call starts.
        PermissionUtil.requestPermission(context,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                        // Locale.US keeps the lowercasing stable in locales with special case
                        // rules; under a Turkish locale, for example, "I" would otherwise become a
                        // dotless "ı".
                        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent is implicit, identified only by its action, and setPackage
                        // limits resolution to this app's own package.
                        intent.setPackage(context.getPackageName());
                        // The activity is started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added above.
                        context.getApplicationContext().startActivity(intent);
                    }
                },
                ImTool.callAudioPermission());
    }

    public static void goToSelectCreateGroupActivity(BaseUI baseUI, ArrayList<String> cannotCheckeInitList,
                                                     ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(baseUI.getContext(), SelectCreateGroupActivity.class);
        // This overload uses putStringArrayListExtra with the key "list_can_not_check_id_list" for
        // ids that start out locked in the picker; the overload above adds no extras.
        intent.putStringArrayListExtra("list_can_not_check_id_list", cannotCheckeInitList);
        baseUI.startActivityForResult(intent, activityResultCallback);
    }

}
