/*
 * Sets up the app process. onCreate runs the core setup every time, and runs the consent-dependent
 * SDK setup only when the stored agreement flag is true; userAgreedInitSDK can also be called
 * later, once the user agrees. Consent setup starts some SDKs on the calling thread and then hands
 * the image loader, the city database, TTS, the uploader and Baidu Map to a single-thread
 * executor. Several steps compare the current process name with the package name so that they run
 * only in the main process. The static instance and FlutterEngineGroup are shared with the rest of
 * the app.
 */
package com.tormevik.android.megatron.app;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.OverlayUtil;
import com.igexin.sdk.PushManager;
import com.tormevik.android.common.compresslib.CompressUtil;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.common.resource.util.CameraSetting;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.diaolg.PriorityDialogManger;
import com.tormevik.android.megatron.app.ui.cityselect.util.CityUtil;
import com.tormevik.android.megatron.app.uniapp.module.UniAppPluginModule;
import com.tormevik.android.megatron.app.umeng.UmengShareManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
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
import com.taobao.weex.WXSDKEngine;
import com.tencent.auth.login.TencentAuthLoginUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zendara.tts.player.VolcTtsPlayerUtil;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MyApplication extends FlutterApplication {

    /**
     * Assigned in initCoreComponents, so getInstance returns null until onCreate has run.
     */
    private static MyApplication instance;

    // 是否为应用第一次运行
    public static boolean appFirstRun = true;

    /**
     * Created once in onCreate. Any code that reads it earlier gets null.
     */
    public static FlutterEngineGroup engineGroup;

    /**
     * Runs on the executor thread started by userAgreedInitSDK, not on the main thread. Image
     * loading is configured first in every process, while the city database is filled only in the
     * main process and only while CityUtil reports that it has not been filled yet.
     */
    private void initBackgroundComponents() {
        initImageLoader();
        String processName = SystemTool.getCurProcessName(this);
        if (getPackageName().equals(processName)) {
            if (!CityUtil.getInitedCityDbData()) {
                CityUtil.initCityDbData(this);
                Logger.i("initCityDbData");
            }

        }
        // The process name is passed on because initTtsAndUploader repeats the main-process check
        // itself.
        initTtsAndUploader(processName);
        initBaiduMap();
    }

    private void initCoreComponents() {
        // initCompressUtil reads this static field instead of this, so the field must be set
        // before initAgreedSdks runs. onCreate guarantees that by calling this method first.
        instance = this;
        MMKV.initialize(this);

        PriorityDialogManger.getInstance(this);

        initLogger();

        initFlutterEngineGroup();

        //设置全局构建器
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setFooterHeight(40f);//全局设置（脚布局高度40dp，全局生效）
            }
        });

        initUmeng();
        // Only the pre-init happens before consent. The full PushManager.initialize call waits for
        // initAgreedSdks.
        PushManager.getInstance().preInit(this);

        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // The agreement flag is checked on every return to the foreground. If the user
                // agrees later, the online query starts with the next foreground change, without a
                // restart.
                if(CommonCacheInfoUtil.getAgreeAgreement()){
                    PushManager.getInstance().queryPushOnLine(MyApplication.this);
                }
            }

            @Override
            public void onBecameBackground() {
            }
        });
    }

    private void initBaiduMap() {
        // The privacy-consent flag is set before initialize. If initialize throws
        // BaiduMapSDKException, the stack trace is printed and startup continues without the
        // overlay setting being applied.
        SDKInitializer.setAgreePrivacy(this,true);
        try {
            SDKInitializer.initialize(this);
            OverlayUtil.setOverlayUpgrade(false);
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the static instance, so it depends on initCoreComponents having run.
     */
    private void initCompressUtil() {
        CompressUtil.getInstance()
                .init(instance)
                .setTargetDir(FileStoragePathUtils.getDefaultPicturesPath(instance))
                .ignoreBy(100);
    }

    /**
     * 初始化flutter 引擎组，主要用于flutter引擎创建
     */
    private void initFlutterEngineGroup() {
        engineGroup = new FlutterEngineGroup(this);
    }

    private void initImageLoader() {
        // The disk cache is capped both by total size and by file count. LIFO ordering serves the
        // newest queued image request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(OptionsUtils.getImageLoadOptions())
                .diskCacheSize(100 * 1024 * 1024) // 100 MiB
                .diskCacheFileCount(666) // 最多缓存666个文件
                .writeDebugLogs()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(5)  //线程池内线程的数量
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initLogger() {

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1) // 显示一层调用方法
                .tag("CargolineEnt")
                .build();

        // isLoggable returns false for every priority and tag, so this adapter prints nothing,
        // including the Logger.i calls made in this class.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });

        Logger.i(this.getClass().getSimpleName());
    }

    /**
     * 初始化tts播放器sdk和视频上传sdk
     *
     * @param processName 进程名称
     */
    private void initTtsAndUploader(String processName) {
        // Both SDKs get the same version string and are set up only in the main process.
        if (getPackageName().equals(processName)) {
            String version = SystemTool.getAppVersion(this);
            VolcTtsPlayerUtil.initTtsPlayerSDK(this, "Cargoline", version);

            Map<String, Object> appInfo = new HashMap<>();
            appInfo.put("appname", "safe_sdk_ent");
            appInfo.put("appid", "YOUR_APP_ID");
            appInfo.put("appchannel", "Cargoline");
            appInfo.put("region", "china");
            appInfo.put("appversion", version);
            TTVideoUploaderTop.setAppInfo(this, appInfo);
        }
    }

    private void initUmeng() {
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setLogEnabled(false);
        UmengShareManager.preInit(this);
    }

    private void initUniMp() {
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#1E0B02")
                .setMenuDefFontWeight("normal")
                .setEnableBackground(false)
                .build();
        // The callback only logs the success flag. A failed init does not stop startup or retry.
        DCUniMPSDK.getInstance().initialize(this,
                config,
                new IDCUniMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean success) {
                        Log.i("unimp", "onInitFinished----" + success);
                    }
                });
        try {
            // A registration failure is printed and swallowed, so the rest of initAgreedSdks still
            // runs.
            WXSDKEngine.registerModule("UniAppPluginModule", UniAppPluginModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Tencent login SDK is limited to the main process. The other calls here run in
     * whichever process reaches this method.
     */
    private void initAgreedSdks() {
        String processName = SystemTool.getCurProcessName(this);
        if (getPackageName().equals(processName)) {
            TencentAuthLoginUtil.initSDK(this, "Ent");
        }

        initUniMp();
        initCompressUtil();
        CameraSetting.initCameraSetting(this);
        UmengShareManager.init(getApplicationContext());
        PushManager.getInstance().initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded by the time any setup code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCoreComponents();
        // Without stored agreement, only the core setup runs at launch, and the consent-dependent
        // SDKs stay uninitialized until userAgreedInitSDK is called.
        if (CommonCacheInfoUtil.getAgreeAgreement()) {
            userAgreedInitSDK();
        }
    }

    /**
     * Public so that it can be called once the user accepts. It runs initAgreedSdks on the
     * caller's thread, then queues initBackgroundComponents on a new single-thread executor.
     */
    public void userAgreedInitSDK(){
        initAgreedSdks();
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                initBackgroundComponents();
                // The task shuts down its own executor after the work is done. This call does not
                // cut the running task short, because the task reaches this point only after
                // initBackgroundComponents has returned.
                executor.shutdownNow();
            }
        });
    }
}
