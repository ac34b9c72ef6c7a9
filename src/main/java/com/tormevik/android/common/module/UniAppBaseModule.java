/*
 * Base for uni-app native modules. It exposes the host Activity, builds the standard JSON result
 * objects returned to JavaScript, and launches activities with result callbacks. A result is made
 * by filling a ModuleRetMsgInfo, serializing it with Gson and parsing it back into a fastjson
 * JSONObject. A launch for a result first registers its callback with the module's
 * ActivityResultHandler, and onActivityResult forwards every returned result to that handler, so
 * the two must stay paired. Permission requests reuse this path through a translucent activity.
 */
package com.tormevik.android.common.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.common.TranslucentForRequestPermissionActivity;
import com.tormevik.android.common.info.ModuleErrorInfo;
import com.tormevik.android.common.info.ModuleRetMsgInfo;
import com.tormevik.android.common.info.ToastInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.permission.PermissionCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 功能描述：UniApp模块BASE类，app侧定义的所有uni开发的module不要直接继承UniModule，要继承该UniAppBaseModule
 * <p>
 */
public class UniAppBaseModule extends UniModule implements BaseUI {
    /**
     * One handler per module instance. It holds callbacks registered before a launch until
     * onActivityResult passes the result back to it.
     */
    private ActivityResultHandler    activityResultHandler   = new ActivityResultHandler();


    /**
     * Returns null when the uni-app instance's context is not an Activity. Launches are skipped in
     * that case.
     */
    protected final Activity getActivity() {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            return (Activity) mUniSDKInstance.getContext();
        }
        return null;
    }

    /**
     * Hands the Activity to BaseUI callers, so it is null whenever getActivity is.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 功能描述：根据自定义的错误对象，组装返回JSON对象
     *
     * @param errorInfo 定义的错误对象
     * @return 错误结果JSON对象
     */
    protected JSONObject getErrorResult(ModuleErrorInfo errorInfo) {
        // Uses the constant's code and description. For example, ParamsNotEmpty gives errorCode
        // "1001" with its description as the message.
        return getErrorResult(errorInfo.getValue(), errorInfo.getStrValue());
    }

    /**
     * 功能描述：返回默认成功参数对象
     */
    protected JSONObject getSuccessResult() {
        // Passing null leaves the data field out of the result.
        return getSuccessResult(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UniModule handles the result first, and then the same arguments go to the handler, which
        // runs any registered callback.
        super.onActivityResult(requestCode, resultCode, data);
        // 调用系统组件返回时处理
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能描述：仅测试并演示使用
     *
     * @param options 扩展参数
     */
    @UniJSMethod(uiThread = false)
    public JSONObject onTestSyncFunc(JSONObject options) {
        // Ignores options and returns a plain success object synchronously. uiThread=false lets
        // the call run off the UI thread.
        return getSuccessResult();
    }

    /**
     * 功能描述：JS调用Native方法弹出toast
     *
     * @param toastInfo toast实体
     * @param callBack  回调方法
     */
    @UniJSMethod(uiThread = true)
    public void onToast(JSONObject toastInfo, UniJSCallback callBack) {
        // A null argument or empty text reports ParamsNotEmpty. With no Activity, the toast is
        // skipped and the callback is never invoked.
        if (toastInfo != null) {
            Gson gson = new GsonBuilder().create();
            // Converts to a JSON string so that Gson can map the fastjson object onto ToastInfo.
            // An input such as {"text":"hi","longTime":true} selects LENGTH_LONG.
            ToastInfo entity = gson.fromJson(toastInfo.toJSONString(), ToastInfo.class);
            String text = entity.getText();
            if (!TextUtils.isEmpty(text)) {
                int longTime = entity.getLongTime() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                if (getActivity() != null) {
                    // Uses the application context, and the success callback is sent only after
                    // show has been called.
                    Toast.makeText(getActivity().getApplicationContext(), text, longTime).show();
                    uniJSCallbackInvoke(callBack, getSuccessResult());
                }
            } else {
                uniJSCallbackInvoke(callBack, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callBack, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 功能描述：检查并请求权限
     *
     * @param permissionCallback 请求结果回调
     * @param permissionNames    申明在AndroidManifest.xml中的权限列表
     */
    public void requestPermissions(final PermissionCallback permissionCallback,
                                   @NonNull String... permissionNames) {
        // The permission names travel to the translucent activity under the "permissions" extra
        // key, and that activity's result decides the callback.
        Intent targetIntent = new Intent(getContext(),
                TranslucentForRequestPermissionActivity.class);
        targetIntent.putExtra("permissions", permissionNames);

        // onResultOk maps to granted, while onResultCanceled and onResultOther both count as
        // refusal. With no Activity the launch is skipped and no callback fires.
        startActivityForResult(targetIntent, new ActivityResultCallback() {

            @Override
            public void onResultCanceled(Intent data) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionRefuse();
                }
            }

            @Override
            public void onResultOk(Intent data) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                }
            }

            @Override
            public void onResultOther(int resultCode, Intent data) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionRefuse();
                }
            }
        });
    }

    /**
     * 功能描述：START界面
     *
     * @param cls 要跳转的页面Class
     */
    @Override
    public void startActivity(Class cls) {
        // getActivity may be null here. startActivity(Intent) then skips the launch.
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * 功能描述：START界面，并获取Activity返回数据
     *
     * @param intent 意图对象
     * @param callBack 回调监听
     */
    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callBack) {
        if (getActivity() != null) {
            // The callback is registered before launching so it is already in place when the
            // result comes back under DEFAULT_REQUEST_CODE.
            activityResultHandler.startActivityForResult(callBack);
            getActivity().startActivityForResult(intent, ActivityResultHandler.DEFAULT_REQUEST_CODE);
        }
    }

    /**
     * Null-safe wrapper. The options object may itself be null when building the result failed.
     */
    protected void uniJSCallbackInvoke(UniJSCallback callBack, Object options) {
        if (callBack != null) {
            callBack.invoke(options);
        }
    }

    /**
     * 功能描述：获取返回错误的封装
     *
     * @param errCode 错误码
     * @param message 错误说明
     */
    protected JSONObject getErrorResult(String errCode, String message) {
        // Builds a failure object with suc set to false and the given code and message, but no
        // data.
        ModuleRetMsgInfo retMsgInfo = new ModuleRetMsgInfo();
        retMsgInfo.setSuc(false);
        retMsgInfo.setErrorCode(errCode);
        retMsgInfo.setMessage(message);

        try {
            // On any exception the stack trace is printed and null is returned, and callers pass
            // that null on unchanged.
            return JSON.parseObject(new Gson().toJson(retMsgInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 功能描述：获取返回正确的封装
     *
     * @param options 需要返回的数据对象
     */
    protected JSONObject getSuccessResult(Object options) {
        ModuleRetMsgInfo retMsgInfo = new ModuleRetMsgInfo();
        Gson gson = new GsonBuilder().create();
        // 默认描述信息定义为“操作成功”
        retMsgInfo.setSuc(true);
        retMsgInfo.setMessage("操作成功");
        try {
            // Null options leave the data field out of the result.
            if (options != null) {
                // 把options转换成JsonElement后放入data字段
                retMsgInfo.setData(gson.fromJson(gson.toJson(options), JsonElement.class));
            }
            // Any serialization failure, including one caused by options, is caught and produces
            // null instead of a result.
            return JSON.parseObject(gson.toJson(retMsgInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 功能描述：START界面（针对隐式跳转）
     *
     * @param action 请求页面的Intent-Filter中定义的action值
     */
    @Override
    public void startActivity(String action) {
        if (getActivity() == null) {
            return;
        }
        Intent actionIntent = new Intent(action);
        // Limiting the intent to this app's package means only components declared in this app can
        // answer the action.
        actionIntent.setPackage(getActivity().getPackageName());
        startActivity(actionIntent);
    }

    @Override
    public void startActivity(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callBack) {
        if (getActivity() != null) {
            // The caller's request code is registered with the handler before the launch, so the
            // result sent back under that code can be routed to this callback.
            activityResultHandler.startActivityForResult(requestCode, callBack);
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback callBack) {
        // Builds an explicit intent to cls. With no Activity, the overload it calls skips the
        // launch.
        Intent intent = new Intent(getActivity(), cls);
        startActivityForResult(intent, callBack);
    }

    /**
     * 功能描述：START界面（针对获取返回值的隐式跳转）
     *
     * @param action 请求页面的Intent-Filter中定义的action值
     * @param callBack 回调参数
     */
    @Override
    public void startActivityForResult(String action, ActivityResultCallback callBack) {
        if (getActivity() == null) {
            return;
        }
        Intent actionIntent = new Intent(action);
        // Same package restriction as startActivity(String). Here the result callback goes through
        // the Intent overload on DEFAULT_REQUEST_CODE.
        actionIntent.setPackage(getActivity().getPackageName());
        startActivityForResult(actionIntent, callBack);
    }
}
