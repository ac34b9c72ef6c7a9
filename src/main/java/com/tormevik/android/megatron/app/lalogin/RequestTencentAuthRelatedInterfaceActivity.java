/*
 * Completes a Tencent auth one-tap login in two chained requests behind a loading dialog, with no
 * layout of its own. The "token" and "carrier" extras go to the login-initial call. Its
 * initialToken feeds register-and-login, whose UserInfo is handed to
 * LoginResultUtil.saveLoginResultAndSkip. Cancelling the dialog finishes the activity, and each
 * success callback checks isFinishing, so a cancelled flow skips the later steps. Every failure
 * path ends with the activity finishing.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.orhanobut.logger.Logger;
import com.tencent.auth.login.bean.TencentAuthLoginInitialDTO;
import com.tencent.auth.login.bean.TencentAuthLoginInitialVO;
import com.tencent.auth.login.bean.TencentAuthRegisterAndLoginDTO;

public class RequestTencentAuthRelatedInterfaceActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 alone the orientation is left unspecified; every other level locks to
        // portrait. This is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
        setDialogListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    private void initViews(){
        // Either extra is null if absent and is sent as-is. The dialog is shown before the first
        // request and stays up across both requests on the success path.
        String token = getIntent().getStringExtra("token");
        String carrier = getIntent().getStringExtra("carrier");
        getLoadDialog().show();
        requestLoginInitial(token, carrier);
    }

    private void setDialogListeners() {
        // A user cancel of the dialog is the only exit before the requests complete; dismiss just
        // logs.
        getLoadDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.i("LoadDialog onCancel");
                finish();
            }
        });
        getLoadDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.i("LoadDialog dismiss");
            }
        });
    }

    /**
     * 读取登录初始化信息
     */
    private void requestLoginInitial(String token, String carrier) {
        TencentAuthLoginInitialDTO params = new TencentAuthLoginInitialDTO();
        params.setToken(token);
        params.setCarrier(carrier);
        // The environment is fixed to "prod", and the client system and type come from
        // HeaderMsgUtil's static fields.
        params.setEnvironment("prod");
        params.setClientSystem(HeaderMsgUtil.clientSystem);
        params.setClientType(HeaderMsgUtil.clientType);

        RetrofitManager.createUnicronService().tencentAuthLoginInitial(params)
                .enqueue(new MegatronCallback<TencentAuthLoginInitialVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<TencentAuthLoginInitialVO> result) {
                // The result is ignored if the screen is already finishing, for example after the
                // dialog was cancelled, so the second request never starts.
                if (RequestTencentAuthRelatedInterfaceActivity.this.activity.isFinishing()) {
                    return;
                }

                TencentAuthLoginInitialVO tencentAuthLoginInitialVO = result.getData();
                // Null data stops the flow: the user is sent back to normal login and the dialog
                // is closed before the activity ends.
                if (tencentAuthLoginInitialVO != null) {
                    String initialToken = tencentAuthLoginInitialVO.getInitialToken();
                    registerAndLogin(initialToken);
                } else {
                    showMessage("获取一键登录信息失败，请使用普通方式登录");
                    getLoadDialog().dismiss();
                    finish();
                }
            }

            //获取数据失败回调
            @Override
            public void onFailure(TormevikBase<TencentAuthLoginInitialVO> error) {
                // This callback has no onFinish override, so the failure path closes the dialog
                // and ends the activity itself.
                showMessage(error.getMessage());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 注册或登录
     */
    private void registerAndLogin(String initialToken){

        TencentAuthRegisterAndLoginDTO params = new TencentAuthRegisterAndLoginDTO();
        params.setInitialToken(initialToken);
        params.setClientType(HeaderMsgUtil.clientType);

        RetrofitManager.createUnicronService().tencentAuthRegisterAndLogin(params)
                .enqueue(new MegatronCallback<UserInfo>(activity) {

            @Override
            public void onSuccess(TormevikBase<UserInfo> result) {
                // The dialog is dismissed before the finishing check, so it closes whether or not
                // the result is used.
                getLoadDialog().dismiss();
                if (RequestTencentAuthRelatedInterfaceActivity.this.activity.isFinishing()) {
                    return;
                }

                UserInfo userInfo = result.getData();
                // The data is passed on as-is, including when it is null.
                LoginResultUtil.saveLoginResultAndSkip(RequestTencentAuthRelatedInterfaceActivity.this.activity, userInfo);
            }

            //获取数据失败回调
            @Override
            public void onFailure(TormevikBase<UserInfo> error) {
                getLoadDialog().dismiss();
                showMessage(error.getMessage());
            }

            //最终回调
            @Override
            public void onFinish() {
                // Ends the screen when it has not already finished. onFailure does not call
                // finish, so this is where a failed register/login leaves.
                if (!RequestTencentAuthRelatedInterfaceActivity.this.activity.isFinishing()) {
                    finish();
                }
            }

        });
    }
}
