/*
 * Shows one association member's details, with tabs and bottom actions: edit, fee entry, and
 * setting or cancelling free membership. onCreate binds views, reads the member id from the
 * intent, and starts three independent async tasks: member details, the current cycle status and
 * authority checks. Results are written into memberDetails and currentCycleStatus, which the click
 * handlers and visibility helpers read later. Toggling free status changes memberDetails locally,
 * refreshes the first tab, and posts an UpdateAssociationMemberEvent tagged with this class name
 * so other receivers reload.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationMemberDetailsFragment;
import com.tormevik.android.megatron.app.association.fragment.MemberDetailsChargingStandardFragment;
import com.tormevik.android.megatron.app.association.fragment.MemberDetailsLinkmanFragment;
import com.tormevik.android.megatron.app.association.fragment.MemberDetailsPaymentRecordsFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会会员详情
 */
public class AssociationMemberDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private RelativeLayout topView;
    private TextView memberNameView;
    private QMUIRoundButton postButton;
    private TextView phoneView;
    private TextView feeStateView;
    private SlidingTabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private LinearLayout editMemberLayout;
    private LinearLayout membershipFeeInputLayout;
    private ImageView settingFreeImage;
    private TextView settingFreeText;
    private LinearLayout settingFreeLayout;
    private LinearLayout bottomOperateLayout;
    private TextView editMemberText;
    private TextView membershipFeeInputText;

    /**
     * Read from the "memberId" intent extra in initViews; it is used both for the details request
     * and for the free-status requests.
     */
    private String memberId;
    /**
     * Rebuilt on every successful details load; index 0 always holds the
     * AssociationMemberDetailsFragment, which refreshDetailsFragment relies on.
     */
    private List<Fragment> fragments;
    /**
     * Null until the details request succeeds, and set back to null if a response carries no data;
     * click handlers check it and show "数据异常" while it is null.
     */
    private AssociationMemberDetailsVO memberDetails;
    /**
     * Defaults to 0, so the free-member action stays hidden until loadCycleStatus receives 1.
     */
    private int currentCycleStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_member_details);

        // Order matters: initViews and bindListener dereference the view fields that findViews
        // assigns.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * The status bar is made transparent here, which is why adjustStatusBarPadding pushes the top
     * view down by the status bar height.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event) {
        // Events posted by this same class (from updateFreeStatus) are skipped because the screen
        // has already updated itself locally; events from any other class trigger a full reload.
        if (!getClass().getSimpleName().equals(event.getClassName())) {
            loadMemberDetails();
        }
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        memberNameView = findViewById(R.id.tvMemberName);
        postButton = findViewById(R.id.btnPost);
        phoneView = findViewById(R.id.tvPhone);
        feeStateView = findViewById(R.id.tvFeeState);
        tabLayout = findViewById(R.id.slidingTabLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        viewPager = findViewById(R.id.viewPager);
        editMemberLayout = findViewById(R.id.lltEditMember);
        membershipFeeInputLayout = findViewById(R.id.lltMembershipFeeInput);
        settingFreeImage = findViewById(R.id.imvSettingFree);
        settingFreeText = findViewById(R.id.tvSettingFreeMember);
        settingFreeLayout = findViewById(R.id.lltSettingFreeMember);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        editMemberText = findViewById(R.id.tvEditMember);
        membershipFeeInputText = findViewById(R.id.tvMembershipFeeInput);
    }

    private void initViews() {
        titleView.setText("详情");
        // memberId must be read before loadMemberDetails runs below, because the request uses it.
        memberId = getIntent().getStringExtra("memberId");

        adjustStatusBarPadding();
        loadMemberDetails();
        loadCycleStatus();
        // Codes and text views are paired by index: "y19a4" labels the edit text and "y19a2" the
        // fee-entry text.
        AppMenuNameUtil.drawAppMenuName(activity,new String[]{"y19a4", "y19a2"}, new TextView[]{editMemberText,membershipFeeInputText});
        // Runs alongside the two network loads; settingFree visibility depends on both this and
        // loadCycleStatus, so whichever finishes last decides the final state.
        refreshAuthorityViews();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener; when onClickProxy returns true
                // the click is dropped and nothing below runs.
                if(clickProxy == null)clickProxy = new ClickMethodProxy();
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberDetailsActivity$1","onClick",new Object[]{v}))){
                        return;
                }

                // The soft keyboard is hidden before finish so it does not stay open over the
                // previous screen.
                hideSoftInputMethod();
                finish();
            }
        });

        editMemberLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null)clickProxy = new ClickMethodProxy();
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberDetailsActivity$2","onClick",new Object[]{v}))){
                        return;
                }

                AppRouterTool.goToEditAssociationMemberActivity(activity, memberId);
            }
        });


        membershipFeeInputLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null)clickProxy = new ClickMethodProxy();
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberDetailsActivity$3","onClick",new Object[]{v}))){
                        return;
                }

                // Guards against a click that arrives before details load or after a load returned
                // no data.
                if (memberDetails == null) {
                    showMessage("数据异常");
                    return;
                }
                AppRouterTool.goToMembershipFeeInputActivity(activity, memberDetails);
            }
        });


        settingFreeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null)clickProxy = new ClickMethodProxy();
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberDetailsActivity$4","onClick",new Object[]{v}))){
                        return;
                }

                if (memberDetails == null) {
                    showMessage("数据异常");
                    return;
                }
                // needSetFree is true only when isFree equals the FALSE value; any other value,
                // TRUE included, leads to the cancel dialog.
                boolean needSetFree = memberDetails.getIsFree() == IsFreeMemberType.FALSE.getValue();
                confirmFreeStatus(needSetFree);
            }
        });
    }

    /**
     * 加载会员详情接口
     */
    private void loadMemberDetails(){
        // The load dialog is shown on every reload, including reloads triggered by events;
        // onFinish below dismisses it.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getAssociationMemberDetails(memberId)
                .enqueue(new MegatronCallback<AssociationMemberDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationMemberDetailsVO> baseModel) {
                AssociationMemberDetailsActivity.this.showMessage(baseModel.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationMemberDetailsVO> baseModel) {
                // Data may be null; bindMemberDetails stores it anyway and then stops, leaving the
                // previous views as they were.
                AssociationMemberDetailsVO memberDetails = baseModel.getData();
                bindMemberDetails(memberDetails);
            }

            @Override
            public void onFinish() {
                AssociationMemberDetailsActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    private void bindMemberDetails(AssociationMemberDetailsVO memberDetails){
        // Assigned before the null check so a null response clears stale details, and later clicks
        // then report "数据异常" instead of acting on old data.
        this.memberDetails = memberDetails;
        if(memberDetails == null)return;

        memberNameView.setText(memberDetails.getMemberName());

        // The phone row is hidden when the number is empty; otherwise the number is reformatted
        // with spaces for display.
        if (StringUtils.isNotEmpty(memberDetails.getPersonPhone())) {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(memberDetails.getPersonPhone()));
        } else {
            phoneView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(memberDetails.getPositionName())) {
            postButton.setVisibility(View.VISIBLE);
            // The position name is drawn with a limit of 8 characters.
            StringUtils.drawOmitTextByNum(postButton,memberDetails.getPositionName(),8);
        } else {
            postButton.setVisibility(View.GONE);
        }

        // The fee state is mapped to a text and color; see bindFeeState.
        bindFeeState(feeStateView, memberDetails.getMembershipFeeState());
        // Society members get a contacts tab in addition to the three shared tabs.
        boolean isSociety = memberDetails.getMemberType() == AssociationMemberType.SOCIETY.getValue();
        setupTabs(isSociety);
        updateFreeSettingView();
    }

    /**
     * 绑定会费状态
     */
    private void bindFeeState(TextView feeStateView, int feeState) {
        // The enum's string value is set first; the default branch below replaces it with "--" for
        // any state other than NORMAL, ARREARAGE or DUE.
        MembershipFeeState feeStateEnum = MembershipFeeState.getEnumForId(feeState);
        feeStateView.setText(feeStateEnum.getStrValue());
        switch (feeStateEnum) {
            case NORMAL:
                feeStateView.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                feeStateView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                feeStateView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                feeStateView.setText("--");
                feeStateView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    private void setupTabs(boolean isSociety) {
        String[] titles;
        // A fresh list and adapter are built each time, so a reload replaces all tab fragments
        // rather than updating them.
        fragments = new ArrayList<>();
        if (isSociety) {
            titles = new String[]{"会员信息", "联系人", "缴费记录", "收费标准"};
            fragments.add(AssociationMemberDetailsFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsLinkmanFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsPaymentRecordsFragment.newInstance(memberDetails.getMemberId()));
            fragments.add(MemberDetailsChargingStandardFragment.newInstance(memberDetails.getMemberId()));
        } else {
            titles = new String[]{"会员信息", "缴费记录", "收费标准"};
            fragments.add(AssociationMemberDetailsFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsPaymentRecordsFragment.newInstance(memberDetails.getMemberId()));
            fragments.add(MemberDetailsChargingStandardFragment.newInstance(memberDetails.getMemberId()));
        }
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count (4 or 3), so every tab stays alive after it is
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // The titles array must match the fragments list in length and order: 4 titles for society
        // members, 3 otherwise.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
    }

    private void refreshDetailsFragment() {
        if (ListUtil.isNullList(fragments)) {
            return;
        }
        // Only the first tab is refreshed in place; the other tabs keep their data until the next
        // full reload.
        Fragment detailsFragment = fragments.get(0);
        if (detailsFragment instanceof AssociationMemberDetailsFragment) {
            ((AssociationMemberDetailsFragment) detailsFragment).refreshData(memberDetails);
        }
    }

    private void refreshAuthorityViews(){
        // requestAuthorityDoing records the three permissions, and requestAuthorityFinish applies
        // them to the bottom action views.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                //编辑会员权限
                addAuthority("y19a4",AuthorityUtil.isHaveAuthority(activity,"y19a4"));
                //会费录入权限
                addAuthority("y19a2",AuthorityUtil.isHaveAuthority(activity,"y19a2"));
                //设置免费会员权限
                addAuthority("y19a3",AuthorityUtil.isHaveAuthority(activity,"y19a3"));
            }

            @Override
            public void requestAuthorityFinish() {
                // The edit action is shown only with "y19a4" and fee entry only with "y19a2".
                editMemberLayout.setVisibility(isHaveAuthority("y19a4") ? View.VISIBLE : View.GONE);
                membershipFeeInputLayout.setVisibility(isHaveAuthority("y19a2") ? View.VISIBLE : View.GONE);
                // Must run before updateBottomOperateVisibility, which reads the visibility this
                // call sets.
                updateSettingFreeVisibility();
                updateBottomOperateVisibility();
            }
        });
    }

    /**
     * No load dialog is shown for this request; a failure only shows the message and leaves
     * currentCycleStatus at its previous value.
     */
    private void loadCycleStatus() {
        RetrofitManager.createUnicronService().exitsCurrentCycle(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onFailure(TormevikBase<Integer> baseModel) {
                AssociationMemberDetailsActivity.this.showMessage(baseModel.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> baseModel) {
                // Null data keeps the previous status, but visibility is still recomputed so that
                // it matches any authority result that has already arrived.
                Integer cycleStatus = baseModel.getData();
                if (cycleStatus != null) {
                    currentCycleStatus = cycleStatus;
                }
                updateSettingFreeVisibility();
                updateBottomOperateVisibility();
            }
        });
    }

    private void updateSettingFreeVisibility() {
        // Both conditions are required: for example, status 1 without "y19a3", or "y19a3" with
        // status 0, both hide the layout.
        if (currentCycleStatus == 1 && isHaveAuthority("y19a3")) {
            settingFreeLayout.setVisibility(View.VISIBLE);
        } else {
            settingFreeLayout.setVisibility(View.GONE);
        }
    }

    private void updateBottomOperateVisibility() {
        // The whole bottom bar is hidden when none of the three actions is visible, so no empty
        // bar is left on screen.
        boolean hasAction = editMemberLayout.getVisibility() == View.VISIBLE
                || membershipFeeInputLayout.getVisibility() == View.VISIBLE
                || settingFreeLayout.getVisibility() == View.VISIBLE;
        bottomOperateLayout.setVisibility(hasAction ? View.VISIBLE : View.GONE);
    }

    private void updateFreeSettingView() {
        // Reached only when memberDetails is non-null; a free member sees "取消免费" with a grey icon,
        // while any other member sees the "y19a3" menu name with a primary-color icon.
        if (memberDetails.getIsFree() == IsFreeMemberType.TRUE.getValue()) {
            settingFreeText.setText("取消免费");
            settingFreeImage.setColorFilter(getResources().getColor(R.color.font_color_grey));
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y19a3", settingFreeText);
            settingFreeImage.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void confirmFreeStatus(boolean needSetFree) {
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(activity);
        // The request is sent only if the user confirms; dismissing the dialog changes nothing.
        commonResourceDialog.setDialogContentText(needSetFree ? "确定设置为免费会员？" : "确定取消免费会员？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        updateFreeStatus(needSetFree);
                    }
                }).show();
    }

    private void updateFreeStatus(boolean needSetFree) {
        getLoadDialog().show();
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> baseModel) {
                AssociationMemberDetailsActivity.this.showMessage(baseModel.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> baseModel) {
                // No refetch happens on success: isFree is flipped locally, for example FALSE to
                // TRUE when setting free, and then the label and the first tab are redrawn from
                // that value.
                if (needSetFree) {
                    AssociationMemberDetailsActivity.this.showMessage("设置成功");
                    memberDetails.setIsFree(IsFreeMemberType.TRUE.getValue());
                } else {
                    memberDetails.setIsFree(IsFreeMemberType.FALSE.getValue());
                    AssociationMemberDetailsActivity.this.showMessage("取消成功");
                }
                updateFreeSettingView();
                refreshDetailsFragment();
                // The event carries this class's simple name so onUpdateAssociationMemberEvent
                // here ignores it while other receivers reload.
                EventBus.getDefault().post(new UpdateAssociationMemberEvent(AssociationMemberDetailsActivity.this.getClass().getSimpleName()));
            }

            @Override
            public void onFinish() {
                AssociationMemberDetailsActivity.this.getLoadDialog().dismiss();
            }
        };
        // Both endpoints take the member id and the enterprise id and share the one callback
        // above.
        if (needSetFree) {
            RetrofitManager.createUnicronService().setFree(memberId, PreferUtils.getEntId()).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().cancelFree(memberId, PreferUtils.getEntId()).enqueue(callback);
        }
    }

    private void adjustStatusBarPadding() {
        // The cast assumes topView sits inside a LinearLayout; any other parent layout would throw
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.topMargin = DensityUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(params);
    }
}
