package com.tormevik.android.megatron.app.bill;

import com.tormevik.android.megatron.app.DeviceRetrofit;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.UserInfoUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
 * The order jobs' shared setup: the API host pointed at a MockWebServer that answers each path with the body set for it
 * (an empty success otherwise) and records what the screens send, and a user logged into an enterprise through the
 * program's own stores.
 */
public class OrderJobsBackend {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo> apps = new java.util.LinkedHashMap<>();

    public OrderJobsBackend start() throws Exception {
        DeviceRetrofit.answerOnTheMainThread();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                int query = path.indexOf('?');
                String body = answers.get(query < 0 ? path : path.substring(0, query));
                return new MockResponse().setBody(body != null ? body : "{\"suc\":true}");
            }
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        HttpHelper.getInsntance().saveHttpHost(app, server.url("/").toString());
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers the path with {"suc":true,"data":<dataJson>}. */
    public OrderJobsBackend answer(String path, String dataJson) {
        answers.put(path, "{\"suc\":true,\"data\":" + dataJson + "}");
        return this;
    }

    /** Answers the path with a business failure. */
    public OrderJobsBackend refuse(String path, String message) {
        answers.put(path, "{\"suc\":false,\"errCode\":\"E1\",\"message\":\"" + message + "\"}");
        return this;
    }

    /** A user logged into an enterprise of the given type (EntType value), kept where the login keeps it. */
    public OrderJobsBackend logIn(String entTypeCode) {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new Gson().fromJson("{\"personId\":\"P1\",\"realName\":\"张三\",\"nickName\":\"老张\",\"mobile\":\"13800000000\","
                + "\"loginEnt\":{\"entId\":\"E1\",\"entName\":\"测试物流\",\"entTypeCode\":\"" + entTypeCode + "\"}}", UserInfo.class);
        UserInfoUtil.saveUserInfo(user, app);
        PreferUtils.saveIsLogin();
        CommonCacheInfoUtil.saveTokens("token", "refresh", "4102444800000");
        return this;
    }

    /** Gives the user the rights (menus or buttons) under the menu code, as the rights download stores them. */
    public OrderJobsBackend grant(String parentCode, String... codes) {
        EntMenuButtonAuthorityDao dao = new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication());
        for (String code : codes) {
            dao.create(new Gson().fromJson("{\"code\":\"" + code + "\",\"parentCode\":\"" + parentCode + "\"}",
                    EntMenuButtonAuthority.class));
        }
        return this;
    }

    /** Opens an app (its code and open types) to the user's enterprise, beside those opened before, as the app list download stores them. */
    public OrderJobsBackend openApp(String code, String openType) {
        apps.put(code, new Gson().fromJson("{\"code\":\"" + code + "\",\"openType\":\"" + openType + "\"}",
                com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo.class));
        com.tormevik.android.megatron.app.util.MiniAppUtil.saveOpenMiniAppList(RuntimeEnvironment.getApplication(),
                new java.util.ArrayList<>(apps.values()));
        return this;
    }

    /** The first request sent to the path, waiting (and running the main looper) up to five seconds. */
    public RecordedRequest awaitRequest(String path) {
        RecordedRequest[] found = new RecordedRequest[1];
        idleUntil(() -> {
            for (RecordedRequest r : requests) {
                if (r.getPath().startsWith(path)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, "no request to " + path + "; sent: " + paths());
        return found[0];
    }

    public String paths() {
        StringBuilder b = new StringBuilder();
        for (RecordedRequest r : requests) {
            b.append(r.getPath()).append(' ');
        }
        return b.toString();
    }

    /** The shown TextView (or button) whose text contains the given text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the order form as the workbench's 下单 tile does. */
    public static com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity openOrderForm() {
        android.app.Activity workbench = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.tormevik.android.megatron.app.bean.lamain.AllApplyVO tile = new com.tormevik.android.megatron.app.bean.lamain.AllApplyVO();
        tile.setName("下单");
        tile.setIsOpen(1);
        tile.setUrl("tormevik://megatron.app/feature/createOrder/launch");
        com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool.indexAppRouter(workbench, tile);
        return org.robolectric.Robolectric.buildActivity(com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity.class,
                org.robolectric.Shadows.shadowOf(workbench).getNextStartedActivity()).setup().get();
    }

    /** Waits until the activity shows the text, and returns its view. */
    public static android.widget.TextView awaitText(android.app.Activity activity, String text) {
        android.view.View root = activity.getWindow().getDecorView();
        idleUntil(() -> {
            layOut(root);
            return findText(root, text) != null;
        }, "\"" + text + "\" never shown");
        return findText(root, text);
    }

    /** Taps the shown text as a finger does: the tap goes to the nearest clickable view that holds the text. */
    public static void tap(android.app.Activity activity, String text) {
        tap(awaitText(activity, text));
    }

    /** Taps the view (e.g. a form row's text) as a finger does: the tap goes to the nearest clickable view that holds it. */
    public static void tap(android.view.View view) {
        android.view.View tapped = view;
        while (!tapped.isClickable()) {
            if (!(tapped.getParent() instanceof android.view.View)) {
                fail("a tap on " + view + " reaches nothing");
            }
            tapped = (android.view.View) tapped.getParent();
        }
        tapped.performClick();
    }

    /** Waits until the activity shows a view of the id, and returns it. */
    public static android.view.View awaitView(android.app.Activity activity, int id) {
        android.view.View root = activity.getWindow().getDecorView();
        idleUntil(() -> {
            layOut(root);
            android.view.View v = root.findViewById(id);
            return v != null && v.isShown();
        }, "view " + activity.getResources().getResourceEntryName(id) + " never shown");
        return root.findViewById(id);
    }

    private static void layOut(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether a user sees the view on the phone's screen, laid out at its size: shown, with a height, and above the bottom edge or in a scroll view. */
    public static boolean reachable(android.view.View view) {
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        android.view.View root = view.getRootView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(screen.widthPixels, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(screen.heightPixels, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        if (!view.isShown() || view.getHeight() == 0) {
            return false;
        }
        for (android.view.ViewParent p = view.getParent(); p instanceof android.view.View; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof androidx.core.widget.NestedScrollView) {
                return true;
            }
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight() <= screen.heightPixels;
    }

    /** Runs the main looper until the condition holds (max five seconds). */
    public static void idleUntil(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail(failure);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
