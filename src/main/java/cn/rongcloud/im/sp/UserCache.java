package cn.rongcloud.im.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.im.model.UserCacheInfo;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;

/**
 * The logged-in IM user kept on the device. Id and tokens live in ConfigPreference, where the IM
 * server's request header (HeaderInterceptor) reads the session token; the portrait is kept here.
 */
public class UserCache {
    private static final String SP_NAME = "im_user_cache";
    private static final String KEY_PORTRAIT = "portrait_uri";

    private final Context context;
    private final SharedPreferences sp;

    public UserCache(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserCache(UserCacheInfo userCacheInfo) {
        ConfigPreference.saveUserId(context, userCacheInfo.getId());
        ConfigPreference.saveLoginToken(context, userCacheInfo.getLoginToken());
        ConfigPreference.saveLogitalkToken(context, userCacheInfo.getLogitalkToken());
        sp.edit().putString(KEY_PORTRAIT, userCacheInfo.getPortraitUri()).apply();
    }

    /**
     * The cached user, or null when no one has logged in.
     */
    public UserCacheInfo getUserCache() {
        String id = ConfigPreference.getUserId(context);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UserCacheInfo info = new UserCacheInfo();
        info.setId(id);
        info.setLoginToken(ConfigPreference.getLoginToken(context));
        info.setLogitalkToken(ConfigPreference.getLogitalkToken(context));
        info.setPortraitUri(sp.getString(KEY_PORTRAIT, null));
        return info;
    }

    public String getCurrentUserId() {
        return ConfigPreference.getUserId(context);
    }

    public void savePortrait(String portraitUri) {
        sp.edit().putString(KEY_PORTRAIT, portraitUri).apply();
    }

    /**
     * Forgets the user and the tokens, as at logout.
     */
    public void logoutClear() {
        ConfigPreference.saveUserId(context, null);
        ConfigPreference.saveLoginToken(context, null);
        ConfigPreference.saveLogitalkToken(context, null);
        sp.edit().clear().apply();
    }
}
