package com.tormevik.android.megatron.app.lalogin;

import com.tormevik.android.megatron.app.DeviceRetrofit;
import static org.junit.Assert.assertNotNull;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Shared setup of the account-job tests: the backend on a MockWebServer and, when asked, a logged-in user. */
public class AccountBackend {

    public final MockWebServer server = new MockWebServer();

    /** Answers given by path (for screens that send several requests in no fixed order); others take the queue. */
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    private final Queue<MockResponse> queue = new ConcurrentLinkedQueue<>();

    /** Starts the server and points the program's API host at it (the developer setting). */
    public AccountBackend start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                for (Map.Entry<String, String> route : routes.entrySet()) {
                    if (path.startsWith(route.getKey())) {
                        return new MockResponse().setBody(route.getValue());
                    }
                }
                MockResponse next = queue.poll();
                return next != null ? next : new MockResponse().setBody("{\"suc\":true,\"data\":null}");
            }
        });
        server.start();
        DeviceRetrofit.answerOnTheMainThread();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HttpHelper.getInsntance().saveHttpHost(RuntimeEnvironment.getApplication(), server.url("/").toString());
        // What a device has set up before any screen: the image loader (the Application, once the terms are
        // agreed) and the utilcode library (its own start-up provider, which Robolectric doesn't run).
        Utils.init(RuntimeEnvironment.getApplication());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** Queues a successful envelope around the given JSON data ("null" for none). */
    public void answer(String dataJson) {
        queue.add(new MockResponse().setBody("{\"suc\":true,\"data\":" + dataJson + "}"));
    }

    /** Answers every request whose path starts with the given one with a successful envelope around the data. */
    public void route(String pathPrefix, String dataJson) {
        routes.put(pathPrefix, "{\"suc\":true,\"data\":" + dataJson + "}");
    }

    /** The next request (waits a few seconds) whose path starts with the given one; others are skipped. */
    public RecordedRequest take(String pathPrefix) throws Exception {
        for (int i = 0; i < 20; i++) {
            RecordedRequest request = take();
            if (request.getPath().startsWith(pathPrefix)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + pathPrefix);
    }

    /** Queues a business failure. */
    public void fail(String errCode, String message) {
        queue.add(new MockResponse().setBody("{\"suc\":false,\"errCode\":\"" + errCode + "\",\"message\":\"" + message + "\"}"));
    }

    /** The next request the program sent (waits a few seconds), after which the main looper runs its answer. */
    public RecordedRequest take() throws Exception {
        RecordedRequest request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request == null) {
                ShadowLooper.idleMainLooper();
            }
        }
        assertNotNull("no request reached the backend", request);
        return request;
    }

    /** Runs the main looper until the condition holds (at most a few seconds). */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The login answer for a carrier's user, as the backend sends it. */
    public static final String USER = "{\"personId\":\"p1\",\"nickName\":\"Li Lei\",\"realName\":\"李雷\","
            + "\"mobile\":\"13800138000\",\"loginEnt\":{\"entId\":\"e1\",\"entName\":\"Tormevik Freight\","
            + "\"entTypeCode\":\"carrier\"}}";

    public static UserInfo user() {
        return new Gson().fromJson(USER, UserInfo.class);
    }

    /** Stores a logged-in user the way LoginResultUtil does after a login. */
    public static void logIn() {
        PreferUtils.saveUserInfoCheckInfo(user(), RuntimeEnvironment.getApplication());
        PreferUtils.saveIsLogin();
    }
}
