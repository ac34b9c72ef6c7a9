/*
 * Shows one association member's details: a header with name, phone, position and fee state, a
 * tabbed pager of member fragments, and a bottom bar of actions gated by authority codes. On
 * creation it reads the member id from the intent and starts three independent asynchronous loads:
 * member details, the enterprise's current-cycle state, and the authority list. The details
 * response fills the header, rebuilds the tabs and refreshes the free-member label. The
 * cycle-state and authority responses each recompute which action buttons and the bottom bar are
 * visible. Setting or cancelling free membership calls the server, patches the cached details,
 * refreshes the first tab and posts an update event tagged with this class's simple name.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberDetailsVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationMemberDetailsFragment;
import com.tormevik.android.megatron.app.ui.association.fragment.MemberDetailsChargingStandardFragment;
import com.tormevik.android.megatron.app.ui.association.fragment.MemberDetailsLinkmanFragment;
import com.tormevik.android.megatron.app.ui.association.fragment.MemberDetailsPaymentRecordsFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会-会员详情
 */
public class AssociationMemberDetailsActivity extends CommonFragmentActivity {

    /**
     * View fields are bound once in findViews and are only valid after setContentView has inflated
     * the layout.
     */
    private Button backButton;
    private TextView titleText;
    private RelativeLayout topView;
    private TextView memberNameText;
    private QMUIRoundButton postButton;
    private TextView phoneText;
    private TextView feeStateText;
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
     * Read from the "memberId" intent extra and passed to the details, set-free, cancel-free and
     * edit-route calls.
     */
    private String memberId;

    /**
     * tab组织的fragment
     */
    private List<Fragment> fragments;

    /**
     * Stays null until a details response arrives, and becomes null again if a reload returns no
     * data; the fee-input and free-member click handlers check it before use.
     */
    private AssociationMemberDetailsVO memberDetails;

    /**
     * 当前周期状态（为1时可设置免费会员）
     */
    private int currentCycleState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_member_details);

        // findViews must run before initData and setListeners, because both dereference the view
        // fields.
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent here, which is why adjustTopMargin pushes the top
        // view down by the status bar height.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        memberNameText = findViewById(R.id.tvMemberName);
        postButton = findViewById(R.id.btnPost);
        phoneText = findViewById(R.id.tvPhone);
        feeStateText = findViewById(R.id.tvFeeState);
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

    private void initData() {
        titleText.setText("详情");
        memberId = getIntent().getStringExtra("memberId");
        adjustTopMargin();

        // The details and cycle-state requests run concurrently; no order between their callbacks
        // is assumed, since each callback recomputes only what it affects.
        loadMemberDetails();
        loadCycleState();

        // The two button labels are drawn from the same authority codes that loadAuthority later
        // uses to show or hide their layouts.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"Y32C1A3", "Y32C1A2"},
                new TextView[]{editMemberText, membershipFeeInputText});
        loadAuthority();
    }

    private void refreshFragmentData(){
        // Skipped before the first successful details load, since setupTabs is what creates the
        // list.
        if(ListUtil.isNullList(fragments)){
            return;
        }
        // Only the first tab receives the new details; the other tabs keep the data they were
        // created with.
        Fragment fragment = fragments.get(0);
        if(fragment instanceof AssociationMemberDetailsFragment){
            ((AssociationMemberDetailsFragment)fragment).refreshData(memberDetails);
        }
    }

    /**
     * 请求会员详情页
     */
    private void loadMemberDetails(){
        // The dialog shown here is dismissed in onFinish, whether the request succeeded or failed.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getAssociationMemberDetails(memberId)
                .enqueue(new MegatronCallback<AssociationMemberDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationMemberDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationMemberDetailsVO> response) {
                AssociationMemberDetailsVO detailsVO = response.getData();
                // A null data body still goes to bindData, which stores null and leaves the views
                // as they were.
                bindData(detailsVO);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Until this callback runs, the edit and fee-input layouts keep whatever visibility they
     * already had.
     */
    private void loadAuthority(){
        // 获取权限
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                // 编辑会员
                editMemberLayout.setVisibility(AuthorityUtil.isHasAuthority("Y32C1A3") ? View.VISIBLE : View.GONE);
                // 缴费录入
                membershipFeeInputLayout.setVisibility(AuthorityUtil.isHasAuthority("Y32C1A2") ? View.VISIBLE : View.GONE);

                // Order matters: the free-member layout's visibility must be set before
                // updateBottomOperateVisibility reads it.
                updateSettingFreeVisibility();
                updateBottomOperateVisibility();
            }
        }, "Y32C1A3", "Y32C1A2", "Y32C1A5");
    }

    private void loadCycleState(){
        // The cycle state is fetched per enterprise id, not per member.
        RetrofitManager.createUnicronService().exitsCurrentCycle(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onFailure(TormevikBase<Integer> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> response) {
                Integer data = response.getData();
                // A null result keeps the previous value, 0 at startup, so the free-member button
                // stays hidden.
                if(data != null){
                    currentCycleState = data;
                }
                // The authority callback runs the same two updates, so whichever response arrives
                // last decides the final visibility using both values.
                updateSettingFreeVisibility();
                updateBottomOperateVisibility();
            }
        });
    }

    /**
     * 设置或取消免费会员
     */
    private void setFreeMember(final boolean isSetFree) {
        // Example: isSetFree true calls setFree, and on success stores TRUE in isFree, so
        // updateFreeState shows "取消免费" with a grey icon.
        getLoadDialog().show();
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                if(isSetFree){
                    showMessage("设置成功");
                    // memberDetails was checked for null in the click handler that opened the
                    // confirm dialog.
                    memberDetails.setIsFree(IsFreeMemberType.TRUE.getValue());
                }else{
                    memberDetails.setIsFree(IsFreeMemberType.FALSE.getValue());
                    showMessage("取消成功");
                }
                updateFreeState();
                refreshFragmentData();
                // The event is tagged with this class's simple name, so
                // onUpdateAssociationMemberEvent in this class skips it instead of reloading
                // again.
                EventBus.getDefault().post(new UpdateAssociationMemberEvent(getClass().getSimpleName()));
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        // One callback serves both endpoints; isSetFree picks the endpoint here and the success
        // message and stored flag inside the callback.
        if(isSetFree){
            RetrofitManager.createUnicronService().setFree(memberId, PreferUtils.getEntId()).enqueue(callback);
        }else{
            RetrofitManager.createUnicronService().cancelFree(memberId, PreferUtils.getEntId()).enqueue(callback);
        }
    }

    /**
     * 显示设置或取消免费会员的弹出框
     * @param isSetFree true:设置免费会员；false:取消免费会员
     */
    private void showFreeConfirmDialog(final boolean isSetFree){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(isSetFree ? "确定设置为免费会员？" : "确定取消免费会员？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        // Only the OK action sends the request; dismissing the dialog otherwise
                        // changes nothing.
                        setFreeMember(isSetFree);
                    }
                })
                .show();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                hideSoftInputMethod();
                finish();
            }
        });

        editMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit route needs only the id, so unlike the two handlers below it does not
                // check memberDetails.
                AppRouterTool.goToEditAssociationMemberActivity(activity, memberId);
            }
        });

        membershipFeeInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(memberDetails == null){
                    showMessage("数据异常");
                    return;
                }
                AppRouterTool.goToMembershipFeeInputActivity(activity, memberDetails);
            }
        });

        settingFreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(memberDetails == null){
                    showMessage("数据异常");
                    return;
                }
                // If isFree equals FALSE, the dialog offers to set the member free (true); any
                // other value, including TRUE, offers to cancel.
                showFreeConfirmDialog(memberDetails.getIsFree() == IsFreeMemberType.FALSE.getValue());
            }
        });
    }

    /**
     * 根据周期状态及权限，更新免费会员按钮的可见性
     */
    private void updateSettingFreeVisibility(){
        // Both conditions are required: with cycle state 0 or 2 the layout is hidden even when the
        // user holds the authority.
        if(currentCycleState == 1 && AuthorityUtil.isHasAuthority("Y32C1A5")){
            settingFreeLayout.setVisibility(View.VISIBLE);
        }else{
            settingFreeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新底部按钮栏的可见性
     */
    private void updateBottomOperateVisibility(){
        // The bar is shown when at least one of the three action layouts is visible, and hidden
        // when none are, so an empty bar never appears.
        if(editMemberLayout.getVisibility() == View.VISIBLE
                || membershipFeeInputLayout.getVisibility() == View.VISIBLE
                || settingFreeLayout.getVisibility() == View.VISIBLE){
            bottomOperateLayout.setVisibility(View.VISIBLE);
        }else{
            bottomOperateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新免费会员icon图标
     */
    private void updateFreeState(){
        // Example: when isFree equals TRUE, the label reads "取消免费" and the icon is tinted grey.
        if(memberDetails.getIsFree() == IsFreeMemberType.TRUE.getValue()){
            settingFreeText.setText("取消免费");
            settingFreeImage.setColorFilter(getResources().getColor(R.color.font_color_grey));
        }else{
            // When the member is not free, the label comes from the menu name of the same
            // authority code that gates the button, not from a fixed string.
            AppMenuNameUtil.drawAppMenuName(activity, "Y32C1A5", settingFreeText);
            settingFreeImage.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 为缴费状态textView填充数据及颜色
     * @param feeStateText 显示的TextView
     * @param feeStateId 收费状态标识（未知状态显示"--"）
     */
    private void setFeeStateText(TextView feeStateText, int feeStateId){
        // The enum is looked up from the numeric state; for any state that is not NORMAL,
        // ARREARAGE or DUE, the default branch overwrites the text with "--".
        MembershipFeeState feeStateEnum = MembershipFeeState.getEnumForId(feeStateId);
        feeStateText.setText(feeStateEnum.getStrValue());
        switch (feeStateEnum){
            case NORMAL:
                feeStateText.setTextColor(getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                feeStateText.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                feeStateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                feeStateText.setText("--");
                feeStateText.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * 给界面控件赋数据
     * @param detailsVO 会员详情VO实体类
     */
    private void bindData(AssociationMemberDetailsVO detailsVO){
        // The value is stored before the null check, so an empty reload clears the cached details
        // and the click handlers then report "数据异常".
        this.memberDetails = detailsVO;
        if(detailsVO == null){
            return;
        }
        // 绑定顶部栏的数据
        memberNameText.setText(detailsVO.getMemberName());
        if(StringUtils.isNotEmpty(detailsVO.getPersonPhone())){
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(detailsVO.getPersonPhone()));
        }else{
            phoneText.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(detailsVO.getPositionName())){
            postButton.setVisibility(View.VISIBLE);
            // The position name is drawn with a count argument of 8.
            StringUtils.drawOmitTextByNum(postButton, detailsVO.getPositionName(), 8);
        }else{
            postButton.setVisibility(View.GONE);
        }
        setFeeStateText(feeStateText, detailsVO.getMembershipFeeState());
        // The SOCIETY member type gets the four-tab layout with the linkman tab; every other type
        // gets three tabs.
        setupTabs(detailsVO.getMemberType() == AssociationMemberType.SOCIETY.getValue());

        // Called after setupTabs, and only when details are non-null, because updateFreeState
        // reads memberDetails without a null check.
        updateFreeState();
    }

    /**
     * 调整顶部布局的位置，使其不被手机状态栏遮盖
     */
    private void adjustTopMargin() {
        // The cast requires topView's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(layoutParams);
    }

    private void setupTabs(boolean isOrganization){
        // A new list and a new adapter are built on every successful details load, replacing the
        // previous pages.
        fragments = new ArrayList<>();
        String[] titles;
        if(isOrganization){
            // Titles must stay in the same order as the fragments added below, because the tab
            // layout pairs them by index.
            titles = new String[]{"会员信息", "联系人", "缴费记录", "收费标准"};
            fragments.add(AssociationMemberDetailsFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsLinkmanFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsPaymentRecordsFragment.newInstance(memberDetails.getMemberId()));
            fragments.add(MemberDetailsChargingStandardFragment.newInstance(memberDetails.getMemberId()));
        }else{
            titles = new String[]{"会员信息", "缴费记录", "收费标准"};
            fragments.add(AssociationMemberDetailsFragment.newInstance(memberDetails));
            fragments.add(MemberDetailsPaymentRecordsFragment.newInstance(memberDetails.getMemberId()));
            fragments.add(MemberDetailsChargingStandardFragment.newInstance(memberDetails.getMemberId()));
        }

        FragmentStatusAdapter statusAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count (3 or 4), so every page stays alive once
        // created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(statusAdapter);

        tabLayout.setViewPager(viewPager, titles);
        // The pager returns to the first tab after each rebuild, including rebuilds caused by
        // event-triggered reloads.
        tabLayout.setCurrentTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event){
        // Events posted by this class carry its own simple name and are ignored; any other sender
        // triggers a full details reload, which also rebuilds the tabs.
        if(!getClass().getSimpleName().equals(event.getClassName())){
            loadMemberDetails();
        }
    }
}
