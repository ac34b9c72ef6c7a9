package cn.rongcloud.im.task;

import android.content.Context;
import android.net.Uri;

import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.service.UserService;
import cn.rongcloud.im.sp.UserCache;

import java.io.IOException;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * The current user's own data on the IM side.
 */
public class UserTask {
    private final Context context;

    public UserTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the new portrait, tells the IM server and refreshes the chat's user info. Blocks on
     * the request, so it runs on a worker thread.
     *
     * @return whether the IM server took the portrait
     */
    public boolean saveAndSyncPortrait(String userId, String portraitUrl) {
        new UserCache(context).savePortrait(portraitUrl);
        if (userId != null && portraitUrl != null) {
            UserInfo cached = RongIM.getInstance().getUserInfo(userId);
            String name = cached == null ? null : cached.getName();
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse(portraitUrl)));
        }
        try {
            retrofit2.Response<?> response = HttpClientManager.getInstance(context).getClient()
                    .createService(UserService.class).setPortrait(portraitUrl).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }
}
