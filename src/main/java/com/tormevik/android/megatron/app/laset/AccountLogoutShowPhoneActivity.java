/*
 * Second step of account deletion: shows the stored phone number and runs a chain of three steps
 * from the code button. First it asks the server whether the code sending limit for the logout
 * type has been exceeded. If not, it opens the slide verification screen, and when that returns OK
 * its result goes with the phone number and logout type into an SMS code request. Success opens
 * the code input screen. Each network step shows the loading dialog and dismisses it in onFinish,
 * and each failure shows the server's message.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 注销账户展示手机号界面
 */
public class AccountLogoutShowPhoneActivity extends CommonActivity {

    private ImageView closeImage;
    private TextView phoneText;
    private Button codeButton;

    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutShowPhoneActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutShowPhoneActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Only starts the chain; verification and the code request wait for the limit
                // check to answer.
                requestExceedNumber();
            }
        });
    }

    /**
     * Unlike the hint screen, this adds the status bar height without checking immersive mode, so
     * 16px plus a 24px status bar always becomes 40px; it runs once from initViews.
     */
    private void drawImvCloseMarginTop() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
        layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
        closeImage.setLayoutParams(layoutParams);
    }

    private void startSlideAuth() {
        // onResultOk receives the verification screen's result intent, and the verification data
        // travels in its "vo" extra.
        AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // getSerializableExtra returns null when "vo" is absent, and requestPhoneCode then
                // sends the request without the verification fields.
                AliyunSlideAuthVO aliyunSlideAuthVO = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                requestPhoneCode(aliyunSlideAuthVO);
            }
        });
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        phoneText = findViewById(R.id.tvPhone);
        codeButton = findViewById(R.id.btnCode);
    }

    private void initViews() {
        String phone = PreferUtils.getPersonMobile();
        // Only the displayed text gets spacing; every request reads the raw number from
        // PreferUtils again.
        phone = StringUtils.handlePhoneSpaceDisplayText(phone);
        phoneText.setText(phone);

        drawImvCloseMarginTop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout_show_phone);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * Public entry for the first step; the limit is checked for the stored number under the logout
     * code type before any verification screen opens.
     */
    public void requestExceedNumber() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .exceedNumber(PreferUtils.getPersonMobile(), PhoneCodeType.LOGOUT.getValue())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> result) {
                        // The server's flag may be null. Null and false both count as not exceeded
                        // and move on to verification; only an explicit true shows the too
                        // frequent message.
                        Boolean isExceed = result.getData();
                        if (isExceed != null && isExceed) {
                            showMessage("操作太频繁，请稍后重试！");
                        } else {
                            startSlideAuth();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Public and takes a possibly null vo; the code type is always the logout type, so the code
     * cannot be used in the other code flows.
     */
    public void requestPhoneCode(AliyunSlideAuthVO vo) {
        getLoadDialog().show();
        GetPhoneCodeDTO dto = new GetPhoneCodeDTO();
        dto.setType(PhoneCodeType.LOGOUT.getValue());
        dto.setMobile(PreferUtils.getPersonMobile());
        // With a null vo, the session id, sig and token stay unset, and the request carries only
        // the type and the mobile number.
        if (vo != null) {
            dto.setSessionId(vo.getSessionId());
            dto.setSig(vo.getSig());
            dto.setToken(vo.getToken());
        }
        RetrofitManager.createUnicronService().getPhoneCode(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // The code was sent, so the user moves on to enter it on the next screen.
                AppRouterTool.goToCodeInputAccountLogoutActivity(activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
            }
        });
    }

}
