/*
 * Base Activity for screens drawn by Flutter. Each instance gets its own engine from the
 * application's engine group, started at the subclass's pageName route, plus a MethodChannel named
 * by the subclass. Subclasses must fill pageName, channelName and initMethodName in
 * initFlutterActivity, which provideFlutterEngine calls first, before the engine and channel are
 * built. onCreate then sends the session parameters to Dart after a short delay and installs a
 * handler that serves shared calls (closing, menu names, authority lookups, dialing, IM chat,
 * error routing) and passes every other call to onAndroidMethodCall. Authority lookups run off the
 * main thread and reply on it, and onDestroy tears down the engine, the handler and the EventBus
 * registration.
 */
package com.tormevik.android.megatron.app.flutter.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.exception.AppException;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.interceptor.HeaderInterceptor;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonFlutterActivity extends FlutterActivity implements BaseUI {

    /**
     * Set to this in onCreate so anonymous callbacks can reach the Activity; it is null before
     * onCreate runs.
     */
    protected CommonFlutterActivity activity;
    private LoadingDialog loadDialog;
    /**
     * Owned by this Activity alone: created in provideFlutterEngine and destroyed in onDestroy,
     * not shared with other screens.
     */
    private FlutterEngine flutterEngine;
    /**
     * Null until provideFlutterEngine runs; onCreate and every reply to Dart go through it.
     */
    protected MethodChannel channel;// 安卓和Flutter之间的通道
    protected String channelName;// Flutter和Android端共享通道名称
    /**
     * Name of the Dart method that receives initParams, sent once shortly after onCreate.
     */
    protected String initMethodName;
    /**
     * Passed as the initial route of the new engine, so it selects which Dart page is shown first.
     */
    protected String pageName;
    /**
     * Keeps the callbacks registered by the startActivityForResult overloads and hands results to
     * them in onActivityResult.
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
    private String tag = this.getClass().getSimpleName();

    /**
     * Session values sent to Dart with initMethodName. fillInitParams fills it first and
     * addInitFlutterParams second, so a subclass entry with the same key overwrites the common
     * one.
     */
    private HashMap<String, Object> initParams = new HashMap<>();

    /**
     * 权限集合，key为唯一标识，value为是否有权限：
     * 可能是按钮权限，也可能是菜单权限
     */
    private HashMap<String, Boolean> authorityMap = new HashMap<>();

    /**
     * 获取初始化参数
     */
    private void fillInitParams(Context context) {
        // Header-related entries reuse the HeaderInterceptor key constants as map keys. Every
        // value is read once, at engine creation, so later changes to the stored session are not
        // seen by this page.
        String currenHttpHost = HttpHelper.getInsntance().getSaveCurrentHttpHost();
        initParams.put("entId", PreferUtils.getEntId());
        initParams.put("entTypeCode", PreferUtils.getEntTypeCode());
        initParams.put("entName", PreferUtils.getEntName());
        initParams.put("httpUrl", currenHttpHost);
        initParams.put(HeaderInterceptor.BASEUSERID, PreferUtils.getPersonId());
        initParams.put(HeaderInterceptor.CLIENTTYPE, HeaderMsgUtil.clientType);
        initParams.put(HeaderInterceptor.CLIENTSYSTEM, HeaderMsgUtil.clientSystem);
        initParams.put(HeaderInterceptor.EQUIPMENT, EquipmentUtil.getEquipment());
        initParams.put(HeaderInterceptor.AUTH_TOKEN, HeaderMsgUtil.getAuthToken(context));
        initParams.put("entAccountId", PreferUtils.getEntAccountId());
    }

    /**
     * 创建 FlutterEngine 之前会调用这里，子类需要进行 pageName channelName initMethodName 的初始化操作
     */
    protected abstract void initFlutterActivity();

    /**
     * 处理 Flutter 端方法调用的相关回调，通用方法在本类中处理，本类处理不了的交给子类
     *
     * @param methodCall Flutter 端调用方法的标识和入参
     * @param result 返回给 Flutter 端内容，子类处理过程中如果异步的，那么可以存下来然后异步结束后再回调
     */
    protected abstract void onAndroidMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result);

    /**
     * Order matters: initFlutterActivity must run first because pageName and channelName are read
     * below, and fillInitParams comes before addInitFlutterParams so a subclass can replace or
     * extend the common values. Returning a non-null engine makes FlutterActivity use this one
     * instead of building its own.
     */
    @Override
    @Nullable
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        // 子类初始化 pageName channelName initMethodName
        initFlutterActivity();
        // 填充 initParams 的数据
        fillInitParams(context);
        // 添加子类的初始化参数
        addInitFlutterParams(initParams);
        // 创建新的flutterEngine
        LogisAPPApplication.getInstance();
        // Runs the Dart function main from the app bundle path found by the Flutter loader.
        DartExecutor.DartEntrypoint dartEntrypoint =
                new DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        // The third argument of createAndRunEngine is the initial route, so pageName decides the
        // first Dart screen.
        flutterEngine = LogisAPPApplication.engineGroup.createAndRunEngine(context, dartEntrypoint, pageName);
        // 创建原生和flutter通信通道
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName);
        return flutterEngine;
    }

    /**
     * 添加子类需要特殊处理的初始化参数
     */
    protected void addInitFlutterParams(HashMap<String, Object> params) {
    }

    /**
     * Subclasses that override this must call super, otherwise callbacks registered through the
     * startActivityForResult overloads never fire.
     */
    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // channel is non-null here because FlutterActivity calls provideFlutterEngine during
        // super.onCreate. The init call is posted 200 ms later on this thread's Handler rather
        // than sent at once. The map is read only when the call fires, so entries a subclass
        // changes before then are still delivered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                channel.invokeMethod(initMethodName, initParams);
            }
        }, 200);
        // Built-in method names are matched first, and only unmatched calls reach
        // onAndroidMethodCall, so a subclass cannot handle a name listed here. Of the built-in
        // calls only getAuthorityBack answers through result; the others reply, if at all, by
        // invoking a Dart method on the channel.
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
                // Closing the Activity leads to onDestroy, which destroys this page's engine.
                if ("pageEdit".equals(methodCall.method)) {
                    CommonFlutterActivity.this.finish();
                } else if ("getAppMenuName".equals(methodCall.method)) {
                    handleAppMenuNameCall(methodCall);
                } else if ("getAuthority".equals(methodCall.method)) {
                    handleAuthorityCall(methodCall);
                } else if ("getAuthorityBack".equals(methodCall.method)) {
                    handleAuthorityBackCall(methodCall, result);
                } else if ("callPhone".equals(methodCall.method)) {//跳到拨打电话的界面
                    // A missing or non-string phone arrives as null.
                    String phone = getStringParamsFromFlutterMethod(methodCall, "phone");
                    SystemTool.goToDialingInterface(activity, phone);
                } else if ("toYXChitchat".equals(methodCall.method)) {//跳到IM聊天
                    String name = getStringParamsFromFlutterMethod(methodCall, "name");
                    String logitalkId = getStringParamsFromFlutterMethod(methodCall, "logitalkId");
                    // The IM id is the first argument and the display name the second.
                    startChatWithIm(logitalkId, name);
                } else if ("networkErrorDialog".equals(methodCall.method)) {
                    String errCode = getStringParamsFromFlutterMethod(methodCall, "errCode");
                    String message = getStringParamsFromFlutterMethod(methodCall, "message");
                    // errCode and message are supplied by the Dart side; handleNetworkError
                    // decides which codes lead to navigation.
                    handleNetworkError(activity, errCode, message);
                } else {
                    onAndroidMethodCall(methodCall, result);
                }
            }
        });
        registerEventBus();
        Logger.d(tag);
    }

    /**
     * 处理获取产品名称的回调
     *
     * @param call 原始请求数据
     */
    private void handleAppMenuNameCall(@NonNull MethodCall call) {
        // Expects a map whose code value is a comma-separated string; anything else is ignored and
        // Dart gets no reply.
        Object arguments = call.arguments;
        if (arguments instanceof HashMap) {
            Object codeValue = ((HashMap) arguments).get("code");
            if (codeValue instanceof String) {
                // For code "A,B" the request covers ["A","B"], and if two names come back Dart
                // receives {A: name0, B: name1} through getAppMenuNameHandle.
                String[] codes = ((String) codeValue).split(",");
                AppMenuNameUtil.requestAppMenuName(this, codes, new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                    @Override
                    public void onAppMenuName(@NonNull List<String> appMenuNameList) {
                        // Names are paired with codes by position, so a size mismatch makes
                        // pairing impossible and nothing is sent.
                        if (codes.length != appMenuNameList.size()) {
                            return;
                        }
                        HashMap<Object, Object> backValue = new HashMap<>();
                        for (int i = 0; i < codes.length; i++) {
                            backValue.put(codes[i], appMenuNameList.get(i));
                        }
                        channel.invokeMethod("getAppMenuNameHandle", backValue);
                    }
                });
            }
        }
    }

    /**
     * 处理获取权限的回调
     *
     * @param call 原始请求数据
     */
    private void handleAuthorityCall(@NonNull MethodCall call) {
        // An empty or missing authKey ends the call without any reply.
        String authKey = getStringParamsFromFlutterMethod(call, "authKey");
        if (StringUtils.isEmpty(authKey)) return;
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            private List<EntMenuButtonAuthority> authorityList;

            @Override
            public void requestAuthorityDoing() {
                // Runs from the task's background hook, so the lookup stays off the main thread.
                String[] authKeyArray = authKey.split(",");
                authorityList = AuthorityUtil.queryAuthorityListByCodeArray(getContext(), authKeyArray);
            }

            @Override
            public void requestAuthorityFinish() {
                StringBuilder authKeyListString = new StringBuilder();
                if (ListUtil.isNotNullList(authorityList)) {
                    for (EntMenuButtonAuthority authority : authorityList) {
                        authKeyListString.append(",").append(authority.getCode());
                    }
                }
                HashMap<Object, Object> backValue = new HashMap<>();
                // Each code gets a leading comma and then the first comma is removed: codes A and
                // C give ",A,C" and then "A,C". An empty or null list gives "".
                String value = authKeyListString.toString().replaceFirst(",", "");
                backValue.put("keys", value);
                channel.invokeMethod("authorityHandle", backValue);
            }
        });
    }

    /**
     * 处理使用 Result 返回权限的回调
     *
     * @param call 原始请求数据
     * @param result 返回给 Flutter 端的内容
     */
    private void handleAuthorityBackCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String authKey = getStringParamsFromFlutterMethod(call, "authKey");
        // Unlike getAuthority, an empty key still gets a reply so the Dart caller's future
        // completes, with keys set to "".
        if (StringUtils.isEmpty(authKey)) {
            HashMap<Object, Object> backValue = new HashMap<>();
            backValue.put("keys", "");
            result.success(backValue);
            return;
        }
        // A new single-thread executor is created for each call to run the lookup, and it is shut
        // down once the reply has been sent.
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String[] authKeyArray = authKey.split(",");
                List<EntMenuButtonAuthority> authorityList =
                        AuthorityUtil.queryAuthorityListByCodeArray(getContext(), authKeyArray);
                // result.success is posted to the main looper because Flutter channel replies must
                // be sent on the platform thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder authKeyListString = new StringBuilder();
                        if (ListUtil.isNotNullList(authorityList)) {
                            for (EntMenuButtonAuthority authority : authorityList) {
                                authKeyListString.append(",").append(authority.getCode());
                            }
                        }
                        String value = authKeyListString.toString().replaceFirst(",", "");
                        HashMap<Object, Object> backValue = new HashMap<>();
                        backValue.put("keys", value);
                        result.success(backValue);
                        executorService.shutdownNow();
                    }
                });
            }
        });
        // Besides the direct reply, the same lookup also runs through RequestAuthorityTask and its
        // result is pushed to Dart's authorityHandle method, as in handleAuthorityCall.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            private List<EntMenuButtonAuthority> authorityList;

            @Override
            public void requestAuthorityDoing() {
                String[] authKeyArray = authKey.split(",");
                authorityList = AuthorityUtil.queryAuthorityListByCodeArray(getContext(), authKeyArray);
            }

            @Override
            public void requestAuthorityFinish() {
                StringBuilder authKeyListString = new StringBuilder();
                if (ListUtil.isNotNullList(authorityList)) {
                    for (EntMenuButtonAuthority authority : authorityList) {
                        authKeyListString.append(",").append(authority.getCode());
                    }
                }
                HashMap<Object, Object> backValue = new HashMap<>();
                String value = authKeyListString.toString().replaceFirst(",", "");
                backValue.put("keys", value);
                channel.invokeMethod("authorityHandle", backValue);
            }
        });
    }

    /**
     * Arguments must be a map. A missing key, a non-map argument or a value of another type yields
     * 0, and Dart ints beyond 32 bits arrive as Long through the standard codec, so they also
     * yield 0.
     */
    public int getIntParamsFromFlutterMethod(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = getArgument(call, key);
        if (arguments instanceof Integer) {
            return (int) arguments;
        } else {
            return 0;
        }
    }

    /**
     * Only a Double passes: a Dart int such as 3 arrives as Integer and yields 0.0.
     */
    public double getDoubleParamsFromFlutterMethod(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = getArgument(call, key);
        if (arguments instanceof Double) {
            return (double) arguments;
        } else {
            return 0d;
        }
    }

    /**
     * Returns null, not an empty string, when the key is absent or holds a non-string value.
     */
    public String getStringParamsFromFlutterMethod(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = getArgument(call, key);
        if (arguments instanceof String) {
            return (String) arguments;
        } else {
            return null;
        }
    }

    public ArrayList<String> getStringArrayListParamsFromFlutterMethod(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = getArgument(call, key);
        if (arguments instanceof List) {
            List<?> list = (List<?>) arguments;
            // Only the first element's class is checked, and an empty list is returned as it is.
            boolean isStringList = list.isEmpty() || String.class.equals(list.get(0).getClass());
            if (isStringList) {
                return (ArrayList<String>) arguments;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns a new empty map when the value is absent or not a HashMap; otherwise the returned
     * map is the call's own object, not a copy.
     */
    public HashMap<String, Object> getHashMapParamsFromFlutterMethod(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = getArgument(call, key);
        if (arguments instanceof HashMap) {
            return (HashMap<String, Object>) arguments;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Shared lookup for the typed getters. It gives null when call.arguments is not a HashMap or
     * lacks the key.
     */
    private Object getArgument(@NonNull MethodCall call, @NonNull String key) {
        Object arguments = call.arguments;
        if (arguments instanceof HashMap) {
            return ((HashMap<?, ?>) arguments).get(key);
        } else {
            return null;
        }
    }

    /**
     * 使用IM进行聊天
     * @param imId 对方的 IM 账号
     * @param name 对方的名称
     */
    private void startChatWithIm(String imId, String name) {
        // An empty or null id shows a toast and stops before any connection attempt.
        if (StringUtils.isEmpty(imId)) {
            this.showMessage(R.string.im_id_is_empty);
            return;
        }
        if (ImTool.isConnected()) {
            AppRouterTool.startPrivateChat(activity, imId, name);
        } else {
            // When IM is not connected, a loading dialog covers the connection attempt and is
            // dismissed on both success and failure.
            getLoadDialog().show("连接聊天服务器中。。。");
            ImTool.connect(new ResultCallback<String>() {
                @Override
                public void onSuccess(String userId) {
                    // Dismissal goes through runOnUiThread so it runs on the main thread,
                    // whichever thread delivers the callback.
                    AppRouterTool.startPrivateChat(activity, imId, name);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLoadDialog().dismiss();
                        }
                    });
                }

                @Override
                public void onFail(int errorCode) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage("连接聊天服务器失败");
                            getLoadDialog().dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Created lazily and then reused, so repeated show and dismiss calls act on one dialog.
     */
    public LoadingDialog getLoadDialog() {
        if (this.loadDialog == null) {
            this.loadDialog = new LoadingDialog(this);
        }
        return loadDialog;
    }

    /**
     * 处理接口返回的异常信息，根据 errCode 跳转到对应的界面。
     *
     * @param context 上下文对象
     * @param errCode 服务接口返回的异常
     * @param message 服务接口返回的异常信息描述
     */
    private void handleNetworkError(Context context, String errCode, String message) {
        // Branches are checked in order and at most one runs; a code that matches none does
        // nothing. The login-related codes log out of IM before opening the login flow.
        if (ErrorInfo.in(errCode, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
            ImTool.logout(context);
            AppException.gotoLogin(context, errCode);
        } else if (ErrorInfo.in(errCode, ErrorInfo.MiniAppClosed)) {
            AppException.goToMiniAppClosed(context, message);
        } else if (ErrorInfo.in(errCode, ErrorInfo.UpdateMenuAuth)) {
            AppException.goToUpdateMenuAuth(context);
        } else if (ErrorInfo.in(errCode, ErrorInfo.UpdateRoleAuthority)) {
            AppException.goToUpdateRoleAuthority(context);
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 占位的订阅方法，保证注册 EventBus 时本类至少有一个订阅方法。
     *
     * @param empty 无用参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String empty) {
    }

    /**
     * provideFlutterEngine made this engine for this Activity alone, so it is destroyed here.
     * Clearing the handler and unregistering EventBus undo what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.flutterEngine.destroy();
        channel.setMethodCallHandler(null);
        unregisterEventBus();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void showMessage(String message) {
        ToastUtil.tosatMessage(this, message);
    }

    public void showMessage(int messageId) {
        ToastUtil.tosatMessage(this, messageId);
    }

    @Override
    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        startActivity(intent);
    }

    /**
     * The callback is stored before launching, and the result comes back with
     * DEFAULT_REQUEST_CODE, which onActivityResult passes on to the handler.
     */
    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(callback);
        startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        activityResultHandler.startActivityForResult(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback callback) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        Intent intent = new Intent(action);
        startActivityForResult(intent, callback);
    }

    /**
     * 添加权限
     *
     * @param authKey 权限码，可能是按钮权限，也可能是菜单权限
     * @param isHave 是否有该权限的使用权
     */
    protected void addAuthority(String authKey, boolean isHave) {
        // A repeated key overwrites the earlier value.
        authorityMap.put(authKey, isHave);
    }

    /**
     * 获取权限集合
     *
     * @return 权限集合，key 为权限码，value 为是否有权限的使用权
     */
    protected HashMap<String, Boolean> getAuthorityMap() {
        return authorityMap;
    }

    /**
     * 是否有某个权限
     *
     * @param authKey 权限码
     * @return 如果集合内没有这个权限，那么返回 false，如果有，那么返回是否有权限的使用权
     */
    protected boolean isHaveAuthority(String authKey) {
        // Unknown codes count as not granted.
        if (authorityMap.containsKey(authKey)) {
            return authorityMap.get(authKey);
        } else {
            return false;
        }
    }

    /**
     * 启动请求权限任务
     *
     * @param callback 请求权限回调，具体请查看类：RequestAuthorityTaskCallback
     */
    public void startRequestAuthorityTask(RequestAuthorityTaskCallback callback) {
        // Runs on AsyncTask's thread pool rather than the default serial executor, so several
        // lookups can run at the same time.
        RequestAuthorityTask task = new RequestAuthorityTask(this, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so the task holds no implicit reference to the Activity; the Activity reaches the
     * hooks through WeakAsyncTask. requestAuthorityDoing runs from the background hook and
     * requestAuthorityFinish from the post-execute hook, so the finish step always follows the
     * lookup.
     */
    private static class RequestAuthorityTask extends WeakAsyncTask<Void, Void, Void, CommonFlutterActivity> {

        private RequestAuthorityTaskCallback callback;

        public RequestAuthorityTask(CommonFlutterActivity activity, RequestAuthorityTaskCallback callback) {
            super(activity);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(CommonFlutterActivity activity, Void... voids) {
            // A null callback makes the task do nothing.
            if (callback != null) callback.requestAuthorityDoing();
            return null;
        }

        @Override
        protected void onPostExecute(CommonFlutterActivity activity, Void result) {
            if (callback != null) callback.requestAuthorityFinish();
        }
    }
}
