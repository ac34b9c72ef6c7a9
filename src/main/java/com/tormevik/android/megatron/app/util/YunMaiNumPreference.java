/*
 * Hands out a stored number for each key from a private preferences file, generating and saving a
 * random one the first time a key is read.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class YunMaiNumPreference {

	public static final String KEY_YUNMAI_NUM = "YunMaiNum";//客户端号码保存key
	
	public static final String TAG = "YunMaiNumPreference";
	
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}
	
	private static void putNumber(Context context,String key,int value){
		getPreferences(context).edit().putInt(key, value).commit();
	}
	
	/**
	 * 清除
	 * @param context
	 */
	public static void clear(Context context){
		getPreferences(context).edit().clear().commit();
	}
	
	/**
	 * 获取用户的云麦分机号码，如果没有则生成一个98开头 的6位号码
	 * @param context
	 * @return
	 */
	public static int get(Context context,String key){
		SharedPreferences sp = getPreferences(context);
		int num =  sp.getInt(key, 0);
		// Zero marks an absent key, so a stored 0 is also replaced. New values lie from 980000 to
		// 989999, since nextInt(10000) gives 0 to 9999.
		if(num==0){
			
			Random random = new Random();
			num =980000+random.nextInt(10000);//98开头的6位数字随机数
			
			putNumber(context, key,num);
		}
		return num;
	}
}
