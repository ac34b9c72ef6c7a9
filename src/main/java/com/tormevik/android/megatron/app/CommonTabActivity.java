/*
 * Base tab-screen activity that logs its class name on creation, reads back a flag saying whether
 * it was rebuilt from saved state, and reports the app start to the Umeng push agent.
 * onSaveInstanceState always writes that flag as true.
 */
package com.tormevik.android.megatron.app;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

/**
 * 分类选项卡的基类<br>
 *
 */
public class CommonTabActivity extends TabActivity {
	
	private String logTag = getClass().getSimpleName();
	
	// 是否创建一次
	private boolean isCreatedOnce;
	
	protected TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.d(logTag);
		
		if(savedInstanceState != null){
			// The key matches the one written in onSaveInstanceState, and a missing key reads as
			// false.
			isCreatedOnce = savedInstanceState.getBoolean("IS_CREATED_ONCE");
		}
		
		Logger.d("isCreatedOnce:"+isCreatedOnce);
		
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//标记为已创建过一次
		outState.putBoolean("IS_CREATED_ONCE", true);
		super.onSaveInstanceState(outState);
	}
}
