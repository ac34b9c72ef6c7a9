/*
 * Screen that shows only a loading dialog while it completes a one-key login. It reads the "token"
 * and "carrier" extras, shows the dialog and calls the initial endpoint. The initialToken it
 * returns is passed to the register-and-login call, whose JSON data is kept in loginResult. Every
 * outcome ends by dismissing the loading dialog. The dismiss listener then posts a
 * TencentAuthLoginSuccessEvent only if loginResult was set, and finishes the activity in all
 * cases.
 */
package com.tormevik.android.megatron.app.ui.login;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.login.TencentAuthLoginSuccessEvent;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.orhanobut.logger.Logger;
import com.tencent.auth.login.bean.TencentAuthLoginInitialDTO;
import com.tencent.auth.login.bean.TencentAuthLoginInitialVO;
import com.tencent.auth.login.bean.TencentAuthRegisterAndLoginDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键登录时调用一键登录相关接口
 */
public class RequestTencentAuthRelatedInterfaceActivity extends CommonActivity {

    /**
     * Stays null unless register-and-login returns data that is neither null nor JSON null; the
     * dismiss listener reads it to decide whether to post the event.
     */
    private String loginResult;//注册登录接口返回的登录信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only API 26 leaves the orientation unspecified; every other version locks portrait. This
        // is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        initViews();
        bindDismissListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    /**
     * loadDialog dismiss后，发送登录成功事件并Finish当前页面
     */
    private void bindDismissListener() {
        // Dismissal is the single exit path, so a success, an empty response or a failure all
        // finish the activity here.
        getLoadDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.i("LoadDialog dismiss");
                if (loginResult != null) {
                    EventBus.getDefault().post(new TencentAuthLoginSuccessEvent(loginResult));
                }

                finish();
            }
        });
    }

    private void initViews() {
        // Either extra may be absent; the null value is passed into the request unchanged.
        String token = getIntent().getStringExtra("token");
        String carrier = getIntent().getStringExtra("carrier");

        getLoadDialog().show();
        requestLoginInitial(token, carrier);
    }

    /**
     * 一键登录初始化接口
     *
     * @param token   验证token
     * @param carrier 运营商名字
     */
    private void requestLoginInitial(String token, String carrier) {
        TencentAuthLoginInitialDTO dto = new TencentAuthLoginInitialDTO();
        dto.setToken(token);
        dto.setCarrier(carrier);
        // These fixed client values are sent with every initial request.
        dto.setEnvironment("prod");
        dto.setClientSystem("Android");
        dto.setClientType("AppEnt");
        RetrofitManager.createUnicronService().tencentAuthLoginInitial(dto)
                .enqueue(new TormevikCallback<TencentAuthLoginInitialVO>() {
                    @Override
                    public void onSuccess(TormevikBase<TencentAuthLoginInitialVO> resultData) {
                        // If the activity is already finishing, the chain stops here and the
                        // dialog is not touched.
                        if (activity.isFinishing()) {
                            return;
                        }
                        TencentAuthLoginInitialVO data = resultData.getData();
                        // Only non-null data continues to the second call; otherwise the user sees
                        // a message, and dismissing ends the screen with no event.
                        if (data != null) {
                            requestRegisterAndLogin(data.getInitialToken());
                        } else {
                            showMessage("获取一键登录信息失败，请使用普通方式登录");
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<TencentAuthLoginInitialVO> resultData) {
                        showMessage(resultData.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 注册和登录接口
     */
    private void requestRegisterAndLogin(String initialToken) {
        TencentAuthRegisterAndLoginDTO dto =new TencentAuthRegisterAndLoginDTO();
        dto.setInitialToken(initialToken);
        dto.setClientType(CommonCacheInfoUtil.getClientType());
        RetrofitManager.createUnicronService().tencentAuthRegisterAndLogin(dto)
                .enqueue(new TormevikCallback<JsonElement>() {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> resultData) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        JsonElement data = resultData.getData();
                        if (data != null && !data.isJsonNull()) {
                            // The data is serialised back to a JSON string, which becomes the
                            // event's payload when the dialog closes.
                            loginResult = new Gson().toJson(data);
                        }
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> resultData) {
                        // loginResult stays null on failure, so the dismiss listener finishes
                        // without posting an event.
                        getLoadDialog().dismiss();
                        showMessage(resultData.getMessage());
                    }
                });
    }

}
