/*
 * Verifies a phone number with an SMS or voice code before the user sets a new login password. The
 * phone number and an updatePasswordType (default 1) come from the launching intent. The type is
 * only forwarded to the next screen, while every code request uses PhoneCodeType.UPDATE_PASSWORD.
 * Sending a code runs a send-limit check, then a slide verification screen, then getPhoneCode or
 * getVoiceCode and a fragment countdown. A completed code goes to checkCode; on success this
 * screen closes and the set-password screen opens.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Context;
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
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

/**
 * 描述：输入验证码的页面 <br>
 */
public class CodeInputUpdatePasswordActivity extends CommonFragmentActivity {

    private CodeInputFragment codeFragment;

    private String phone;// 手机号
    /**
     * Not used by any request here; it is passed unchanged to the set-password screen.
     */
    private int updatePasswordType; //更新密码类型

    /**
     * 校验验证码
     */
    private void verifyCode(String code) {
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .checkCode(phone, code)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        // finish() only schedules this activity to close, so the router call that
                        // follows still starts the next screen from it, carrying the phone and
                        // updatePasswordType.
                        finish();
                        AppRouterTool.goToUpdatePasswordSetLoginPasswordActivity(CodeInputUpdatePasswordActivity.this.activity, phone, updatePasswordType);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs whether the check succeeds or fails, so the dialog shown at the
                        // start of verifyCode is always dismissed.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 初始化页面
     */
    private void initFragment() {
        codeFragment = CodeInputFragment.newInstance(phone);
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
                // Every completed code goes to checkCode; unlike the login screen, there is no
                // branching by type.
                verifyCode(code);
            }
        });
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");
        updatePasswordType = getIntent().getIntExtra(
                "updatePasswordType", 1);

        initFragment();
    }

    /**
     * 请求超过次数接口
     */
    private class ExceedNumberCallback extends MegatronCallback<Boolean> {
        /**
         * Keeps the outer activity and the code kind, so that the nested slide callback can
         * request the matching code later.
         */
        final CodeInputUpdatePasswordActivity loginActivity;
        final boolean isVoice;

        public ExceedNumberCallback(CodeInputUpdatePasswordActivity loginActivity, Context context, boolean isVoice) {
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
            // Only an explicit true blocks sending; false or null opens slide verification.
            if (isExceed != null && isExceed) {
                loginActivity.showMessage("操作太频繁，请稍后重试！");
            } else {
                AppRouterTool.goToAliyunSlideAuthActivity(loginActivity.activity, new SlideAuthResultCallback(this));
            }
        }

        @Override
        public void onFinish() {
            // Closes the dialog from requestExceedNumber; the code request that may follow shows
            // it again.
            loginActivity.getLoadDialog().dismiss();
        }


        class SlideAuthResultCallback extends ActivityResultCallback {

            final ExceedNumberCallback exceedCallback;

            public SlideAuthResultCallback(ExceedNumberCallback exceedCallback) {
                this.exceedCallback = exceedCallback;
            }

            @Override
            public void onResultOk(Intent data) {
                // The extra may be absent; a null vo is accepted, and the request is then sent
                // without the slide verification fields.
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
        getLoadDialog().show();
        // The limit check always uses the UPDATE_PASSWORD type, not updatePasswordType.
        RetrofitManager.createUnicronService()
                .exceedNumber(phone, PhoneCodeType.UPDATE_PASSWORD.getValue())
                .enqueue(new ExceedNumberCallback(this, activity, isVoice));
    }

    /**
     * 请求短信验证码
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();
        GetPhoneCodeDTO codeDTO = new GetPhoneCodeDTO();
        codeDTO.setType(PhoneCodeType.UPDATE_PASSWORD.getValue());
        codeDTO.setMobile(phone);
        // The session id, signature and token are copied only when slide verification returned a
        // result.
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
                        // The countdown starts only after the server accepts the request.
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
        // Mirrors requestPhoneCode with the same fixed type, but calls getVoiceCode and draws the
        // voice countdown.
        codeDTO.setType(PhoneCodeType.UPDATE_PASSWORD.getValue());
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
                        codeFragment.drawGainVoiceCodeCountDown();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate, ahead of initFragment, which always
        // attaches a new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input_common);

        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; the fragment's exit dialog handles it.
        codeFragment.showExitDialog();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
