package com.tormevik.android.megatron.app.entpurse;

import com.tormevik.android.megatron.app.DeviceRetrofit;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The setup the job tests of approvals, associations, the wallet and fee orders share: the API host pointed at a
 * MockWebServer that answers by path (404 for any other, so stray requests take no answer meant for the screen), and a
 * user logged into an enterprise, kept where the login keeps them (PreferUtils).
 */
public class LoggedInBackend {

    public static final String PERSON_ID = "p-1";
    public static final String ENT_ID = "ent-1";

    public final MockWebServer server = new MockWebServer();
    /** The paths of all requests the program sent, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    public final Application app = RuntimeEnvironment.getApplication();

    /** Starts the server and logs a user into an enterprise of the given type (EntType value). */
    public LoggedInBackend start(String entTypeCode) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getRequestUrl().encodedPath());
                MockResponse routed = routes.get(request.getRequestUrl().encodedPath());
                return routed != null ? routed : new MockResponse().setResponseCode(404);
            }
        });
        DeviceRetrofit.answerOnTheMainThread();
        server.start();
        MMKV.initialize(app);
        HttpHelper.getInsntance().saveHttpHost(app, server.url("/").toString());
        LoginEntVO ent = new LoginEntVO();
        ent.setEntId(ENT_ID);
        ent.setEntName("Test Logistics");
        UserInfo user = new UserInfo();
        user.setPersonId(PERSON_ID);
        user.setRealName("Zhang San");
        user.setMobile("13800000000");
        user.setLoginEnt(ent);
        PreferUtils.saveUserInfoCheckInfo(user, app);
        UserInfoUtil.saveEntTypeCode(app, entTypeCode);
        PreferUtils.saveIsLogin();
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers every request to this path with a successful envelope around the given data JSON. */
    public void route(String path, String dataJson) {
        routes.put(path, success(dataJson));
    }

    private static MockResponse success(String dataJson) {
        return new MockResponse().setBody("{\"suc\":true,\"data\":" + dataJson + "}");
    }

    /** Answers every request to this path with a refusal carrying the given code and message. */
    public void refuse(String path, String errCode, String message) {
        routes.put(path, new MockResponse().setBody("{\"suc\":false,\"errCode\":\"" + errCode + "\",\"message\":\"" + message + "\"}"));
    }

    /** The next request the program sent to the given path (others are skipped), running the main looper meanwhile; waits up to 15 s. */
    public RecordedRequest takeRequest(String path) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); // answers to earlier requests may start this one
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && path.equals(request.getRequestUrl().encodedPath())) {
                return request;
            }
        }
        throw new AssertionError("no request reached " + path);
    }

    /** Idles the main looper until the condition holds (at most 15 s: background tasks the app starts may run first). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("never happened: " + what);
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, false);
    }

    /** The first visible TextView under root whose text is the given text (e.g. a dialog's button), or null. */
    public static TextView findExactText(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && (exact ? ((TextView) root).getText().toString().equals(text)
                : ((TextView) root).getText().toString().contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
