/*
 * Shows the homepage of an enterprise's service account: a header with the logo, counts, city and
 * follow state, a grid of action items, an optional banner and optional tabs of posts. Startup
 * runs findViews, initViews and bindListener in that order, and initData resolves a serviceId,
 * querying it from entId when the intent lacks one, before loadDetails fetches the
 * AssociationEntDetailsVO. showDetails spreads that object over the views and stores it in the
 * shared details field, which most click handlers check before acting, showing a message while it
 * is still null. EventBus subscribers keep follow, like and collection counts in step with changes
 * posted anywhere, this screen included, and reload the details on refresh, verification or
 * application events.
 */
package com.tormevik.android.megatron.app.find;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainActionInfo;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.find.adapter.AssociationEntMainActionAdapter;
import com.tormevik.android.megatron.app.find.dialog.AssociationEntBriefIntroductionDialog;
import com.tormevik.android.megatron.app.find.dialog.EntDetailsShareDialog;
import com.tormevik.android.megatron.app.find.fragment.AssociationEntMainDynamicFragment;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.util.QuitEntUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationEntMainActivity extends CommonFragmentActivity {

    private ImageView topBackground;
    private View blurryView;
    private ObservableLinearLayout entInfoLayout;
    private ImageView backButton;
    private ImageView shareButton;
    private RoundedImageView entLogo;
    private TextView entName;
    private TextView followNumText;
    private TextView collectNumText;
    private TextView likeNumText;
    private TextView tenThousandText;
    private TextView cityText;
    private QMUILinearLayout privateLetterLayout;
    private QMUILinearLayout followLayout;
    private TextView followText;
    private ImageView entAuthStatusIcon;
    private QMUILinearLayout authStatusLayout;
    private ImageView authStatusIcon;
    private TextView authStatusText;
    private ImageView goToAuthIcon;
    private TextView sloganText;

    private QMUIPriorityLinearLayout barEntInfoLayout;
    private RoundedImageView barEntLogo;
    private TextView barEntName;
    private QMUILinearLayout barFollowLayout;
    private TextView barFollowText;
    private NestedScrollView scrollView;
    private NestedScrollView blankScrollView;
    private RelativeLayout topViewLayout;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout bottomOperateLayout;
    private QMUIRoundButton manageButton;

    private QMUIRoundLinearLayout topRadiusLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    private AssociationEntMainActionAdapter actionAdapter;

    private LinearLayout bannerLayout;
    private RoundedImageView bannerImage;
    private RecyclerView actionRecycler;

    /**
     * Identifies the account whose page is shown. It comes from the intent or from queryServiceId
     * and is the key for loadDetails, for the post fragments and for filtering incoming events.
     */
    private String serviceId;
    /**
     * Last homepage data handed to showDetails; null until the first successful load, which is why
     * click handlers test it. onFollowChanged and onDynamicOperated change its counters in place
     * and redraw from it.
     */
    private AssociationEntDetailsVO details;
    /**
     * True only when the current person is staff with personType 0 or 1. Together with a Pass
     * audit status it makes the bottom manage bar visible.
     */
    private boolean isNormalStaff;

    /**
     * Starts as the intent extra and is replaced by details.getEntId() once data arrives. It is
     * compared with PreferUtils.getEntId() to decide whether the shown enterprise is the user's
     * current one.
     */
    private String entId;
    /**
     * Set by loadStaffInfo: true when the staff lookup returns data, false when it returns none or
     * error code "002", and left as it was on any other failure. It gates the auth banner, the
     * bottom bar and access to announcements.
     */
    private boolean isStaff;

    private LinearLayout entLogoLayout;

    /**
     * One flag per page, recreated by initViewPager, marking pages whose list has already been
     * refreshed so that returning to a tab does not refresh it again.
     */
    private boolean[] tabLoaded;

    /**
     * Pages of the ViewPager in tab order. initFragments clears and refills it, and its size also
     * sets the length of tabLoaded and the offscreen page limit.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_association_ent_main);
        // These three calls must stay in this order: initViews and bindListener use fields that
        // findViews assigns, and bindListener attaches a listener to actionAdapter, which
        // initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come before initData because initData reads entId and serviceId from
        // getIntent(); without it the extras of the earlier launch would be loaded again.
        setIntent(intent);
        initData();
    }

    /**
     * Sets the transparent style that the AppBarLayout offset listener restores whenever the
     * header returns to fully expanded.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    private void findViews() {
        backButton = findViewById(R.id.imvBarBack);
        shareButton = findViewById(R.id.imvTitleRight);
        barEntInfoLayout = findViewById(R.id.lltBarEntInfo);
        barEntLogo = findViewById(R.id.imvBarEntLogo);
        barEntName = findViewById(R.id.tvBarEntName);
        barFollowLayout = findViewById(R.id.lltBarFollow);
        barFollowText = findViewById(R.id.tvBarFollow);
        scrollView = findViewById(R.id.scrollView);
        topBackground = findViewById(R.id.imvTopBackground);
        blurryView = findViewById(R.id.blurryView);
        entInfoLayout = findViewById(R.id.lltEntInfo);
        entLogoLayout = findViewById(R.id.lltEntLogo);
        entLogo = findViewById(R.id.imvEntLogo);
        entName = findViewById(R.id.tvEntName);
        followNumText = findViewById(R.id.tvFollowNum);
        collectNumText = findViewById(R.id.tvCollectNum);
        likeNumText = findViewById(R.id.tvLikeNum);
        tenThousandText = findViewById(R.id.tvTenThousand);
        cityText = findViewById(R.id.tvCity);
        privateLetterLayout = findViewById(R.id.lltPrivateLetter);
        followLayout = findViewById(R.id.lltFollow);
        followText = findViewById(R.id.tvFollow);
        entAuthStatusIcon = findViewById(R.id.imvEntAuthStatus);
        authStatusLayout = findViewById(R.id.lltAuthStatus);
        authStatusIcon = findViewById(R.id.imvAuthStatus);
        authStatusText = findViewById(R.id.tvAuthStatus);
        goToAuthIcon = findViewById(R.id.imvGoToAuth);
        bannerLayout = findViewById(R.id.lltBanner);
        bannerImage = findViewById(R.id.imvBanner);
        topViewLayout = findViewById(R.id.rltTopView);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        manageButton = findViewById(R.id.btnManage);
        sloganText = findViewById(R.id.tvSlogan);
        actionRecycler = findViewById(R.id.rcyAction);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        blankScrollView = findViewById(R.id.scrollBlank);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        topRadiusLayout = findViewById(R.id.lltTopRadius);
    }

    private void initViews() {
        adjustTopViewForStatusBar();
        initActionRecycler();
        enableAppBarDrag();
        initData();
    }

    /**
     * Both branches end in one details load: with an empty or missing serviceId the lookup by
     * entId runs first, and queryServiceId calls loadDetails itself when it succeeds.
     */
    private void initData() {
        entId = getIntent().getStringExtra("entId");
        serviceId = getIntent().getStringExtra("serviceId");
        if (StringUtils.isEmpty(serviceId)) {
            queryServiceId(entId);
        } else {
            loadDetails();
        }
    }

    /**
     * Grows the top bar by the status-bar height, pads its content below the status bar, then
     * gives the toolbar the same total height and pushes the enterprise info below it. Example: a
     * 44px bar and a 24px status bar give topHeight 68, so the toolbar becomes 68px tall and the
     * info block's top padding is 16dp converted to pixels plus 68px.
     */
    private void adjustTopViewForStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The cast requires topViewLayout to have FrameLayout layout params; any other parent type
        // would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topViewLayout.getLayoutParams();
        int topHeight = layoutParams.height + statusBarHeight;
        layoutParams.height = topHeight;
        topViewLayout.setPadding(0, statusBarHeight, 0, 0);
        topViewLayout.setLayoutParams(layoutParams);
        entInfoLayout.setPadding(0, DensityUtils.dip2px(activity, 16.0F) + topHeight, 0, 0);
        ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
        toolbarParams.height = topHeight;
        toolbar.setLayoutParams(toolbarParams);
    }

    private void initActionRecycler() {
        actionAdapter = new AssociationEntMainActionAdapter(activity);
        actionRecycler.setAdapter(actionAdapter);
        // Four action items per row. Nested scrolling is turned off so the grid moves with the
        // surrounding page instead of scrolling on its own.
        actionRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        actionRecycler.setNestedScrollingEnabled(false);
    }

    private void enableAppBarDrag() {
        // Posted so it runs after layout, because CoordinatorLayout only resolves the
        // AppBarLayout.Behavior during layout and getBehavior() can still be null before then. The
        // drag callback returning true lets the app bar be dragged directly at any time.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                        .getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout layout) {
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Resolves the service id of an enterprise and then chains into loadDetails. A null response
     * leaves serviceId unchanged and loads nothing; the loading dialog shown here is dismissed in
     * onFinish, which runs on success and failure alike.
     */
    private void queryServiceId(String targetEntId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().queryServiceId(targetEntId).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                AssociationEntMainActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> base) {
                if (base != null) {
                    serviceId = base.getData();
                    loadDetails();
                }
            }
        });
    }

    /**
     * Every refresh path in this class, from the first load to the refresh, verification and
     * application events, goes through this request, and showDetails redraws the whole page from
     * its result.
     */
    private void loadDetails() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntServiceHomepageInfo(serviceId)
                .enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                AssociationEntMainActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> base) {
                showDetails(base.getData());
            }
        });
    }

    private void showDetails(AssociationEntDetailsVO settings) {
        // A null body or a destroyed activity stops here, so a late response never touches the
        // views of a dead screen and the previous details stay in place.
        if (settings == null || activity == null || activity.isDestroyed())
            return;
        details = settings;
        // entId is overwritten with the server's value, so later permission checks, the quit
        // action and the staff lookup all use the enterprise that owns this account.
        entId = details.getEntId();

        entInfoLayout.setVisibility(View.VISIBLE);
        // The staff lookup runs alongside the rest of this method; the auth banner and bottom bar
        // are only drawn in its onFinish, once isStaff and isNormalStaff are known.
        loadStaffInfo(settings, entId);

        GlideUtil.loadEntImage(activity, entLogo, OSSImageUrlUtil.getResizeUrl(details.getServiceLogo()));
        GlideUtil.loadEntImage(activity, barEntLogo, OSSImageUrlUtil.getResizeUrl(details.getServiceLogo()));
        entName.setText(details.getServiceName());
        barEntName.setText(details.getServiceName());

        updateLikeAndCollectNum(details);

        // 先获取code，然后根据code获取城市名
        if (details.getProfile() != null) {
            if (StringUtils.isNotEmpty(details.getProfile().getCode())) {
                // The city lookup reads a local database off the main thread; LoadCityTask shows
                // or hides cityText when it finishes, while an empty code or missing profile hides
                // the row at once.
                new LoadCityTask(this, details.getProfile().getCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                cityText.setVisibility(View.GONE);
            }
        } else {
            cityText.setVisibility(View.GONE);
        }

        updateFollowState(details);

        if (StringUtils.isNotEmpty(details.getSlogan())) {
            sloganText.setVisibility(View.VISIBLE);
            sloganText.setText(details.getSlogan());
        } else {
            sloganText.setVisibility(View.GONE);
        }

        updateActions(details);
        updateBanner(details);

        if (details.getShowDynamic() == 1) {// 显示动态
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            blankScrollView.setVisibility(View.GONE);

            // Tabs are only built after the account check answers, because that answer decides
            // whether a third page and title exist.
            loadDynamicTabFlag(details.getEntId());
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            blankScrollView.setVisibility(View.VISIBLE);
        }

        // Sized from entInfoLayout's current height, which may not be final yet; the height
        // listener set in bindListener calls this again whenever the info block changes height.
        updateTopBlurBackground(details);
        updateTopRadiusBackground(details);
    }

    /**
     * Asks whether the logged-in person is staff of entId and records the answer in isStaff and
     * isNormalStaff. Error code "002" counts as not staff; any other failure shows the server
     * message and keeps both flags as they were. updateAuthStatus runs in onFinish so the banner
     * is drawn after success and failure alike.
     */
    private void loadStaffInfo(final AssociationEntDetailsVO details, final String entId) {
        RetrofitManager.createUnicronService().staffDetailsByPersonId(PreferUtils.getPersonId(), entId)
                .enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<StaffInfo> base) {
                if ("002".equals(base.getErrCode())) {
                    isStaff = false;
                    isNormalStaff = false;
                } else {
                    AssociationEntMainActivity.this.showMessage(base.getMessage());
                }
            }

            @Override
            public void onFinish() {
                updateAuthStatus(details);
            }

            @Override
            public void onSuccess(TormevikBase<StaffInfo> base) {
                StaffInfo data = base.getData();
                if (data != null) {
                    isStaff = true;
                    // personType 0 or 1 counts as normal staff; any other value leaves
                    // isNormalStaff false while isStaff is still true, so such a person sees the
                    // auth banner but not the bottom bar.
                    isNormalStaff = data.getPersonType() == 0 || data.getPersonType() == 1;
                    // A value of 1 adds the quit-enterprise item with code 12 to the grid, after
                    // whatever updateActions has already put there.
                    if (data.getApplyResignButton() == 1) {
                        addQuitEntAction();
                    }
                } else {
                    isStaff = false;
                    isNormalStaff = false;
                }
            }
        });
    }

    /**
     * Draws both follow buttons, the one in the header and the one in the collapsed bar, from
     * followFlag: 0 shows the follow label with an icon, any other value shows the followed label
     * with no icon. The follower count is printed with %s, so the number appears as plain digits.
     */
    private void updateFollowState(AssociationEntDetailsVO details) {
        followNumText.setText(String.format("%s", details.getNum()));
        if (details.getFollowFlag() == 0) {
            barFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey),0.1f));
            barFollowText.setText("关注");
            barFollowText.setTextColor(getResources().getColor(R.color.text_black_color));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_find_attention);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each drawable
            // is given its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            barFollowText.setCompoundDrawables(drawable, null, null, null);

            followLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            followText.setText("关注");
            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_find_attention);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            followText.setCompoundDrawables(drawable1, null, null, null);
        } else {
            barFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey),0.1f));
            barFollowText.setText("已关注");
            barFollowText.setTextColor(getResources().getColor(R.color.font_color_grey));
            barFollowText.setCompoundDrawables(null, null, null, null);

            followLayout.setBackgroundColor(Color.parseColor("#33ffffff"));
            followText.setText("已关注");
            followText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The banner shows only when showBanner is 1 and a banner URL is present. Its bottom padding
     * depends on the actions: 16dp on every side when buildActionList returns no items, no bottom
     * padding when it returns some. The list is rebuilt from details, so the quit-enterprise item
     * added by addQuitEntAction is not counted.
     */
    private void updateBanner(AssociationEntDetailsVO details) {
        if (details.getShowBanner() == 1 && StringUtils.isNotEmpty(details.getBanner())) {
            GlideUtil.loadUnknownImage(activity, bannerImage, details.getBanner());
            bannerLayout.setVisibility(View.VISIBLE);
            List<AssociationEntMainActionInfo> list = buildActionList(details);
            int space = DensityUtils.dip2px(activity, 16);
            if (ListUtil.isNotNullList(list)){
                bannerLayout.setPadding(space, space, space, 0);
            } else {
                bannerLayout.setPadding(space, space, space, space);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the auth banner, for staff only, from auditStatus and, when that is Pass, from
     * entAuditSign. Example: staff of a Pass enterprise with entAuditSign 10 see a disabled banner
     * without the arrow; with 9 or 11 the banner is enabled and shows the arrow; any other sign
     * hides it. Non-staff never see the banner or the bottom bar.
     */
    private void updateAuthStatus(AssociationEntDetailsVO details) {

        AuditStatus auditStatus = AuditStatus.getEnumForId(details.getAuditStatus());
        if (isStaff) {
            if (auditStatus == AuditStatus.Pass) {
                if (details.getEntAuditSign() == 9 || details.getEntAuditSign() == 11) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                    authStatusText.setTextColor(colorStateList);
                    authStatusIcon.setImageTintList(colorStateList);
                    goToAuthIcon.setImageTintList(colorStateList);
                    authStatusText.setText("已认证，资料未完善");
                    authStatusIcon.setImageResource(R.drawable.icon_auth_no);
                    // Only enabled states let the click handler in bindListener run, so only the
                    // states that lead to an audit screen are enabled.
                    authStatusLayout.setEnabled(true);
                    authStatusLayout.setVisibility(View.VISIBLE);
                    goToAuthIcon.setVisibility(View.VISIBLE);
                } else if (details.getEntAuditSign() == 10) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                    authStatusText.setTextColor(colorStateList);
                    authStatusIcon.setImageTintList(colorStateList);
                    goToAuthIcon.setImageTintList(colorStateList);
                    authStatusText.setText("完善资料审核中");
                    authStatusIcon.setImageResource(R.drawable.icon_auth_wait);
                    authStatusLayout.setEnabled(false);
                    authStatusLayout.setVisibility(View.VISIBLE);
                    goToAuthIcon.setVisibility(View.GONE);
                } else {
                    authStatusLayout.setVisibility(View.GONE);
                }
            } else if (auditStatus == AuditStatus.Wait) {
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                authStatusText.setTextColor(colorStateList);
                authStatusIcon.setImageTintList(colorStateList);
                goToAuthIcon.setImageTintList(colorStateList);
                authStatusText.setText("企业认证审核中");
                authStatusIcon.setImageResource(R.drawable.icon_auth_wait);
                authStatusLayout.setEnabled(false);
                authStatusLayout.setVisibility(View.VISIBLE);
                goToAuthIcon.setVisibility(View.GONE);
            } else {
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#F66E2C"));
                authStatusText.setTextColor(colorStateList);
                authStatusIcon.setImageTintList(colorStateList);
                goToAuthIcon.setImageTintList(colorStateList);
                authStatusText.setText("企业暂未认证，去认证");
                authStatusIcon.setImageResource(R.drawable.icon_auth_no);
                authStatusLayout.setEnabled(true);
                authStatusLayout.setVisibility(View.VISIBLE);
                goToAuthIcon.setVisibility(View.VISIBLE);
            }
            // The bottom manage bar needs both a Pass audit and a normal staff member.
            if(auditStatus == AuditStatus.Pass && isNormalStaff) {
                bottomOperateLayout.setVisibility(View.VISIBLE);
            } else {
                bottomOperateLayout.setVisibility(View.GONE);
            }
        } else {
            authStatusLayout.setVisibility(View.GONE);
            bottomOperateLayout.setVisibility(View.GONE);
        }

        // The badge beside the name ignores staff status and depends only on a Pass audit.
        if (auditStatus == AuditStatus.Pass) {
            entAuthStatusIcon.setImageResource(R.drawable.icon_auth_pass);
            entAuthStatusIcon.setVisibility(View.VISIBLE);
        } else {
            entAuthStatusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether this enterprise's account gets the extra tab: true adds a third
     * page, false or a null answer builds two. A failed request shows the message and builds no
     * pages.
     */
    private void loadDynamicTabFlag(String entId) {
        RetrofitManager.createUnicronService().getEntServiceCheckAccount(entId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> base) {
                // No pages are added to an activity that is already closing.
                if (AssociationEntMainActivity.this.isFinishing()) {
                    return;
                }
                Boolean data = base.getData();
                if (data != null && data) {
                    initViewPager(true);
                } else {
                    initViewPager(false);
                }
            }
        });
    }

    /**
     * Rebuilds the pages and binds them to the tab strip. The titles array needs one entry per
     * page, which initFragments and getTitles keep in step through the same showVideo flag. The
     * offscreen limit equals the page count so no page is dropped while swiping, and only page 0
     * is refreshed now; the rest refresh on their first selection through loadTabIfNeeded.
     */
    private void initViewPager(boolean showVideo) {
        initFragments(showVideo);
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, getTitles(showVideo));
        tabLayout.setCurrentTab(0);
        // Created after the new pages are in place so its length matches them; every earlier flag
        // is discarded, which makes each page refresh again after a rebuild.
        tabLoaded = new boolean[fragments.size()];
        loadTabIfNeeded(0);
        initTabLayoutBackground();
    }

    private void initTabLayoutBackground() {
        // 由不透明白色渐变到透明
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Both colours are white and differ only in alpha, FF at the top and 00 at the bottom, so
        // the strip fades out without tinting what lies beneath.
        drawable.setColors(new int[]{0xFFFFFFFF, 0x00FFFFFF});
        tabLayout.setBackground(drawable);
    }

    /**
     * Refreshes a page's list once. A position past the end of tabLoaded is ignored, and a
     * position is marked loaded even when its fragment is not an
     * AssociationEntMainDynamicFragment, so it is never tried again.
     */
    private void loadTabIfNeeded(int position) {
        if (position < tabLoaded.length && !tabLoaded[position]) {
            if (fragments.get(position) instanceof AssociationEntMainDynamicFragment) {
                ((AssociationEntMainDynamicFragment) fragments.get(position)).refreshListView();
            }
            tabLoaded[position] = true;
        }
    }

    /**
     * Below 10000 the raw like count is shown and the ten-thousand unit label is hidden; from
     * 10000 up the count goes through DoubleUtil's formatter and the unit label appears beside it.
     * Example: 9999 prints as 9999, while 12000 is formatted and shown with the label. The
     * collection count is always printed as plain digits.
     */
    private void updateLikeAndCollectNum(AssociationEntDetailsVO details) {
        collectNumText.setText(String.format("%s", details.getCollectionNum()));
        if (details.getLikeNum() < 10000) {
            likeNumText.setText(String.format("%s", details.getLikeNum()));
            tenThousandText.setVisibility(View.GONE);
        } else {
            likeNumText.setText(DoubleUtil.tenThousandToFormatDisplayText((double) details.getLikeNum()));
            tenThousandText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rounded panel turns white whenever something is drawn on it, that is a banner, action
     * items or tabs, and otherwise takes the page background colour. Its conditions repeat those
     * used by updateBanner, updateActions and the showDynamic branch of showDetails, so a change
     * to one of them belongs in both places.
     */
    private void updateTopRadiusBackground(AssociationEntDetailsVO details) {
        // The cast requires the panel's background to be a QMUIRoundButtonDrawable.
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) topRadiusLayout.getBackground();
        List<AssociationEntMainActionInfo> list = buildActionList(details);
        if ((details.getShowBanner() == 1 && StringUtils.isNotEmpty(details.getBanner())) || ListUtil.isNotNullList(list) || details.getShowDynamic() == 1) {
            background.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        } else {
            background.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.ym_background_color)));
        }
    }

    /**
     * Fills the grid from buildActionList and hides it when that list is empty. When announcements
     * are enabled the list holds an item with action 6 and a null name, and the menu-name request
     * later sets that item's name to the first returned name and notifies the adapter.
     */
    private void updateActions(AssociationEntDetailsVO details){
        List<AssociationEntMainActionInfo> actions = buildActionList(details);
        if(ListUtil.isNotNullList(actions)){
            actionRecycler.setVisibility(View.VISIBLE);
            actionAdapter.setDataList(actions);
            actionAdapter.notifyDataSetChanged();
        }else{
            actionRecycler.setVisibility(View.GONE);
        }
        if(details.getShowAnnouncement() == 1){
            AppMenuNameUtil.requestEntAppMenuName(activity, details.getEntId(), "y5",
                    new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                        @Override
                        public void onAppMenuName(@NonNull List<String> names) {
                            // An empty names list leaves the item unnamed; only the first name is
                            // used, and the loop stops at the first item with action 6.
                            if(ListUtil.isNotNullList(actions) && ListUtil.isNotNullList(names)){
                                // 6 为公告动作
                                for(AssociationEntMainActionInfo vo : actions){
                                    if(6 == vo.getAction()){
                                        vo.setName(names.get(0));
                                        actionAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Wires every view listener, so it has to run after initViews has created actionAdapter. Each
     * click handler builds a MethodHookParam from a fixed class-name string, the method name and
     * the view, and returns at once when ClickMethodProxy.onClickProxy accepts it; each listener
     * creates its own proxy on first click and keeps it.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Sharing needs the loaded id, name and logo, so it is refused until details
                // exist; the dialog's own click callback does nothing here.
                if (details == null) {
                    showMessage("数据异常");
                    return;
                }
                new EntDetailsShareDialog(activity, details.getServiceId(), details.getServiceName(),
                        details.getServiceLogo(), new EntDetailsShareDialog.ClickListener() {
                    @Override
                    public void onClick() {
                    }
                }).show();
            }
        });

        authStatusLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$4",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The audit flow works on the user's current enterprise, so it only opens when the
                // shown enterprise is that one; otherwise just a message is shown.
                if (StringUtils.equals(entId, PreferUtils.getEntId())) {
                    CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME,
                            new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // entAuditSign 9 or 11 opens goToPerfectEntAuditActivity and any other
                            // value goToOnlyEntAuditActivity, matching the enabled banner states
                            // that updateAuthStatus draws.
                            if (details.getEntAuditSign() != 9 && details.getEntAuditSign() != 11) {
                                AppRouterTool.goToOnlyEntAuditActivity(AssociationEntMainActivity.this.activity);
                            } else {
                                AppRouterTool.goToPerfectEntAuditActivity(AssociationEntMainActivity.this.activity);
                            }
                        }
                    });
                } else {
                    showMessage(getResources().getString(R.string.change_ent_to_verify));
                }
            }
        });

        privateLetterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$5",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Chat needs the account's chat id. When the chat client is not connected, it
                // connects first behind a loading dialog and opens the chat from the success
                // callback; a failed connection only shows a message.
                if (details != null) {
                    if (StringUtils.isNotEmpty(details.getLogitalkId())) {
                        if (ImTool.isConnected()) {
                            AppRouterTool.startPrivateChat(aty, details.getLogitalkId(), details.getDisplayName());
                        } else {
                            getLoadDialog().show("连接聊天服务器中。。。");
                            ImTool.connect(new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    AppRouterTool.startPrivateChat(AssociationEntMainActivity.this.aty,
                                            details.getLogitalkId(), details.getDisplayName());
                                    // The dialog is dismissed through runOnUiThread because this
                                    // callback may be delivered off the main thread.
                                    AssociationEntMainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AssociationEntMainActivity.this.getLoadDialog().dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errorCode) {
                                    AssociationEntMainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AssociationEntMainActivity.this.showMessage("连接聊天服务器失败");
                                            AssociationEntMainActivity.this.getLoadDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        showMessage(R.string.im_id_is_empty);
                    }
                } else {
                    showMessage(R.string.person_info_is_empty);
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$6",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Both follow buttons send the current flag; followOrCancel flips it, and the
                // event it posts on success redraws both buttons and the count.
                if (details != null) {
                    followOrCancel(details.getServiceId(), details.getFollowFlag());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        barFollowLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$7",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (details != null) {
                    followOrCancel(details.getServiceId(), details.getFollowFlag());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        actionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Dispatches on the tapped item's action code. Codes 1 to 11 come from
                // buildActionList and 12 from addQuitEntAction; codes 7 and 8 open the same screen
                // with type 1 or 2, and an unknown code does nothing.
                switch (actionAdapter.getDataByPosition(position).getAction()) {
                    case 1:
                        showBriefIntroduction();
                        break;
                    case 2:
                        callContact();
                        break;
                    case 3:
                        goToJoinRegulator();
                        break;
                    case 4:
                        onQuitRegulatorClick();
                        break;
                    case 5:
                        goToStaffJoin();
                        break;
                    case 6:
                        goToNotice();
                        break;
                    case 7:
                        goToJoinSupervision(1);
                        break;
                    case 8:
                        goToJoinSupervision(2);
                        break;
                    case 9:
                        onServiceFilingClick();
                        break;
                    case 10:
                        onQuitPlatformClick();
                        break;
                    case 11:
                        goToDeviceFiling();
                        break;
                    case 12:
                        QuitEntUtil.quitEnt(activity, entId);
                        break;
                    default:
                        break;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadTabIfNeeded(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and negative as it
                // collapses. Any scroll away from the top gives the top bar a white background
                // with dark icons and passes true to the status-bar helper; returning to the top
                // restores the transparent bar and white icons.
                int offset = Math.abs(verticalOffset);
                if (offset > 0) {
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                    topViewLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    backButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                    shareButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                } else {
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
                    topViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    backButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    shareButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }
                // The compact logo and name appear once the scrolled distance passes the logo
                // block's y position. Example: with the logo block at y 300, an offset of 301
                // shows the compact info and an offset of 300 hides it.
                if (offset > entLogoLayout.getY()) {
                    barEntInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    barEntInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        manageButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntMainActivity$11",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Management receives the whole details object, so it is refused until the first
                // load has finished.
                if (details != null) {
                    AppRouterTool.goToServiceNumberManageActivity(activity, entId, details);
                } else {
                    showMessage("数据异常");
                }
            }
        });

        entInfoLayout.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // Recomputed whenever the info block changes height, so the blurred background
                // keeps covering the whole block; updateTopBlurBackground returns early when no
                // details have arrived yet.
                updateTopBlurBackground(details);
            }
        });
    }

    /**
     * Opens the introduction dialog with the full details, or shows a message when nothing has
     * loaded.
     */
    private void showBriefIntroduction() {
        if (details != null) {
            new AssociationEntBriefIntroductionDialog(activity, details).show();
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Opens the dialer with the stored contact number; an empty number only shows a message.
     */
    private void callContact() {
        if (details != null) {
            if (StringUtils.isNotEmpty(details.getContact())) {
                SystemTool.goToDialingInterface(activity, details.getContact());
            } else {
                showMessage("暂未设置联系电话");
            }
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Device filing needs servicePlatformFlag 1, the same value that makes buildActionList offer
     * code 10 rather than 9, and then an admin check. Only an admin reaches the filing screen,
     * which is opened with a null second argument and the service id.
     */
    private void goToDeviceFiling() {
        if (details != null) {
            if (details.getServicePlatformFlag() != 1) {
                showMessage("请先服务商备案");
                return;
            }
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean admin) {
                    if (admin) {
                        AppRouterTool.goToDeviceJoinPlatformActivity(AssociationEntMainActivity.this.activity, null,
                                details.getServiceId());
                    } else {
                        AssociationEntMainActivity.this.showMessage("请联系管理员备案");
                    }
                }

                @Override
                public void isFailure() {
                    AssociationEntMainActivity.this.showMessage("请求数据异常");
                }
            });
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Uses serviceId rather than an id from details; details only has to be present.
     */
    private void goToJoinRegulator() {
        if (details != null) {
            AppRouterTool.goToJoinRegulatorActivity(activity, serviceId, null);
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Type 1 comes from action 7 and type 2 from action 8. Both need showExitRegulator 1, the same
     * flag that adds the quit-regulator item to the grid.
     */
    private void goToJoinSupervision(int type) {
        if (details != null) {
            if (details.getShowExitRegulator() == 1) {
                AppRouterTool.goToJoinSupervisionActivity(activity, serviceId, type);
            } else {
                showMessage("请先将企业备案到机构中");
            }
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Announcements are open to everyone when directFlag is 1; otherwise only staff of this
     * enterprise may open them.
     */
    private void goToNotice() {
        if (details != null) {
            if (details.getDirectFlag() != 1 && !isStaff) {
                showMessage("你不是该企业员工暂时无法查看");
            } else {
                AppRouterTool.goToNoticeMainActivity(activity, details.getEntId());
            }
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Only an admin gets the confirmation dialog; the request itself is sent from
     * showQuitPlatformDialog once the user confirms.
     */
    private void onQuitPlatformClick() {
        if (details != null) {
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean admin) {
                    if (admin) {
                        AssociationEntMainActivity.this.showQuitPlatformDialog();
                    } else {
                        AssociationEntMainActivity.this.showMessage("你不是管理员，不能进行此操作");
                    }
                }

                @Override
                public void isFailure() {
                    AssociationEntMainActivity.this.showMessage("请求数据异常");
                }
            });
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Same admin gate as onQuitPlatformClick, leading to the quit-regulator confirmation instead.
     */
    private void onQuitRegulatorClick() {
        if (details != null) {
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean admin) {
                    if (admin) {
                        AssociationEntMainActivity.this.showQuitRegulatorDialog();
                    } else {
                        AssociationEntMainActivity.this.showMessage("你不是管理员，不能进行此操作");
                    }
                }

                @Override
                public void isFailure() {
                    AssociationEntMainActivity.this.showMessage("请求数据异常");
                }
            });
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Checks run in order and stop at the first failure: PreferUtils.isService() must be true,
     * servicePlatformFlag must not be 2, the code permission check must pass, and the user must be
     * an admin. Only then does the filing confirmation appear.
     */
    private void onServiceFilingClick() {
        if (details != null) {
            if (!PreferUtils.isService()) {
                showMessage("当前企业不能备案");
                return;
            }
            if (details.getServicePlatformFlag() == 2) {
                showMessage("已申请此平台，请耐心等待审批");
                return;
            }
            CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME_AND_ENT,
                    new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                        @Override
                        public void isAdmin(boolean admin) {
                            if (admin) {
                                AssociationEntMainActivity.this.showServiceFilingDialog();
                            } else {
                                AssociationEntMainActivity.this.showMessage("请联系管理员备案");
                            }
                        }

                        @Override
                        public void isFailure() {
                            AssociationEntMainActivity.this.showMessage("请求数据异常");
                        }
                    });
                }
            });
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Opens the staff join screen with the enterprise id and the account name from details.
     */
    private void goToStaffJoin() {
        if (details != null) {
            AppRouterTool.gotoTeamJoinApplyActivity(activity, details.getEntId(), details.getServiceName());
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Applies a posted follow change, including the one followOrCancel posts from this screen, but
     * only for the account shown here. The count moves by one each way: following an account with
     * 10 followers gives 11, and unfollowing it again gives 10. A repeated event moves the count
     * again, since the previous flag is not compared.
     */
    private void onFollowChanged(DynamicFollowVO vo) {
        if (StringUtils.equals(vo.getServiceId(), serviceId)) {
            details.setFollowFlag(vo.getIsfollow());
            if (vo.getIsfollow() == 0) {
                details.setNum(details.getNum() - 1L);
            } else {
                details.setNum(details.getNum() + 1L);
            }
            updateFollowState(details);
        }
    }

    /**
     * Operate types 1 and 4 raise and lower likeNum, 2 and 5 raise and lower collectionNum; any
     * other type changes nothing but still redraws. Example: likeNum 9999 with type 1 becomes
     * 10000, which switches the like count to the formatted form with the unit label.
     */
    private void onDynamicOperated(DynamicOperateVO vo) {
        if (StringUtils.equals(vo.getServiceId(), serviceId)) {
            if (vo.getOperateType() == 1) {
                details.setLikeNum(details.getLikeNum() + 1L);
            } else if (vo.getOperateType() == 4) {
                details.setLikeNum(details.getLikeNum() - 1L);
            } else if (vo.getOperateType() == 2) {
                details.setCollectionNum(details.getCollectionNum() + 1L);
            } else if (vo.getOperateType() == 5) {
                details.setCollectionNum(details.getCollectionNum() - 1L);
            }
            updateLikeAndCollectNum(details);
        }
    }

    /**
     * Sends the flipped flag, 0 becoming 1 and any other value 0, and on success posts a
     * DynamicFollowRefreshEvent instead of redrawing directly, so this screen and every other
     * subscriber update from the same event. A failure shows the message and leaves the state
     * unchanged.
     */
    private void followOrCancel(final String targetServiceId, int followFlag) {
        final int newFollowFlag = followFlag == 0 ? 1 : 0;
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(), targetServiceId, newFollowFlag)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                AssociationEntMainActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> base) {
                DynamicFollowVO vo = new DynamicFollowVO();
                vo.setServiceId(targetServiceId);
                vo.setIsfollow(newFollowFlag);
                EventBus.getDefault().post(new DynamicFollowRefreshEvent(vo));
            }
        });
    }

    /**
     * Sends a JSON body holding the user's current enterprise as entId and this account's
     * enterprise as associationIds. The path through onQuitPlatformClick checks details before
     * this runs; success only shows a message and does not reload the page.
     */
    private void requestQuitPlatform() {
        getLoadDialog().show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("entId", PreferUtils.getEntId());
        map.put("associationIds", details.getEntId());
        RetrofitManager.createUnicronService().quitPlatformByEnt(RetrofitUtil.createJsonRequest(map))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                AssociationEntMainActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> base) {
                AssociationEntMainActivity.this.showMessage("申请成功！");
            }
        });
    }

    /**
     * Same body as requestQuitPlatform, sent to removeByEnt instead; success only shows a message
     * and does not reload the page.
     */
    private void requestQuitRegulator() {
        getLoadDialog().show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("entId", PreferUtils.getEntId());
        map.put("associationIds", details.getEntId());
        RetrofitManager.createUnicronService().removeByEnt(RetrofitUtil.createJsonRequest(map))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> base) {
                AssociationEntMainActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                AssociationEntMainActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> base) {
                AssociationEntMainActivity.this.showMessage("申请成功！");
            }
        });
    }

    /**
     * Builds the grid items in display order from the details flags, each with an action code, an
     * icon and a label. directFlag 1 adds three items at once, codes 3, 7 and 8; platformFlag 1
     * adds code 10 or 9 depending on servicePlatformFlag, followed by 11. Example: showProfile 1,
     * showContact 1 and platformFlag 1 with servicePlatformFlag 0 give codes 1, 2, 9 and 11. The
     * result is never null, so callers only test whether it is empty.
     */
    private List<AssociationEntMainActionInfo> buildActionList(AssociationEntDetailsVO details){
        List<AssociationEntMainActionInfo> result = new ArrayList<>();
        if (details.getShowProfile() == 1) {
            result.add(new AssociationEntMainActionInfo(1, R.drawable.icon_brief_introduction, "简介"));
        }
        if (details.getShowContact() == 1) {
            result.add(new AssociationEntMainActionInfo(2, R.drawable.icon_contactus, "联系我们"));
        }
        if (details.getShowStaffJoin() == 1) {
            result.add(new AssociationEntMainActionInfo(5, R.drawable.icon_ent_page_staff_join, "员工加入"));
        }
        if (details.getDirectFlag() == 1) {
            result.add(new AssociationEntMainActionInfo(3, R.drawable.icon_ent_join_regulator, "企业加入机构"));
            result.add(new AssociationEntMainActionInfo(7, R.drawable.icon_person_join_regulator, "人员加入机构"));
            result.add(new AssociationEntMainActionInfo(8, R.drawable.icon_car_join_regulator, "车辆加入机构"));
        }
        if (details.getShowExitRegulator() == 1) {
            result.add(new AssociationEntMainActionInfo(4, R.drawable.icon_ent_page_quit_regulator, "退出监管机构"));
        }
        if (details.getPlatformFlag() == 1) {
            if (details.getServicePlatformFlag() == 1) {
                result.add(new AssociationEntMainActionInfo(10, R.drawable.icon_quit_platform_apply, "服务商退出"));
            } else {
                result.add(new AssociationEntMainActionInfo(9, R.drawable.icon_service_filing_apply, "服务商备案"));
            }
            result.add(new AssociationEntMainActionInfo(11, R.drawable.icon_device_filing_apply, "设备备案"));
        }
        if (details.getShowAnnouncement() == 1) {
            // 名称稍后由应用菜单名称接口填充
            result.add(new AssociationEntMainActionInfo(6, R.drawable.icon_ent_page_notice, null));
        }
        return result;
    }

    /**
     * Sizes the background image and its blur overlay to the info block's current height, then
     * blurs the logo into the image, or uses a fixed drawable without the overlay when there is no
     * logo. A null details ends early, which covers the height listener firing before the first
     * load.
     */
    private void updateTopBlurBackground(AssociationEntDetailsVO details) {
        if (details == null) {
            return;
        }
        int height = entInfoLayout.getHeight();
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) topBackground.getLayoutParams();
        backgroundParams.height = height;
        topBackground.setLayoutParams(backgroundParams);
        RelativeLayout.LayoutParams blurryParams = (RelativeLayout.LayoutParams) blurryView.getLayoutParams();
        blurryParams.height = height;
        blurryView.setLayoutParams(blurryParams);
        topBackground.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(details.getServiceLogo())) {
            ImageUtil.imageBackgroundBlur(activity, details.getServiceLogo(), topBackground);
            blurryView.setVisibility(View.VISIBLE);
        } else {
            topBackground.setBackgroundResource(R.drawable.bg_association_ent_main);
            blurryView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the quit-enterprise item, code 12, to whatever the adapter holds. The loop stops at
     * an existing code 12 and otherwise adds the item when it reaches the last index; it runs from
     * the staff response, which can arrive after updateActions has filled the grid.
     */
    private void addQuitEntAction(){
        AssociationEntMainActionInfo entActionInfo = new AssociationEntMainActionInfo(12, R.drawable.icon_quit_ent_84_84, "退出企业");
        List<AssociationEntMainActionInfo> list = actionAdapter.getDataList();
        if (list == null) {
            list = new ArrayList<>();
            list.add(entActionInfo);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAction() == 12) {
                    break;
                }
                if (i == list.size() - 1) {
                    list.add(entActionInfo);
                }
            }
        }
        actionRecycler.setVisibility(View.VISIBLE);
        actionAdapter.setDataList(list);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Always two pages, created with 0 and 200, plus a third created with 100 when showVideo is
     * true. Their order must match the titles from getTitles.
     */
    private void initFragments(boolean showVideo) {
        fragments.clear();
        fragments.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 0));
        fragments.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 200));
        if (showVideo) {
            fragments.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 100));
        }
    }

    /**
     * Returns two or three titles, in the same order as the pages from initFragments.
     */
    private String[] getTitles(boolean showVideo) {
        return showVideo ? new String[]{"全部", "文章", "视频"} : new String[]{"全部", "文章"};
    }

    /**
     * Reloads only when the event names the account shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssociationEntMainRefreshEvent(AssociationEntMainRefreshEvent event) {
        if (StringUtils.equals(serviceId, event.getServiceId())) {
            loadDetails();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        if (event != null && event.getDynamicFollowVO() != null) {
            onFollowChanged(event.getDynamicFollowVO());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent event) {
        if (event != null && event.getDynamicOperateVO() != null) {
            onDynamicOperated(event.getDynamicOperateVO());
        }
    }

    /**
     * Reloads only when the shown enterprise is the user's current one; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntVerifyEvent(EntVerifyEvent event) {
        if (StringUtils.equals(entId, PreferUtils.getEntId())) {
            loadDetails();
        }
    }

    /**
     * Reloads on every such event, whichever account it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        loadDetails();
    }

    /**
     * Confirmation for leaving the platform; OK sends requestQuitPlatform.
     */
    public void showQuitPlatformDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("确定要服务商退出备案？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                AssociationEntMainActivity.this.requestQuitPlatform();
            }
        }).show();
    }

    /**
     * Confirmation for leaving the regulator; OK sends requestQuitRegulator.
     */
    public void showQuitRegulatorDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("是否确认申请退出此监管机构？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                AssociationEntMainActivity.this.requestQuitRegulator();
            }
        }).show();
    }

    /**
     * Makes no request itself: OK builds an application with applyType 6, with associationId set
     * to this account's enterprise and both entId and id set to the user's current enterprise, and
     * hands it to the extra-info screen.
     */
    public void showServiceFilingDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("确定要服务商备案？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                ApplyAssociationIDVO idvo = new ApplyAssociationIDVO();
                idvo.setAssociationId(AssociationEntMainActivity.this.details.getEntId());
                idvo.setEntId(PreferUtils.getEntId());
                idvo.setId(PreferUtils.getEntId());
                idvo.setApplyType(6);
                AppRouterTool.goToFilingSupplementExtraInfoActivity(AssociationEntMainActivity.this.activity, idvo);
            }
        }).show();
    }

    /**
     * Looks up the city for a code in the DBHelper database off the main thread and then shows or
     * hides the city row on the main thread. The activity is handed to each step as its target,
     * and both steps stop when it is finishing.
     */
    private class LoadCityTask extends WeakAsyncTask<Void, Void, City, AssociationEntMainActivity> {

        /**
         * Code from the profile, read in the background step.
         */
        private String cityCode;

        public LoadCityTask(AssociationEntMainActivity activity, String cityCode) {
            super(activity);
            this.cityCode = cityCode;
        }

        @Override
        protected City doInBackground(AssociationEntMainActivity target, Void... params) {
            if (target.isFinishing()) {
                return null;
            }
            return new DBHelper(target).getCityByCode(cityCode);
        }

        @Override
        protected void onPostExecute(AssociationEntMainActivity target, City city) {
            if (target.isFinishing()) {
                return;
            }
            if (city != null) {
                // Commas are stripped from the stored name, so a value "A,B" is shown as "AB".
                target.cityText.setText(city.getDetailsName().replaceAll(",", ""));
                cityText.setVisibility(View.VISIBLE);
            } else {
                cityText.setVisibility(View.GONE);
            }
        }
    }

}
