/*
 * Collects a new phone number for a number change and runs the server checks before a verification
 * code is sent. A tap on next validates the input locally with checkParams, then
 * checkPhoneRegister asks whether the number is registered. An unregistered number goes straight
 * to requestExceedNumber. A registered one goes through checkRealNameVerified, which either blocks
 * the change or asks the user to confirm. requestExceedNumber opens slide verification when the
 * limit is not hit, and its result feeds requestPhoneCode, which on success opens the code input
 * screen with both numbers.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 输入新的手机号码的界面
 */
public class UpdatePhoneInputNewPhoneActivity extends CommonActivity {

    private ImageView closeImage;
    private Phone344EditText phoneEditText;
    private ImageView phoneClearImage;
    private SubmitButton nextButton;

    /**
     * Filled once in initViews from the "originalPhone" intent extra; if the extra is missing it
     * stays null, and the same-number check in checkParams then never fails.
     */
    private String originalPhone;//原来的手机号码

    /**
     * Every listener is attached to a field set by findViews, so this must run after it.
     */
    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            // Held per listener and created on the first click, so the same proxy sees every later
            // click of this button and can drop repeats.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result swallows this click and the screen stays open.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputNewPhoneActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        phoneEditText.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isSetText) {
                // Shows the clear icon only while there is text, then re-checks the input, so the
                // icon and the next button background follow each edit.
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputNewPhoneActivity$4",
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneInputNewPhoneActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With messages on, checkParams shows the first problem and returns false, so only
                // valid input reaches the server calls.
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

    private void initViews() {
        // Read before updateNextButtonState, because checkParams compares the input against this
        // value.
        originalPhone = getIntent().getStringExtra("originalPhone");
        drawImvCloseMarginTop();
        updateNextButtonState();

        // Posted so focus is requested after onCreate returns and the view is attached, not during
        // setup.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });
    }

    /**更新“下一步”按钮状态*/
    private void updateNextButtonState(){
        // Only the background changes and the button stays clickable either way, which is why the
        // click handler validates again with messages.
        if(checkParams(false)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        }else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    /**判断新手机号码是否已实名认证，已认证提示无法更换，未认证提示确认是否更换*/
    private void checkRealNameVerified(){
        // Reached only from the "005" branch of checkPhoneRegister, where the load dialog is left
        // showing; it is shown again here and closed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .isRealNameVerified(phoneEditText.getPhoneText())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        Boolean realNameVerified = response.getData();
                        // A null data value counts as not verified and leads to the confirm
                        // dialog.
                        if(realNameVerified!=null && realNameVerified){//已实名认证
                            showRealNameRegisteredDialog();
                        }else{//未实名认证
                            showPhoneRegisteredDialog();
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

    /**弹窗提示新的手机号码已经被注册*/
    private void showPhoneRegisteredDialog() {
        // Cancel has no listener, so it only closes the dialog. Confirm continues with
        // requestExceedNumber, the same step an unregistered number reaches directly.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您输入的新手机号码已被注册，更换后新手机号码对应的账号会自动注销，确定要更换吗？");
        dialog.setCancelBtnTextAndListener("暂不", null);//取消按钮事件
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {//确认按钮事件
                requestExceedNumber();
            }
        });
        dialog.show();
    }

    /**弹窗提示用户已经实名登记*/
    private void showRealNameRegisteredDialog() {
        // Only an OK button with no action is left, so the flow ends here and the user must enter
        // another number.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您输入的新手机号码已被注册，且已实名登记，无法更换，请更换新手机号码尝试！");
        dialog.setOkBtnTextAndListener("知道了", null);
        dialog.removeCancelBtn();
        dialog.show();
    }

    /**判断操作参数是否合法
     * @param isShowMessage 是否显示错误提示给用户
     * @return 是否合法 true-合法 false-不合法
     */
    public boolean checkParams(boolean isShowMessage){
        // Checks run in order: empty, then format, then same as original. Once message is set,
        // each later check is skipped, so only the first problem is reported. Example: input equal
        // to originalPhone passes the first two checks and sets the same-number message. With
        // isShowMessage false, nothing is shown and false is returned.
        String message = "";
        if(StringUtils.isEmpty(phoneEditText.getPhoneText())){
            message = "请输入手机号码！";
        }
        //手机号码合法性判断
        if(StringUtils.isEmpty(message) && !StringUtils.isPhone(phoneEditText.getPhoneText())){
            message = "手机号码有误，请核验后重试！";
        }
        if(StringUtils.isEmpty(message) && phoneEditText.getPhoneText().equals(originalPhone)){
            message = "新旧手机号码不能相同！";
        }

        if(isShowMessage && StringUtils.isNotEmpty(message)){
            showMessage(message);
            return false;
        }

        // Reached when the input is valid, or when isShowMessage is false and only the result is
        // wanted.
        return StringUtils.isEmpty(message);
    }
    
    /**校验手机号码未注册过*/
    public void checkPhoneRegister(){
        // A success from checkMobile means the number is not registered. An error code of "005"
        // means it is, and any other failure shows the server message.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .checkMobile(phoneEditText.getPhoneText())
                .enqueue(new TormevikCallback<Void>() {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        requestExceedNumber();
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        if("005".equals(response.getErrCode())){//手机号码已注册，继续下一个步骤
                            // The load dialog is not dismissed here; checkRealNameVerified keeps
                            // it up and closes it when its own call finishes.
                            checkRealNameVerified();
                        }else{
                            showMessage(response.getMessage());
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 调用API，判断该手机号码是否超过次数
     */
    public void requestExceedNumber() {
        // Asks, with the UPDATE_PHONE code type, whether this number has hit its request limit.
        // True shows a throttle message; false or null opens slide verification.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .exceedNumber(phoneEditText.getPhoneText(), PhoneCodeType.UPDATE_PHONE.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        Boolean exceedNumber = response.getData();
                        if (exceedNumber != null && exceedNumber) {
                            showMessage("操作太频繁，请稍后重试！");
                        } else {
                            //跳转到人机验证，并在成功后获取验证码
                            AppRouterTool.goToAliyunSlideAuthActivity(UpdatePhoneInputNewPhoneActivity.this.activity, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent data) {
                                    AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                                    requestPhoneCode(vo);//获取验证码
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
    
    /**获取手机验证码*/
    public void requestPhoneCode(AliyunSlideAuthVO aliyunSlideAuthVO) {
        getLoadDialog().show();
        // The DTO always carries the UPDATE_PHONE type and the new number. The session id, sig and
        // token are added only when a verification result was given.
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.UPDATE_PHONE.getValue());
        dto.setMobile(phoneEditText.getPhoneText());
        if (aliyunSlideAuthVO != null) {
            dto.setSessionId(aliyunSlideAuthVO.getSessionId());
            dto.setSig(aliyunSlideAuthVO.getSig());
            dto.setToken(aliyunSlideAuthVO.getToken());
        }
        RetrofitManager.createUnicronService()
                .getPhoneCode(dto)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        //获取验证码成功后进入下一步的验证码输入页面
                        AppRouterTool.goToCodeInputUpdatePhoneActivity(UpdatePhoneInputNewPhoneActivity.this.activity,originalPhone,phoneEditText.getPhoneText());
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
     * When the bar is immersive, pushes the close icon down by the status bar height so it is not
     * drawn under the bar. Each call adds the height again, so it runs only once, from initViews.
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
        // bindListener, which read its fields.
        setContentView(R.layout.activity_update_phone_input_new_phone);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }
}
