/*
 * Shows a Cordova web view inside its own layout and loads the page named by the "url" intent
 * extra. If "useLocal" is set, the URL is prefixed with the bundled asset root. The activity is
 * registered with the default EventBus from onCreate until onDestroy. Font scaling is forced back
 * to the default whenever the configuration reports a scale other than 1.
 */
package com.tormevik.android.cordova;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TormevikCordovaActivity extends CordovaActivity {

	public static final String TAG = "TormevikCordova";

	private SystemWebView systemWebView;
	private CordovaWebView cordovaWebView;


	private void initViews(){
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		// With no URL the activity closes at once; returning here keeps loadUrl from running on an
		// empty address.
		if(TextUtils.isEmpty(url)){
			Log.e(TAG, "url is empty");
			Toast.makeText(this, "url为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Log.i(TAG, "url="+url);

		// useLocal true (CordovaTool): the url is a path under the app's bundled assets.
		if (intent.getBooleanExtra("useLocal", false)) {
			url = WebPagesUrl.HTTP_HOST_LOCAL + url;
		}

		loadUrl(url);

		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this); //设置状态栏和导航栏为白色

	}



	private void registerEventBus() {
		EventBus.getDefault().register(this);
	}

	private void unregisterEventBus() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 空的EventBus事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void emptyEventBusEvent(String str){}


	@Override
	protected void createViews() {
		// The colour is applied only when the preference is set, so by default the view keeps its
		// own background.
		if (preferences.contains("BackgroundColor")) {
			int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
			// Background of activity:
			appView.getView().setBackgroundColor(backgroundColor);
		}

		appView.getView().requestFocusFromTouch();
	}

	/**
	 * 重写此方法，字体缩放非默认值时恢复默认配置
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// setToDefaults resets the whole configuration, not only fontScale, before it is written
		// back into the shared Resources.
		if (config.fontScale!= 1) {
			config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	protected CordovaWebView makeWebView() {
		// Takes the web view from the layout set in onCreate, so setContentView has to run before
		// the web view is created.
		systemWebView = findViewById(R.id.systemWebView);
		cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
		return cordovaWebView;
	}

	/**
	 *  字体缩放改变时恢复默认字体配置
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		// getResources is called only for its side effect of resetting the scale; its return value
		// is dropped.
		if (newConfig.fontScale != 1)
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_tormevik_cordova);

		// Registering before initViews means that, even when initViews finishes early, onDestroy
		// still has a matching registration to undo.
		registerEventBus();
		initViews();


	}

	@Override
	public void onDestroy() {
		unregisterEventBus();
		super.onDestroy();
	}
}
