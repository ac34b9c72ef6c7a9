/*
 * Queries a version service and decides whether to offer an app update. Each check builds a fresh
 * Retrofit service on the cached API host, then asks for version info by channel code or by a full
 * query address. On success, the returned version code is compared with the installed one. The
 * update counts as forced when the reported fcVersion exceeds the installed code. Checks made
 * after login open UpdateAppActivity directly, but only for forced updates. Other checks post an
 * AppUpgradeEvent carrying the version info, and showResult controls whether "latest" or "failed"
 * toasts appear.
 */
package com.tormevik.android.common.resource.update.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormevik.android.common.resource.info.enumdata.AppUpgradeEvent;
import com.tormevik.android.common.resource.info.enumdata.UpdateVersionInfo;
import com.tormevik.android.common.resource.retrofit.UpdateService;
import com.tormevik.android.common.resource.update.activity.UpdateAppActivity;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.retrofit.util.SSLUtil;
import com.orhanobut.logger.Logger;
import com.vector.update_app.service.DownloadService;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * APP升级相关工具类
 */
public class UpdateAppUtil {

	/**
	 * 默认channelCode的值
	 */
	public static final String DEFAULT_CHANNEL = "Tormevik";

	private static final String LATEST_VERSION_MSG = "已经是最新版本！";
	private static final String CHECK_FAILED_MSG = "检查新版本失败，请稍后重试！";

	private static UpdateService createUpdateService() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
				.hostnameVerifier(SSLUtil.getHostnameVerifier());
		OkHttpClient client = builder.build();

		// The version service is on the API host the app is set to (HttpHelper keeps it in
		// CommonCacheInfoUtil); the fixed host is used only while none is set.
		String baseUrl = CommonCacheInfoUtil.getHttpBaseUrl();
		// Retrofit rejects a base URL that does not end in "/", so a cached URL without a trailing
		// slash also falls back to the fixed host.
		if (TextUtils.isEmpty(baseUrl) || !baseUrl.endsWith("/")) {
			baseUrl = "https://update-server.example/";
		}
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.client(client)
				.build();
		return retrofit.create(UpdateService.class);
	}

	/**
	 * For example, with installed code 10, an fcVersion of 12 is forced, while an fcVersion of 10
	 * is not.
	 */
	private static boolean isForceUpdate(Context context, int fcVersion) {
		return fcVersion > SystemTool.getVersionCode(context);
	}

	/**
	 * 检查应用程序是否需要升级
	 *
	 * @param context 应用程序上下文
	 * @param isShowMessage 是否显示消息
	 */
	public static void checkUpdateApp(final Activity context, final boolean isShowMessage, final String channelCode) {
		// Never opens the update screen itself; a found update is only announced through EventBus.
		requestVersionInfo(context, isShowMessage, false, channelCode);
	}

	/**
	 * 登录成功后检查应用程序是否需要升级
	 *
	 * @param context 应用程序上下文
	 */
	public static void checkUpdateAppFromLogin(final Activity context, final String channelCode) {
		// Results are never toasted here, and a non-forced update found after login is ignored.
		requestVersionInfo(context, false, true, channelCode);
	}

	private static void requestVersionInfo(final Activity activity, final boolean showResult, final boolean fromLogin, final String channelCode) {
		// While a download is running, no check is made, and this toast appears even when
		// showResult is false.
		if(DownloadService.isRunning){
			ToastUtil.tosatMessage(activity, "app正在更新");
			return;
		}
		UpdateService updateService = createUpdateService();
		// Callers pass either a channel code or the full address of the version query.
		Call<TormevikBase<UpdateVersionInfo>> call = channelCode != null && channelCode.startsWith("http")
				? updateService.getMinVersionCode(channelCode)
				: updateService.getVersionInfo(channelCode);
		// The callback runs later; the activity may have finished by then, so both branches check
		// it before touching the UI.
		call.enqueue(new TormevikCallback<UpdateVersionInfo>() {
			@Override
			public void onFailure(TormevikBase<UpdateVersionInfo> response) {
				if (activity != null && !activity.isFinishing() && showResult) {
					ToastUtil.tosatMessage(activity, CHECK_FAILED_MSG);
				}
			}

			@Override
			public void onSuccess(TormevikBase<UpdateVersionInfo> response) {
				// A response that arrives after the activity has finished is dropped without any
				// message.
				if (activity != null && !activity.isFinishing()) {
					handleVersionInfo(activity, response.getData(), showResult, fromLogin);
				}
			}
		});
	}

	private static void handleVersionInfo(Activity activity, UpdateVersionInfo updateVersionInfo, boolean showResult,
										  boolean fromLogin) {
		if (updateVersionInfo != null) {
			int versionCode = SystemTool.getVersionCode(activity);
			// An update needs both a higher code and a package URL. For example, installed 10 with
			// reported 11 and an empty URL counts as up to date.
			if (updateVersionInfo.getVersionCode() > versionCode
					&& !TextUtils.isEmpty(updateVersionInfo.getPkgUrl())) {
				Intent intent = getUpdateAppIntent(activity, updateVersionInfo);
				boolean forceUpdate = isForceUpdate(activity, updateVersionInfo.getFcVersion());
				Logger.i("是否强制更新：" + (forceUpdate ? "是" : "否"));
				if (fromLogin) {
					if (forceUpdate) {
						activity.startActivity(intent);
					}
				} else {
					// The event carries the version info, so whoever receives code 1 can build the
					// intent with getUpdateAppIntent.
					AppUpgradeEvent upgradeEvent = new AppUpgradeEvent(1);
					upgradeEvent.setUpdateVersionInfo(updateVersionInfo);
					EventBus.getDefault().post(upgradeEvent);
				}
			} else {
				if (showResult) {
					ToastUtil.tosatMessage(activity, LATEST_VERSION_MSG);
				}
			}
		} else {
			// Null data in a successful response is reported the same way as a network failure.
			if (showResult) {
				ToastUtil.tosatMessage(activity, CHECK_FAILED_MSG);
			}
		}
	}

	public static Intent getUpdateAppIntent(Context context, UpdateVersionInfo updateVersionInfo) {
		Intent result = new Intent();
		result.setClass(context, UpdateAppActivity.class);
		// NEW_TASK allows starting the screen from a non-activity context.
		result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These extra keys must match the ones UpdateAppActivity reads. The forced flag is
		// recomputed here against the installed version code.
		result.putExtra("forcedUpdate", isForceUpdate(context, updateVersionInfo.getFcVersion()));
		result.putExtra("updateVersionInfo", updateVersionInfo);
		return result;
	}
}
