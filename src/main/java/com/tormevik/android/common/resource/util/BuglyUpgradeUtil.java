/*
 * Drives app upgrades through the Bugly Beta library and a server call that supplies a minimum
 * version code. init configures Beta with automatic checks off, so checks start only from
 * checkUpgrade or checkUpgradeFromLogin. These set static flags that the Beta listeners read
 * later. When a manual check finds an update, checkMinVersion fetches the minimum version, and
 * handleMinVersion caches it. It then prompts at once if the app is in the foreground, or waits
 * for the next foreground transition. promptUpgrade decides whether to skip, launch
 * BuglyUpgradeActivity, or post an AppUpgradeEvent. A separate static listener slot forwards
 * download progress to the upgrade screen.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.info.enumdata.AppUpgradeEvent;
import com.tormevik.android.common.resource.info.enumdata.UpdateVersionInfo;
import com.tormevik.android.common.resource.retrofit.UpdateService;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.SSLUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BuglyUpgradeUtil {
    /**
     * Set by checkUpgrade and read inside the Beta callbacks, so it must be set before the check
     * starts. It gates the "latest version" and "check failed" toasts.
     */
    private static boolean isCustomManual;//是否是自定义的手动升级检查
    private static boolean isFromLogin;//是否是从登录页面触发的更新检测，登录只处理强制更新
    /**
     * Holds the last fetched minimum so a delayed foreground prompt can use it; 0 when the fetch
     * failed or returned no data.
     */
    private static int minVersionCodeCache;//最小更新版本
    /**
     * Compared against the top activity's simple class name; a null or empty value disables
     * skipping.
     */
    private static String skipActivityName;//升级检测需要跳过主页面之上的顶部页面的名字（以简单类名为准）

    public static final String TAG_FILE_NAME = "BuglyUpgradeUtil";
    public static final String FORCED_UPDATE = " ForcedUpdate";
    public static final String DEFAULT_CHANNEL = "Tormevik";//默认channel name

    public interface IDownloadListener {
        void onIDownloadStatus(DownloadTask task);
    }
    private static IDownloadListener downloadListener;

    public static void checkUpgrade(boolean isManual) {
        BuglyUpgradeUtil.isCustomManual = isManual;
        isFromLogin = false;
        // Passes true as the manual flag, which upgradeListener requires (ret == 0 && isManual)
        // before it fetches the minimum version.
        Beta.checkUpgrade(true,false);
    }

    public static void checkUpgradeFromLogin() {
        isCustomManual = false;
        isFromLogin = true;
        Beta.checkUpgrade(true,false);
    }

    public static UpdateService createUpdateService(){
        // A new client and Retrofit instance are built on every call. The SSL socket factory,
        // trust manager and hostname verifier all come from SSLUtil.
        OkHttpClient httpClientWithSSl = new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.freight.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientWithSSl)
                .build();
        return retrofit.create(UpdateService.class);
    }

    private static void registerForegroundCheck(final Application app){
        // One-shot listener: on the first return to the foreground it prompts if Beta still holds
        // upgrade info, then removes itself. It reads minVersionCodeCache at that moment, not the
        // value passed when it was registered.
        ForegroundCallbacks.get(app).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                if(Beta.getUpgradeInfo() != null){
                    promptUpgrade(minVersionCodeCache, app);
                }
                ForegroundCallbacks.get(app).removeListener(this);
            }

            @Override
            public void onBecameBackground() {

            }
        });
    }

    public static Intent getUpgradeIntent(int minVersionCode, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BuglyUpgradeActivity.class);
        // Needed because the callers pass the Application context, and starting an activity from a
        // non-activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //判断版本是不是需要强制升级
        if (minVersionCode > SystemTool.getVersionCode(context)) {
            intent.putExtra(FORCED_UPDATE, true);
        }
        return intent;
    }

    private static void promptUpgrade(int minVersionCode, final Application app){
        if(isSkipActivityTop()) return;
        Intent intent = getUpgradeIntent(minVersionCode, app);
        int currentVersionCode = SystemTool.getVersionCode(app);
        boolean isForceUpgrade = minVersionCode > currentVersionCode;

        // Checks started from login open the screen only for a forced update. One branch, matched
        // by a substring of the package name, posts AppUpgradeEvent(1) with the minimum for a
        // subscriber to handle. All other apps open the screen directly.
        if(isFromLogin){
            if(isForceUpgrade){
                app.startActivity(intent);
            }
        } else if(app.getPackageName().contains("LogisAPPDriver")){
            AppUpgradeEvent appUpgradeEvent = new AppUpgradeEvent(1);
            appUpgradeEvent.setMinVersionCode(minVersionCode);
            EventBus.getDefault().post(appUpgradeEvent);
        } else{
            app.startActivity(intent);
        }
    }

    private static boolean isSkipActivityTop(){
        Activity activity = ActivityStack.create().topActivity();
        // With no tracked top activity, or no configured name, the prompt is never skipped.
        if(activity == null || TextUtils.isEmpty(skipActivityName)) return false;
        return skipActivityName.equals(activity.getClass().getSimpleName());
    }

    public static void init(final Application app, String fileProviderAuthorities, int iconResId,
                            String appChannel, final String docMinVerUrl, String _skipActivityName){
        Logger.i("appChannel : " + appChannel);
        skipActivityName = _skipActivityName;

        Beta.autoInit = true;
        // Automatic checks are off, so upgrade checks happen only when the checkUpgrade methods
        // run.
        Beta.autoCheckUpgrade = false;
        Beta.initDelay = 1 * 1000;//延迟初始化时间（毫秒）
        Beta.largeIconId = iconResId;
        Beta.smallIconId = iconResId;
        Beta.defaultBannerId = R.drawable.banner_update_app_dialog;
        // The fileProviderAuthorities argument is used as the path of Beta's download storage
        // directory.
        Beta.storageDir = new File(fileProviderAuthorities);

        BuglyStrategy buglyStrategy = new BuglyStrategy();
        buglyStrategy.setAppChannel(appChannel);

        Beta.upgradeDialogLayoutId = R.layout.dialog_bugly_upgrade;
        Beta.tipsDialogLayoutId = R.layout.dialog_bugly_upgrade_tips;
        Beta.strUpgradeDialogCancelBtn = "";

        // 默认渠道时将本机设置为开发设备
        if(DEFAULT_CHANNEL.equals(appChannel)){
            Bugly.setIsDevelopmentDevice(app, true);
        }

        Beta.strToastCheckingUpgrade = "";
        Beta.strToastYourAreTheLatestVersion = "";

        isCustomManual = false;

        //更新弹框显示
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
                //isManual true表示用户手动检查更新，只有用户手动检查才弹框。每次弹窗，拉取下最新版本号才决定是否弹框
                if(ret == 0 && isManual){
                    if(upgradeInfo != null){
                        checkMinVersion(app, docMinVerUrl);
                    } else if(isCustomManual){
                        Toast.makeText(app, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean isManual) {

            }
            @Override
            public void onUpgradeFailed(boolean isManual) {
                if(isCustomManual){
                    Toast.makeText(app, "检查新版本失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUpgrading(boolean isManual) {

            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
                if(isCustomManual){
                    Toast.makeText(app, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Runs after all Beta settings and listeners are assigned, with the app id read from the
        // manifest meta-data key BUGLY_APPID.
        Bugly.init(app, SystemTool.getAppMetaData(app, "BUGLY_APPID"), false, buglyStrategy);
    }

    private static void checkMinVersion(final Application app, String docMinVerUrl){
        final UpdateService updateService = createUpdateService();

        // The request runs asynchronously; both failure and missing data fall back to a minimum of
        // 0, so the update is offered but never forced.
        updateService.getMinVersionCode(docMinVerUrl).enqueue(new TormevikCallback<UpdateVersionInfo>() {
            @Override
            public void onSuccess(TormevikBase<UpdateVersionInfo> retMsgInfo) {
                UpdateVersionInfo updateVersionInfo = retMsgInfo.getData();

                if(updateVersionInfo != null){
                    handleMinVersion(updateVersionInfo.getVersionCode(), app);
                } else{
                    handleMinVersion(0, app);
                }
            }

            @Override
            public void onFailure(TormevikBase<UpdateVersionInfo> retMsgInfo) {
                handleMinVersion(0, app);
            }
        });
    }

    private static void handleMinVersion(int minVersionCode, final Application app){
        minVersionCodeCache = minVersionCode;
        // Prompting waits for the foreground so the screen is not launched while the app is in the
        // background.
        if(ForegroundCallbacks.get(app).isForeground()){
            promptUpgrade(minVersionCode, app);
        } else{
            registerForegroundCheck(app);
        }
    }

    public static void registerIDownloadListener(IDownloadListener _listener) {
        downloadListener = _listener;
        // Each registration adds a fresh Beta listener that forwards to the static field. Once
        // unRegisterIDownloadListener nulls that field, every such wrapper becomes a no-op.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                if (downloadListener != null) {
                    downloadListener.onIDownloadStatus(task);
                }
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                if (downloadListener != null) {
                    downloadListener.onIDownloadStatus(downloadTask);
                }

                //应用在前台时再次调用 startDownload
                if (ForegroundCallbacks.get().isForeground()) {
                    Beta.startDownload();
                }
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                if (downloadListener != null) {
                    downloadListener.onIDownloadStatus(downloadTask);
                }
            }
        });
    }

    public static void unRegisterIDownloadListener() {
        downloadListener = null;
    }
}
