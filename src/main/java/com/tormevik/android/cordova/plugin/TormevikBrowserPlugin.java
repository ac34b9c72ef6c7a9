/*
 * Abstract Cordova plugin base that routes every JavaScript call through execute. The first
 * argument is parsed into a method name and params, a public method named "_on_" plus that name is
 * found by reflection and run on Cordova's thread pool, and each handler answers through its
 * CallbackContext with a JSON object from getSuccessResult or getErrorResult. On initialize it
 * registers with the default EventBus and tunes the WebView's user agent, viewport and cache mode;
 * onDestroy unregisters. It also implements BaseUI, and startActivityForResult callbacks wait in
 * an ActivityResultHandler until Cordova calls onActivityResult. Subclasses decide which web
 * events are accepted via sendWebEventToApp, and updateResumeFromNativeFlag arms a one-shot
 * 'resumefromnative' document event for the next onResume.
 */
package com.tormevik.android.cordova.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.UserAgentManager;
import com.tormevik.android.cordova.info.enumdata.CordovaErrorInfo;
import com.tormevik.android.cordova.info.infodata.CallPhoneInfo;
import com.tormevik.android.cordova.info.infodata.CopyTextDTO;
import com.tormevik.android.cordova.info.infodata.CordovaParamsDTO;
import com.tormevik.android.cordova.info.infodata.CordovaRetMsgInfo;
import com.tormevik.android.cordova.info.infodata.OpenSystemActivityDTO;
import com.tormevik.android.cordova.info.infodata.SendSMSDTO;
import com.tormevik.android.cordova.info.infodata.ToastInfo;
import com.tormevik.android.cordova.info.infodata.WebEventToAppDTO;
import com.tormevik.android.cordova.info.infodata.WebToAppResultVo;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共插件基类
 */
public abstract class TormevikBrowserPlugin extends CordovaPlugin implements BaseUI {

    public static final String TAG = "TormevikBrowserPlugin";
    /**
     * 公共插件名
     */
    public static final String COMMON_PLUGIN_NAME = "CustomPlugin";
    /**
     * 进入原生界面结束后，回到webview, 通知resumefromnative事件
     */
    protected boolean resumeFromNativeFlag = false;
    /**
     * Created lazily by getLoadDialog and then reused for the life of this plugin instance.
     */
    private LoadingDialog loadDialog;
    /**
     * Holds the callbacks registered by the startActivityForResult overloads until
     * onActivityResult hands the result back to them.
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        Log.i(TAG, "TormevikBrowserPlugin initialize, EventBus Register, User-Agent set to 'TormevikBrowser'.");
        // Registering succeeds even for subclasses with no subscribers of their own, because
        // emptyEventBusEvent below is always a public subscriber method.
        this.registerEventBus();
        super.initialize(cordova, webView);
        try {
            // The cast assumes the engine view is an android.webkit.WebView; if it is not, the
            // ClassCastException lands in the catch below and none of the settings are applied.
            WebView webviewSDK = (WebView) webView.getEngine().getView();
            WebSettings webSettings = webviewSDK.getSettings();
            // 配置UA
            String userAgent = webSettings.getUserAgentString();
            // UserAgentManager receives the WebView's current UA string and returns the string
            // that is set in its place.
            String appendedUA = UserAgentManager.getInstance().getWebViewUserAgent(userAgent);
            webSettings.setUserAgentString(appendedUA);

            // 自适应屏幕
            webSettings.setUseWideViewPort(true);
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i(TAG, "配置UserAgent失败");
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "TormevikBrowserPlugin destroy, EventBus Unregister.");
        // Unregistering before super.onDestroy stops EventBus from delivering events to a plugin
        // that is being torn down.
        this.unregisterEventBus();
        super.onDestroy();
    }

    /**
     * 注册事件通道
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 解注册事件通道
     */
    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 空触发函数，防止因未订阅事件引起的下列异常崩溃
     *
     * <pre>
     * org.greenrobot.eventbus.EventBusException: Subscriber class com.tormevik.android.cordova.plugin.xxx has no public methods callable as subscriber
     * </pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBusEvent(String emptyValue) {
        //do nothing
    }

    /**
     * 执行插件方法
     *
     * @param action          方法名称
     * @param args            方法参数
     * @param callbackContext 返回结果
     */
    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        Log.d(TAG, String.format("execute action: [%s], args:[%s]", action, args == null ? "null" : args.toString()));
        try {
            // 反射调用对应的方法，方法名要按照固定的方式（_on_xxx）开头命名
            CordovaParamsDTO paramsDto = this.getObjectFromJsonArray(CordovaParamsDTO.class, args, 0);
            // The error goes out through the callback, but true is returned because the action
            // itself was handled.
            if (paramsDto == null || TextUtils.isEmpty(paramsDto.getMethodName())) {
                callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsError));
                return true;
            }
            // For example, "toast" becomes "_on_toast". getMethod finds only public methods,
            // inherited ones included, and needs exactly (JsonElement, CallbackContext); any other
            // shape throws NoSuchMethodException into the outer catch.
            String methodName = "_on_" + paramsDto.getMethodName();
            final JsonElement params = paramsDto.getParams();
            final Method method = this.getClass().getMethod(methodName, JsonElement.class, CallbackContext.class);
            // execute returns true before the handler runs, so each handler must call success or
            // error itself. Because handlers run on a pool thread, those that touch UI post to
            // runOnUiThread.
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        this.runMethod();
                    } catch (final Exception e) {
                        // Any exception from a handler, including a Gson parse failure wrapped in
                        // InvocationTargetException, is reported as one generic OperationFailed
                        // error.
                        callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(),
                                "操作失败，请检查传入的参数是否正确"));
                        Log.e(TAG, "Plugin－SubThread执行过程出错", e);
                    }
                }

                private void runMethod() throws InvocationTargetException, IllegalAccessException {
                    method.invoke(TormevikBrowserPlugin.this, params, callbackContext);
                }
            });
            return true;
        } catch (Exception ex) {
            // Reached mostly when no matching _on_ method exists. The error callback is sent, and
            // false is returned to Cordova.
            ex.printStackTrace();
            callbackContext.error(
                    this.getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "操作失败，请检查传入的方法名是否正确"));
            return false;
        }
    }

    /**
     * 调用电话拨号器
     */
    public void _on_callPhone(JsonElement params, CallbackContext callbackContext) throws JSONException {
        // A missing params field is rejected before Gson ever sees it.
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        // Gson maps the params object onto CallPhoneInfo; a null or empty number gives
        // ParamsNotEmpty instead of opening the dialer.
        CallPhoneInfo callPhone = gson.fromJson(params, CallPhoneInfo.class);
        String phoneNumber = callPhone.getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            SystemTool.goToDialingInterface(this.getActivity(), phoneNumber);
            callbackContext.success(this.getSuccessResult());
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 关闭当前界面
     */
    public void _on_closeInterface(JsonElement params, CallbackContext callbackContext) throws JSONException {
        // Success is still sent after finish() is requested on the host activity.
        this.getActivity().finish();
        callbackContext.success(this.getSuccessResult());
    }

    /**
     * 复制文字
     */
    public void _on_copyText(JsonElement params, final CallbackContext callbackContext) throws JSONException {
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        CopyTextDTO copyText = gson.fromJson(params, CopyTextDTO.class);
        // The text is kept final so the UI-thread runnable can capture it; success is sent only
        // after the copy has run on the UI thread.
        final String text = copyText.getText();
        if (!TextUtils.isEmpty(text)) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemTool.copyText(TormevikBrowserPlugin.this.getActivity(), text);
                    callbackContext.success(TormevikBrowserPlugin.this.getSuccessResult());
                }
            });
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 打开系统界面。
     *
     * @param params          参数中的action为要打开的系统界面
     */
    public void _on_openSystemActivity(JsonElement params, CallbackContext callbackContext) throws JSONException {
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        OpenSystemActivityDTO activityParams = gson.fromJson(params, OpenSystemActivityDTO.class);
        String action = activityParams.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The action string is used as the Intent action as given; the intent is started only
            // when SystemTool.isIntentAvailable returns true, and otherwise the callback reports
            // that opening the system screen failed.
            Intent intent = new Intent(action);
            if (SystemTool.isIntentAvailable(this.getActivity(), intent)) {
                this.startActivity(intent);
                callbackContext.success(this.getSuccessResult());
            } else {
                callbackContext
                        .error(this.getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "打开系统界面失败"));
            }
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 发送短信
     */
    public void _on_sendSMS(JsonElement params, CallbackContext callbackContext) throws JSONException {
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        SendSMSDTO sendSMSDTO = gson.fromJson(params, SendSMSDTO.class);
        String phoneNumber = sendSMSDTO.getPhoneNumber();
        String smsBody = sendSMSDTO.getSmsBody();
        // Only the phone number is required; smsBody may be null or empty and is passed on as is.
        if (!TextUtils.isEmpty(phoneNumber)) {
            SystemTool.sendSMS(this.getActivity(), phoneNumber, smsBody);
            callbackContext.success(this.getSuccessResult());
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 设置webview回传给原生的结果
     */
    public void _on_setWebToAppResult(JsonElement params, CallbackContext callbackContext) throws JSONException {
        // With params, the parsed data goes into the "data" extra of the result intent; without
        // params, RESULT_OK is set with no intent. The result reaches the caller only once the
        // activity finishes, for example via _on_closeInterface.
        if (params != null) {
            Gson gson = new GsonBuilder().create();
            WebToAppResultVo resultVo = gson.fromJson(params, WebToAppResultVo.class);
            Intent data = new Intent();
            data.putExtra("data", resultVo.getData());
            this.getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            this.getActivity().setResult(Activity.RESULT_OK);
        }
        callbackContext.success(this.getSuccessResult());
    }

    /**
     * 显示Toast提示框
     */
    public void _on_toast(JsonElement params, final CallbackContext callbackContext) throws JSONException {
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        ToastInfo toastInfo = gson.fromJson(params, ToastInfo.class);
        final String text = toastInfo.getText();
        if (!TextUtils.isEmpty(text)) {
            // getLongTime true selects LENGTH_LONG; anything else selects LENGTH_SHORT.
            final int duration = toastInfo.getLongTime() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast is built with the application context, and success is sent only
                    // after show() has been called.
                    Toast.makeText(getActivity().getApplicationContext(), text, duration).show();
                    callbackContext.success(getSuccessResult());
                }
            });
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * webview事件传递给app进行事件判断
     */
    public void _on_webEventToApp(JsonElement params, CallbackContext callbackContext) throws JSONException {
        if (params == null) {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            return;
        }
        Gson gson = new GsonBuilder().create();
        WebEventToAppDTO eventToAppDTO = gson.fromJson(params, WebEventToAppDTO.class);
        String eventType = eventToAppDTO.getEventType();
        if (!TextUtils.isEmpty(eventType)) {
            // The subclass decides. A false return becomes a ParamsError asking for a correct
            // event type, even though the type string was not empty.
            if (this.sendWebEventToApp(eventType)) {
                callbackContext.success(this.getSuccessResult());
            } else {
                callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsError.getValue(), "请传入正确的事件类型"));
            }
        } else {
            callbackContext.error(this.getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 发送webview事件给app，由各子类自行实现
     *
     * @return 事件是否可以被处理，true为可以，false为不可以
     */
    protected abstract boolean sendWebEventToApp(String eventType);

    /**
     * 从JSONArray中获取对应的字符串值 参考{@link JSONArray} 的getString 方法
     */
    protected final String getStringFromJsonArray(JSONArray jsonArray, int index) {
        return this.getStringFromJsonArray(jsonArray, index, null);
    }

    /**
     * 从JSONArray中获取对应的字符串值 参考{@link JSONArray} 的getString 方法
     */
    protected final String getStringFromJsonArray(JSONArray jsonArray, int index, String defaultValue) {
        try {
            // When getString throws, for example for an index past the end of the array, the error
            // is logged and defaultValue is returned.
            return jsonArray.getString(index);
        } catch (JSONException ex) {
            Log.e(TAG, String.format("GET ARGS Error. args:%s, index:%d", jsonArray.toString(), index), ex);
        }
        return defaultValue;
    }

    /**
     * 从JSONArray中获取对应的JSONObject 参考{@link JSONArray} 的getJSONObject 方法
     */
    protected final JSONObject getJsonObjectFromJsonArray(JSONArray jsonArray, int index) {
        try {
            // Returns null instead of throwing when the entry is missing or is not a JSON object;
            // execute relies on that null to detect bad input.
            return jsonArray.getJSONObject(index);
        } catch (JSONException ex) {
            Log.e(TAG, String.format("GET ARGS Error. args:%s, index:%d", jsonArray.toString(), index), ex);
        }
        return null;
    }

    /**
     * 从JSONArray获取对象
     */
    protected <T> T getObjectFromJsonArray(Class<T> cls, JSONArray jsonArray, int index) {
        JSONObject jsonObject = getJsonObjectFromJsonArray(jsonArray, index);
        if (jsonObject == null) {
            return null;
        }

        Gson gson = new GsonBuilder().create();
        // The org.json object is turned back into text and parsed by Gson into cls, so unknown
        // fields are ignored and missing ones keep their Java defaults.
        return gson.fromJson(jsonObject.toString(), cls);
    }

    /**
     * 获取操作成功的默认结果
     */
    protected JSONObject getSuccessResult() {
        // The result carries no data, and Gson's default settings leave the null field out of the
        // JSON.
        return this.getSuccessResult(null);
    }

    /**
     * 获取JS操作成功的结果
     *
     * @param data 操作成功返回的数据对象
     */
    protected JSONObject getSuccessResult(Object data) {
        CordovaRetMsgInfo retMsgVo = new CordovaRetMsgInfo();
        Gson gson = new GsonBuilder().create();
        retMsgVo.setSuc(true);
        retMsgVo.setMessage("操作成功");

        try {
            // data goes through a JSON string and back into a JsonElement, so any object ends up
            // as a nested JSON tree in the result rather than a string.
            if (data != null) {
                String dataStr = gson.toJson(data);
                retMsgVo.setData(gson.fromJson(dataStr, JsonElement.class));
            }
            // Gson output is reparsed into an org.json JSONObject because that is the type
            // CallbackContext.success accepts.
            String json = gson.toJson(retMsgVo);
            return new JSONObject(json);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure null is returned, and callers pass that value straight to the callback.
            return null;
        }
    }

    /**
     * 获取操作出错的结果
     */
    protected JSONObject getErrorResult(CordovaErrorInfo errorCode) {
        // The enum's value becomes the error code and its string value becomes the message.
        return this.getErrorResult(errorCode.getValue(), errorCode.getStrValue());
    }

    /**
     * 获取JS操作出错的结果
     *
     * @param errorCode 错误码编号
     * @param message   错误描述字符串
     */
    protected JSONObject getErrorResult(String errorCode, String message) {
        CordovaRetMsgInfo retMsgVo = new CordovaRetMsgInfo();
        retMsgVo.setSuc(false);
        retMsgVo.setErrorCode(errorCode);
        retMsgVo.setMessage(message);

        try {
            String json = (new Gson()).toJson(retMsgVo);
            return new JSONObject(json);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Built on first call with the activity present at that time, then returned unchanged on later
     * calls.
     */
    public LoadingDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(getActivity());
        }
        return loadDialog;
    }

    /**
     * Every activity, context and intent helper below works through Cordova's host activity.
     */
    protected final Activity getActivity() {
        return cordova.getActivity();
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public void startActivity(Class toActivity) {
        Intent intent = new Intent(getActivity(), toActivity);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        this.getActivity().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback resultCallback) {
        // The callback is registered under DEFAULT_REQUEST_CODE before launching. Passing this
        // plugin to Cordova makes Cordova deliver the result to this plugin's onActivityResult.
        activityResultHandler.startActivityForResult(resultCallback);
        cordova.startActivityForResult(this, intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback resultCallback) {
        // The same flow as above, but under the caller's own requestCode, which must match the one
        // the handler registered.
        activityResultHandler.startActivityForResult(requestCode, resultCallback);
        cordova.startActivityForResult(this, intent, requestCode);
    }

    @Override
    public void startActivityForResult(Class toActivity, ActivityResultCallback resultCallback) {
        Intent intent = new Intent(getActivity(), toActivity);
        this.startActivityForResult(intent, resultCallback);
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        this.startActivity(intent);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback resultCallback) {
        Intent intent = new Intent(action);
        this.startActivityForResult(intent, resultCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler gets the result after the base class, to pass it to the callback stored for
        // requestCode.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 申请权限
     */
    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        // Delegates to PermissionUtil with the host activity; the outcome arrives through
        // callback.
        PermissionUtil.requestPermission(getActivity(), callback, permissions);
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // The flag is cleared before the JavaScript is loaded, so each updateResumeFromNativeFlag
        // call leads to at most one event, and only when webView is a CordovaWebViewImpl.
        if (webView instanceof CordovaWebViewImpl && resumeFromNativeFlag) {
            resumeFromNativeFlag = false;
            Log.i(TAG, "send resumefromnative event");
            // Runs JavaScript in the page that fires a 'resumefromnative' document event for the
            // page's listeners.
            webView.loadUrl("javascript:cordova.fireDocumentEvent('resumefromnative');");
        }
    }

    /**
     * 更新从原生回到webview刷新标志为true。
     */
    public void updateResumeFromNativeFlag() {
        // Call this before opening a native screen so the page is notified when the WebView
        // resumes.
        this.resumeFromNativeFlag = true;
    }

}
