/*
 * Opens a uni-app mini program after asking a server whether a newer wgt package exists.
 * startActivity packs the host, app name, common params, an open-now flag and environment type
 * into the intent, and initFromIntent reads them into fields that the network and download
 * callbacks share. Unless the open-now flag is set, checkUpgrade sends the client and installed
 * wgt versions to the server. An empty download URL opens the installed mini program; a URL starts
 * a download, and the downloaded file is released to the run path before the mini program opens.
 * Failures show a toast and, like successful opens, end with closeActivity.
 */
package com.tormevik.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.UniAppService;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.SSLUtil;
import com.tormevik.android.common.tool.UniAppManageUtil;
import com.orhanobut.logger.Logger;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UniAppOpenAndCheckUpgradeActivity extends Activity {

    private static final String dataErrorMessage = "数据异常";

    private GoToUniAppCommonParams commonParams;

    private String httpHost;

    private String appName;

    private String environmentType;// 小程序环境类型

    private Activity activity;

    private String appId;

    /**
     * Builds a Retrofit service on httpHost, so initFromIntent must have set it first. The OkHttp
     * client uses SSLUtil's socket factory, trust manager and hostname verifier, and Gson parses
     * response bodies.
     */
    private UniAppService createUniAppService() {
        // 创建OkHttpClient并配置SSL相关设置
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager()) // 设置SSL套接字工厂
                .hostnameVerifier(SSLUtil.getHostnameVerifier()) // 设置主机名验证器
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(httpHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient);

        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(UniAppService.class);
    }

    /**
     * Receives the wgt download's events; only completed and error change the flow, the others
     * just log.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("MyFileDownloadListener pending");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Logger.d("MyFileDownloadListener connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Logs the percent with integer math, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25%.
            Logger.d("MyFileDownloadListener progress: " + soFarBytes * 100 / totalBytes + "%");
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Logger.d("MyFileDownloadListener blockComplete");
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            Logger.d("MyFileDownloadListener retry");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            final String path = task.getPath();
            Logger.d("MyFileDownloadListener completed，uniapp path: " + path);
            UniMPReleaseConfiguration releaseConfiguration = new UniMPReleaseConfiguration();
            releaseConfiguration.wgtPath = path;
            //释放wgt包资源，释放完成后启动小程序
            DCUniMPSDK.getInstance().releaseWgtToRunPath(
                    appId,
                    releaseConfiguration,
                    new IUniMPReleaseCallBack() {
                        @Override
                        public void onCallBack(int pCode, Object pData) {
                            // Code 1 is treated as a successful release, so the mini program
                            // opens; any other code shows the data-error toast, and the activity
                            // closes in both cases.
                            if (pCode == 1) {
                                Logger.d("wgt释放完成，appId: " + appId);
                                openUniApp(activity, commonParams);
                            } else {
                                Logger.d("wgt释放失败，appId: " + appId);
                                ToastUtil.showCustomShortToast(activity, dataErrorMessage);
                            }
                            closeActivity();
                        }
                    });
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("MyFileDownloadListener paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.e("MyFileDownloadListener error");
            e.printStackTrace();
            // A failed download shows a load-failure toast and closes without opening anything.
            ToastUtil.showCustomShortToast(activity, "加载失败");
            closeActivity();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.w("MyFileDownloadListener warn");
        }
    };

    /**
     * 启动下载
     */
    private void startDownload(Activity activity, String url) {
        // The file name is the text after the last slash, e.g. a/b/app.wgt gives app.wgt; with no
        // slash, lastIndexOf is -1 and the whole URL is used.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        // FileDownloader.setup runs before getImpl is used; force re-download fetches the file
        // again even if one already exists at that path.
        FileDownloader.setup(activity);
        FileDownloader.getImpl().create(url)
                .setPath(FileStoragePathUtils.getDefaultDownloadPath(activity) + filename)
                .setListener(downloadListener)
                .setForceReDownload(true)
                .start();
    }

    public static void startActivity(Context context, String httpHost, String app, GoToUniAppCommonParams commonParams, boolean isImmeOpenBuiltInUniApp, String appEnvironmentType) {
        Intent intent =  new Intent();
        intent.putExtra("httpHost", httpHost);
        intent.putExtra("app", app);
        intent.putExtra("goToUniAppCommonParams", commonParams);
        intent.putExtra("isImmeOpenBuiltInUniApp", isImmeOpenBuiltInUniApp);
        intent.putExtra("appEnvironmentType", appEnvironmentType);
        intent.setClass(context, UniAppOpenAndCheckUpgradeActivity.class);

        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the silent transition is applied
        // only when the caller is one.
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
        }
    }

    /**
     * 显示加载gif
     */
    private void showLoadingGif(){
        ImageView imvLoading = (ImageView) findViewById(R.id.imvLoading);
        Glide.with(this).asGif().load(R.drawable.gif_uniapp_loading).into(imvLoading);
    }

    private void initFromIntent() {
        // activity is stored first because the callbacks below use it for toasts and for opening
        // the mini program.
        activity  = this;

        httpHost  = getIntent().getStringExtra("httpHost");
        appName  = getIntent().getStringExtra("app");
        commonParams = (GoToUniAppCommonParams)getIntent().getSerializableExtra("goToUniAppCommonParams");
        environmentType = getIntent().getStringExtra("appEnvironmentType");
        // Defaults to false, so without this extra the upgrade check runs.
        boolean isImmeOpenBuiltInUniApp = getIntent().getBooleanExtra("isImmeOpenBuiltInUniApp", false);// 是否立即打开内置小程序

        // Without common params there is no appId, so the activity shows the data-error toast and
        // closes.
        if(commonParams == null){
            ToastUtil.showCustomShortToast(this, dataErrorMessage);
            closeActivity();
        }else{
            appId = commonParams.getAppId();

            if(isImmeOpenBuiltInUniApp){
                Logger.d("立即打开内置小程序, appId: " + appId);
                openUniApp(activity, commonParams);
                closeActivity();
            }else{
                ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                // checkUpgrade only enqueues the request, so the loading gif starts right after
                // and shows while the server replies.
                checkUpgrade();
                showLoadingGif();
            }
        }
    }

    private void closeActivity() {
        // Finishing with the silent animation keeps the exit as quiet as the entry that
        // startActivity sets up.
        finish();
        overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
    }

    /**
     * 打开小程序
     */
    private void openUniApp(Context context, @NonNull GoToUniAppCommonParams commonParams){
        UniAppManageUtil.getInstance().openUniApp(context, appId, commonParams);
    }

    /**
     * 检查更新
     */
    private void checkUpgrade(){
        String clientVersion = SystemTool.getAppVersion(activity);// 获取当前app的版本号
        // Stays null when the mini program is not installed or its version info has no readable
        // name; in the latter case the exception is only printed.
        String wgtVersion = null;// 获取当前小程序版本号

        // 检查当前小程序是否已经安装过
        if(DCUniMPSDK.getInstance().isExistsApp(appId)){
            JSONObject versionJSON = DCUniMPSDK.getInstance().getAppVersionInfo(appId);

            try {
                wgtVersion = versionJSON.getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        UniAppService uniAppService = createUniAppService();
        // The server receives the app name, appId, the host app's version, the environment type
        // and the installed wgt version, and replies with a download URL in data.
        Call<TormevikBase<String>> call = uniAppService.getUniAppVersionInfo(appName, commonParams.getAppId(), clientVersion, environmentType, wgtVersion);
        call.enqueue(new TormevikCallback<String>() {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                String downloadUrl = result.getData();

                // Empty or null data means there is no newer package, so the installed mini
                // program opens directly.
                if(TextUtils.isEmpty(downloadUrl)){
                    Logger.d("无版本更新，直接打开小程序，appId: " + appId);
                    openUniApp(activity, commonParams);
                    closeActivity();
                }else{
                    Logger.d("有版本更新，下载新版本，appId: " + appId);
                    startDownload(activity, downloadUrl);
                }
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                String message = result.getMessage();
                // Falls back to an open-failure text when the server sends no message.
                if(TextUtils.isEmpty(message)){
                    message = "打开小程序失败";
                }
                ToastUtil.showCustomShortToast(activity, message);
                closeActivity();
            }
        });
    }

    public int toInt(String s) {
        int intpart = 0;
        try {
            intpart = Integer.parseInt(s);
        } catch (Exception e) {

        }
        return intpart;
    }

    @Override
    public void onBackPressed() {
        // Back uses closeActivity instead of the default so the same silent animation plays.
        closeActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uni_app_open_and_check_upgrade);

        initFromIntent();
    }
}
