/*
 * Shows a web page in a WebView with JavaScript on, a progress bar and a title bar that mirrors
 * the page title; the page address comes from the "url" intent extra. onCreate reads the address,
 * then runs findViews, initViews and bindListener in that order. initViews loads the address into
 * the view that findViews looks up, and bindListener needs the back button. The Chrome client
 * drives the progress bar and the title, while the view client keeps http and https links inside
 * the WebView and hands tel: links to another app. Page scripts can call contactService() on an
 * object exposed under that same name.
 */
package com.tormevik.android.megatron.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.UserAgentManager;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.EntWeiXinServiceUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LAWebViewActivity extends CommonActivity {
    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private Button backButton;
    private TextView titleView;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then kept, so the proxy sees every later click on
            // this button.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy decides from this param (a fixed class-name string, the method name
                // and the clicked view) whether the click is a repeat; true means the click is
                // dropped and the activity stays open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/LAWebViewActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.webH5);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * 用UserAgentManager生成的user-agent替换WebView的user-agent
     */
    private void applyWebViewUserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        // The manager builds a new value from the WebView's default agent; an empty result leaves
        // the default in place.
        String newUserAgent = UserAgentManager.getInstance().getWebViewUserAgent(userAgent);
        if (StringUtils.isNotEmpty(newUserAgent)) {
            webSettings.setUserAgentString(newUserAgent);
        }
    }

    private void initViews() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启JavaScript
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(url);

        applyWebViewUserAgent(webSettings);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if it was hidden, so a
                // new navigation after a finished load (e.g. 100 then 10) brings the bar back at
                // 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完成的时候隐藏进度条
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress); //设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header text follows each title the page reports, including titles of pages
                // reached by links.
                titleView.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理电话号
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.e("no activity for url=" + url);
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                // Always true, so the WebView never handles a URL itself: tel: goes to another
                // app, http and https are loaded here again, and any other scheme is ignored.
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        // Page scripts reach ContactServiceObject through the global name contactService.
        webView.addJavascriptInterface(new ContactServiceObject(), "contactService");
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and closes the activity only when none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Null when the extra is missing; the value is passed as is to loadUrl in initViews.
        url = getIntent().getStringExtra("url");
        Logger.e("url=" + url);

        findViews();

        initViews();

        bindListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView's lifecycle is forwarded so the page pauses and resumes with the activity.
        if (webView != null) webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    public class ContactServiceObject {

        @JavascriptInterface
        public void contactService() {
            // Runs when page JavaScript calls contactService.contactService(), passing the
            // inherited activity field.
            EntWeiXinServiceUtil.contactService(activity);
        }
    }
}
