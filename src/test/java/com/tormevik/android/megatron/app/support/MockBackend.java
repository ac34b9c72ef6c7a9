package com.tormevik.android.megatron.app.support;

import com.tormevik.android.megatron.app.DeviceRetrofit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.laset.util.AgreementHintUtil;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.UserInfoUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A shared test setup: the backend on a MockWebServer and a logged-in user. */
public final class MockBackend {

    private MockBackend() {
    }

    /** Starts the server and points the program's API host at it (the developer setting). */
    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        DeviceRetrofit.answerOnTheMainThread();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HttpHelper.getInsntance().saveHttpHost(RuntimeEnvironment.getApplication(), server.url("/").toString());
        return server;
    }

    /** Stores a logged-in person of an enterprise the way the login does. */
    public static void logIn(String personId, String entId, String entName, String entTypeCode) {
        UserInfo user = new UserInfo();
        user.setPersonId(personId);
        user.setRealName("张三");
        user.setMobile("13800000000");
        LoginEntVO ent = new LoginEntVO();
        ent.setEntId(entId);
        ent.setEntName(entName);
        user.setLoginEnt(ent);
        PreferUtils.saveUserInfoCheckInfo(user, RuntimeEnvironment.getApplication());
        UserInfoUtil.saveEntTypeCode(RuntimeEnvironment.getApplication(), entTypeCode);
        PreferUtils.saveIsLogin();
    }

    /**
     * A user who agreed to the terms earlier: the program sets up its SDKs (IM, push, image loader) as it does
     * right after the agreement, and this waits for the background part.
     */
    public static void agreed() throws InterruptedException {
        AgreementHintUtil.saveAgreeAgreementRecord(RuntimeEnvironment.getApplication());
        LogisAPPApplication.getInstance().userAgreedInitSDK();
        idleUntil(() -> ImageLoader.getInstance().isInited());
    }

    /** The backend's success envelope around the given data JSON. */
    public static MockResponse ok(String dataJson) {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"suc\":true,\"data\":" + dataJson + "}");
    }

    /**
     * Answers by path (screens send several requests at once): each path given (without its query) gets its data
     * JSON in the success envelope; any other path gets success with no data.
     */
    public static void answer(MockWebServer server, String... pathsAndData) {
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; i < pathsAndData.length; i += 2) {
            answers.put(pathsAndData[i], pathsAndData[i + 1]);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                int query = path.indexOf('?');
                String data = answers.get(query < 0 ? path : path.substring(0, query));
                return ok(data == null ? "null" : data);
            }
        });
    }

    /**
     * The server also plays the file storage (OSS), whose endpoint setting points at it: the STS credentials at
     * oss/sts/token, then a PUT per file. Any other request gets the success envelope around the data JSON that
     * the function gives for its path.
     */
    public static void playStorage(MockWebServer server, Function<String, String> dataByPath) {
        CommonCacheInfoUtil.saveOssEndpoint("http://127.0.0.1:" + server.getPort());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/oss/sts/token")) {
                    return new MockResponse().setBody("{\"StatusCode\":200,\"AccessKeyId\":\"STS.k1\","
                            + "\"AccessKeySecret\":\"s1\",\"SecurityToken\":\"t1\",\"Expiration\":\"2099-01-01T00:00:00Z\"}");
                }
                if (request.getMethod().equals("PUT")) {
                    return new MockResponse().setHeader("ETag", "\"e1\"").setHeader("x-oss-request-id", "r1");
                }
                return ok(dataByPath.apply(request.getPath()));
            }
        });
    }

    /** The system's part of an upload: it runs the upload service the screen started. */
    public static void runStartedUpload(Application app) {
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);
    }

    /** The first request to the path (without its query) among those the program sent, waiting up to 5 s each. */
    public static RecordedRequest takeTo(MockWebServer server, String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = take(server);
            if (request.getPath().equals(path) || request.getPath().startsWith(path + "?")) {
                return request;
            }
        }
    }

    /** The next request the program sent, running the main looper meanwhile (fails when none came within 5 s). */
    public static RecordedRequest take(MockWebServer server) throws InterruptedException {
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

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("the screen did not show the answer in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
