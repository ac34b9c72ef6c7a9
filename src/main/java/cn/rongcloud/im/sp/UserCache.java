package cn.rongcloud.im.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.im.model.UserCacheInfo;

/**
 * Keeps the logged-in IM user (id, tokens, portrait) in the app's preferences.
 */
public class UserCache {
    private static final String SP_NAME = "im_user_cache";
    private static final String KEY_ID = "id";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_LOGITALK_TOKEN = "logitalk_token";
    private static final String KEY_PORTRAIT = "portrait_uri";

    private final SharedPreferences sp;

    public UserCache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserCache(UserCacheInfo userCacheInfo) {
        sp.edit().putString(KEY_ID, userCacheInfo.getId())
                .putString(KEY_LOGIN_TOKEN, userCacheInfo.getLoginToken())
                .putString(KEY_LOGITALK_TOKEN, userCacheInfo.getLogitalkToken())
                .putString(KEY_PORTRAIT, userCacheInfo.getPortraitUri())
                .apply();
    }

    /**
     * The cached user, or null when no one has logged in.
     */
    public UserCacheInfo getUserCache() {
        String id = sp.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UserCacheInfo info = new UserCacheInfo();
        info.setId(id);
        info.setLoginToken(sp.getString(KEY_LOGIN_TOKEN, null));
        info.setLogitalkToken(sp.getString(KEY_LOGITALK_TOKEN, null));
        info.setPortraitUri(sp.getString(KEY_PORTRAIT, null));
        return info;
    }

    public String getCurrentUserId() {
        return sp.getString(KEY_ID, null);
    }

    public String getLogitalkToken() {
        return sp.getString(KEY_LOGITALK_TOKEN, null);
    }

    public void savePortrait(String portraitUri) {
        sp.edit().putString(KEY_PORTRAIT, portraitUri).apply();
    }

    /**
     * Forgets the user and the tokens, as at logout.
     */
    public void logoutClear() {
        sp.edit().clear().apply();
    }
}
