/*
 * Walks a user through the first step of password recovery: entering a phone number, checking it,
 * then requesting an SMS code. Next validates the number with checkParams, then runs checkMobile →
 * requestExceedNumber → goToSlideAuth → requestPhoneCode. Each step starts the next from its own
 * callback, and on success the flow opens the code input screen. A single load dialog is shared
 * across the chain: checkMobile shows it, and on one branch it stays open until
 * requestExceedNumber finishes. requestPhoneCode shows it again after the slide check returns.
 * Text changes keep the Next button background and clear icon in step with the current phone text.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 找回密码，输入手机号
 */
public class RetrievePasswordInputPhoneActivity extends CommonActivity {

    /**
     * Error code compared against checkMobile's failure result; a match sends the flow on to
     * requestExceedNumber instead of showing the server message.
     */
    private static final String EXCEED_NUMBER_CODE = "005";

    private ImageView imvClose;
    private Phone344EditText edtPhone;
    private ImageView imvPhoneClear;
    private Button btnNext;


    /**
     * Dereferences every view field, so it must run after findViews.
     */
    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            // Created lazily on first click and held per listener, so each button keeps its own
            // debounce state.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RetrievePasswordInputPhoneActivity$2",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and nothing below runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Both refreshes read getPhoneText, so the Next background and the clear icon follow every
        // edit.
        edtPhone.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean formatText) {
                updateNextButton();
                updateClearButton();
            }
        });

        imvPhoneClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RetrievePasswordInputPhoneActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                edtPhone.setText(null);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RetrievePasswordInputPhoneActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true makes an empty or malformed number show its message and stop here;
                // only a number accepted by StringUtils.isPhone reaches checkMobile.
                if (checkParams(true)) {
                    checkMobile();
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty phone that passes StringUtils.isPhone. The empty check
     * comes first, so an empty field gets the "enter a number" message rather than the "invalid
     * number" one. Passing false gives a silent check, used for button styling.
     */
    private boolean checkParams(boolean isShowMsg) {
        String phone = edtPhone.getPhoneText();
        String message = null;

        if (StringUtils.isEmpty(phone)) {
            message = "请输入手机号码！";
        } else if (!StringUtils.isPhone(phone)) {
            message = "手机号码有误，请核验后重试！";
        }

        // A non-empty message doubles as the failure flag.
        if (StringUtils.isNotEmpty(message)) {
            if (isShowMsg) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    private void drawImvCloseMarginTop() {
        // Adds the status bar height to whatever margin the layout gave, e.g. 16 px plus a 24 px
        // bar gives 40 px. Each call shifts the icon again, and initViews calls it once.
        if (ImmersionBarUtil.enableImmersionBar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + DensityUtils.getStatusBarHeight(activity);
            imvClose.setLayoutParams(layoutParams);
        }
    }

    private void findViews() {
        imvClose = findViewById(R.id.imvClose);
        edtPhone = findViewById(R.id.edtPhone);
        imvPhoneClear = findViewById(R.id.imvPhoneClear);
        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * The "phone" extra may be absent, which leaves the field empty. bindListener runs after this
     * method, so the text change listener is not yet registered. The direct update calls here are
     * what style the button and icon for prefilled text.
     */
    private void initViews() {
        String phone = getIntent().getStringExtra("phone");
        edtPhone.setText(phone);
        updateNextButton();
        drawImvCloseMarginTop();
        updateClearButton();
        // Posted so the focus request runs after the view has been attached by the current layout
        // pass.
        edtPhone.post(new Runnable() {
            @Override
            public void run() {
                edtPhone.setFocusable(true);
                edtPhone.setFocusableInTouchMode(true);
                edtPhone.requestFocus();
            }
        });
    }

    /**
     * Changes only the Next button background, primary when checkParams(false) passes and
     * disabled-looking otherwise. The button stays clickable either way, so checkParams(true) in
     * its click handler is what blocks bad input.
     */
    private void updateClearButton() {
        if (checkParams(false)) {
            btnNext.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            btnNext.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * Shows the clear icon whenever there is any phone text, valid or not.
     */
    private void updateNextButton() {
        imvPhoneClear.setVisibility(StringUtils.isNotEmpty(edtPhone.getPhoneText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查验证码发送次数是否超限，未超限则进入滑动验证
     */
    private void requestExceedNumber(){
        // Checked against the same UPDATE_PASSWORD type that requestPhoneCode later sends.
        RetrofitManager.createUnicronService().exceedNumber(edtPhone.getPhoneText(), PhoneCodeType.UPDATE_PASSWORD.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> result) {
                        Boolean exceedNumber = result.getData();
                        // A null data value counts as not exceeded and lets the flow go on to the
                        // slide check.
                        if (exceedNumber != null && exceedNumber){
                            showMessage("操作太频繁，请稍后重试！");
                        }else {
                            goToSlideAuth();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Also closes the dialog left open by checkMobile on the 005 path, before
                        // the slide check screen opens.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 跳转到阿里云滑动验证码页面
     */
    private void goToSlideAuth() {
        // The slide check result arrives in the "vo" extra. A null vo ends the flow with no
        // message and no code request.
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                AliyunSlideAuthVO vo = (AliyunSlideAuthVO)intent.getSerializableExtra("vo");
                if (vo != null) {
                    requestPhoneCode(vo);
                }
            }
        });
    }

    /**
     * 发送验证码
     * @param vo 阿里云滑动验证码VO
     */
    private void requestPhoneCode(AliyunSlideAuthVO vo) {
        // Shown again because requestExceedNumber's onFinish closed the earlier dialog before the
        // slide check screen opened.
        getLoadDialog().show();

        // Read once into a local, so the number forwarded on success is the one sent in this
        // request even if the field is edited meanwhile.
        String phone = edtPhone.getPhoneText();

        // The request carries the phone and type plus the session id, sig and token from the slide
        // check result.
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.UPDATE_PASSWORD.getValue());
        dto.setMobile(phone);
        dto.setSessionId(vo.getSessionId());
        dto.setSig(vo.getSig());
        dto.setToken(vo.getToken());

        RetrofitManager.createUnicronService().getPhoneCode(dto)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        // Passes the phone captured above along with the literal 2.
                        AppRouterTool.goToCodeInputUpdatePasswordActivity(activity,phone, 2);
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }


    /**
     * 检验手机号是否存在
     */
    private void checkMobile() {
        // A successful response is treated as "no account for this number" and ends the flow. The
        // recovery path goes on only through onFailure with EXCEED_NUMBER_CODE. No onFinish is
        // overridden here, so every branch that stops must dismiss the dialog itself.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().checkMobile(edtPhone.getPhoneText())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("您输入的账号不存在，请核验后重试！");
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        // The dialog is left open on this branch, and requestExceedNumber's
                        // onFinish closes it.
                        if(EXCEED_NUMBER_CODE.equals(result.getErrCode())){
                            requestExceedNumber();
                        }else {
                            showMessage(result.getMessage());
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews looks up ids. initViews runs before
        // bindListener, so the listener does not fire for the prefilled text.
        setContentView(R.layout.activity_retrieve_password_input_phone);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground, including when the slide
        // check or code input screen opens.
        hideSoftInputMethod();
    }
}
