/*
 * Shows one cooperation partner's details, using the id from the launching intent. It starts three
 * loads side by side: a Retrofit request for the enterprise detail, a background read of the
 * star-level dictionary, and a background check of a button permission. When the detail arrives,
 * its classify and customer type pick one of three roles. The role decides the header (individual
 * or enterprise), the title, and the three tab fragments shown in a ViewPager kept in step with a
 * tab bar. The top-right button is resolved only after both the detail request and the permission
 * task have finished. From there, cancelling runs through a popup item, a permission check, a
 * confirmation dialog and a network call, then posts a PartnerCancelCoopEvent and finishes.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.HomePageMoreOperateBean;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.CoopEntInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerCancelCoopEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerInviteStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.homepage.adapter.MoreOperateListAdapter;
import com.tormevik.android.megatron.app.lacontact.util.StarLevelUtils;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合作伙伴详情
 */
public class PartnerDetailActivity extends CommonFragmentActivity {

    /**
     * Title text, set to the client or carrier detail wording in bindEnterpriseDetail once the
     * role is known.
     */
    private TextView titleTextView;
    /**
     * Title row and its backing frame; adjustTitleBarHeight grows the frame by the status bar
     * height and pushes this row down by the same amount.
     */
    private RelativeLayout titleLayout;
    private FrameLayout titleBackgroundLayout;
    /**
     * Header area: receives the blurred logo as its background and, when tapped, opens the
     * partner's enterprise home page for enterprise clients and carriers.
     */
    private LinearLayout backgroundLayout;

    // 个人客户
    private LinearLayout individualClientLayout;
    /**
     * Filled by showIndividualClientInfo, which also hides the enterprise header below, so only
     * one header is visible at a time.
     */
    private CircleImageView individualClientLogo;
    private TextView individualClientNameView;
    private TextView individualClientInviteStatusView;

    // 企业客户/承运商
    private LinearLayout entLayout;
    /**
     * Filled by showEntInfo for enterprise clients and carriers; the approve icon is shown only
     * when the audit status equals AuditStatus.Pass.
     */
    private RoundedImageView entLogo;
    private ImageView entApproveIcon;
    private TextView entNameView;
    private TextView entInviteStatusView;
    private TextView entTypeView;
    /**
     * Industry name and star bar are written only through the public drawIndustryName and
     * drawRbStarLevel methods, not by the detail binding.
     */
    private TextView industryNameView;
    private RatingBar starLevelBar;
    /**
     * Kept in step with viewPager in both directions by the listeners set in bindListener.
     */
    private CommonTabLayout tabLayout;

    // 右上角按钮
    private Button rightButton;

    /**
     * Holds one fragment per tab, built by createTabFragments in the same order as the titles from
     * buildTabEntities.
     */
    private ViewPager viewPager;

    /**
     * Read from the "coopPartnerId" intent extra and passed to every request and every tab
     * fragment.
     */
    private String coopPartnerId;
    /**
     * Stays UNKNOWN until a detail response with both info parts is bound; while UNKNOWN, tapping
     * the header only shows a message.
     */
    private AddPartnerRoleType partnerRoleType = AddPartnerRoleType.UNKNOWN;
    /**
     * Written on a background thread by LoadStarLevelTask and read by drawRbStarLevel; it stays
     * null until that task has run.
     */
    private List<DictInfo> starLevelDictInfos;
    /**
     * Created on the first tap of the right button and reused afterwards.
     */
    private CompatPopup moreOperatePopup;
    /**
     * Items shown in the more-operate popup; updateRightButtonVisibility adds the cancel item
     * (type 3), and the popup adapter is given this same list.
     */
    private List<HomePageMoreOperateBean> moreOperateList = new ArrayList<>();
    /**
     * Set in the background by LoadAuthorityTask; only read once authorityLoaded is true.
     */
    private boolean hasButtonAuthority;
    /**
     * Set on the main thread after the permission task; together with enterpriseDetailLoaded it
     * gates updateRightButtonVisibility.
     */
    private boolean authorityLoaded;

    /**
     * 获取角色类型
     *
     * @param entClassify 企业分类（1：客户，其他：承运商）
     * @param customerType 客户类型（2：个人）
     */
    private AddPartnerRoleType getRoleType(int entClassify, int customerType) {
        // Example: entClassify 1 with customerType 2 gives CLIENT_INDIVIDUAL, and entClassify 1
        // with customerType 5 gives CLIENT_ENTREPRENEUR. Any other entClassify, such as 0 or 2,
        // gives CARRIER whatever the customerType, so this never returns UNKNOWN.
        if (entClassify == 1) { // 客户
            // 2-个人客户，其他均为企业客户
            if (2 == customerType) {
                return AddPartnerRoleType.CLIENT_INDIVIDUAL; // 个人客户
            } else {
                return AddPartnerRoleType.CLIENT_ENTREPRENEUR; // 企业客户
            }
        } else {
            return AddPartnerRoleType.CARRIER; // 承运商
        }
    }

    /**
     * 构建tab实体类
     */
    private ArrayList<CustomTabEntity> buildTabEntities(AddPartnerRoleType roleType) {
        // Always three titles: basic info, a contacts tab worded for client or carrier, and our
        // side's collaborators. Their count later sets the ViewPager offscreen limit.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity("基础信息"));
        if (roleType == AddPartnerRoleType.CLIENT_INDIVIDUAL
                || roleType == AddPartnerRoleType.CLIENT_ENTREPRENEUR) { // 客户
            tabEntities.add(new CommonTabEntity("客户联系人"));
        } else { // 承运商
            tabEntities.add(new CommonTabEntity("承运商联系人"));
        }

        tabEntities.add(new CommonTabEntity("我方协作人"));
        return tabEntities;
    }

    /**
     * 取消合作
     */
    private void cancelCoop(){
        // The loading dialog is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager
                .createUnicronService()
                .cancelCoop(coopPartnerId)
                .enqueue(new MegatronCallback<Void>(activity){
                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        // Shows the server message and leaves the screen open, so the user can
                        // retry from the popup.
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("取消成功");
                        // Notifies every PartnerCancelCoopEvent subscriber; this activity's own
                        // onPartnerCancelCoopEvent also finishes if it is registered, and finish
                        // is called directly as well.
                        EventBus.getDefault().post(new PartnerCancelCoopEvent());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Set in onFinish whatever the outcome, so the right button can still be resolved after a
     * failed request; enterpriseDetail then stays null and the button is hidden.
     */
    private boolean enterpriseDetailLoaded;
    /**
     * Last response data, stored before validation so updateRightButtonVisibility can run its own
     * null checks on it.
     */
    private EnterpriseDetailVo enterpriseDetail;

    /**
     * 加载企业详情信息
     */
    private void loadEnterpriseDetail(){
        getLoadDialog().show();
        RetrofitManager
                .createUnicronService()
                .getEnterpriseDetail(coopPartnerId)
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(activity){
                    @Override
                    public void onFailure(TormevikBase<EnterpriseDetailVo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EnterpriseDetailVo> tormevikBase) {
                        // Skips touching views while the activity is closing; onFinish still runs
                        // afterwards.
                        if (isFinishing()) {
                            return;
                        }
                        bindEnterpriseDetail(tormevikBase.getData());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                        // Marks the detail side as done; whichever of this and the permission task
                        // finishes second actually applies the button state.
                        enterpriseDetailLoaded = true;
                        updateRightButtonVisibility();
                    }
                });
    }

    /**
     * 显示取消合作弹框
     */
    private void showCancelCoopDialog(){
        // Only the OK button is wired; it starts cancelCoop, which shows its own loading dialog.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("取消合作");
        dialog.setContentText("是否确定取消与该合作伙伴的合作");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelCoop();
            }
        });
        dialog.show();
    }

    /**
     * 异步获取取消合作按钮权限
     */
    private static class LoadAuthorityTask extends WeakAsyncTask<Void, Void, Void, PartnerDetailActivity> {

        /**
         * Hands the activity to WeakAsyncTask, which passes it back into doInBackground and
         * onPostExecute instead of the task holding a field.
         */
        LoadAuthorityTask(PartnerDetailActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(PartnerDetailActivity activity, Void... params) {
            if (activity.isFinishing()) {
                return null;
            }
            // The permission check runs off the main thread; its result is read only after
            // onPostExecute sets authorityLoaded.
            activity.hasButtonAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y2a3");
            return null;
        }

        @Override
        protected void onPostExecute(PartnerDetailActivity activity, Void unused) {
            if (activity.isFinishing()) {
                return;
            }
            // If the activity was finishing, authorityLoaded stays false and the right button is
            // never resolved, which no longer matters at that point.
            activity.authorityLoaded = true;
            activity.updateRightButtonVisibility();
        }
    }

    /**
     * 显示右上角更多操作弹窗
     */
    private void showMoreOperatePopup(View view) {
        // Built once; later taps reuse the same popup and the adapter over moreOperateList.
        if (moreOperatePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_home_page_more_operate, null);
            RecyclerView rcyMoreOperate = (RecyclerView) popView.findViewById(R.id.rcyMoreOperate);
            MoreOperateListAdapter adapter = new MoreOperateListAdapter(activity);
            adapter.setDataList(moreOperateList);
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View v, final int position) {
                    // Permission is checked again on every tap; only on success is the item looked
                    // up, and only type 3 opens the cancel dialog.
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a3",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    HomePageMoreOperateBean bean = adapter.getDataByPosition(position);
                                    if (bean.getType() == 3) {
                                        showCancelCoopDialog();
                                    }
                                }
                            });
                    // Dismissed right after the check is started, without waiting for its
                    // callback.
                    moreOperatePopup.dismiss();
                }
            });
            rcyMoreOperate.setAdapter(adapter);
            rcyMoreOperate.setLayoutManager(new LinearLayoutManager(activity));
            // The popup fills the screen, so a tap on the root view outside the list closes it.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreOperatePopup.dismiss();
                }
            });
            moreOperatePopup = new CompatPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with focus lets the PopupWindow close on outside
            // touches and the back key.
            moreOperatePopup.setBackgroundDrawable(new BitmapDrawable());
            moreOperatePopup.setFocusable(true);
        }

        // Anchored below the tapped right button.
        moreOperatePopup.showAsDropDown(view);
    }

    /**
     * 绑定监听器
     */
    private void bindListener(){
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps made before a valid detail has been bound, or after the detail
                // failed.
                if (partnerRoleType == AddPartnerRoleType.UNKNOWN) {
                    showMessage("没有合作伙伴信息");
                    return;
                }

                // Individual clients fall through, so a tap does nothing for them.
                if (partnerRoleType == AddPartnerRoleType.CLIENT_ENTREPRENEUR ||
                        partnerRoleType == AddPartnerRoleType.CARRIER) {
                    AppRouterTool.goToPartnerEntHomePage(activity, coopPartnerId);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperatePopup(v);
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; the pager's onPageSelected then sets the same tab
                // again, which also keeps the tab bar right on swipes.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 获取视图控件
     */
    private void findViews(){
        // Must run before initViews and bindListener, because both use these fields; onCreate
        // keeps that order.
        titleTextView = (TextView) findViewById(R.id.tevtitle);
        titleLayout = (RelativeLayout) findViewById(R.id.rltTitle);
        titleBackgroundLayout = (FrameLayout) findViewById(R.id.fltTitleBackground);

        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
        individualClientLayout = (LinearLayout) findViewById(R.id.lltIndividualClient);
        individualClientLogo = (CircleImageView) findViewById(R.id.imvIndividualClientLogo);
        individualClientNameView = (TextView) findViewById(R.id.tvIndividualClientName);
        individualClientInviteStatusView = (TextView) findViewById(R.id.tvIndividualClientInviteStatus);
        starLevelBar = (RatingBar) findViewById(R.id.rbStarLevel);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);

        entLayout = (LinearLayout) findViewById(R.id.lltEnt);
        entLogo = (RoundedImageView) findViewById(R.id.imvEntLogo);
        entApproveIcon = (ImageView) findViewById(R.id.imvEntApprove);
        entNameView = (TextView) findViewById(R.id.tvEntName);
        entInviteStatusView = (TextView) findViewById(R.id.tvEntInviteStatus);
        entTypeView = (TextView) findViewById(R.id.tvEntType);
        industryNameView = (TextView) findViewById(R.id.tvIndustryName);

        rightButton = (Button) findViewById(R.id.titlerightbtn);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 初始化视图控件
     */
    private void initViews(){
        // Null if the extra is absent; the requests and fragments then receive null.
        coopPartnerId = getIntent().getStringExtra("coopPartnerId");

        // Adjusts the title bar before any data arrives, since it depends only on layout.
        adjustTitleBarHeight();
        // The detail request, the star-level task and the permission task all run at the same
        // time; the right button waits for the first and last of these.
        loadEnterpriseDetail();
        new PartnerDetailActivity.LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new PartnerDetailActivity.LoadAuthorityTask(this).execute();
    }

    /**
     * 显示企业信息内容
     * @param enterpriseDetailVo 企业信息实体类
     */
    private void showEntInfo(EnterpriseDetailVo enterpriseDetailVo) {
        // Swaps to the enterprise header; showIndividualClientInfo does the reverse.
        individualClientLayout.setVisibility(View.GONE);
        entLayout.setVisibility(View.VISIBLE);
        EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();
        CoopEntInfoVo coopEntInfoVo = enterpriseDetailVo.getCoopEntInfoVo();
        entNameView.setText(enterpriseInfoVo.getName());

        ImageLoader.getInstance().displayImage(enterpriseInfoVo.getLogo(), entLogo,
                OptionsUtils.getDefaultEntRectOptions());

        // The approve icon is set explicitly in both branches, so a rebind cannot leave a stale
        // icon.
        if (enterpriseInfoVo.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
            entApproveIcon.setVisibility(View.VISIBLE);
        } else {
            entApproveIcon.setVisibility(View.GONE);
        }
        // Uses a blurred copy of the same logo URL as the header background.
        ImageUtil.imageBackgroundBlur(activity, enterpriseInfoVo.getLogo(), backgroundLayout);
        // The invite status id from the cooperation info is mapped to a display name through
        // PartnerInviteStatus.
        entInviteStatusView.setText(PartnerInviteStatus.getEnumById(coopEntInfoVo.getInviteStatus()).getName());
        entTypeView.setText(enterpriseInfoVo.getEntTypeName());
    }

    private void bindEnterpriseDetail(EnterpriseDetailVo enterpriseDetailVo){
        // Stored even when null or incomplete, so the right-button logic sees the same object.
        enterpriseDetail = enterpriseDetailVo;
        // Both info parts are required. Otherwise the role keeps its previous value (UNKNOWN on
        // the first load) and no tabs are created.
        if (enterpriseDetailVo == null || enterpriseDetailVo.getEnterpriseInfoVo() == null ||
                enterpriseDetailVo.getCoopEntInfoVo() == null) {
            showMessage("获取详情失败");
            return;
        }
        CoopEntInfoVo coopEntInfoVo = enterpriseDetailVo.getCoopEntInfoVo();
        // The role is stored in the field, so later header taps can use it.
        partnerRoleType = getRoleType(coopEntInfoVo.getEntClassify(), coopEntInfoVo.getCustomerType());

        // 显示企业和个人客户的基础信息
        if (partnerRoleType == AddPartnerRoleType.CLIENT_INDIVIDUAL) {
            titleTextView.setText("客户详情");
            showIndividualClientInfo(enterpriseDetailVo);
        } else if (partnerRoleType == AddPartnerRoleType.CLIENT_ENTREPRENEUR) {
            titleTextView.setText("客户详情");
            showEntInfo(enterpriseDetailVo);
        } else {
            titleTextView.setText("承运商详情");
            showEntInfo(enterpriseDetailVo);
        }

        // Tabs and fragments are built only after the role is known, because both depend on it.
        setupTabs(partnerRoleType, enterpriseDetailVo);
    }

    /**
     * 调整标题的高度，使其为透明沉浸式样式
     */
    private void adjustTitleBarHeight(){
        // Applies only when immersion is enabled; posting waits until the frame has been laid out,
        // so getHeight returns its measured height.
        if (ImmersionBarUtil.enableImmersionBar()) {
            titleBackgroundLayout.post(new Runnable() {
                @Override
                public void run() {
                    // 获取系统状态栏高度
                    int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                    // 获取标题高度
                    int titleHeight = titleBackgroundLayout.getHeight();
                    // If either height is unknown, the layout is left unchanged.
                    if (statusBarHeight <= 0 || titleHeight <= 0) {
                        return;
                    }

                    // 标题增高状态栏高度
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) titleBackgroundLayout.getLayoutParams();
                    // Example: with a 48px title and a 24px status bar, the frame becomes 72px and
                    // the title row gets a 24px top margin. The background then extends under the
                    // status bar while the text sits below it.
                    layoutParams1.height = titleHeight + statusBarHeight;
                    titleBackgroundLayout.setLayoutParams(layoutParams1);

                    // 标题设置margin top为状态栏高度
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                    layoutParams2.topMargin = statusBarHeight;
                    titleLayout.setLayoutParams(layoutParams2);
                }
            });
        }
    }

    /**
     * 显示个人客户信息内容
     */
    private void showIndividualClientInfo(EnterpriseDetailVo enterpriseDetailVo) {
        // Swaps to the individual header; showEntInfo does the reverse.
        individualClientLayout.setVisibility(View.VISIBLE);
        entLayout.setVisibility(View.GONE);
        EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();
        CoopEntInfoVo coopEntInfoVo = enterpriseDetailVo.getCoopEntInfoVo();
        individualClientNameView.setText(enterpriseInfoVo.getName());

        ImageLoader.getInstance().displayImage(enterpriseInfoVo.getLogo(), individualClientLogo,
                OptionsUtils.getDefaultPersonOptions());
        // Uses the same logo URL, blurred, as the header background.
        ImageUtil.imageBackgroundBlur(activity, enterpriseInfoVo.getLogo(), backgroundLayout);
        individualClientInviteStatusView.setText(PartnerInviteStatus.getEnumById(coopEntInfoVo.getInviteStatus()).getName());
    }

    /**
     * 异步获取行业名称
     */
    private static class LoadIndustryNameTask extends WeakAsyncTask<String, Void, String, PartnerDetailActivity> {

        LoadIndustryNameTask(PartnerDetailActivity activity) {
            super(activity);
        }

        @Override
        protected String doInBackground(PartnerDetailActivity activity, String... strings) {
            if (activity.isFinishing()) {
                return null;
            }

            // Stays null when the dictionary has no entry or the entry has an empty name.
            String industryName = null;
            // 获取字典中的行业名称
            DictInfo dictInfo = DictDataStorage.getDictInfoByGUID(activity, strings[0]);
            if (dictInfo != null && StringUtils.isNotEmpty(dictInfo.getName())) {
                industryName = dictInfo.getName();
            }

            return industryName;
        }

        @Override
        protected void onPostExecute(PartnerDetailActivity activity, String s) {
            if (activity.isFinishing()) {
                return;
            }

            // A null or empty result hides the row instead of showing blank text.
            if (StringUtils.isNotEmpty(s)) {
                activity.industryNameView.setVisibility(View.VISIBLE);
                activity.industryNameView.setText(s);
            } else {
                activity.industryNameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 异步加载星级字典数据
     */
    private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, PartnerDetailActivity> {

        public LoadStarLevelTask(PartnerDetailActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(PartnerDetailActivity activity, Void... params) {
            // There is no onPostExecute, so nothing signals when the field is filled;
            // drawRbStarLevel reads whatever is there when it is called.
            if (!activity.isFinishing()) {
                activity.starLevelDictInfos = DictDataStorage.getDictInfo(activity, DictType.EntStarLevel);
            }
            return null;
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    public void drawIndustryName(String industryGuid){
        // An empty guid hides the row without starting a background task.
        if (StringUtils.isNotEmpty(industryGuid)) {
            new LoadIndustryNameTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, industryGuid);
        } else {
            industryNameView.setVisibility(View.GONE);
        }
    }

    public void drawRbStarLevel(String starLevelGuid){
        // The value is truncated by the int casts. Example: 3.5 becomes 3, so the bar has three
        // stars, a max of 3 and a rating of 3, all filled.
        double starValue = StarLevelUtils.getStarNumByGuid(starLevelDictInfos, starLevelGuid);
        starLevelBar.setNumStars((int) starValue);
        starLevelBar.setMax((int) starValue);
        starLevelBar.setRating((int) starValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate with the same saved state; the tab fragments are rebuilt by
        // setupTabs each time a detail is bound.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up any view.
        setContentView(R.layout.activity_partner_detail);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Runs on the main thread and closes this screen on any cancel event, including the one this
     * screen posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerCancelCoopEvent(PartnerCancelCoopEvent event) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        // The transparent status bar is what adjustTitleBarHeight compensates for by padding the
        // title.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * 更新右上角按钮显示，需详情和权限都加载完成后才处理
     */
    private void updateRightButtonVisibility(){
        // The first of the two loaders to finish returns here; the second one applies the result.
        if (!enterpriseDetailLoaded || !authorityLoaded) {
            return;
        }

        // A missing detail, missing cooperation info or missing menu data hides the button.
        if (enterpriseDetail == null || enterpriseDetail.getCoopEntInfoVo() == null
                || enterpriseDetail.getMenuAndButtonVo() == null) {
            rightButton.setVisibility(View.GONE);
            return;
        }
        CoopEntInfoVo coopEntInfoVo = enterpriseDetail.getCoopEntInfoVo();
        AddPartnerRoleType partnerType = getRoleType(coopEntInfoVo.getEntClassify(),coopEntInfoVo.getCustomerType());
        // The button needs all three conditions: an individual-client role, the cancel menu flag
        // from the server, and the button permission.
        if (partnerType == AddPartnerRoleType.CLIENT_INDIVIDUAL && enterpriseDetail.getMenuAndButtonVo().getCancelCoopMenu() && hasButtonAuthority) {
            rightButton.setVisibility(View.VISIBLE);
            HomePageMoreOperateBean bean = new HomePageMoreOperateBean();
            bean.setName("取消合作");
            bean.setType(3);
            // Added to the list shared with the popup adapter, so the popup shows the item even if
            // it was already built.
            moreOperateList.add(bean);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标签页数据
     */
    private void setupTabs(AddPartnerRoleType partnerRoleType,
                             EnterpriseDetailVo enterpriseDetailVo) {
        ArrayList<CustomTabEntity> tabEntities = buildTabEntities(partnerRoleType);
        ArrayList<Fragment> fragments = createTabFragments(partnerRoleType, enterpriseDetailVo);

        tabLayout.setTabData(tabEntities);
        // Starts on the first tab; the pager also starts on its first page.
        tabLayout.setCurrentTab(0);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the tab count (3), which is at least the two other pages, so every
        // fragment stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(tabEntities.size());
    }

    /**
     * 创建tab对应的fragment页面
     */
    private ArrayList<Fragment> createTabFragments(AddPartnerRoleType partnerRoleType,
                                                   EnterpriseDetailVo enterpriseDetailVo) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Fragments receive 1 for both client roles and 2 for carriers; only individual clients
        // get their own basic-info fragment.
        if (partnerRoleType == AddPartnerRoleType.CLIENT_INDIVIDUAL) { // 个人客户
            fragments.add(IndividualClientBaseInfoFragment.newInstance(coopPartnerId));
            fragments.add(PartnerDetailContactFragment.newInstance(1, coopPartnerId));
            fragments.add(PartnerDetailMyManagerFragment.newInstance(1, coopPartnerId));
        } else if (partnerRoleType == AddPartnerRoleType.CLIENT_ENTREPRENEUR) { // 企业客户
            fragments.add(EntClientCarrierBaseInfoFragment.newInstance(1, coopPartnerId));
            fragments.add(PartnerDetailContactFragment.newInstance(1, coopPartnerId));
            fragments.add(PartnerDetailMyManagerFragment.newInstance(1, coopPartnerId));
        } else { // 承运商
            fragments.add(EntClientCarrierBaseInfoFragment.newInstance(2, coopPartnerId));
            fragments.add(PartnerDetailContactFragment.newInstance(2, coopPartnerId));
            fragments.add(PartnerDetailMyManagerFragment.newInstance(2, coopPartnerId));
        }

        return fragments;
    }
}
