package com.tormevik.android.megatron.app.lagarage;

import com.tormevik.android.megatron.app.DeviceRetrofit;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.UserInfoUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared setup of the fleet, driver, terminal and notice job tests: the API host points at a MockWebServer and a
 * user (person P1 of enterprise E1) is logged in, stored where the login keeps it.
 */
public final class LoggedInBackend {

    public static final String PERSON_ID = "P1";
    public static final String ENT_ID = "E1";

    private LoggedInBackend() {
    }

    public static MockWebServer start() throws Exception {
        DeviceRetrofit.answerOnTheMainThread();
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.start();
        MMKV.initialize(app);
        HttpHelper.getInsntance().saveHttpHost(app, server.url("/").toString());
        UserInfo user = new UserInfo();
        user.setPersonId(PERSON_ID);
        user.setRealName("王五");
        LoginEntVO ent = new LoginEntVO();
        ent.setEntId(ENT_ID);
        ent.setEntName("测试物流");
        user.setLoginEnt(ent);
        UserInfoUtil.saveUserInfo(user, app);
        PreferUtils.saveIsLogin();
        // A logged-in user has accepted the agreement, after which the app sets up its image loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        return server;
    }

    /** A successful envelope around the given JSON data. */
    public static MockResponse ok(String dataJson) {
        return new MockResponse().setBody("{\"suc\":true,\"data\":" + dataJson + "}");
    }

    /** Takes the next request the screen sent (waits up to 5 s). */
    public static RecordedRequest next(MockWebServer server) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("the screen sent no request");
        }
        return request;
    }

    /** Runs the main looper, a frame (20 ms of its clock) at a time, until the condition holds (at most 5 s); true if it does. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The first view of the given type in the tree under root (e.g. the list inside a pull-to-refresh wrapper). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView (or button) under root that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fields of a form-encoded request body, or of a request's query. */
    public static Map<String, String> fields(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
