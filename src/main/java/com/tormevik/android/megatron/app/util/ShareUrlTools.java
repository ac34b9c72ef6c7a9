/*
 * Stores an invitation registration link and a backup link in a private SharedPreferences file,
 * and reads fall back from the main link to the backup. Each write uses commit, which writes
 * synchronously before returning.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.content.Context;
import android.content.SharedPreferences;

public class ShareUrlTools {
	private static String prefsName = "share_url";
	
	private static String keyInviteReg ="key_invite_reg";
	private static String keyInviteRegReserve = "key_invite_reg_reserve";
	
	/**
	 * 保存
	 * @param context
	 * @param url
	 */
	public static void saveIniteRegUrl(Context context,String url){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		sp.edit().putString(keyInviteReg, url).commit();
	}
	
	public static void saveIniteRegReserveUrl(Context context,String url){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		sp.edit().putString(keyInviteRegReserve, url).commit();
	}
	
	/**
	 * 获取注册邀请链接，如果没有得到注册链接，将得到备用的注册链接
	 * @param context
	 * @return
	 */
	public static String getKeyInviteRegUrl(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String url = sp.getString(keyInviteReg, "");
		// An empty stored main link counts as missing, so the backup is returned; with neither
		// saved the result is the empty string.
		if(StringUtils.isEmpty(url)){
			url = sp.getString(keyInviteRegReserve, "");
		}
		return url;
	}
	
	/**
	 * 清除
	 * @param context
	 */
	public static void clearSave(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
	
	/**
	 * 清除
	 * @param context
	 */
	public static void clearInviteRegUrl(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Removes only the two link keys, whereas clearSave empties the whole file.
		sp.edit().remove(keyInviteReg).remove(keyInviteRegReserve).commit();
	}

}
