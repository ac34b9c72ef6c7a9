/*
 * Deletes the account once the user confirms with a phone code. A CodeInputFragment shows code
 * entry for the stored mobile number. Tapping for an SMS or voice code first calls exceedNumber.
 * LogoutExceedNumberCallback then either reports too many attempts or opens slide verification,
 * and SlideAuthResultCallback calls back into requestPhoneCode or requestVoiceCode here. When a
 * full code is entered, a confirm dialog appears, and one of its buttons submits the logout with
 * that code. Each network call shows the shared load dialog, and its callback dismisses it in
 * onFinish.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.bean.laset.info.LogoutDTO;
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import retrofit2.Call;

public class CodeInputAccountLogoutActivity extends CommonFragmentActivity {

    /**
     * Set in initFragment. The code-request callbacks and onBackPressed all call it, so it must
     * exist before any of them runs.
     */
    private CodeInputFragment codeInputFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and gets the saved state, so the recovered-fragment handling
        // happens before the base activity starts. initFragment then always adds a new fragment.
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
        initFragment();
    }

    private void initFragment() {
        codeInputFragment = CodeInputFragment.newInstance(PreferUtils.getPersonMobile());
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // then the transaction can be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, codeInputFragment).commitAllowingStateLoss();
        // Maps the fragment's three events. A finished code goes to confirmation. Either code
        // button goes through the attempt-limit check first, and the boolean records which kind of
        // code to request later.
        codeInputFragment.setOnOperationListener(new CodeInputFragment.OnOperationListener() {
            @Override
            public void onCodeInputComplete(String code) {
                showLogoutConfirmDialog(code);
            }

            @Override
            public void onClickPhoneCode() {
                requestExceedNumber(false);
            }

            @Override
            public void onClickVoiceCode() {
                requestExceedNumber(true);
            }
        });
    }

    /**
     * Asks the server whether the LOGOUT code count for this mobile is used up. The voice flag
     * travels through LogoutExceedNumberCallback into SlideAuthResultCallback, which uses it to
     * choose the voice or SMS request. The load dialog shown here is dismissed in that callback's
     * onFinish.
     */
    public void requestExceedNumber(boolean voice) {
        getLoadDialog().show();
        Call<TormevikBase<Boolean>> exceedNumCall = RetrofitManager.createUnicronService().exceedNumber(PreferUtils.getPersonMobile(), PhoneCodeType.LOGOUT.getValue());
        exceedNumCall.enqueue(new LogoutExceedNumberCallback(this, activity, voice));
    }

    /**
     * The dialog can't be dismissed by back or an outside tap, so the user must pick a button. The
     * cancel-side button submits the logout, and the OK-side button keeps the account and routes
     * to account security.
     */
    private void showLogoutConfirmDialog(final String code) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确认要注销吗？");
        dialog.setContentTextCenterInParent();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelBtnTextAndListener("狠心注销", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                submitLogout(code);
            }
        });
        dialog.setOkBtnTextAndListener("确认留下", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToAccountSecurityActivity(activity);
            }
        });

        dialog.show();
    }

    /**
     * Called by SlideAuthResultCallback after slide verification. When vo is null the DTO is sent
     * without session id, sig or token. On success the fragment starts its SMS countdown. On
     * failure the server message is shown.
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo){
        getLoadDialog().show();
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.LOGOUT.getValue());
        dto.setMobile(PreferUtils.getPersonMobile());
        if(vo != null){
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }

        Call<TormevikBase<JsonElement>> gainCall = RetrofitManager.createUnicronService().getPhoneCode(dto);
        gainCall.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> loBase) {
                codeInputFragment.drawGainCodeCountDown();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> loBase) {
                showMessage(loBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Mirrors requestPhoneCode but calls getVoiceCode and starts the fragment's voice countdown
     * instead.
     */
    public void requestVoiceCode(AliyunSlideAuthVO vo){
        getLoadDialog().show();
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.LOGOUT.getValue());
        dto.setMobile(PreferUtils.getPersonMobile());
        if(vo != null){
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }

        Call<TormevikBase<JsonElement>> gainCall = RetrofitManager.createUnicronService().getVoiceCode(dto);
        gainCall.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> loBase) {
                codeInputFragment.drawGainVoiceCodeCountDown();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> loBase) {
                showMessage(loBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Sends the stored mobile as the login name together with the entered code. Success routes to
     * the logout-complete screen. Failure only shows the server message and leaves this screen
     * open.
     */
    private void submitLogout(String code) {
        LogoutDTO logoutDTO = new LogoutDTO();
        logoutDTO.setLoginName(PreferUtils.getPersonMobile());
        logoutDTO.setCode(code);

        getLoadDialog().show();
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createUnicronService().logout(logoutDTO);
        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> loBase) {
                AppRouterTool.goToAccountLogoutCompleteActivity(activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> loBase) {
                showMessage(loBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Back goes to the fragment's exit dialog instead of closing the activity directly. It relies
     * on initFragment having run in onCreate.
     */
    @Override
    public void onBackPressed() {
        codeInputFragment.showExitDialog();
    }
}
