/*
 * Shows an update prompt for a newer app version described by the launching intent, then either
 * installs an already downloaded copy or downloads the package and installs it. onCreate binds the
 * views, reads the intent, and wires the click listeners, in that order. The UI is always in one
 * of four button states: update, progress, failed, or install. AppDownloadCallback moves between
 * these states as the download library reports progress. When the intent marks the update as
 * forced, the close icon is hidden and Back is swallowed, so the user can only update.
 */
package com.tormevik.android.common.resource.update.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AppUpgradeEvent;
import com.tormevik.android.common.resource.info.enumdata.UpdateVersionInfo;
import com.tormevik.android.common.resource.update.http.UpdateAppHttpUtil;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义升级Activity
 */
public class UpdateAppActivity extends Activity {

    /**
     * Read from the intent; when true, the prompt cannot be dismissed by the close icon, Back, or
     * the update button.
     */
    private boolean forcedUpdate;
    private UpdateVersionInfo versionInfo;
    /**
     * The package the install button installs: the saved copy found at startup, or the file handed
     * to onFinish; null until one exists.
     */
    private File apkFile;
    /**
     * Always this activity, set in initFromIntent; the download directory and the callbacks'
     * liveness checks depend on it being set first.
     */
    private Activity hostActivity;
    private ImageView closeView;

    private Button immediateUpdateButton;
    private Button updateProgressButton;
    private Button downloadFailedButton;
    private Button installButton;
    private TextView changeMessageView;

    private UpdateAppBean updateAppBean;

    /**
     * Steps run in a fixed order: bindViews must come before initFromIntent, which sets visibility
     * and text on the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 上不固定页面方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // 指定屏幕为竖屏模式。
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        Logger.i("onCreate:" + UpdateAppActivity.class.getSimpleName());

        bindViews();
        initFromIntent();
        setupClickListeners();
    }

    @Override
    public Resources getResources() {
        // Replaces the whole configuration with defaults whenever fontScale differs from 1, so
        // this screen's text ignores the system font-size setting.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) //非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 字体缩放改变时恢复默认配置
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reapplies the default configuration before the framework handles the change, so a new
        // font scale does not reach this screen.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts event code 2 on every destroy, including the early finish when the intent lacks
        // usable version info.
        EventBus.getDefault().post(new AppUpgradeEvent(2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In forced mode Back is consumed and does nothing; every other key, and Back in normal
        // mode, gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!forcedUpdate) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void bindViews() {
        changeMessageView = findViewById(R.id.tvChangeMessage);
        immediateUpdateButton = findViewById(R.id.btnImmediatelyUpdate);
        updateProgressButton = findViewById(R.id.btnUpdateProgress);
        downloadFailedButton = findViewById(R.id.btnDownLoadFiled);
        installButton = findViewById(R.id.btnInstallApp);
        closeView = findViewById(R.id.imvClose);
    }

    /**
     * Downloads go into the default download directory resolved from hostActivity, so hostActivity
     * must already be assigned.
     */
    private UpdateAppBean buildUpdateAppBean() {
        UpdateAppBean result = new UpdateAppBean();
        result.setApkFileUrl(versionInfo.getPkgUrl());
        result.setNewVersion(versionInfo.getVersion());
        result.setTargetPath(getDownloadDirectory());
        result.setHttpManager(new UpdateAppHttpUtil());
        return result;
    }

    /**
     * Builds the path of the saved copy from the download directory, version, and package name.
     * For example, directory "/d" and version "2.1.0" give "/d/2.1.0/copy/<apk name>". Requires
     * updateAppBean to be built first.
     */
    private String getApkCopyPath() {
        String apkName = AppUpdateUtils.getApkName(updateAppBean);
        return getDownloadDirectory() + File.separator + updateAppBean.getNewVersion() + File.separator + "copy" + File.separator + apkName;
    }

    private String getDownloadDirectory() {
        return FileStoragePathUtils.getDefaultDownloadPath(hostActivity);
    }

    private void initFromIntent() {
        // Must be assigned before buildUpdateAppBean, which reads hostActivity through
        // getDownloadDirectory.
        this.hostActivity = this;

        this.forcedUpdate = getIntent().getBooleanExtra("forcedUpdate", false);
        versionInfo = (UpdateVersionInfo) getIntent().getSerializableExtra("updateVersionInfo");

        // Without version info or a package URL nothing can be downloaded, so the screen closes.
        // onCreate still goes on to wire the listeners afterwards.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getPkgUrl())) {
            finish();
            return;
        }

        updateAppBean = buildUpdateAppBean();

        ImmersionBarUtil.setTransparentBar(this);

        if (!forcedUpdate) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }

        changeMessageView.setText(versionInfo.getChangeMessage());

        // A copy saved by an earlier onFinish for this same version lets the user install straight
        // away without downloading again.
        if (hasDownloadedApk()) {
            showInstallState();
            apkFile = new File(getApkCopyPath());
        } else {
            showImmediateUpdateState();
        }
    }

    private boolean hasDownloadedApk() {
        return new File(getApkCopyPath()).exists();
    }

    private void setupClickListeners() {
        View.OnClickListener updateListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener lazily creates its own debounce proxy; when onClickProxy returns
                // true the click is dropped.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/common/resource/update/activity/UpdateAppActivity$1", "onClick", new Object[]{view});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                // In normal mode the screen closes before the download starts. The callbacks then
                // skip every UI update because the activity is finishing, so progress is only
                // shown in forced mode.
                if (!forcedUpdate) {
                    finish();
                }
                startDownload();
            }
            private ClickMethodProxy proxy;
        };

        immediateUpdateButton.setOnClickListener(updateListener);
        // The failed state's button reuses the update listener, so tapping it retries the download
        // with the same bean.
        downloadFailedButton.setOnClickListener(updateListener);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/common/resource/update/activity/UpdateAppActivity$2", "onClick", new Object[]{view});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                // Guards against a package deleted since it was recorded; in that case the user
                // gets a toast instead of an install attempt.
                if (apkFile != null && apkFile.exists()) {
                    AppUpdateUtils.installApp(hostActivity, apkFile);
                } else {
                    ToastUtil.tosatMessage(hostActivity, "安装包不存在");
                }
            }
            private ClickMethodProxy proxy;
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/common/resource/update/activity/UpdateAppActivity$3", "onClick", new Object[]{view});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
            private ClickMethodProxy proxy;
        });
    }

    private void startDownload() {
        // Passes hostActivity as the context even though in normal mode it has just been finished.
        UpdateAppManager.download(hostActivity, updateAppBean, new AppDownloadCallback());
    }

    private void showImmediateUpdateState() {
        immediateUpdateButton.setVisibility(View.VISIBLE);
        updateProgressButton.setVisibility(View.GONE);
        downloadFailedButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
    }

    private void showProgressState() {
        immediateUpdateButton.setVisibility(View.GONE);
        updateProgressButton.setVisibility(View.VISIBLE);
        downloadFailedButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
    }

    private void showInstallState() {
        immediateUpdateButton.setVisibility(View.GONE);
        updateProgressButton.setVisibility(View.GONE);
        downloadFailedButton.setVisibility(View.GONE);
        installButton.setVisibility(View.VISIBLE);
    }

    private void showDownloadFailedState() {
        immediateUpdateButton.setVisibility(View.GONE);
        updateProgressButton.setVisibility(View.GONE);
        downloadFailedButton.setVisibility(View.VISIBLE);
        installButton.setVisibility(View.GONE);
    }

    private void setProgressText(String progressText) {
        updateProgressButton.setText(progressText);
    }

    /**
     * Each UI change is guarded by a null and isFinishing check, so callbacks arriving after the
     * screen closes only log.
     */
    private class AppDownloadCallback implements DownloadService.DownloadCallback {

        @Override
        public void onStart() {
            Logger.i("download app onStart");
            if (hostActivity != null && !hostActivity.isFinishing()) {
                showProgressState();
                setProgressText("0%");
            }
        }

        @Override
        public void onProgress(float progress, long totalSize) {
            Logger.i("download app onProgress, progress: " + progress + ",totalSize: " + totalSize);
            if (hostActivity != null && !hostActivity.isFinishing()) {
                // Treats progress as a fraction of the whole. For example, 0.456 becomes
                // Math.round(45.6) = 46 and is shown as "46%".
                int progressPercentage = Math.round(progress * 100);
                setProgressText(progressPercentage + "%");
            }
        }

        @Override
        public void setMax(long totalSize) {
            Logger.i("download app setMax, totalSize: " + totalSize);
        }

        @Override
        public boolean onFinish(File file) {
            boolean result = true;
            Logger.i("download app onFinish");

            // The copy is made even when the screen is gone. That way a later launch of this
            // activity finds it through hasDownloadedApk.
            if (file != null) {
                String apkCopyPath = getApkCopyPath();
                FileUtil.copyFile(file.getAbsolutePath(), apkCopyPath, true);
            }

            if (hostActivity != null && !hostActivity.isFinishing()) {
                showInstallState();
                if (file != null) {
                    // Install then uses the downloaded file itself, not the copy just written.
                    UpdateAppActivity.this.apkFile = file;
                }
            }

            return result;
        }

        @Override
        public boolean onInstallAppAndAppOnForeground(File file) {
            boolean result = false;
            Logger.i("download app onInstallAppAndAppOnForeground");
            return result;
        }

        @Override
        public void onError(String msg) {
            Logger.e("download app onError, msg: " + msg);
            if (hostActivity != null && !hostActivity.isFinishing()) {
                // Shows the retry button; the failure message is only logged.
                showDownloadFailedState();
            }
        }
    }
}
