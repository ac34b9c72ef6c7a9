/*
 * Static getters and setters over one private SharedPreferences file that holds the IM login
 * state. Every method opens the file through the application context, so any Context works. Writes
 * use apply, which updates the in-memory values at once and saves to disk in the background, so a
 * get right after a save sees the new value.
 */
package cn.rongcloud.im.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The IM login state kept in preferences: tokens, user id, the user's own name and portrait, and
 * whether groups and friends were synced from the IM server.
 */
public class ConfigPreference {
    private static final String SP_NAME = "im_config";
    private static final String KEY_LOGIN_TOKEN = "loginToken";
    private static final String KEY_LOGITALK_TOKEN = "logitalkToken";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NICKNAME = "userNickname";
    private static final String KEY_USER_PORTRAIT = "userPortrait";
    private static final String KEY_SYNC_GROUP = "syncGroupInfo";
    private static final String KEY_SYNC_FRIEND = "syncFriendInfo";

    /**
     * The framework caches SharedPreferences by name, so calling this on every access returns the
     * same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getLoginToken(Context context) {
        return sp(context).getString(KEY_LOGIN_TOKEN, null);
    }

    public static void saveLoginToken(Context context, String token) {
        // Saving null removes the key, so the getter returns null again; UserCache.logoutClear
        // passes null here to forget the token.
        sp(context).edit().putString(KEY_LOGIN_TOKEN, token).apply();
    }

    public static String getLogitalkToken(Context context) {
        return sp(context).getString(KEY_LOGITALK_TOKEN, null);
    }

    public static void saveLogitalkToken(Context context, String token) {
        sp(context).edit().putString(KEY_LOGITALK_TOKEN, token).apply();
    }

    public static String getUserId(Context context) {
        return sp(context).getString(KEY_USER_ID, null);
    }

    public static void saveUserId(Context context, String userId) {
        sp(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void saveUserInfo(Context context, String nickname, String portraitUri) {
        // Both values go in one edit, so they are applied together.
        sp(context).edit().putString(KEY_USER_NICKNAME, nickname).putString(KEY_USER_PORTRAIT, portraitUri).apply();
    }

    /**
     * The user's own name and portrait ({nickname, portraitUri}), or null when not saved yet.
     */
    public static String[] getUserInfo(Context context) {
        String nickname = sp(context).getString(KEY_USER_NICKNAME, null);
        // The nickname decides the result. With no nickname it returns null even if a portrait is
        // saved; with a nickname, the portrait entry may still be null.
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        return new String[]{nickname, sp(context).getString(KEY_USER_PORTRAIT, null)};
    }

    public static String getUserNickname(Context context) {
        return sp(context).getString(KEY_USER_NICKNAME, null);
    }

    public static boolean getSyncGroupInfo(Context context) {
        // Returns false until a sync is saved, so a fresh install or cleared data counts as not
        // synced.
        return sp(context).getBoolean(KEY_SYNC_GROUP, false);
    }

    public static void saveSyncGroupInfo(Context context, boolean synced) {
        sp(context).edit().putBoolean(KEY_SYNC_GROUP, synced).apply();
    }

    public static boolean getSyncFriendInfo(Context context) {
        return sp(context).getBoolean(KEY_SYNC_FRIEND, false);
    }

    public static void saveSyncFriendInfo(Context context, boolean synced) {
        sp(context).edit().putBoolean(KEY_SYNC_FRIEND, synced).apply();
    }
}
