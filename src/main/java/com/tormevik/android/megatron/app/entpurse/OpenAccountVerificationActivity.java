/*
 * Runs a step-by-step enterprise verification and account-opening flow inside one activity. Each
 * step is a fragment added into its own container only when that step is reached. The int extra
 * verifyType sets the title, the first step and the request sent at the end. The path goes from
 * the legal person step (skipped when the user is the legal person) to enterprise verification,
 * then to either the goods step or the qualification and bank account steps. For verifyType 2 the
 * enterprise data is fetched first and the flow starts at the qualification or goods step.
 * accountParams is shared with the fragments, and the final step gathers every shown fragment's
 * input into one OpenAccountAuditDTO before submitting and opening the result screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountParams;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationInfo;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyInfo;
import com.tormevik.android.megatron.app.bean.laset.info.LegalPersonVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.entpurse.fragment.BankAccountVerifyFragment;
import com.tormevik.android.megatron.app.entpurse.fragment.EntVerifyFragment;
import com.tormevik.android.megatron.app.entpurse.fragment.GoodsOpenAccountFragment;
import com.tormevik.android.megatron.app.entpurse.fragment.LegalPersonVerifyFragment;
import com.tormevik.android.megatron.app.entpurse.fragment.QualificationVerifyFragment;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.lamain.util.PerfectEntAuditUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 开户资质上传页
 */
public class OpenAccountVerificationActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private Button serviceButton;
    private LinearLayout legalPersonContainer;
    private LinearLayout entVerifyContainer;
    private LinearLayout qualificationContainer;
    private LinearLayout bankAccountContainer;
    private LinearLayout goodsAccountContainer;
    /**
     * Each fragment field stays null until its step is shown, yet buildAuditDto and
     * drawLegalPersonVO read these fields, so they may only run after the matching step exists.
     */
    private LegalPersonVerifyFragment legalPersonFragment;
    private EntVerifyFragment entVerifyFragment;
    private QualificationVerifyFragment qualificationFragment;
    private BankAccountVerifyFragment bankAccountFragment;
    private GoodsOpenAccountFragment goodsAccountFragment;
    /**
     * Created in initViews and handed to each fragment's newInstance; drawLegalPersonVO writes the
     * owner name and ID number into it before the qualification or goods step is created.
     */
    private OpenAccountParams accountParams;
    /**
     * Only loadEntAudit sets this, and only when verifyType is 2; fillEntInfo and
     * drawLegalPersonVO read it for that case.
     */
    private EntVerifyInfo entVerifyInfo;
    /**
     * 实名认证信息
     */
    private RealNameAuditVO realNameAuditVO;

    /**
     * Read from the intent and defaults to false. When true, the legal person step is skipped and
     * owner data comes from the real-name audit instead.
     */
    private boolean isLegalPerson;
    /**
     * Comes from the intent extra businessType. For verifyType 2 it is replaced by the merchant
     * type in the loaded enterprise audit.
     */
    private String merchantType;
    /**
     * True only when the intent's businessType is exactly "02"; it is passed on to the result
     * screen.
     */
    private boolean isSpecialBusiness;
    /**
     * 1 and 4 submit the enterprise audit alone, 2 and 3 open the account through
     * openMerchantAccount, and any other value (0 when the extra is absent) uses
     * auditEntAndOpenAccount.
     */
    private int verifyType;//验证类型

    /**
     * First step when the user is not the legal person; its next button hides this container and
     * moves on to enterprise verification.
     */
    private void showLegalPersonFragment() {
        legalPersonContainer.setVisibility(View.VISIBLE);
        legalPersonFragment = LegalPersonVerifyFragment.newInstance();
        legalPersonFragment.setJumpListener(new VerifyJumpListener() {

            @Override
            public void onNextStepBtn() {
                legalPersonContainer.setVisibility(View.GONE);
                showEntVerifyFragment();
            }
        });
        // Each fragment is added into the LinearLayout that findViews looked up, so a container's
        // visibility controls the whole step.
        getSupportFragmentManager().beginTransaction().add(R.id.lltLegalPersonVerifyFragment, legalPersonFragment).commit();
    }

    private void showQualificationFragment() {
        //获取法人VO
        drawLegalPersonVO();

        qualificationContainer.setVisibility(View.VISIBLE);
        qualificationFragment = QualificationVerifyFragment.newInstance(accountParams, verifyType);
        qualificationFragment.setJumpListener(new VerifyJumpListener() {

            @Override
            public void onNextStepBtn() {
                qualificationContainer.setVisibility(View.GONE);
                showBankAccountFragment();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.lltQualificationVerifyFragment, qualificationFragment).commit();
    }

    /**
     * 构造认证开户传递的参数
     */
    private OpenAccountAuditDTO buildAuditDto(){
        OpenAccountAuditDTO dto = new OpenAccountAuditDTO();
        dto.setBaseUserId(PreferUtils.getPersonId());
        dto.setEntId(PreferUtils.getEntId());
        dto.setMerchantType(merchantType);

        // 1 marks the current user as the legal person and 0 as someone else.
        if(isLegalPerson){
            dto.setIsOwnerPerson(1);
        }else{
            dto.setIsOwnerPerson(0);
        }

        // Type 2 never shows the legal person or enterprise steps, so their data must come from
        // entVerifyInfo.
        if (verifyType == 2) {
            fillEntInfo(dto);
        } else {
            if (!isLegalPerson) {
                legalPersonFragment.buildAuditParams(dto);
            }
            entVerifyFragment.buildAuditParams(dto);
        }

        // Repeats the isGoodsEnt check that chose the goods or qualification branch, so the
        // fragments read here are the ones that were created.
        if(PreferUtils.isGoodsEnt()){
            goodsAccountFragment.buildAuditParams(dto);
        }else{
            qualificationFragment.buildAuditParams(dto);
            bankAccountFragment.buildAuditParams(dto);
        }
        return dto;
    }

    /**
     * 提交企业认证
     */
    private void submitEntAudit() {
        OpenAccountAuditDTO dto = new OpenAccountAuditDTO();
        dto.setBaseUserId(PreferUtils.getPersonId());
        dto.setEntId(PreferUtils.getEntId());
        dto.setMerchantType(merchantType);

        if (isLegalPerson) {
            dto.setIsOwnerPerson(1);
        } else {
            dto.setIsOwnerPerson(0);
        }

        if (!isLegalPerson) {
            legalPersonFragment.buildAuditParams(dto);
        }
        entVerifyFragment.buildAuditParams(dto);

        // The dialog is closed on each path. Type 4 and the default branch dismiss it directly,
        // and the carrier branch leaves it open until checkQualityAuditStatus finishes.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().submitAuditEnt(dto).enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // Posted before any navigation so subscribers learn of the submission on every
                // success path.
                EventBus.getDefault().post(new EntVerifyEvent());
                // Type 4 marks the failed red point for display and opens the completion hint.
                // Carriers get a qualification check, and everyone else goes straight to the
                // result screen.
                if (verifyType == 4) {
                    //提交成功后关闭弹窗
                    getLoadDialog().dismiss();
                    PerfectEntAuditUtil.setFailedRedPointShow(true);
                    AppRouterTool.goToPerfectEntAuditResultHintActivity(activity);
                    finish();
                } else if (PreferUtils.isCarrier()) {
                    checkQualityAuditStatus();
                } else {
                    goToVerifyResult();
                    //提交成功后关闭弹窗
                    getLoadDialog().dismiss();
                }

            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
                //提交失败后关闭弹窗
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 审核企业认证、开户接口
     */
    private void submitEntAndOpenAccount(){
        getLoadDialog().show();
        OpenAccountAuditDTO dto = buildAuditDto();
        RetrofitManager.createTradeService().auditEntAndOpenAccount(dto).enqueue(new TormevikCallback<String>() {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                goToVerifyResult();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Used only for verifyType 2. If the response has no data, no step container becomes visible.
     */
    private void loadEntAudit() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntAudit(PreferUtils.getEntId()).enqueue(new TormevikCallback<EntVerifyInfo>() {
            @Override
            public void onSuccess(TormevikBase<EntVerifyInfo> result) {
                //页面已关闭时不再处理
                if(activity.isFinishing()){
                    return;
                }
                entVerifyInfo = result.getData();
                if (entVerifyInfo != null) {
                    // The server's merchant type replaces the intent value in both places
                    // buildAuditDto and the fragments read it from.
                    accountParams.setMerchantType(entVerifyInfo.getMerchantType());
                    merchantType = entVerifyInfo.getMerchantType();

                    if (PreferUtils.isGoodsEnt()) {
                        showGoodsAccountFragment();
                    } else {
                        showQualificationFragment();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EntVerifyInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检查认证是否通过
     */
    private void checkQualityAuditStatus() {
        RetrofitManager.createUnicronService().getQualityAuditStatus(PreferUtils.getEntId(), 1)
                .enqueue(new MegatronCallback<EntQualificationInfo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntQualificationInfo> result) {
                        if (result.getData() != null) {
                            if (result.getData().getAuditStatus() == AuditStatus.No.getValue()) {
                                showQualificationDialog();
                            } else {
                                goToVerifyResult();
                            }
                        } else {
                            goToVerifyResult();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntQualificationInfo> result) {
                        goToVerifyResult();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 开户接口
     */
    private void openBankAccount(){
        getLoadDialog().show();
        OpenAccountAuditDTO dto = buildAuditDto();
        RetrofitManager.createTradeService().openMerchantAccount(dto).enqueue(new TormevikCallback<String>() {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                goToVerifyResult();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Loaded in the background on the legal person path and only stored. If it fails or has not
     * returned before drawLegalPersonVO runs, the owner fields are left unset there because of its
     * null check.
     */
    private void loadPersonAudit() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getPersonAudit(PreferUtils.getPersonId()).enqueue(new TormevikCallback<RealNameAuditVO>() {
            @Override
            public void onSuccess(TormevikBase<RealNameAuditVO> result) {
                realNameAuditVO = result.getData();
            }

            @Override
            public void onFailure(TormevikBase<RealNameAuditVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Reached from both the title back button and the system back key; the exit happens only on
     * OK.
     */
    private void showGiveUpDialog() {
        CommonDialog dialog = new CommonDialog(this);
        String content = "是否放弃本次开户？";
        // Type 1 and 4 get wording about leaving verification, and every other type asks about
        // abandoning account opening.
        if (verifyType == 1) {
            content = "您正在认证中，是否退出？";
        } else if (verifyType == 4) {
            content = "您正完善认证资料中，是否退出？";
        }
        dialog.setContentText(content);
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                OpenAccountVerificationActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the user must pick either the result screen or the qualification
     * verification page opened with 1.
     */
    private void showQualificationDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("企业认证提交成功！");
        dialog.setContentText("为提高品牌信用度和曝光率，请及时提交物流资质认证（道路运输经营许可证）。");
        dialog.setCancelBtnTextAndListener("暂不认证", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                goToVerifyResult();
            }
        });
        dialog.setOkBtnTextAndListener("前往认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                AppRouterTool.goToEntQualificationVerify(activity, 1);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Finishing here keeps this form off the back stack once the result screen is open.
     */
    private void goToVerifyResult() {
        AppRouterTool.goToOpenAccountVerifyResultHintActivity(activity, verifyType, isSpecialBusiness);
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindListener() {
        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGiveUpDialog();
            }
        });

        //右侧按钮
        serviceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the dialer with the customer service number from resources.
                SystemTool.goToDialingInterface(getContext(), getResources().getString(R.string.customer_service_tel));
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        serviceButton = (Button) findViewById(R.id.btnTitleRight);
        legalPersonContainer = (LinearLayout) findViewById(R.id.lltLegalPersonVerifyFragment);
        entVerifyContainer = (LinearLayout) findViewById(R.id.lltEntVerifyFragment);
        qualificationContainer = (LinearLayout) findViewById(R.id.lltQualificationVerifyFragment);
        bankAccountContainer = (LinearLayout) findViewById(R.id.lltBankAccountVerifyFragment);
        goodsAccountContainer = (LinearLayout) findViewById(R.id.lltGoodsOpenAccountFragment);
    }

    /**
     * Must run after findViews, because it sets the title and adds the first fragment into the
     * looked-up containers.
     */
    private void initViews() {
        isLegalPerson = getIntent().getBooleanExtra("isLegalPerson", false);
        verifyType = getIntent().getIntExtra("verifyType", 0);
        merchantType = getIntent().getStringExtra("businessType");
        // For example, a businessType of "02" sets true; null or any other string sets false.
        isSpecialBusiness = "02".equals(merchantType);

        if (verifyType == 1) {
            titleText.setText("企业认证");
        } else if (verifyType == 4) {
            titleText.setText("完善认证资料");
        } else if (verifyType == 2) {
            titleText.setText("钱包开户");
        } else {
            titleText.setText("认证开户");
        }

        serviceButton.setVisibility(View.VISIBLE);
        // Clears the button's drawables so it shows only the text.
        serviceButton.setCompoundDrawables(null, null, null, null);
        serviceButton.setText("联系客服");

        accountParams = new OpenAccountParams();

        // 钱包开户需要先获取企业认证信息
        if (verifyType == 2) {
            loadEntAudit();
        } else {
            accountParams.setMerchantType(merchantType);

            // A legal person starts the real-name load and goes straight to enterprise
            // verification; otherwise the legal person step comes first.
            if (isLegalPerson) {
                loadPersonAudit();
                accountParams.setIsOwnerPerson(1);
                showEntVerifyFragment();
            } else {
                accountParams.setIsOwnerPerson(0);
                showLegalPersonFragment();
            }
        }
    }

    /**
     * 用企业认证信息填充开户参数
     */
    private void fillEntInfo(OpenAccountAuditDTO dto) {
        if (entVerifyInfo != null) {
            dto.setEntName(entVerifyInfo.getEntName());
            dto.setBusinessLicensePic(entVerifyInfo.getBusinessLicensePic());
            dto.setUniformCreditCode(entVerifyInfo.getUniformCreditCode());
            dto.setUniformCreditCodePic(entVerifyInfo.getUniformCreditCodePic());
            dto.setRegionCode(entVerifyInfo.getRegionCode());
            dto.setCity(entVerifyInfo.getCity());
            dto.setProvinceCode(entVerifyInfo.getProvinceCode());
            dto.setCityCode(entVerifyInfo.getCityCode());
            dto.setDistrictCode(entVerifyInfo.getDistrictCode());
            dto.setAddress(entVerifyInfo.getAddress());
            dto.setOwnerName(entVerifyInfo.getOwnerName());
            dto.setOwnerIdCardNumber(entVerifyInfo.getOwnerIdCardNumber());
            dto.setOwnerIdCardFrontPic(entVerifyInfo.getOwnerIdCardFrontPic());
            dto.setOwnerIdCardBackPic(entVerifyInfo.getOwnerIdCardBackPic());
            dto.setThreeSyndromesinOne(entVerifyInfo.getThreeSyndromesinOne());
        }
    }

    /**
     * Last step of the non-goods path, reached from the qualification step.
     */
    private void showBankAccountFragment() {
        bankAccountContainer.setVisibility(View.VISIBLE);
        bankAccountFragment = BankAccountVerifyFragment.newInstance(accountParams, verifyType);
        bankAccountFragment.setJumpListener(new VerifyJumpListener() {

            @Override
            public void onNextStepBtn() {
                // Same choice as the goods step, so both branches end with the same request for a
                // given verifyType.
                if (verifyType == 3 || verifyType == 2) {
                    openBankAccount();
                } else {
                    submitEntAndOpenAccount();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.lltBankAccountVerifyFragment, bankAccountFragment).commit();
    }

    /**
     * For 1 and 4 this is the final step and submits the audit. Otherwise its container is hidden
     * and the flow moves to the goods or qualification step.
     */
    private void showEntVerifyFragment() {
        entVerifyContainer.setVisibility(View.VISIBLE);
        entVerifyFragment = EntVerifyFragment.newInstance(accountParams, verifyType);
        entVerifyFragment.setJumpListener(new VerifyJumpListener() {

            @Override
            public void onNextStepBtn() {
                if (verifyType == 1 || verifyType == 4) {
                    submitEntAudit();
                } else {
                    entVerifyContainer.setVisibility(View.GONE);

                    if (PreferUtils.isGoodsEnt()) {
                        showGoodsAccountFragment();
                    } else {
                        showQualificationFragment();
                    }
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.lltEntVerifyFragment, entVerifyFragment).commit();
    }

    /**
     * On goods enterprises this one step replaces both the qualification and bank account steps.
     */
    private void showGoodsAccountFragment() {
        drawLegalPersonVO();
        goodsAccountContainer.setVisibility(View.VISIBLE);
        goodsAccountFragment = GoodsOpenAccountFragment.newInstance(accountParams, verifyType);
        goodsAccountFragment.setJumpListener(new VerifyJumpListener() {

            @Override
            public void onNextStepBtn() {
                if (verifyType == 3 || verifyType == 2) {
                    openBankAccount();
                } else {
                    submitEntAndOpenAccount();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.lltGoodsOpenAccountFragment, goodsAccountFragment).commit();
    }

    /**
     * Picks the owner data source by case. Type 2 uses the enterprise audit and also copies the
     * enterprise name, a legal person uses the real-name audit, and anyone else uses the legal
     * person fragment. It does nothing while accountParams is null.
     */
    public void drawLegalPersonVO() {
        if (accountParams != null) {
            if (verifyType == 2) {
                if (entVerifyInfo != null) {
                    accountParams.setOwnerName(entVerifyInfo.getOwnerName());
                    accountParams.setOwnerIdCardNumber(entVerifyInfo.getOwnerIdCardNumber());
                    accountParams.setEntName(entVerifyInfo.getEntName());
                }
            } else if (isLegalPerson) {
                if (realNameAuditVO != null) {
                    accountParams.setOwnerName(realNameAuditVO.getName());
                    accountParams.setOwnerIdCardNumber(realNameAuditVO.getIdCardNumber());
                }
            } else {
                // The fragment exists here because the non-legal-person flows outside type 2 start
                // at that step.
                LegalPersonVO vo = legalPersonFragment.getLegalPersonVO();
                accountParams.setOwnerName(vo.getName());
                accountParams.setOwnerIdCardNumber(vo.getIdCardNumber());
            }
        }
    }

    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, where FragmentActivity restores saved
        // fragments; the fragment fields start null and are filled again by the flow in initViews.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account_verification);
        // Order matters: the layout must be set before findViews, and the views must exist before
        // initViews and bindListener use them.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the image upload service whenever this screen is destroyed.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }
}
