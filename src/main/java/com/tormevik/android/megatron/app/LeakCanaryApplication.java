/*
 * Registers the UniAppPluginModule with the Weex engine and installs LeakCanary before running the
 * parent application's startup, but only outside LeakCanary's own analysis process. getRefWatcher
 * reads the installed watcher back through the application context.
 */
package com.tormevik.android.megatron.app;

import android.content.Context;

import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.uniapp.module.UniAppPluginModule;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.taobao.weex.WXSDKEngine;

/**
 * 内存检测和泄漏分析
 */
public class LeakCanaryApplication extends LogisAPPApplication {
    private RefWatcher refWatcher;

    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds only when this class is the app's Application; in the analysis process
        // refWatcher stays null because onCreate returns early.
        LeakCanaryApplication application = (LeakCanaryApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        // A failed registration is printed and startup goes on.
        try {
            //注册Uniapp模块
            WXSDKEngine.registerModule("UniAppPluginModule", UniAppPluginModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        refWatcher = LeakCanary.install(this);
        super.onCreate();
    }
}
