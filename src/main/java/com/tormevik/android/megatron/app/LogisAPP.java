/*
 * Acts as a splash screen that decides, after a two-second delay, where the app goes next. On
 * first use it opens the agreement screen, and only after the user accepts does it schedule
 * navigation, start the SDKs and load dictionary data. Otherwise it schedules navigation, checks
 * whether the saved session was forced offline, and posts the dictionary load to the decor view so
 * it runs after onCreate returns. The offline check stores a matching error code in offlineStatus,
 * taken from a saved flag or from an asynchronous server call. When the delay ends, goToNextPage
 * reads that code to send the user back to login, and every branch it takes finishes this
 * activity.
 */
package com.tormevik.android.megatron.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.lalogin.util.GuideUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AgreementHintUtil;
import com.tormevik.android.megatron.app.util.DictDataUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

public class LogisAPP extends CommonActivity {
	public static final String TAG = "LogisAPP";

	private String offlineStatus;  //保存退出状态，用来提示用户重新登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Android 8.0 上不固定屏幕方向，其他版本固定为竖屏
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		Logger.d("isTaskRoot: " + isTaskRoot());

		// A launcher start (MAIN action with LAUNCHER category) into a task that already has
		// activities below this one just closes the splash and leaves that task as it is.
		if(!isTaskRoot()){
			Intent intent = getIntent();
			if(intent !=null){
				String action = intent.getAction();
				if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)){
					finish();
					return;
				}
			}

		}
		setContentView(R.layout.logisapp);
		if(!AgreementHintUtil.isAgreeAgreement()){
			AppRouterTool.goToAgreementHint(activity, new ActivityResultCallback() {
				@Override
				public void onResultOk(Intent intent) {
					// Navigation is scheduled only after acceptance; this path never runs
					// checkOfflineLogin, so offlineStatus stays null here.
					scheduleNavigation();
					//同意用户协议之后继续初始化SDK和数据
					LogisAPPApplication.getInstance().userAgreedInitSDK();
					DictDataUtils.requestAllDictData(aty);
				}
			});
		}else {
			scheduleNavigation();
			//检查登录状态
			checkOfflineLogin();
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					DictDataUtils.requestAllDictData(aty);
				}
			});
		}
	}

	private void checkOfflineLogin(){
		// Only a saved login is checked: a saved flag matching NoLoginInfo or SECONDLOGINEQUIPMENT
		// is used directly, and anything else goes to the server check.
		if (PreferUtils.getIsLogin()) {
			String flag = OfflineNotificationUtils.getOfflineStatus(LogisAPP.this);
			if(flag != null && ErrorInfo.in(flag,ErrorInfo.NoLoginInfo,ErrorInfo.SECONDLOGINEQUIPMENT)){
				offlineStatus = flag;
			}else {
				checkLoginStatus();//去后台检查
			}
		}
	}

	/**
	 * 导航到下一页面
	 */
	private void goToNextPage(){
		// 判断是否需要显示启动引导页面
		if (GuideUtil.isShowGuide()) {
			AppRouterTool.goToGuide(activity);
			finish();
		} else {
			// 判断是否是登陆状态
			if (PreferUtils.getIsLogin()) {
				// A recorded forced-offline code takes priority over the enterprise check.
				if(StringUtils.isNotEmpty(offlineStatus)){
					handleLoginInvalid(offlineStatus);
				}else {
					//如果已经创建企业，则进入主页面
					if (StringUtils.isNotEmpty(PreferUtils.getEntId())) {
						AppRouterTool.goToFlutterTabMain(aty,false);
					} else { //进入创建/加入企业页面
						AppRouterTool.goToCreateAndJoinTeamActivity(aty);
					}
					finish();
				}
			} else {
				AppRouterTool.goToLogin(aty);
				finish();
			}
		}
	}

	/**
	 * 延时执行跳转
	 */
	private void scheduleNavigation() {
		// 定义一个延迟2秒后的任务
		new Handler().postDelayed(new Runnable() {
			// 当延时时间到了就执行这个任务
			@Override
			public void run() {
				// Skips navigation when the screen is already finishing, e.g. closed during the
				// delay.
				if(aty == null || !aty.isFinishing()) {
					goToNextPage();
				}
			}
		}, 2000);
	}

	/**
	 * The server answer matters only if it arrives before the two-second navigation runs; once the
	 * splash is finishing, the reply is ignored.
	 */
	private void checkLoginStatus(){
		RetrofitManager.createUnicronService().checkLogin().enqueue(new TormevikCallback<Void>() {
			@Override
			public void onSuccess(TormevikBase<Void> result) {

			}

			@Override
			public void onFailure(TormevikBase<Void> result) {
				if(aty == null || aty.isFinishing()){
					return;
				}

				// Only a failed result carrying one of the two forced-offline codes is recorded;
				// other failures leave navigation unchanged.
				if(!result.isSuc()){
					String errCode = result.getErrCode();
					if(errCode != null && ErrorInfo.in(errCode,ErrorInfo.NoLoginInfo,ErrorInfo.SECONDLOGINEQUIPMENT)){
						offlineStatus = errCode;
					}
				}
			}
		});
	}

	private void handleLoginInvalid(String errCode){
		// Always true when reached from goToNextPage, since offlineStatus only ever receives these
		// two codes; the user is logged out, shown the reason with a request to log in again, and
		// sent to login.
		if(ErrorInfo.in(errCode,ErrorInfo.NoLoginInfo,ErrorInfo.SECONDLOGINEQUIPMENT)){
			UserUtil.onUserLogout(aty);
			showMessage(ErrorInfo.getEnumForId(errCode).getStrValue()+",请重新登录");
			AppRouterTool.goToLogin(aty);
			finish();
		}
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setTransparentBar(activity);
	}
}
