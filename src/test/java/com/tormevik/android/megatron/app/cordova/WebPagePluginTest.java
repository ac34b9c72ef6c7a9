package com.tormevik.android.megatron.app.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tormevik.android.cordova.CordovaTool;
import com.tormevik.android.cordova.TormevikCordovaActivity;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.LAPPInfo;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockWebServer;

/** The app's web pages (Cordova): a page opens, and its calls reach the app's plugin, which answers them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagePluginTest {

    private MockWebServer server;
    private WebView webView;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What the page's cordova.js does through the prompt bridge; returns the app's answer. */
    private String prompt(String message, String defaultValue) {
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(done -> answer[0] = ((JsPromptResult) done).getStringResult());
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, pageUrl, message, defaultValue, result);
        return answer[0];
    }

    /** A page's call of the plugin's method, answered once the plugin is done; returns the messages the page gets back. */
    private String call(int secret, String callbackId, String method, String paramsJson) throws Exception {
        prompt("[{\"methodName\":\"" + method + "\",\"params\":" + paramsJson + "}]",
                "gap:[" + secret + ",\"CustomPlugin\",\"exec\",\"" + callbackId + "\"]");
        StringBuilder received = new StringBuilder();
        MockBackend.idleUntil(() -> received.append(prompt("", "gap_poll:" + secret)).indexOf(callbackId) >= 0);
        return received.toString();
    }

    /** An H5 page opens in the Cordova screen; its toast and copyText calls reach the plugin, which does them and answers success. */
    @Test
    public void aPageOpensAndItsToastAndCopyCallsAreAnswered() throws Exception {
        pageUrl = server.url("/h5/notice.html?").toString();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebRouterTool.goToTormevikCordova(from, server.url("/h5/notice.html").toString());
        TormevikCordovaActivity page = Robolectric.buildActivity(TormevikCordovaActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        webView = page.findViewById(R.id.systemWebView);
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView keeps no frame of its own (its engine is a stand-in): its measured height is its height.
        assertTrue(webView.getMeasuredHeight() > 0);

        int secret = Integer.parseInt(prompt("", "gap_init:0"));
        String toast = call(secret, "CustomPlugin1", "toast", "{\"text\":\"已保存\"}");
        assertTrue(toast, toast.contains("S01 CustomPlugin1 "));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        String copy = call(secret, "CustomPlugin2", "copyText", "{\"text\":\"WB20261214\"}");
        assertTrue(copy, copy.contains("S01 CustomPlugin2 "));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WB20261214", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A page opened through the tool with the local flag set loads from the pages shipped in the app. */
    @Test
    public void aLocalPageOpensFromTheAppsAssets() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaTool.goToCordovaActivity(from, "www/test.html", true);
        TormevikCordovaActivity page = Robolectric.buildActivity(TormevikCordovaActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        webView = page.findViewById(R.id.systemWebView);
        assertEquals("file:///android_asset/www/test.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** The developer hub's Cordova test opens the page shipped in the app, which loads cordova.js and calls the plugin. */
    @Test
    public void theHubsTestPageOpens() throws Exception {
        Intent hub = new Intent(ActivityAction.LAPPInfo);
        assertEquals(LAPPInfo.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(hub, 0).activityInfo.name);
        LAPPInfo info = Robolectric.buildActivity(LAPPInfo.class, hub).setup().get();
        android.widget.Button test = null;
        for (android.view.View v : info.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.Button && "Cordova test".contentEquals(((android.widget.Button) v).getText())) {
                test = (android.widget.Button) v;
            }
        }
        test.performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        TormevikCordovaActivity page = Robolectric.buildActivity(TormevikCordovaActivity.class, open).setup().get();
        webView = page.findViewById(R.id.systemWebView);
        assertEquals("file:///android_asset/www/test.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("www/test.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("src=\"cordova.js\"") && html.contains("'CustomPlugin', 'exec'"));
        }
        page.getAssets().open("www/cordova.js").close();
    }
}
