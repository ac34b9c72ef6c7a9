package cn.rongcloud.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.im.ui.activity.MessageListActivity;
import cn.rongcloud.im.ui.activity.NewFriendDetailsActivity;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;

import com.orhanobut.logger.Logger;

public class ImRouterTool {
    public static void showNewFriendList(Context context) {
        context.startActivity(new Intent(context, NewFriendListActivity.class));
    }

    /**
     * 打开与 targetId 的私聊会话
     */
    public static void showMessageList(Context context, String targetId, String title) {
        boolean isActivity = context instanceof Activity;
        Logger.d("targetId = %s;title = %s;isActivity = %s", targetId, title, isActivity);
        Intent intent = new Intent(context, MessageListActivity.class);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName + "/conversation/private").buildUpon()
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        intent.putExtra("uri", uri);
        // Starting an activity from a non-Activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if(!isActivity){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showFriendDetail(Context context, String friendId) {
        context.startActivity(new Intent(context, NewFriendDetailsActivity.class).putExtra("friendId", friendId));
    }
}
