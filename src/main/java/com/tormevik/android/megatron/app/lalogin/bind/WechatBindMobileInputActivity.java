/*
 * Collects a phone number and agreement consent for binding a WeChat login, then runs a chain of
 * requests before moving to code entry. A click on the next button validates the input, then
 * checkWechatBindStatus sends the unionid and number. Its success calls requestExceedNumber, which
 * either rejects with a too-frequent message or opens the slide verification screen. A passed
 * check feeds requestPhoneCode, and once a code is sent the flow routes to the code-input screen
 * with the number and the login data. Edits to the number or the agreement box only restyle the
 * next button and toggle the clear icon.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 微信绑定——输入手机号码
 */
public class WechatBindMobileInputActivity extends CommonActivity {

    private ImageView closeImage; // 关闭
    private Phone344EditText phoneEditText; // 手机号码输入框
    private ImageView phoneClearImage; // 手机号码清空按钮
    private Button nextButton; // 下一步按钮
    private CheckBox agreementCheckBox; // 我已阅读并同意
    private TextView ymPrivacyText; // YM隐私协议
    private TextView ymUserPrivacyText; // YM用户服务政策

    /**
     * WeChat login data read from the launching intent in initViews; checkWechatBindStatus sends
     * its unionid and requestPhoneCode forwards the whole object, so the intent is expected to
     * carry the wechatLoginVO extra.
     */
    private WechatLoginVO wechatLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_mobile_input);

        // Order matters: initViews and bindListener use the fields findViews sets, and initViews
        // calls updateNextButton so the button starts in the right style before any listener
        // fires.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is transparent here, which is why drawImvCloseMarginTop pushes the close
        // icon down by the status bar height.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void bindListener() {

        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy; // 防重复点击

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept, so it can compare each click
                // with earlier ones; a true result means this click is dropped as a repeat.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/WechatBindMobileInputActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Hides the keyboard before leaving, then exits the same way the back key does.
                hideSoftInputMethod();

                finishWithAnimation();
            }
        });

        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phone, boolean isCompletePhone) {
                // Every text change re-evaluates both the clear icon and the button style; the
                // completeness flag is ignored because validity comes from checkParams.
                updatePhoneClearVisibility();
                updateNextButton();
            }

        });

        phoneClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/WechatBindMobileInputActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                phoneEditText.setText(null);
            }
        });

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The agreement box is the other input to checkParams, so the button style is
                // recomputed when it changes too.
                updateNextButton();
            }
        });

        ymPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/WechatBindMobileInputActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });

        ymUserPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/WechatBindMobileInputActivity$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/WechatBindMobileInputActivity$8",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With showError true the first failing message is shown; only a fully valid form
                // starts the request chain.
                boolean checkSuccess = checkParams(true);
                if(checkSuccess){
                    checkWechatBindStatus();
                }
            }
        });
    }

    /**
     * 校验参数
     * @param showError 校验失败是否显示错误信息
     */
    private boolean checkParams(boolean showError){
        // Checks run in a fixed order and the first failure wins: empty number, then invalid
        // number, then the unticked agreement, which is only tested once the number passed. For
        // example, an empty number with the box unticked yields only the empty-number message,
        // while a valid number with the box unticked yields the agreement message.
        String errorMsg = null;
        String phone = phoneEditText.getPhoneText();
        if(StringUtils.isEmpty(phone)){
            errorMsg = "请输入手机号码！";
        }
        else if(!StringUtils.isPhone(phone)){
            errorMsg = "手机号码有误，请核验后重试！";
        }
        if(StringUtils.isEmpty(errorMsg) && !agreementCheckBox.isChecked()){
            errorMsg = "请阅读并勾选服务条款！";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showError){
                showMessage(errorMsg);
            }
            return false;
        }
        else{
            return true;
        }
    }

    private void drawImvCloseMarginTop(){
        // The cast requires the close icon's parent to be a RelativeLayout. The margin grows with
        // +=, so each call adds another status bar height; initViews is its only caller.
        RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams)closeImage.getLayoutParams();
        relativeParam.topMargin += DensityUtils.getStatusBarHeight(activity);
        closeImage.setLayoutParams(relativeParam);
    }

    private void findViews(){
        closeImage = findViewById(R.id.imvClose);
        phoneEditText = findViewById(R.id.edtPhone);
        phoneClearImage = findViewById(R.id.imvPhoneClear);
        nextButton = findViewById(R.id.btnNext);
        agreementCheckBox = findViewById(R.id.cbAgreement);
        ymPrivacyText = findViewById(R.id.tvYMPrivacy);
        ymUserPrivacyText = findViewById(R.id.tvYMUserPrivacy);
    }

    private void initViews(){
        wechatLoginInfo = (WechatLoginVO) getIntent().getSerializableExtra("wechatLoginVO");

        drawImvCloseMarginTop();
        updateNextButton();

        // Focus is requested in a posted runnable so it runs after onCreate has returned, not
        // during setup.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });
    }

    private void finishWithAnimation(){
        finish();
        // Called right after finish so the exit slides out to the bottom while silent_activity is
        // used for the screen underneath.
        overridePendingTransition(R.anim.silent_activity, R.anim.slide_out_bottom_activity);
    }

    private void updateNextButton(){
        // Same validation as the next click but without messages. Only the background changes and
        // the button stays clickable, so a click on an invalid form still reaches
        // checkParams(true) and shows the reason.
        boolean isChecked = checkParams(false);
        if(isChecked){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }
        else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void updatePhoneClearVisibility(){
        String phone = phoneEditText.getPhoneText();
        boolean isVisible = StringUtils.isNotEmpty(phone);
        // GONE rather than INVISIBLE, so the icon takes no space while the field is empty.
        phoneClearImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取是否超频
     */
    private void requestExceedNumber() {
        String phone = phoneEditText.getPhoneText();

        // Uses the same code type as requestPhoneCode. No loading dialog is opened here because
        // the one from checkWechatBindStatus is still showing; onFinish below dismisses it.
        RetrofitManager.createUnicronService().exceedNumber(phone, PhoneCodeType.OTHER_SDK_LOGOUT.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                Boolean responseData = tormevikBase.getData();
                // A null data value counts as not exceeded and the flow continues to the slide
                // check; only an explicit true stops it.
                if(responseData != null && responseData){
                    showMessage("操作太频繁，请稍后重试！");
                }
                else{
                    showSlideAuth();
                }
            }
        });
    }

    /**
     * 获取手机验证码
     * @param vo 阿里云滑动验证码返回结果
     */
    private void requestPhoneCode(final AliyunSlideAuthVO vo) {
        getLoadDialog().show();
        // Captured once as final, so the success callback forwards exactly the number that was
        // sent even if the field changes meanwhile.
        final String phone = phoneEditText.getPhoneText();

        GetPhoneCodeDTO requestDTO = new GetPhoneCodeDTO();
        requestDTO.setType(PhoneCodeType.OTHER_SDK_LOGOUT.getValue());
        requestDTO.setMobile(phone);
        // Session id, sig and token come from the passed slide check and are sent with the code
        // request.
        requestDTO.setSessionId(vo.getSessionId());
        requestDTO.setSig(vo.getSig());
        requestDTO.setToken(vo.getToken());

        RetrofitManager.createUnicronService().getPhoneCode(requestDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // The flow moves on only after the code is sent, carrying the number and the login
                // data read in initViews.
                AppRouterTool.goToCodeInputWechatBindMobileActivity(activity, phone, wechatLoginInfo);
            }
        });
    }

    /**
     * 跳转到阿里云滑动验证码页面
     */
    private void showSlideAuth() {
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The result extra vo holds the slide check outcome; if it is null no code is
                // requested and the user simply stays on this screen.
                AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                if (vo != null) {
                    // 获取手机验证码
                    requestPhoneCode(vo);
                }
            }
        });
    }

    /**
     * 获取微信绑定状态
     */
    private void checkWechatBindStatus(){
        getLoadDialog().show();
        String phone = phoneEditText.getPhoneText();
        // Dereferences wechatLoginInfo, so the intent extra must have been supplied.
        RetrofitManager.createUnicronService().getWXBindStatus(wechatLoginInfo.getUnionid(), phone)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                // This failure path dismisses the dialog itself because no further request
                // follows; on success the dialog stays open until requestExceedNumber finishes.
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                requestExceedNumber();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super, so back and the close icon
        // leave with the same animation.
        finishWithAnimation();
    }
}
