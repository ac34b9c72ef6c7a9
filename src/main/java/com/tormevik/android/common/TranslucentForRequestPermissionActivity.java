/*
 * Transparent activity that requests the permissions passed in its "permissions" extra. It
 * finishes with RESULT_OK when PermissionUtil reports them granted, and with RESULT_CANCELED when
 * they are refused or when none were passed. It also pins font scale to 1 by resetting the
 * resource configuration whenever the system font size differs. It locks portrait orientation
 * except on Android 8.0.
 */
package com.tormevik.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

/**
 * 通用权限申请页面
 *
 */
public class TranslucentForRequestPermissionActivity extends Activity {

	// 屏蔽系统字体大小设置
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// Any fontScale other than 1, e.g. 1.3, is replaced by a default configuration whose
		// fontScale is 1, so text ignores the system font size.
		if(resources.getConfiguration().fontScale != 1){
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		if(newConfig.fontScale != 1){
			// Reapplies the default configuration before the framework handles the change.
			getResources();
		}

		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 8.0系统上不设定固定方向
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

        String[] permissions = (String[])getIntent().getSerializableExtra("permissions");
        // A missing or empty array ends the activity at once without asking for anything.
        if (permissions == null || permissions.length == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            PermissionUtil.requestPermission(this, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onPermissionRefuse() {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }, permissions);
        }
	}

}
