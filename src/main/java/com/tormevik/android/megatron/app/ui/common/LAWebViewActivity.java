/*
 * Displays a web page whose address comes from the "url" intent extra, with a progress bar and the
 * page title shown in the header. onCreate inflates the layout, reads the URL, finds the views,
 * configures the WebView and starts the load, then wires the back button. The chrome client drives
 * progress and title; the view client cancels loads with certificate errors and decides link
 * handling. Back navigation walks the page history before closing, and pause and resume are
 * forwarded to the WebView.
 */
package com.tormevik.android.megatron.app.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.orhanobut.logger.Logger;

public class LAWebViewActivity extends CommonActivity {

    private WebView          webView;
    private ProgressBar      progressBar;
    private Button backButton;

    /**
     * Read in onCreate before initViews loads it; null if the extra is absent.
     */
    private String           url;
    private TextView         titleView;
    private String           cachedTitle;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes at once, unlike the system back key, which first steps back through page
                // history.
                finish();
            }

        });
    }

    private void findViews() {
        // Must follow setContentView, or these lookups return null.
        webView = (WebView) findViewById(R.id.webH5);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {

        //1.webview setting
        WebSettings webSettings = webView.getSettings();
        //2.make webview support javascript
        webSettings.setJavaScriptEnabled(true);
        //3.support file get
        webSettings.setAllowFileAccess(true);
        //4.support zoom
        webSettings.setBuiltInZoomControls(true);
        //5.makes webview adapt the width of the screen
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, the page opens zoomed out so its full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        //6.disable zoom buttons
        webSettings.setDisplayZoomControls(false);
        //7.hardware layer, no scroll bars
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        //8.show one column in the view port
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //9.load url
        webView.loadUrl(url);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress)
            {
                // For example 40 shows the bar if it was hidden and sets it to 40; 100 hides it
                // until a later load reports less again.
                if (newProgress == 100) {
                    LAWebViewActivity.this.progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == LAWebViewActivity.this.progressBar.getVisibility()) {
                        LAWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    LAWebViewActivity.this.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // The header always shows the title the page reports.
                LAWebViewActivity.this.titleView.setText(title);
            }

        };

        webView.setWebChromeClient(webChromeClient);

        WebViewClient webClient = new WebViewClient(){
            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            //电话链接交给系统处理，http/https链接在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the WebView never navigates on its own: tel links go
                // to the system dialer, http and https are loaded here explicitly, and any other
                // scheme is ignored.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the link, it is only logged and the page stays as
                        // it is.
                        Logger.e("no activity for url=" + url);
                    }
                }
                else if (url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                }
                return true;
            }
        };

        webView.setWebViewClient(webClient);

    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; only with no history left does the activity
        // close.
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
        // Read before initViews, which loads this value.
        url = getIntent().getStringExtra("url");
        Logger.e("url=" + url);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers these callbacks running before or without findViews.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
