/*
 * Screen where the user picks a unit type and whether they act as legal person or as proxy before
 * enterprise verification. On creation it fetches the enterprise detail for the stored enterprise
 * id. The verify button is styled as disabled until an identity is chosen. Tapping verify
 * navigates straight on, or, if the detail is not yet stored, fetches it again and navigates on
 * success. Legal persons go to the verify screen directly and proxies go first to the entrust
 * screen; an EntVerifyEvent closes the page.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善认证资料提示界面
 */
public class PerfectEntVerifyHintActivity extends CommonActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private Button customerServiceButton;//联系客服

    private RadioButton entRadio;//企业
    private RadioButton individualBusinessRadio;//个体工商户
    private RadioButton legalPersonRadio;//我是法人
    private RadioButton proxyPersonRadio;//我是经办人

    private Button verifyButton;//去认证

    private RadioGroup unitTypeGroup;
    private RadioGroup identityGroup;

    private EnterpriseInfoVo enterpriseInfo;

    /**
     * Set by any check in the identity group and never reset, so it only records that some
     * identity has been picked; checkParams reads it.
     */
    private boolean isAppraise = false;//是否选中身份

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_ent_verify_hint);

        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        customerServiceButton = findViewById(R.id.btnTitleRight);
        entRadio = findViewById(R.id.rbEnt);
        individualBusinessRadio = findViewById(R.id.rbIndividualBusiness);
        legalPersonRadio = findViewById(R.id.rbLegalPerson);
        proxyPersonRadio = findViewById(R.id.rbProxyPerson);
        verifyButton = findViewById(R.id.btnGoToVerify);
        unitTypeGroup = findViewById(R.id.rgUnitType);
        identityGroup = findViewById(R.id.rgIdentity);

    }

    private void initViews() {
        titleView.setText("完善认证资料");
        customerServiceButton.setVisibility(View.VISIBLE);
        customerServiceButton.setText("联系客服");
        customerServiceButton.setCompoundDrawables(null, null, null, null);

        // Runs before any selection, while isAppraise is still false, so the button starts in the
        // disabled style.
        updateVerifyButtonState();

        // Passing false only stores the result; this first load never navigates.
        loadEnterpriseDetail(false);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(getContext(), getResources().getString(R.string.customer_service_tel));
            }
        });

        unitTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the wording of the legal-person option follows the unit type; the chosen
                // unit is read later in goToVerifyPage.
                if (checkedId == entRadio.getId()) {
                    legalPersonRadio.setText("我是法人");
                } else {
                    legalPersonRadio.setText("我是经营者");
                }
                updateVerifyButtonState();
            }
        });

        identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any check in this group counts as a chosen identity, which restyles the verify
                // button as enabled through updateVerifyButtonState.
                isAppraise = true;
                if(legalPersonRadio.getId() == checkedId){
                    legalPersonRadio.setChecked(true);
                } else {
                    proxyPersonRadio.setChecked(true);
                }
                updateVerifyButtonState();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and stops when no identity has been chosen.
                if (!checkParams(true)) {
                    return;
                }

                // The detail may still be loading or may have failed, so it is fetched again with
                // true so that the success handler navigates.
                if (enterpriseInfo == null) {
                    loadEnterpriseDetail(true);
                } else {
                    goToVerifyPage();
                }
            }
        });

    }

    /**
     * Sets an error message when no identity has been chosen and returns true only if the message
     * stays empty. isShowToast decides whether the message is shown, so the click handler and the
     * button styling share one check.
     */
    private boolean checkParams(boolean isShowToast) {
        String errorMessage = "";
        if (!isAppraise) {
            errorMessage = "请选择身份";
        }

        if (isShowToast && StringUtils.isNotEmpty(errorMessage)) {
            showMessage(errorMessage);
        }

        return StringUtils.isEmpty(errorMessage);
    }

    /**
     * Only changes the button's look; clicks are still handled and rejected by checkParams(true).
     */
    private void updateVerifyButtonState() {
        if(checkParams(false)){
            verifyButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            verifyButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            verifyButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            verifyButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void goToVerifyPage() {
        // Individual business maps to "02"; every other state of the unit-type group, including
        // nothing checked, maps to "03".
        String businessType = individualBusinessRadio.isChecked() ? "02" : "03";
        // Legal persons skip the entrust step; proxies first supply a letter on
        // PerfectEntrustActivity, which forwards to the same verify screen.
        if(legalPersonRadio.isChecked()){
            // No entrust image exists on this path, hence the null last argument.
            AppRouterTool.goToPerfectEntVerifyActivity(activity, enterpriseInfo, legalPersonRadio.isChecked(), businessType, null);
        } else {
            AppRouterTool.goToPerfectEntrustActivity(activity, enterpriseInfo, legalPersonRadio.isChecked(), businessType);
        }
    }

    /**
     * 获取企业详情
     */
    private void loadEnterpriseDetail(final boolean isShowLoading) {
        // The dialog opened here is dismissed in onFinish below.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEnterpriseDetail(PreferUtils.getEntId()).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> response) {
                EnterpriseDetailVo enterpriseDetailVo = response.getData();
                // A null payload leaves enterpriseInfo unset, so a later verify tap fetches again.
                if (enterpriseDetailVo == null) {
                    return;
                }

                enterpriseInfo = enterpriseDetailVo.getEnterpriseInfoVo();

                // isShowLoading is true only for the fetch started from the verify button, so only
                // that path continues to the verify page once the data is stored.
                if (isShowLoading) {
                    //跳转去认证页面
                    goToVerifyPage();
                }
            }
        });
    }

    /**
     * 收到企业认证事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntVerifyEvent(EntVerifyEvent event) {
        // Closes this hint screen once verification is reported.
        finish();
    }
}
