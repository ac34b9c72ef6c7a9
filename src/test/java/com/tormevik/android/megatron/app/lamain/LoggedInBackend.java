package com.tormevik.android.megatron.app.lamain;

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

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared setup of the home, organisation and customer job tests: a MockWebServer as the API host, answering each
 * path with the body given to {@link #answer} (else {@code {"suc":true}}), and a user logged into enterprise "E1"
 * as person "P1", kept the way the login keeps it (PreferUtils).
 */
public final class LoggedInBackend {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    public LoggedInBackend() throws Exception {
        DeviceRetrofit.answerOnTheMainThread();
        freshEventBus();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                received.add(request);
                String path = request.getPath();
                int query = path.indexOf('?');
                String body = answers.get(path);
                if (body == null) {
                    body = answers.get(query < 0 ? path : path.substring(0, query));
                }
                return new MockResponse().setBody(body == null ? "{\"suc\":true}" : body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        HttpHelper.getInsntance().saveHttpHost(app, server.url("/").toString());
        LoginEntVO ent = new LoginEntVO();
        ent.setEntId("E1");
        ent.setEntName("Acme Logistics");
        UserInfo user = new UserInfo();
        user.setPersonId("P1");
        user.setRealName("Li Lei");
        user.setMobile("13800000000");
        user.setLoginEnt(ent);
        PreferUtils.saveUserInfoCheckInfo(user, app);
        PreferUtils.saveIsLogin();
        // A logged-in user has accepted the agreement, after which the app sets up its image loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    /**
     * Screens of earlier tests in this sandbox are never destroyed and stay subscribed to the default EventBus; a new
     * default bus per test keeps their handlers (and their requests) out of this test.
     */
    private static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Answers the given path (e.g. "/unicron/api/getBanner", or one with its query string, which then wins) with
     * {"suc":true,"data":dataJson}.
     */
    public LoggedInBackend answer(String path, String dataJson) {
        answers.put(path, "{\"suc\":true,\"data\":" + dataJson + "}");
        return this;
    }

    /** Waits (idling the main looper) until a request to the path arrives, and returns it. */
    public RecordedRequest request(String path) {
        RecordedRequest[] found = new RecordedRequest[1];
        idleUntil(() -> {
            for (RecordedRequest r : received) {
                if (r.getPath().equals(path) || r.getPath().startsWith(path + "?")) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError("no request to " + path + "; got " + paths());
        }
        return found[0];
    }

    /** The paths (with queries) of all requests received so far, in order, space-separated. */
    public String paths() {
        StringBuilder sb = new StringBuilder();
        for (RecordedRequest r : received) {
            sb.append(r.getPath()).append(' ');
        }
        return sb.toString();
    }

    /** Idles the main looper until the condition holds (at most 5 s); answers reach it from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The first view under root (depth first) that is a TextView showing exactly this text, else null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root (depth first, root included) of the given type, else null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The body of a request, as UTF-8 text. */
    public static String body(RecordedRequest request) {
        return request.getBody().readUtf8();
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }
}
