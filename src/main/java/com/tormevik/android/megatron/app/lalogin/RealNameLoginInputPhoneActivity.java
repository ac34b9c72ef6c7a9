/*
 * Runs the first step of real-name login, where the user enters a phone number. checkParams
 * validates the number locally; it is called silently to restyle the next button on every text
 * change and with messages when next is pressed. A valid number then goes through two chained
 * server calls: checkMobile must fail with error code 005, and isRealNameVerified must return
 * true. Only then does the screen open the real-name input screen with that number. One load
 * dialog covers both requests and is dismissed on whichever branch ends the chain.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 实名信息登录-输入电话号码的Activity
 */
public class RealNameLoginInputPhoneActivity extends CommonActivity {

    /**
     * 手机号已注册的错误代码
     */
    private static final String NOT_REGISTERED_ERR_CODE = "005";

    private ImageView closeButton;
    private Phone344EditText phoneEditText;
    private ImageView clearPhoneButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_login_input_phone);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base activity's status bar setup with a transparent status bar and a white
        // navigation bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.imvClose);
        phoneEditText = (Phone344EditText) findViewById(R.id.edtPhone);
        clearPhoneButton = (ImageView) findViewById(R.id.imvPhoneClear);
        nextButton = (Button) findViewById(R.id.btnNext);
    }

    private void initViews() {
        String lastPhone = getIntent().getStringExtra("phone");
        // Prefills the field with the phone number passed by the previous screen.
        phoneEditText.setText(lastPhone);
        // Both helpers read the prefilled text, so they run after setText and show the correct
        // state before any typing.
        updateClearButtonVisibility();
        // Called only from initViews; each call adds the status bar height to the margin again.
        this.drawImvCloseMarginTop();
        updateNextButtonState();
        // Focus is requested in a runnable posted to the view, so it runs later on the UI thread
        // and not directly inside onCreate.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });
    }

    private void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily for each listener; when onClickProxy returns true,
                // the click does nothing.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputPhoneActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {

            @Override
            public void onTextChange(String phoneStr, boolean isCompletePhoneNumber) {
                // Runs on every text change, so the clear button and the next-button style always
                // follow the current field content.
                updateClearButtonVisibility();
                updateNextButtonState();
            }
        });

        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputPhoneActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                phoneEditText.setText(null);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginInputPhoneActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The next button is only restyled and never disabled. Clicks with an invalid
                // number still arrive here, and checkParams(true) shows the reason.
                if(checkParams(true)){
                    verifyPhoneRegistered();
                }
            }
        });
    }

    /**
     * 更新清空按钮的显示隐藏
     */
    private void updateClearButtonVisibility(){
        String phoneNumber = phoneEditText.getPhoneText();
        // The clear button is visible whenever the field has text and is removed from layout when
        // it is empty.
        clearPhoneButton.setVisibility(StringUtils.isNotEmpty(phoneNumber) ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新下一步按钮的状态
     */
    private void updateNextButtonState(){
        // Called without messages, so typing never produces pop-ups; only the background drawable
        // changes.
        if(checkParams(false)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**
     * 开启沉浸式状态栏时，关闭按钮的topMargin加上状态栏高度
     */
    private void drawImvCloseMarginTop(){
        // When immersion is enabled, the status bar height is added to the existing top margin;
        // for example, a 16px margin with a 24px bar becomes 40px. The cast requires the close
        // button's parent to be a RelativeLayout.
        if(ImmersionBarUtil.enableImmersionBar()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
            layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
            closeButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 校验表单内输入的数据是否合法
     * @param showMessage 是否显示错误提示信息
     */
    private boolean checkParams(boolean showMessage) {
        String phoneNumber = phoneEditText.getPhoneText();
        String message = null;

        // The empty check runs first, so an empty field gets its own prompt instead of the format
        // error. A non-empty message also serves as the failure flag.
        if (StringUtils.isEmpty(phoneNumber)) {
            message = "请输入手机号码！";
        } else if (!StringUtils.isPhone(phoneNumber)) {
            message = "手机号码有误，请核验后重试！";
        }
        if(StringUtils.isNotEmpty(message)){
            if(showMessage){
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * 校验手机号是否已注册
     */
    private void verifyPhoneRegistered() {
        // This dialog spans both server calls. It is dismissed here for a success or an unrelated
        // error; otherwise checkRealNameVerified's onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().checkMobile(phoneEditText.getPhoneText())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> responseData) {
                        // A successful checkMobile means the number is unknown. Only a failure
                        // carrying error code 005 counts as an existing account and moves on to
                        // the real-name check; any other error shows the server message.
                        if (NOT_REGISTERED_ERR_CODE.equals(responseData.getErrCode())) {
                            //该手机号已注册时，则查询是否已实名登记
                            checkRealNameVerified();
                        } else {
                            showMessage(responseData.getMessage());
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> responseData) {
                        showMessage("您输入的手机号码不存在！");
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 根据所输入手机号查询是否已经实名登记
     */
    private void checkRealNameVerified() {
        // The phone number is read again from the field, and the same field is read again when
        // navigating.
        RetrofitManager.createUnicronService().isRealNameVerified(phoneEditText.getPhoneText())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> responseData) {
                        // Only the message is shown here; the dialog is dismissed by onFinish.
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> responseData) {
                        Boolean isRealNameVerify = responseData.getData();
                        // A null data value is treated the same as false, so only an explicit true
                        // opens the next screen.
                        if (isRealNameVerify != null && isRealNameVerify) {
                            AppRouterTool.goToRealNameLoginInputRealNameActivity(RealNameLoginInputPhoneActivity.this.activity, phoneEditText.getPhoneText());
                        } else {
                            showMessage("账号未实名登记，无法通过实名信息登录！");
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
