/*
 * Drives the shared code-input screen for binding a phone number to a third-party login. It hosts
 * a CodeInputFragment and reacts to its three events: resending an SMS code, resending a voice
 * code, and a finished code. A resend first checks the send rate, then runs a slide check, and
 * only then asks for a new code. A finished code is sent through the subclass's bindCall, and a
 * successful reply is saved as the login. Each request shows the load dialog and hides it again in
 * onFinish, whatever the outcome.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputFragment;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import retrofit2.Call;

/**
 * 第三方账号绑定手机号——输入验证码。The code was sent by the bind-mobile input screen; a complete code binds the
 * phone to the account (bindCall) and logs in with the answer.
 */
public abstract class CodeInputBindMobileActivity extends CommonFragmentActivity {

    /**
     * Set in initViews; the request callbacks and onBackPressed rely on it being set.
     */
    private CodeInputFragment codeInputFragment;

    /**
     * Read from the launching intent; subclasses put it in their bind request. It is null if the
     * extra is absent.
     */
    protected String phone; // 手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, where restored fragments are brought back, so that a
        // recreated activity does not keep an old fragment next to the new one.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input_common);

        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");

        codeInputFragment = CodeInputFragment.newInstance(phone);
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, codeInputFragment)
                .commitAllowingStateLoss();

        // The listener is attached right after the commit; the fragment's events only come from
        // user input, which cannot arrive before this point.
        codeInputFragment.setOnOperationListener(new CodeInputFragment.OnOperationListener() {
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
                requestBind(code);
            }
        });
    }

    /**
     * 频率检查，再滑动验证，再重新获取（短信或语音）验证码
     */
    private void requestExceedNumber(final boolean isVoice) {
        // Dismissed in onFinish, so the dialog closes on both success and failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().exceedNumber(phone, PhoneCodeType.OTHER_SDK_LOGOUT.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                Boolean isExceed = response.getData();
                // A null answer counts as "not exceeded", so the flow goes on to the slide check.
                if (isExceed != null && isExceed) {
                    showMessage("操作太频繁，请稍后重试！");
                } else {
                    // A code is requested only when the slide check returns a result; cancelling
                    // it sends nothing.
                    AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // If the result has no "vo" extra, the cast gives null and the code
                            // request goes out without session fields.
                            requestCode((AliyunSlideAuthVO) data.getSerializableExtra("vo"), isVoice);
                        }
                    });
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取短信或语音验证码
     */
    private void requestCode(AliyunSlideAuthVO vo, final boolean isVoice) {
        getLoadDialog().show();
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.OTHER_SDK_LOGOUT.getValue());
        dto.setMobile(phone);
        // Without a slide result, the DTO carries only the type and the phone.
        if (vo != null) {
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }
        (isVoice ? RetrofitManager.createUnicronService().getVoiceCode(dto) : RetrofitManager.createUnicronService().getPhoneCode(dto))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // Only a successful send restarts a countdown, and only the countdown of the
                // channel that was used.
                if (isVoice) {
                    codeInputFragment.drawGainVoiceCodeCountDown();
                } else {
                    codeInputFragment.drawGainCodeCountDown();
                }
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 绑定账号的请求
     * @param code 验证码
     */
    protected abstract Call<TormevikBase<UserInfo>> bindCall(String code);

    /**
     * 绑定账号并登录
     * @param code 验证码
     */
    private void requestBind(String code) {
        // bindCall is built anew for each finished code, so every attempt sends the code just
        // typed.
        getLoadDialog().show();
        bindCall(code).enqueue(new MegatronCallback<UserInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<UserInfo> response) {
                // Hands the login answer to LoginResultUtil, which saves it and moves on from this
                // screen.
                LoginResultUtil.saveLoginResultAndSkip(activity, response.getData());
            }

            @Override
            public void onFailure(TormevikBase<UserInfo> response) {
                // A failed bind keeps the user on this screen to try again.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it asks the fragment to show its exit dialog.
        codeInputFragment.showExitDialog();
    }
}
