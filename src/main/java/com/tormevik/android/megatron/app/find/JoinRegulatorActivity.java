/*
 * Lets the user apply for a chosen enterprise to join a regulator organization, whose profile is
 * loaded from the intent's serviceId (or one looked up from entId). Loading runs as a chain of
 * callbacks: regulator details, then an admin check, then the cooperative enterprise matching the
 * current enterprise id is auto-selected. After that come the audit-status checks, the join-status
 * query, the supplement check and an optional SupplementExtraInfoFragment. State is shared through
 * selectedEnt, associationEntDetails, joinStatus and supplementFragment, and updateSubmitButton
 * recolours the submit button from validateSubmit(false) after each change. Submitting builds an
 * AssociationApplyDTO, posts UpdateAssociationEntApplyEvent on success and closes the screen.
 */
package com.tormevik.android.megatron.app.find;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.SupplementExtraInfoFragment;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lalogin.regist.LACreateTeamActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请加入监管机构页面
 */
public class JoinRegulatorActivity extends CommonFragmentActivity {

    private LinearLayout topView;
    private Button backButton;
    private TextView titleView;
    private NestedScrollView scrollView;
    private QMUIRadiusImageView2 entLogoImage;
    private TextView entNameView;
    private TextView cityView;

    private TextView selectedEntNameView;
    private LinearLayout verifyHintLayout;
    private TextView noEntVerifyHintView;
    private TextView entVerifyWaitHintView;
    private QMUIRoundButton goToVerifyButton;
    private TextView createEntView;

    private QMUIRoundButton okButton;
    private LinearLayout supplementLayout;

    /**
     * Null when no supplementary information is required; when set, its checks take part in
     * validateSubmit and its values go into the submitted ApplyDTO.
     */
    private SupplementExtraInfoFragment supplementFragment;

    /** 当前选中的指定方企业 */
    private EntShortInfoVo selectedEnt;
    /** 监管机构企业详情 */
    private AssociationEntDetailsVO associationEntDetails;
    /** 加入状态：0未申请 1已加入 2申请中 */
    private int joinStatus;

    /**
     * The order of the three calls matters, because initViews and bindListener use the view fields
     * that findViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_regulator);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Requests a transparent status bar; applyStatusBarPadding then pushes the top bar below it.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews(){
        topView = findViewById(R.id.lltTopView);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        entLogoImage = findViewById(R.id.imvEntLogo);
        entNameView = findViewById(R.id.tvEntName);
        cityView = findViewById(R.id.tvCity);
        selectedEntNameView = findViewById(R.id.tvSelectedEntName);
        verifyHintLayout = findViewById(R.id.lltVerifyHint);
        noEntVerifyHintView = findViewById(R.id.tvNoEntVerifyHint);
        entVerifyWaitHintView = findViewById(R.id.tvEntVerifyWaitHint);
        goToVerifyButton = findViewById(R.id.btnGoToVerify);
        createEntView = findViewById(R.id.tvCreateEnt);
        okButton = findViewById(R.id.btnOk);
        supplementLayout = findViewById(R.id.lltSupplement);
    }

    private void initViews(){
        // Must run after findViews, since it resizes topView.
        applyStatusBarPadding();

        String entId = getIntent().getStringExtra("entId");
        String serviceId = getIntent().getStringExtra("serviceId");
        // A serviceId passed in skips the extra request that resolves it from entId.
        if (StringUtils.isNotEmpty(serviceId)) {
            loadEntDetails(serviceId);
        } else {
            resolveServiceId(entId);
        }
        // Runs before any response arrives, so associationEntDetails is still null and the button
        // starts in the disabled colour.
        updateSubmitButton();
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener; when
                // onClickProxy returns true the click is ignored. The same pattern repeats in each
                // click listener below.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar turns white once the content scrolls and returns to transparent only
                // at scrollY 0, so text under it stays readable.
                if (scrollY > 0) {
                    topView.setBackgroundResource(R.color.white);
                } else {
                    topView.setBackgroundResource(R.color.transparent);
                }
            }
        });

        createEntView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // 跳转到创建企业
                AppRouterTool.goToCreateTeam(activity, LACreateTeamActivity.ACTION_CREATE_TEAM);
            }
        });

        selectedEntNameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // 选择指定方企业
                AppRouterTool.goToJoinRegulatorSelectEntActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        EntShortInfoVo entShortInfoVo = (EntShortInfoVo) data.getSerializableExtra("OBJECT");
                        showSelectedEnt(entShortInfoVo);
                    }
                });
            }
        });

        goToVerifyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // 跳转到实名认证
                if (selectedEnt == null) {
                    showMessage("数据异常");
                    return;
                }
                // Verification can start only for the enterprise the user is currently working in;
                // any other selected enterprise gets a hint to switch first.
                if (StringUtils.equals(selectedEnt.getEntId(), PreferUtils.getEntId())) {
                    // Opens the audit screen only after the AUDIT_REAL_NAME permission check calls
                    // back with success.
                    CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            AppRouterTool.goToOnlyEntAuditActivity(activity);
                        }
                    });
                } else {
                    showMessage(getResources().getString(R.string.change_ent_to_verify));
                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // 提交申请
                if (validateSubmit(true)) {
                    submitApplication();
                }
            }
        });
    }

    /**
     * 根据企业ID查询服务ID
     */
    private void resolveServiceId(String entId) {
        getLoadDialog().show();
        // On success the loading dialog is left open, because loadEntDetails shows it again and
        // closes it in its own onFinish.
        RetrofitManager.createUnicronService().queryServiceId(entId).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> result) {
                if (result != null) {
                    String entServiceId = result.getData();
                    loadEntDetails(entServiceId);
                }
            }
        });
    }

    /**
     * 获取监管机构企业详情，并基于结果处理后续逻辑
     */
    private void loadEntDetails(String serviceId) {
        getLoadDialog().show();
        // onFinish closes the dialog whether the request succeeds or fails.
        RetrofitManager.createUnicronService().getEntServiceHomepageInfo(serviceId).enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> result) {
                showEntDetails(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 查询合作伙伴企业
     */
    private void loadCooperativeEnts() {
        getLoadDialog().show();
        // The argument 1 is a filter value passed to the server as is.
        RetrofitManager.createUnicronService().coopEntByFilter(1).enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntShortInfoVo>> result) {
                List<EntShortInfoVo> list = result.getData();
                // An empty or null list, or one with no match for the current enterprise id,
                // leaves nothing selected.
                if (ListUtil.isNotNullList(list)) {
                    for (EntShortInfoVo entShortInfoVo : list) {
                        // Selects only the first cooperative enterprise whose id equals the
                        // current enterprise id from preferences, then stops scanning.
                        if (StringUtils.isEmptyByString(PreferUtils.getEntId()).equals(entShortInfoVo.getEntId())) {
                            showSelectedEnt(entShortInfoVo);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntShortInfoVo>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 校验加入监管机构申请
     */
    private void checkJoinStatus(String regulatorEntId) {
        // Without regulator details there is no association id to query, so the call is skipped.
        if (associationEntDetails == null) {
            return;
        }

        getLoadDialog().show();
        RetrofitManager.createUnicronService().checkEntIsJoin(associationEntDetails.getEntId(), regulatorEntId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                // A null payload counts as 0 (not applied). 1 means already joined and 2 means
                // pending; both make validateSubmit fail.
                joinStatus = result.getData() != null ? result.getData() : 0;

                // The dialog stays open only when the supplement check follows; otherwise it is
                // closed here.
                if (joinStatus == 0) {
                    checkSupplementNeeded(regulatorEntId);
                } else {
                    getLoadDialog().dismiss();
                }
                // Recolours the button at once for the new joinStatus, even while the supplement
                // check is still running.
                updateSubmitButton();
            }

            @Override
            public void onFailure(TormevikBase<Integer> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 校验补充信息
     */
    private void checkSupplementNeeded(String regulatorEntId) {
        // The callers passing regulatorEntId here, showSelectedEnt through checkJoinStatus,
        // actually supply the selected enterprise's id.
        if (associationEntDetails == null) {
            return;
        }
        getLoadDialog().show();
        // Apply type 3 is the same value used in showSupplementFragment and buildApplyDTO, so the
        // check and the submission describe the same kind of application.
        RetrofitManager.createUnicronService().checkSupplement(associationEntDetails.getEntId(), 3, regulatorEntId).enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CheckSupplementVO>> result) {
                // Guards against touching views and fragments after the screen was closed while
                // the request was in flight.
                if (activity.isDestroyed()) {
                    return;
                }
                getLoadDialog().dismiss();
                List<CheckSupplementVO> list = result.getData();
                // Only the first entry's isNeed flag decides; an empty list means nothing extra is
                // required.
                if (ListUtil.isNotNullList(list) && list.get(0).isNeed()) {
                    showSupplementFragment(regulatorEntId);
                    supplementLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the fragment reference removes its field checks from validateSubmit
                    // and its values from the submission.
                    supplementFragment = null;
                    supplementLayout.setVisibility(View.GONE);
                }
                updateSubmitButton();
            }

            @Override
            public void onFailure(TormevikBase<List<CheckSupplementVO>> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Resets supplement and join state before anything else, so a previous selection's status or
     * fields never apply to the new one. A null argument still resets, but keeps the old
     * selectedEnt.
     */
    private void showSelectedEnt(EntShortInfoVo entShortInfoVo) {
        supplementLayout.setVisibility(View.GONE);
        supplementFragment = null;
        joinStatus = 0;
        updateSubmitButton();

        if (entShortInfoVo != null) {
            this.selectedEnt = entShortInfoVo;
            this.selectedEntNameView.setText(entShortInfoVo.getName());
            createEntView.setVisibility(View.GONE);

            // Unverified enterprises get the hint and the verify button; ones awaiting audit get
            // only the waiting hint. Only the remaining statuses go on to the join-status query.
            if (entShortInfoVo.getAuditStatus() == AuditStatus.No.getValue()) {
                // 需要认证
                verifyHintLayout.setVisibility(View.VISIBLE);
                noEntVerifyHintView.setVisibility(View.VISIBLE);
                entVerifyWaitHintView.setVisibility(View.GONE);
                goToVerifyButton.setVisibility(View.VISIBLE);
            } else if (entShortInfoVo.getAuditStatus() == AuditStatus.Wait.getValue()) {
                // 认证中
                verifyHintLayout.setVisibility(View.VISIBLE);
                noEntVerifyHintView.setVisibility(View.GONE);
                entVerifyWaitHintView.setVisibility(View.VISIBLE);
                goToVerifyButton.setVisibility(View.GONE);
            } else {
                verifyHintLayout.setVisibility(View.GONE);
                // 已经认证，查询加入的状态
                checkJoinStatus(entShortInfoVo.getEntId());
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, a selected enterprise
     * awaiting audit with joinStatus 1 reports the audit-wait message, not the already-joined one.
     * Returns true only when no message was produced; showMsg false is used for silent button
     * colouring.
     */
    private boolean validateSubmit(boolean showMsg) {
        String msg = null;
        if (associationEntDetails == null) {
            msg = "数据异常";
        }

        if (StringUtils.isEmpty(msg)) {
            if (selectedEnt == null) {
                msg = "请选择企业";
            } else if (selectedEnt.getAuditStatus() == AuditStatus.No.getValue()) {
                msg = getResources().getString(R.string.no_filing_apply_no_ent_verify);
            } else if(selectedEnt.getAuditStatus() == AuditStatus.Wait.getValue()){
                msg = getResources().getString(R.string.no_filing_apply_ent_verify_wait);
            }
        }

        if (StringUtils.isEmpty(msg)) {
            if (joinStatus == 1) {
                msg = "您已加入此监管机构";
            } else if (joinStatus == 2) {
                msg = "您已申请加入此监管机构，请耐心等待审批";
            }
        }

        if (StringUtils.isEmpty(msg)) {
            // Returns the fragment's own validation message, and an empty result counts as valid.
            if (supplementFragment != null) {
                msg = supplementFragment.getCheckParamsMsg();
            }
        }

        if (showMsg && StringUtils.isNotEmpty(msg)) {
            showMessage(msg);
        }

        return StringUtils.isEmpty(msg);
    }

    /**
     * A null result keeps any earlier details, but the admin check and button refresh still run.
     */
    private void showEntDetails(AssociationEntDetailsVO result) {
        if (result != null) {
            associationEntDetails = result;

            // 企业Logo
            GlideUtil.loadEntImage(activity, entLogoImage, result.getServiceLogo());
            // 企业名称
            entNameView.setText(result.getServiceName());
            if (result.getProfile() != null) {
                // 地址
                if (StringUtils.isNotEmpty(result.getProfile().getRegions())) {
                    cityView.setText(String.format("地址：%s", result.getProfile().getRegions()));
                    cityView.setVisibility(View.VISIBLE);
                } else {
                    cityView.setVisibility(View.GONE);
                }
            } else {
                cityView.setVisibility(View.GONE);
            }
        }

        // Only administrators get the cooperative enterprise list loaded, and with it the
        // automatic selection. Other users must pick an enterprise by hand.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean isAdmin) {
                if (isAdmin) {
                    loadCooperativeEnts();
                }
            }
        });

        updateSubmitButton();
    }

    /**
     * Only the background colour changes, primary when valid and grey otherwise; enabled state is
     * untouched, so clicks still reach validateSubmit(true).
     */
    private void updateSubmitButton() {
        boolean enable = validateSubmit(false);
        if (enable) {
            okButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            okButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Maps each supplement item to one ExtraInfo in the same order, copying name into title plus
     * type and value. An empty input gives an empty list.
     */
    private List<AssociationApplyDTO.ExtraInfo> buildExtraInfoList(ArrayList<SupplementExtraInfoVO> list) {
        List<AssociationApplyDTO.ExtraInfo> extraInfoList = new ArrayList<>();
        for (SupplementExtraInfoVO item : list) {
            AssociationApplyDTO.ExtraInfo extraInfo = new AssociationApplyDTO.ExtraInfo();
            extraInfo.setTitle(item.getName());
            extraInfo.setType(item.getType());
            extraInfo.setValue(item.getValue());
            extraInfoList.add(extraInfo);
        }
        return extraInfoList;
    }

    /**
     * Both entId and id are set to the passed enterprise id. The association id comes from the
     * regulator details when they are loaded.
     */
    private void showSupplementFragment(String regulatorEntId) {
        ApplyAssociationIDVO applyVO = new ApplyAssociationIDVO();
        if (associationEntDetails != null) {
            applyVO.setAssociationId(associationEntDetails.getEntId());
        }
        applyVO.setApplyType(3);
        applyVO.setEntId(regulatorEntId);
        applyVO.setId(regulatorEntId);

        supplementFragment = SupplementExtraInfoFragment.newInstance(applyVO, null);
        // replace swaps out any fragment a previous selection put into the same container.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, supplementFragment).commit();

        // Each value edit in the fragment recolours the submit button, so it tracks the form as
        // the user types.
        supplementFragment.setListener(new SupplementExtraInfoFragment.OnValueChangedListener() {
            @Override
            public void onChanged() {
                updateSubmitButton();
            }
        });
        updateSubmitButton();
    }

    /**
     * Expects selectedEnt and associationEntDetails to be non-null; the submit path reaches here
     * only after validateSubmit(true) has checked both.
     */
    private AssociationApplyDTO buildApplyDTO(){
        // 申请加入监管机构
        AssociationApplyDTO applyDto = new AssociationApplyDTO();
        applyDto.setEntId(selectedEnt.getEntId());
        applyDto.setAssociationId(associationEntDetails.getEntId());
        applyDto.setApplyType(3);

        // The request carries a single ApplyDTO, for the selected enterprise only, with extra info
        // attached only when a supplement fragment exists.
        List<AssociationApplyDTO.ApplyDTO> applyEntList = new ArrayList<>();

        AssociationApplyDTO.ApplyDTO applyDTO = new AssociationApplyDTO.ApplyDTO();
        applyDTO.setEntId(selectedEnt.getEntId());
        if (supplementFragment != null) {
            ArrayList<SupplementExtraInfoVO> extraInfoList = supplementFragment.getSupplementExtraInfoVO();
            applyDTO.setExtraInfo(buildExtraInfoList(extraInfoList));
        }
        applyEntList.add(applyDTO);
        applyDto.setApplyEntList(applyEntList);
        return applyDto;
    }

    /**
     * 申请加入监管机构
     */
    private void submitApplication() {
        getLoadDialog().show();

        RetrofitManager.createUnicronService().requestAssociationApply(buildApplyDTO()).enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                showMessage("操作成功");
                getLoadDialog().dismiss();

                // Posts the event so subscribers can refresh their application lists before this
                // screen closes.
                EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
                finish();
            }
        });
    }

    /**
     * 页面沉浸式改造
     */
    private void applyStatusBarPadding() {
        // Grows the bar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar. For example, a 48 px bar with a 24 px status bar
        // becomes 72 px with 24 px top padding.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        LinearLayout.LayoutParams topViewLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topViewLayoutParams.height = topViewLayoutParams.height + statusBarHeight;
        topView.setLayoutParams(topViewLayoutParams);
        topView.setPadding(0, statusBarHeight, 0, 0);

        topView.setPadding(0, statusBarHeight, 0, 0);
    }

}
