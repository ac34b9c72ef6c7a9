/*
 * Sets up the app's process-wide services at start-up. onCreate always runs initBaseComponents:
 * the multi-process key-value store, shared header values, run mode, logger, analytics pre-init,
 * Flutter engine group and refresh footer. Only once the user has agreed to the agreement does
 * userAgreedInitSDK run the messaging, push, mini-program, crash report and compressor setup on
 * the calling thread. It then hands image loading, city database seeding and the TTS and video
 * uploader setup to a background AsyncTask. Several steps compare the current process name with
 * the package name, so that work runs only in the process named after the package.
 */
package com.tormevik.android.megatron.app.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import cn.rongcloud.im.ImTool;

import com.tormevik.android.common.compresslib.CompressUtil;
import com.tormevik.android.common.resource.info.enumdata.AppType;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.common.resource.util.CameraSetting;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.UserAgentManager;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.bean.constant.AppRunMode;
import com.tormevik.android.megatron.app.cordova.CordovaHelper;
import com.tormevik.android.megatron.app.diaolg.PriorityDialogManger;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.push.PushManager;
import com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils;
import com.tormevik.android.megatron.app.rcim.LARCIMListener;
import com.tormevik.android.megatron.app.uniapp.module.UniAppPluginModule;
import com.tormevik.android.megatron.app.ui.cityselect.CityUtil;
import com.tormevik.android.megatron.app.util.AgreementHintUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.ss.ttuploader.TTVideoUploaderTop;
import com.tencent.auth.login.TencentAuthLoginUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.taobao.weex.WXSDKEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zendara.tts.player.VolcTtsPlayerUtil;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.HashMap;
import java.util.Map;

public class LogisAPPApplication extends MultiDexApplication
{
    /**
     * Assigned in initBaseComponents during onCreate, so it is null until then; initCompressor
     * reads it and depends on that order.
     */
    public static Context applicationContext;
    /**
     * Same lifetime as applicationContext; getInstance returns null before onCreate has run.
     */
    private static LogisAPPApplication instance;
    private static final String LOGGER_TAG = "YunMaiEnt";
    public static final String TAG = "LogisAPPApplication";
    /**
     * Created once in initBaseComponents for the whole process, so engines can be started from one
     * shared group.
     */
    public static FlutterEngineGroup engineGroup;

    /**
     * Filled by readAppRunMode from the manifest meta-data "app_run_mode".
     */
    private int appRunMode;// 应用程序的运行模式

    /**
     * Returns true only when ActivityStack has a top activity whose simple class name is exactly
     * "LogisAPP"; an empty stack gives false.
     */
    private static boolean isLogisAppOnTop()
    {
        ActivityStack activityStack = ActivityStack.create();
        Activity topActivity = activityStack.topActivity();

        if (topActivity != null)
        {
            String className = topActivity.getClass().getSimpleName();
            return "LogisAPP".equals(className);
        }

        return false;
    }

    /**
     * 检查应用程序是否处于掉线状态 Check whether the app is offline, if so
     * redirect to the offline activity
     */
    private void redirectIfOffline()
    {
        String exceptionInfo = OfflineNotificationUtils.getOfflineStatus(this);
        // Only the two listed error codes lead to the offline screen; a null status or any other
        // code leaves the user where they are.
        if (exceptionInfo != null && ErrorInfo.in(exceptionInfo, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT))
        {
            Intent i = new Intent(ActivityAction.LAOffLineActivity);
            // The activity is started from the Application context, not an Activity, so a new task
            // flag is needed for startActivity to be accepted.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("STRING", exceptionInfo);
            startActivity(i);
        }
    }

    private void readAppRunMode()
    {
        ApplicationInfo appInfo = null;
        try
        {
            PackageManager packageManager = getPackageManager();
            appInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // If the package lookup failed, appInfo stays null and the enum parse receives null.
        String data = (appInfo != null ? appInfo.metaData.getString("app_run_mode") : null);
        AppRunMode appRunMode = AppRunMode.getEnumForString(data);
        this.appRunMode = appRunMode.getValue();
        // The mode goes to HttpHelper first; CordovaHelper.init then resets the H5 host to the
        // bundled asset folder.
        HttpHelper.getInsntance().setAppRunMode(this.appRunMode, this);
        CordovaHelper.getInsntance().init(this);
    }

    private void initLogger()
    {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag(LOGGER_TAG)
                .build();
        // Log level NONE: the adapter lets nothing through.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    private void initAnalytics() {
        // Analytics neither catches uncaught exceptions nor logs. PushManager only pre-initialises
        // here; the full PushManager.init waits for the user's agreement in initImAndPush.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setLogEnabled(false);
        PushManager.preInit(this);
    }

    private void initImageLoader() {
        // Disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and 666 files. LIFO
        // ordering serves the most recently queued image first across 5 loader threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext()).defaultDisplayImageOptions(OptionsUtils.getImageLoadOptions()).diskCacheSize(100 * 1024 * 1024) // 100Mb
            .diskCacheFileCount(666).writeDebugLogs().tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(5).build();
        ImageLoader.getInstance().init(config);
    }

    private void initVideoUploader(String curProcessName)
    {
        // Skipped in every other process, such as push or mini-program processes, whose names
        // differ from the package name.
        if (this.getPackageName().equals(curProcessName))
        {
            String channel = WalleChannelReader.getChannel(this);
            // When the APK carries no channel value, a fixed default is used so that both SDKs
            // below still receive a channel.
            if (TextUtils.isEmpty(channel))
            {//没取到值，用默认值
                channel = "Exampleco";
            }
            String appVersion = SystemTool.getAppVersion(this);
            // The TTS player and the video uploader get the same channel and version values.
            VolcTtsPlayerUtil.initTtsPlayerSDK(this, channel, appVersion);
            Map<String, Object> appInfoMap = new HashMap<String, Object>();
            appInfoMap.put("appname", "safe_sdk_ent");
            appInfoMap.put("appid", "YOUR_APP_ID");
            appInfoMap.put("appchannel", channel);
            appInfoMap.put("region", "china");
            appInfoMap.put("appversion", appVersion);
            TTVideoUploaderTop.setAppInfo(this, appInfoMap);
        }
    }

    private void initFlutterEngineGroup(){
        engineGroup = new FlutterEngineGroup(this);
    }

    private void initImAndPush()
    {
        ImTool.init(this);
        // One listener object receives incoming messages, conversation clicks and conversation
        // list events.
        LARCIMListener imListener = new LARCIMListener();
        ImTool.registerOnReceiveMessageListener(imListener);
        ImTool.registerConversationClickListener(imListener);
        ImTool.registerConversationListBehaviorListener(imListener);
        ForegroundCallbacks.init(this);
        initUniMP();
        initCrashReport();
        initCompressor();
        // Full push setup; it comes after preInit, which ran earlier in initAnalytics.
        PushManager.init(getApplicationContext());
        String curProcessName = SystemTool.getCurProcessName(this);
        // Login SDK setup runs only in the process named after the package.
        if (this.getPackageName().equals(curProcessName))
        {
            TencentAuthLoginUtil.initSDK(this, "Ent");
        }
        CameraSetting.initCameraSetting(this);
        UserAgentManager.getInstance().init(getApplicationContext(), AppType.Ent);
        // Must follow UserAgentManager.init so that the stored user agent is the initialised one;
        // other processes read it from the shared store.
        MMKVHelper.writeMultiProcess("CommonCacheInfoUtil", "userAgent", UserAgentManager.getInstance().getUserAgent());
    }

    private void initBaseComponents()
    {
        // Must come before every MMKVHelper write below, since those writes go through MMKV.
        MMKV.initialize(this);
        // The app's and the device's values, read from the common store by every request's headers and each mini-program
        MMKVHelper.writeMultiProcess("CommonCacheInfoUtil", "clientType", HeaderMsgUtil.clientType);
        MMKVHelper.writeMultiProcess("CommonCacheInfoUtil", "clientSystem", HeaderMsgUtil.clientSystem);
        MMKVHelper.writeMultiProcess("CommonCacheInfoUtil", "equipment", EquipmentUtil.getEquipment());
        // Created early with the application so that it exists before any activity asks for it.
        PriorityDialogManger.getInstance(this);
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener()
        {
            @Override
            public void onBecameForeground()
            {
            }

            @Override
            public void onBecameBackground()
            {
            }
        });
        // Runs before initLogger, so any Logger calls made inside it happen before the adapter is
        // added.
        readAppRunMode();
        initLogger();
        // Set before onCreate reaches userAgreedInitSDK, whose initCompressor reads this static
        // field.
        applicationContext = this;
        instance = this;
        initAnalytics();
        // The engine group is created before the agreement check, so it exists even when the SDKs
        // are not yet initialised.
        initFlutterEngineGroup();
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                //设置footer高度
                refreshLayout.setFooterHeight(40);
            }
        });
    }

    //异步初始化
    public void asyncInit(){
        // Runs on a pool thread through InitTask, so nothing here may touch views.
        initImageLoader();
        String curProcessName = SystemTool.getCurProcessName(this);
        if (this.getPackageName().equals(curProcessName))
        {
            // The stored flag makes the seeding one-off; later launches skip it once the city data
            // is marked as initialised.
            if(!CityUtil.getInitedCityDbData(this)){
                CityUtil.initCityDbData(this);
                Logger.i("initCityDbData");
            }
        }
        // initVideoUploader repeats the process-name check itself, so it is a no-op in other
        // processes.
        initVideoUploader(curProcessName);
    }

    public static LogisAPPApplication getInstance()
    {
        return instance;
    }

    /**
     * 获取应用程序的运行模式
     */
    @Deprecated
    public int getAppRunMode()
    {
        return appRunMode;
    }

    @Override
    public void onCreate()
    {
        // Must run first so the framework finishes its own setup before any component is
        // initialised.
        super.onCreate();
        //初始化项目基础组件
        initBaseComponents();
        //初始化SDK
        if(AgreementHintUtil.isAgreeAgreement()){
            userAgreedInitSDK();
        }
    }

    //UniMP
    private void initUniMP() {
        // Configures the mini-program capsule menu's font and turns off background running and
        // launching from recents.
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#1E0B02")
                .setMenuDefFontWeight("normal")
                .setEnableBackground(false)
                .setUniMPFromRecents(false)
                .build();
        /*
         * DCUniMPSDK.getInstance()初始化入口，进行小程序SDK初始化
         *
         * 初始化完成后会调用参数IDCUniMPPreInitCallback的onInitFinished回调函数
         *
         */
        DCUniMPSDK.getInstance().initialize(this, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean success) {
                Log.i("unimp", "onInitFinished----" + success);
            }
        });
        // A failed module registration is printed and start-up continues without the plugin
        // module.
        try {
            //注册Uniapp模块
            WXSDKEngine.registerModule("UniAppPluginModule", UniAppPluginModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCrashReport()
    {
        // The app id comes from the manifest meta-data "BUGLY_APPID".
        String appId = SystemTool.getAppMetaData(this.getApplicationContext(), "BUGLY_APPID");
        //第三个参数为true为调试模式
        CrashReport.initCrashReport(this.getApplicationContext(), appId, false);
    }

    /**
     * 初始化压缩类
     */
    private void initCompressor()
    {
        // Reads the static applicationContext, so this must run after initBaseComponents has
        // assigned it.
        CompressUtil.getInstance()
                .init(applicationContext)
                .setTargetDir(FileStoragePathUtils.getDefaultPicturesPath(applicationContext))
                .ignoreBy(100);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    public void userAgreedInitSDK(){
        // IM, push, mini-program and crash setup run synchronously on the calling thread before
        // the background work starts.
        initImAndPush();
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queueing behind other
        // tasks on the default serial executor.
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Non-static inner class, so it holds the application; its only job is to run asyncInit off
     * the main thread.
     */
    private class InitTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            asyncInit();
            return null;
        }
    }
}
