/*
 * Drives the verification-code screen for phone login and registration. It reads the phone number
 * and an operation type from the launching intent, hosts a CodeInputFragment and reacts to that
 * fragment's listener. To send an SMS or voice code, it first asks the server whether the sending
 * limit for this phone and type is exceeded, then opens a slide verification screen. Only the OK
 * result of that screen leads to requestPhoneCode or requestVoiceCode, which start the fragment's
 * countdown on success. A completed code goes to codeLogin or register according to the operation
 * type, and the returned UserInfo is passed to LoginResultUtil; each request shows the shared
 * loading dialog first and dismisses it when the call ends.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.CodeLoginDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.bean.lalogin.info.RegisterDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputFragment;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

/**
 * 描述：输入验证码的页面 <br>
 */
public class CodeInputLoginActivity extends CommonFragmentActivity {

    /**
     * Created once in initFragment; the request callbacks draw countdowns on it and onBackPressed
     * delegates to it, so it must exist before any of these run.
     */
    private CodeInputFragment codeFragment;

    private String phone;// 手机号
    /**
     * Holds a PhoneCodeType value; it decides whether a completed code logs in or registers, and
     * it is sent as the code type to both the limit check and the code requests.
     */
    private int operationType; // 操作类型

    /**
     * 处理登录结果
     */
    private void handleLoginResult(UserInfo userInfo) {
        // Shared by the login and register paths, so both end with the same save-and-navigate step
        // for the returned user.
        LoginResultUtil.saveLoginResultAndSkip(activity, userInfo);
    }

    /**
     * 根据验证码登录
     * @param code 验证码
     */
    private void loginByCode(String code) {
        // The dialog shown here is dismissed in both onFailure and onSuccess below, because this
        // callback does not use an onFinish hook.
        getLoadDialog().show();

        CodeLoginDTO codeLoginDTO = new CodeLoginDTO();
        codeLoginDTO.setLoginName(phone);
        codeLoginDTO.setCode(code);
        // The system code is a fixed string, and the app key comes from the client type in
        // HeaderMsgUtil; only the phone and the code vary per call.
        codeLoginDTO.setSystemCode("logistics_cloud");
        codeLoginDTO.setAppKey(HeaderMsgUtil.clientType);
        RetrofitManager.createUnicronService()
                .codeLogin(codeLoginDTO)
                .enqueue(new TormevikCallback<UserInfo>() {
                    @Override
                    public void onFailure(TormevikBase<UserInfo> result) {
                        getLoadDialog().dismiss();

                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<UserInfo> result) {
                        getLoadDialog().dismiss();

                        handleLoginResult(result.getData());
                    }
                });
    }

    /**
     * 初始化页面
     */
    private void initFragment() {
        codeFragment = CodeInputFragment.newInstance(phone);
        // commitAllowingStateLoss does not throw if the state has already been saved. The listener
        // is set on the fragment instance directly, so it is in place however late the
        // asynchronous commit attaches the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, codeFragment)
                .commitAllowingStateLoss();

        codeFragment.setOnOperationListener(new CodeInputFragment.OnOperationListener() {
            @Override
            public void onClickPhoneCode() {
                requestExceedNumber(false);
            }

            @Override
            public void onClickVoiceCode() {
                requestExceedNumber(true);
            }

            @Override
            public void onCodeInputComplete(String code) {
                // An operationType that is neither LOGIN nor REGISTER matches no branch, so a
                // completed code is then ignored.
                if (operationType == PhoneCodeType.LOGIN.getValue()) {
                    loginByCode(code);
                } else if (operationType == PhoneCodeType.REGISTER.getValue()) {
                    requestRegister(code);
                }
            }
        });
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");
        // If the intent carries no operationType, the screen behaves as a login screen.
        operationType = getIntent().getIntExtra(
                "operationType", PhoneCodeType.LOGIN.getValue());

        initFragment();
    }

    /**
     * 请求超过次数接口
     */
    private class ExceedNumberCallback extends MegatronCallback<Boolean> {
        /**
         * The outer activity is held explicitly, and isVoice is kept so that the nested slide-auth
         * callback knows which kind of code to request afterwards.
         */
        final CodeInputLoginActivity loginActivity;
        final boolean isVoice;

        public ExceedNumberCallback(CodeInputLoginActivity loginActivity, Context context, boolean isVoice) {
            super(context);
            this.loginActivity = loginActivity;
            this.isVoice = isVoice;
        }

        @Override
        public void onFailure(TormevikBase<Boolean> result) {
            loginActivity.showMessage(result.getMessage());
        }

        @Override
        public void onSuccess(TormevikBase<Boolean> result) {
            Boolean isExceed = result.getData();
            // Only an explicit true blocks sending. For example, data true shows the too-frequent
            // message, while false or null moves on to slide verification.
            if (isExceed != null && isExceed) {
                loginActivity.showMessage("操作太频繁，请稍后重试！");
            } else {
                AppRouterTool.goToAliyunSlideAuthActivity(loginActivity.activity, new SlideAuthResultCallback(this));
            }
        }

        @Override
        public void onFinish() {
            // Dismisses the dialog shown by requestExceedNumber; the code request started after
            // slide verification shows it again.
            loginActivity.getLoadDialog().dismiss();
        }

        class SlideAuthResultCallback extends ActivityResultCallback {

            final ExceedNumberCallback exceedCallback;

            public SlideAuthResultCallback(ExceedNumberCallback exceedCallback) {
                this.exceedCallback = exceedCallback;
            }

            @Override
            public void onResultOk(Intent data) {
                // The slide result may lack the "vo" extra; a null vo is passed on, and the
                // request methods then omit the session id, signature and token.
                AliyunSlideAuthVO vo = (AliyunSlideAuthVO)data.getSerializableExtra("vo");

                if (exceedCallback.isVoice) {
                    exceedCallback.loginActivity.requestVoiceCode(vo);
                } else {
                    exceedCallback.loginActivity.requestPhoneCode(vo);
                }
            }
        }
    }

    /**
     * 请求是否超过发送次数限制
     */
    public void requestExceedNumber(boolean isVoice) {
        // First step of every code request; it sends the phone together with the current
        // operationType, and isVoice is carried through to the final request.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .exceedNumber(phone, operationType)
                .enqueue(new ExceedNumberCallback(this, activity, isVoice));
    }

    /**
     * 请求短信验证码
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();
        GetPhoneCodeDTO codeDTO = new GetPhoneCodeDTO();
        codeDTO.setType(operationType);
        codeDTO.setMobile(phone);
        // Copies the slide verification proof into the request only when one was returned.
        if (vo != null) {
            codeDTO.setSessionId(vo.getSessionId());
            codeDTO.setSig(vo.getSig());
            codeDTO.setToken(vo.getToken());
        }

        RetrofitManager.createUnicronService()
                .getPhoneCode(codeDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        // The fragment starts its resend countdown only after the server accepts
                        // the request, so a failed request leaves the button available.
                        codeFragment.drawGainCodeCountDown();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 请求语音验证码
     */
    public void requestVoiceCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();
        GetPhoneCodeDTO codeDTO = new GetPhoneCodeDTO();
        codeDTO.setType(operationType);
        codeDTO.setMobile(phone);
        if (vo != null) {
            codeDTO.setSessionId(vo.getSessionId());
            codeDTO.setSig(vo.getSig());
            codeDTO.setToken(vo.getToken());
        }

        RetrofitManager.createUnicronService()
                .getVoiceCode(codeDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        // Same flow as requestPhoneCode, except it calls getVoiceCode and starts
                        // the voice-code countdown.
                        codeFragment.drawGainVoiceCodeCountDown();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 请求注册
     */
    public void requestRegister(String code) {
        // Registration sends only the phone and the code; as with code login, the dialog is
        // dismissed in each branch.
        getLoadDialog().show();
        RegisterDTO registerDTO = new RegisterDTO();
        registerDTO.setLoginName(phone);
        registerDTO.setCode(code);
        RetrofitManager.createUnicronService()
                .register(registerDTO)
                .enqueue(new MegatronCallback<UserInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<UserInfo> result) {
                        getLoadDialog().dismiss();

                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<UserInfo> result) {
                        getLoadDialog().dismiss();

                        handleLoginResult(result.getData());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate; initFragment always creates a new
        // fragment and replaces the container, so the restored fragment instance is not reused.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input_common);

        initViews();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; the fragment's exit
        // dialog decides instead.
        codeFragment.showExitDialog();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
