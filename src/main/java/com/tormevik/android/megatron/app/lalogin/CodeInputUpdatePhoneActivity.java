/*
 * Runs the verification-code step of changing the bound phone number. The old and new numbers come
 * from the intent, and a CodeInputFragment is hosted for the new number. Both kinds of code
 * request go first through requestExceedNumber. ExceedNumberCallback checks the rate limit, and
 * SlideAuthCallback then calls requestPhoneCode or requestVoiceCode with the slide-auth result. A
 * finished code entry calls requestUpdateMobile. On success it rewrites the locally stored account
 * and user info and opens the completion hint screen. The callbacks of these requests dismiss the
 * shared load dialog when they finish.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 输入验证码页面（修改绑定手机号）
 *
 */
public class CodeInputUpdatePhoneActivity extends CommonFragmentActivity {

    private CodeInputFragment codeInputFragment;

    private String originalPhone; //原手机号
    private String newPhone; //新手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where FragmentActivity restores saved fragments;
        // initFragment then creates and attaches a fresh fragment.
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
        // Either extra is null if the caller did not supply it; both values are passed on
        // unchanged to the fragment and the requests.
        originalPhone = getIntent().getStringExtra("originalPhone");
        newPhone = getIntent().getStringExtra("newPhone");

        initFragment();
    }

    private void initFragment() {
        // The fragment is built for newPhone because the code is sent to the number being bound,
        // not to the old one.
        codeInputFragment = CodeInputFragment.newInstance(newPhone);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // unlike commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, codeInputFragment)
                .commitAllowingStateLoss();

        // Text and voice clicks differ only in the isVoice flag, which is carried through the rate
        // check and slide auth to choose which request is finally sent.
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
                requestUpdateMobile(code);
            }
        });
    }

    public void requestExceedNumber(boolean isVoice) {
        // The dialog stays open on the path to slide auth; it is dismissed by ExceedNumberCallback
        // on failure or when over the limit, otherwise by the code request's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().exceedNumber(newPhone, PhoneCodeType.UPDATE_PHONE.getValue()).enqueue(new ExceedNumberCallback(this, activity, isVoice));
    }

    /**
     * 获取手机验证码
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();

        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.UPDATE_PHONE.getValue());
        dto.setMobile(newPhone);

        // With a null vo the DTO goes out with only type and mobile, with no session, sig or
        // token.
        if (vo != null) {
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }

        RetrofitManager.createUnicronService().getPhoneCode(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // The resend countdown starts only after the server accepts the request, so a
                // failed send leaves the button available.
                codeInputFragment.drawGainCodeCountDown();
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
     * 获取语音验证码
     */
    public void requestVoiceCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();

        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.UPDATE_PHONE.getValue());
        dto.setMobile(newPhone);

        if (vo != null) {
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }

        RetrofitManager.createUnicronService().getVoiceCode(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // Same flow as the text code, but it starts the voice-code countdown instead.
                codeInputFragment.drawGainVoiceCodeCountDown();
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

    private void requestUpdateMobile(String code) {
        // Sends the old number, the new number and the entered code together so the server can do
        // the swap in one call.
        RetrofitManager.createUnicronService().updateMobile(originalPhone,newPhone,code).enqueue(new MegatronCallback<Void>(activity){
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                // Local data is updated before navigating, so the next screen already sees the new
                // number.
                saveLocalMobile();
                AppRouterTool.goToUpdatePhoneCompleteHintActivity(CodeInputUpdatePhoneActivity.this.activity,newPhone);
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }


    private void saveLocalMobile(){
        // The last-used account is always replaced; the cached user info is rewritten only while
        // logged in, because there is none to update otherwise.
        PreferUtils.saveLastAccount(newPhone);
        if(PreferUtils.getIsLogin()){
            //获取登录用户信息
            UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
            userInfo.setMobile(newPhone);
            PreferUtils.saveUserInfoCheckInfo(userInfo,activity);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the fragment's exit dialog decides.
        codeInputFragment.showExitDialog();
    }
}
