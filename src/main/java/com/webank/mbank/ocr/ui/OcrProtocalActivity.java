/*
 * Loads the consent terms for the SDK's configured corp name into a WebView. onCreate fetches the
 * SDK instance, colours the status bar and calls initViews. initViews builds the page address from
 * the corp name and the IPv6 flag, then configureWebView sets up the WebView and loads that
 * address. The top-left button and the back key close the page without a result, so the guide page
 * that opened it stays. Home reports the cancel through HomeKeyCallback, which also closes the
 * guide page.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.component.HomeKeyWatcher;
import com.webank.mbank.ocr.ui.component.StatusBarHelper;
import com.webank.normal.tools.WLogger;

/**
 * 展示用户授权页面
 */
public class OcrProtocalActivity extends Activity {
    private static final String TAG = "FaceProtocalActivity";

    private WbCloudOcrSDK sdk;
    private WebView webView;
    private LinearLayout leftButton;
    private String url;
    private HomeKeyWatcher homeKeyWatcher;


    /**
     * 加载网页
     */
    private void loadUrl(final String url) {
        webView.loadUrl(url);
    }


    private void setStatusBar() {
        StatusBarHelper.setStatusBarColor(OcrProtocalActivity.this, getResources().getColor(R.color.wb_ocr_sdk_guide_bg));
    }

    private void initViews() {

        // HomeKeyCallback keeps whatever sdk holds now, so onCreate must set sdk before calling
        // initViews.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setCallback(new HomeKeyCallback(sdk,this));

        // The value must not be null, since replace is called on it. "$$$" becomes "|" and the
        // text is split on "|". The first part is the corp name, and a second part equal to "3"
        // swaps in "Webank.html?name=". Example: "abc$$$3" gives ["abc","3"], so corpName is "abc"
        // and ext is the Webank one, while plain "abc" keeps the Tencent page. Parts after the
        // second are ignored.
        String protocolName = WbCloudOcrSDK.getInstance().getProtocolCorpName();
        WLogger.d(TAG, "protocolCorpName=" + protocolName);
        protocolName = protocolName.replace("$$$","|");
        WLogger.d(TAG, "after protocolCorpName=" + protocolName);
        String[] tmp = protocolName.split("\\|");

        String corpName = null;
        String ext = "Tencent.html?name=";
        for (int i=0;i<tmp.length;i++){
            WLogger.d(TAG, "tmp[" + i + "]="+tmp[i]);
            if (i==0){
                corpName = tmp[i];
            }else if (i==1&&tmp[i].equals("3")){
                ext = "Webank.html?name=";
            }
        }
        // The IPv6 flag picks which of the two hosts serves the page, and the corp name is
        // appended to the address unchanged.
        if (WbCloudOcrSDK.getInstance().isIpv6()){
            url = "https://idav6.webank.com/s/h5/protocol" + ext + corpName ;
        }else{
            url = "https://ida.webank.com/s/h5/protocol" + ext + corpName ;
        }
        WLogger.d(TAG, "url=" + url);

        leftButton = (LinearLayout) findViewById(R.id.wbcf_protocol_ocr_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the WebView lookup or setup throws, the error goes to crash reporting and the page
        // stays open with no content.
        try {
            webView = (WebView) findViewById(R.id.wbcf_protocol_ocr_webview);
            webView.setBackgroundColor(Color.TRANSPARENT);// 设置背景色

            configureWebView();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("webViewError" + e.toString()));
        }


    }


    /**
     * Must run after initViews has set url, because it ends by loading that address.
     */
    protected void configureWebView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the WebView and all its content from accessibility services on API 16 and up.
            webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WLogger.d(TAG, "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WLogger.d(TAG, "onPageStarted");
            }

            /**
             * ssl证书无效时取消加载
             */
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {

                WLogger.e(TAG, "webview访问网址ssl证书无效！询问客户");
                // Any certificate error cancels the load instead of proceeding, leaving the page
                // blank.
                sslErrorHandler.cancel();

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WLogger.d(TAG, url);
                if (url.startsWith("https://")) {
                    loadUrl(url);

                    return true;
                }
                return false;
            }

        });

        WebSettings setting = webView.getSettings();
        // 设置支持使用JS
        setting.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 关闭SafeBrowsing功能
            WLogger.d(TAG, "this phone SafeBrowsingEnabled="+setting.getSafeBrowsingEnabled());
            setting.setSafeBrowsingEnabled(false);
        }
        setting.setAllowFileAccess(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(false);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        setting.setAppCacheMaxSize(Long.MAX_VALUE);

        // Mode 0 is MODE_PRIVATE, and getDir creates the folder if it does not exist yet.
        String appCachePath = this.getDir("appcache", 0).getPath();
        setting.setAppCachePath(appCachePath);// 设置网络缓存目录
        String databasePath = this.getDir("databases", 0).getPath();
        setting.setDatabasePath(databasePath);// 设置数据库缓存目录
        String geolocationDatabasePath = this.getDir("geolocation", 0).getPath();
        setting.setGeolocationDatabasePath(geolocationDatabasePath);// 设置定位缓存目录
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 开启file协议
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes any JavaScript interface registered under this name, on API 11 and up.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Consuming each long press stops the WebView's text selection and context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        loadUrl(url); // 加载web页面
    }

    @Override
    public void onBackPressed() {
        WLogger.d(TAG, "退出授权协议页面");
        // super.onBackPressed sets no result, so the guide page's onActivityResult sees
        // RESULT_CANCELED and stays open.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        sdk = WbCloudOcrSDK.getInstance();
        setContentView(R.layout.wb_cloud_ocr_protocol_layout);

        setStatusBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        WLogger.d("TAG", "onPause");
        super.onPause();
        // Stopping the watcher while paused keeps Home from being handled by a page that is not in
        // front.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        if (homeKeyWatcher != null) {
            homeKeyWatcher.start();
        }
    }

    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
    }


    @Override
    public void onStop() {
        WLogger.i("TAG", "onStop");
        super.onStop();
    }

    /**
     * Shared by the guide and protocol pages. Home reports cancel code "200100" and finishes the
     * given activity with RESULT_FIRST_USER, so the guide page that opened the protocol page
     * finishes too, while a long press on Home only logs.
     */
    static class HomeKeyCallback implements HomeKeyWatcher.Callback{
        private WbCloudOcrSDK sdk;
        private Activity activity;
        /**
         * The activity passed in is the one finished on Home, so each page supplies itself.
         */
        public HomeKeyCallback(WbCloudOcrSDK sdk, Activity activity){
            this.sdk = sdk;
            this.activity = activity;
        }

        @Override
        public void onHomePressed() {
            WLogger.e(TAG, "onHomePressed");

            if (sdk.getIDCardScanResultListener() != null) {//手机底部虚拟键
                sdk.getIDCardScanResultListener().onFinish("200100","手机home键：用户授权中取消" );
            }
            // The result is set before finish, because a result set after finishing is not
            // delivered to the caller.
            activity.setResult(Activity.RESULT_FIRST_USER);
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e(TAG, "onHomeLongPressed");
        }
    }
}
