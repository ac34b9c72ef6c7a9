/*
 * Collects the account's current phone number as the first step of changing it, and confirms on
 * the server that it is registered and real-name verified. A tap on next validates the format
 * locally. checkPhoneRegister then treats a successful checkMobile as an unknown number and the
 * "005" error as a registered one, which moves on to checkRealNameVerified. Only a verified number
 * opens the real-name input screen with that number; every other outcome ends in a message. The
 * field may be prefilled from the "phone" intent extra.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 输入原来的手机号码的界面
 */
public class UpdatePhoneInputOldActivity extends CommonActivity {

    private ImageView closeImage;
    private Phone344EditText phoneEditText;
    private ImageView phoneClearImage;
    private SubmitButton nextButton;

    /**
     * Bound after initViews, so the prefilled text set there never reaches the change listener.
     */
    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by this listener, so the same proxy sees every
            // later click and can drop repeats.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputOldActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isSetText) {
                // Keeps the clear icon and the next button background in step with each edit.
                if (text.length() > 0) {
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.GONE);
                }
                updateNextButtonState();
            }
        });
        phoneClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputOldActivity$4",
                        "onClick", new Object[]{v}))) {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputOldActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The first validation problem is shown and nothing is sent; only valid input
                // reaches checkPhoneRegister.
                if (checkParams(true)) {
                    checkPhoneRegister();
                }
            }
        });
    }

    private void findViews() {
        closeImage = this.findViewById(R.id.imvClose);
        phoneEditText = this.findViewById(R.id.edtPhone);
        phoneClearImage = this.findViewById(R.id.imvPhoneClear);
        nextButton = this.findViewById(R.id.btnNext);
    }

    /**更新“下一步”按钮状态*/
    private void updateNextButtonState(){
        // Only the background changes and the button stays clickable, so the click handler must
        // validate again with messages.
        if(checkParams(false)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void initViews() {
        // When a "phone" extra is present, it is shown and the clear icon is made visible by hand,
        // because the change listener that normally does this is not attached yet.
        String phone = getIntent().getStringExtra("phone");
        if(StringUtils.isNotEmpty(phone)){
            phoneClearImage.setVisibility(View.VISIBLE);
            phoneEditText.setText(phone);
        }
        drawImvCloseMarginTop();
        // Runs after the prefill, so a valid passed-in number starts with the active background.
        updateNextButtonState();

        // Posted so focus is requested after onCreate returns and the view is attached.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });
    }

    /**判断用户是否已实名认证，已认证进入实名信息输入页面，未认证提示无法更换*/
    private void checkRealNameVerified(){
        // Entered with the load dialog still up from the "005" branch of checkPhoneRegister;
        // onFinish closes it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .isRealNameVerified(phoneEditText.getPhoneText())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        Boolean realNameVerified = response.getData();
                        // Null data counts as unverified. Only a verified number moves forward,
                        // carrying the entered number to the real-name input screen.
                        if(realNameVerified!=null && realNameVerified){//已实名认证
                            AppRouterTool.goToUpdatePhoneInputRealNameActivity(UpdatePhoneInputOldActivity.this.activity,phoneEditText.getPhoneText());
                        }else{//未实名认证
                            showMessage("账号未实名登记，暂无法更换手机号码！");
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

    /**判断操作参数是否合法
     * @param isShowMessage 是否显示错误提示给用户
     * @return 是否合法 true-合法 false-不合法
     */
    public boolean checkParams(boolean isShowMessage){
        // Only emptiness and then format are checked, with no comparison to another number, and
        // the first failure wins. Example: an empty field sets the empty message and skips the
        // format check. With isShowMessage true, that message is shown and false is returned.
        String message = "";
        if(StringUtils.isEmpty(phoneEditText.getPhoneText())){
            message = "请输入手机号码！";
        }
        //手机号码合法性判断
        if(StringUtils.isEmpty(message) && !StringUtils.isPhone(phoneEditText.getPhoneText())){
            message = "手机号码有误，请核验后重试！";
        }

        if(isShowMessage && StringUtils.isNotEmpty(message)){
            showMessage(message);
            return false;
        }

        return StringUtils.isEmpty(message);
    }
    
    /**校验手机号码是否已注册*/
    public void checkPhoneRegister(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .checkMobile(phoneEditText.getPhoneText())
                .enqueue(new TormevikCallback<Void>() {
                    // Success here means the server does not know the number, so the user is told
                    // it does not exist and the flow stops.
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("您输入的手机号码不存在！");
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        if("005".equals(response.getErrCode())){//手机号码已注册，继续下一个步骤
                            // The load dialog is left showing; checkRealNameVerified shows it
                            // again and dismisses it when its call finishes.
                            checkRealNameVerified();
                        }else{
                            showMessage(response.getMessage());
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }
    
    /**
     * Adds the status bar height to the close icon's top margin when the bar is immersive. Each
     * call adds the height again, so it is called once, from initViews.
     */
    public void drawImvCloseMarginTop(){
        if(ImmersionBarUtil.enableImmersionBar()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before initViews and
        // bindListener, which use its fields.
        setContentView(R.layout.activity_update_phone_input_old);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }
}
