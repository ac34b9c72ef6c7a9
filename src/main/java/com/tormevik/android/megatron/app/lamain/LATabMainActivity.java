/*
 * Hosts the bottom-tab main screen: four fragments in a NoScrollViewPager paired with four tab
 * strip entries, with tab types mapped to and from positions by checking fragment classes.
 * initViews builds the fragment list first, because every index lookup scans it. It then picks the
 * starting tab from the intent, opens a pushed message, loads authority data, observes unread
 * counts and fetches the to-do count for badges. EventBus subscribers reopen the QR scanner and
 * run sticky shortcut events. Exiting with back needs two presses within two seconds, and the
 * current tab index survives state save and restore.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.viewmodel.MainViewModel;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.widget.NoScrollViewPager;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.UmengCustomEventUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.lamain.util.PerfectEntAuditUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.IndexRescanLoginEvent;
import com.tormevik.android.megatron.app.bean.lamain.ShortcutEvent;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCountVO;
import com.tormevik.android.megatron.app.find.fragment.FindMainFragment;
import com.tormevik.android.megatron.app.im.EntRongCloudIMIndexFragment;
import com.tormevik.android.megatron.app.lamain.fragment.HomePageMainBlankFragment;
import com.tormevik.android.megatron.app.lamain.fragment.HomePageMainFragment;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.lamain.util.ShortcutUtil;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;
import com.tormevik.android.megatron.app.lalogin.util.GuideUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.push.MessageType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionUtil;
import com.tormevik.android.xunfeisdk.XunfeiTool;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */
public class LATabMainActivity extends CommonFragmentActivity {

    /**
     * 首页
     */
    public static final String TAB_TYPE_INDEX = "tab_type_index";
    /**
     * 消息
     */
    public static final String TAB_TYPE_IM    = "tab_type_im";
    /**
     * 发现
     */
    public static final String TAB_TYPE_FIND  = "tab_type_find";
    /**
     * 我的
     */
    public static final String TAB_TYPE_MY    = "tab_type_my";
    /**
     * 待办
     */
    public static final String TAB_TYPE_AGENCY = "tab_type_agency";

    /**
     * Set in findViews; read by every tab and badge method, so findViews must run before
     * initViews.
     */
    private NoScrollViewPager viewPager;
    private CommonTabLayout tabLayout;
    /**
     * Filled by setupFragments; its order is the pager order and must match the order of tab
     * entries added in setupTabs.
     */
    private ArrayList<Fragment> fragments;

    /**
     * -1 means not yet computed; layoutAgencyMsgTip sets it once from the badge's own top margin,
     * so later calls reuse it instead of shifting the badge up again.
     */
    private int                 agencyMsgTopMargin;

    /**
     * 按下返回的间隔时间
     */
    private long backPressInterval = 0;
    /**
     * 最后一次按下返回的时间
     */
    private long lastBackPressTime = 0;


    /**
     * 记住当前页签下标key值
     */
    private static final String CURRENT_TAB_INDEX_KEY = "KEY_CURRENT_TAB_INDEX";
    /**
     * Same unset marker and role as agencyMsgTopMargin, used by layoutImMsgTip for the IM badge.
     */
    private int imMsgTopMargin = -1;

    /**
     * Gives agencyMsgTopMargin the same -1 unset marker that imMsgTopMargin gets at its
     * declaration.
     */
    public LATabMainActivity() {
        agencyMsgTopMargin = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 恢复时清除系统保存的Fragment
        clearFragmentsAfterRecover(savedInstanceState);

        // clearFragmentsAfterRecover has to come first, because super.onCreate is where a
        // FragmentActivity restores fragments from the saved bundle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);

        findViews();
        initViews();
    }

    /**
     * Posted by the scan-login confirm screen when the QR code has expired; it is handled on the
     * main thread so the scanner opens from this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexRescanLoginEvent(IndexRescanLoginEvent event){
        IndexScanLoginUtil.gotoQRScanComprehensive(activity);
    }

    /**
     * 初始化视图模型
     */
    private void initViewModel() {

        MainViewModel mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // 观察未读消息数
        mainViewModel.getUnReadNum().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {

                // 显示未读数
                int imTabIndex = getTabIndex(TAB_TYPE_IM);
                // getTabIndex falls back to 0 when no IM fragment exists, so the index is mapped
                // back to its type to confirm it really is the IM tab before any badge is touched.
                boolean hasImTab = TAB_TYPE_IM.equals(getTabType(imTabIndex));
                // A null or zero count hides the badge; a positive count shows the number and then
                // re-positions the badge.
                if (hasImTab && (count == null || count == 0)) {
                    tabLayout.hideMsg(imTabIndex);
                }
                else if (hasImTab) {
                    tabLayout.showMsg(imTabIndex, count);
                    layoutImMsgTip(imTabIndex);
                }
                // Forwarded even when there is no IM tab, with null turned into 0.
                TabMainUtil.updateImUnReadMessageNum(count == null ? 0 : count);
            }
        });

    }

    private void findViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.commonTabLayout);
    }

    private void initViews() {
        // Fragments come first because getTabIndex below scans the fragments list; while that list
        // is null, every lookup returns 0.
        setupFragments();
        setupTabs();

        // A missing or unknown tabType extra resolves to index 0.
        int indexTab = getTabIndex(getIntent().getStringExtra("tabType"));
        showTab(indexTab);
        openMessageActivity(getIntent().getStringExtra("MessageType")); // a tapped push message
        loadAuthorityMenu();
        // Attached after setupTabs because its callback writes badges on the tab strip.
        initViewModel();
        loadUpcomingCount();
        XunfeiTool.init(this);
    }

    /**
     * 构建引导模型
     *
     */
    private CheckGuideDTO buildGuideDTO() {
        // Request body for checkGuide: the guide type, the current person id and the home guide
        // key.
        CheckGuideDTO guideDTO = new CheckGuideDTO();
        guideDTO.setType(GuideUtil.CHECK_GUIDE_TYPE);
        guideDTO.setPersonId(PreferUtils.getPersonId());
        guideDTO.setGuideKey(GuideKey.HOME_GUIDE);
        return guideDTO;
    }


    /**
     * 根据页面类型获取Tab的下标，找不到时返回0
     * @param tabType   页面类型，参考{@link #TAB_TYPE_MY}等常量
     */
    private int getTabIndex(String tabType) {
        // A null or empty list returns 0, and so does a type that matches no fragment; for
        // example, a null tabType fails every equals test and ends at 0.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // The type is tested again for each fragment; the first position whose fragment
                // has the class for that type wins.
                if (TAB_TYPE_INDEX.equals(tabType)) {
                    if (fragment instanceof HomePageMainFragment) {
                        return i;
                    }
                }
                else if (TAB_TYPE_IM.equals(tabType)) {
                    if (fragment instanceof EntRongCloudIMIndexFragment) {
                        return i;
                    }
                }
                else if (TAB_TYPE_FIND.equals(tabType)) {
                    if (fragment instanceof FindMainFragment) {
                        return i;
                    }
                }
                else if (TAB_TYPE_AGENCY.equals(tabType)) {
                    if (fragment instanceof AgencyMainFragment) {
                        return i;
                    }
                }
                else if (TAB_TYPE_MY.equals(tabType)) {
                    if (fragment instanceof LASetFragment) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * 根据Tab的下标，获取页面类型名称
     * @param tabIndex
     *          Tab的下标
     * @return  页面类型，参考{@link #TAB_TYPE_MY}等常量
     */
    private String getTabType(int tabIndex) {
        // An index past the end, or a fragment of none of the five classes, yields null, which
        // callers treat as no known type.
        if (fragments != null && tabIndex < fragments.size()) {
            Fragment fragment = fragments.get(tabIndex);
            if (fragment instanceof HomePageMainFragment) {
                return TAB_TYPE_INDEX;
            }
            else if (fragment instanceof EntRongCloudIMIndexFragment) {
                return TAB_TYPE_IM;
            }
            else if (fragment instanceof FindMainFragment) {
                return TAB_TYPE_FIND;
            }
            else if (fragment instanceof AgencyMainFragment) {
                return TAB_TYPE_AGENCY;
            }
            else if (fragment instanceof LASetFragment) {
                return TAB_TYPE_MY;
            }

        }
        return null;
    }

    /**
     * 加载用户权限
     */
    private void loadAuthorityMenu() {
        AuthorityUtil.InitAuthorityDataFinishedCallBack finishedCallBack = new AuthorityUtil.InitAuthorityDataFinishedCallBack() {
            @Override
            public void onFinish() {
                // If there is no LASetFragment, the index falls back to 0 and the instanceof check
                // below skips the refresh.
                int myIndex = getTabIndex(TAB_TYPE_MY);
                Fragment fragment = fragments.get(myIndex);
                if (fragment instanceof LASetFragment) {
                    ((LASetFragment) fragment).refreshMenuByAuthority();
                }
            }
        };
        // The menu refresh runs only in the callback, once initAuthorityData reports it has
        // finished.
        AuthorityUtil.initAuthorityData(activity, finishedCallBack);
    }

    /**
     * 设置底部栏页签
     */
    private void setupTabs() {
        // Four entries in the same order as setupFragments, so a tab position equals a pager
        // position.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        CommonTabEntity tabEntity = new CommonTabEntity("首页", R.drawable.icon_main_home_checked,
                R.drawable.icon_main_home_unchecked);
        tabEntities.add(tabEntity);
        tabEntity = new CommonTabEntity("发现", R.drawable.icon_main_find_checked,
                R.drawable.icon_main_find_unchecked);
        tabEntities.add(tabEntity);

        tabEntity = new CommonTabEntity("待办", R.drawable.icon_main_agency_checked,
                R.drawable.icon_main_agency_unchecked);
        tabEntities.add(tabEntity);

        tabEntity = new CommonTabEntity("我的", R.drawable.icon_main_my_checked,
                R.drawable.icon_main_my_unchecked);
        tabEntities.add(tabEntity);

        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });

        // Child 0 of the tab layout is treated as the row of tab views. It is read after
        // setTabData has filled that row, and its first tab view then gets its own debounced
        // listener that routes via goToFlutterTabMain.
        View tabView = tabLayout.getChildAt(0);
        if (tabView instanceof LinearLayout) {
            View firstTabView = ((LinearLayout) tabView).getChildAt(0);
            if (firstTabView != null) {
                firstTabView.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy clickMethodProxy;

                    @Override
                    public void onClick(View v) {
                        // 防重复点击
                        if (clickMethodProxy == null) {
                            clickMethodProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LATabMainActivity$2",
                                "onClick", new Object[]{v});
                        if (clickMethodProxy.onClickProxy(param)) {
                            return;
                        }
                        AppRouterTool.goToFlutterTabMain(activity, true);
                    }
                });
            }
        }
    }

    /**
     * 设置页面Fragment
     */
    private void setupFragments() {
        // Home, find, to-do and my, in the same order as the tab entries.
        fragments = new ArrayList<>();
        fragments.add(HomePageMainBlankFragment.newInstance());
        fragments.add(FindMainFragment.newInstance());
        fragments.add(AgencyMainFragment.newInstance());
        fragments.add(LASetFragment.newInstance());

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (4), so every fragment stays created while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Tab页面选中回调
     *
     * @param position 第几个页签，从0开始
     */
    private void selectTab(int position) {
        // Out-of-range positions skip the pager move and are logged, yet the styling and event
        // steps below still run for that position.
        if (position >= 0 && position < fragments.size()) {
            boolean smoothScroll = false;
            viewPager.setCurrentItem(position, smoothScroll);
        }
        else {
            Logger.e("position invalid :" + position);
        }

        // oldTabType holds the type at position, meaning the tab just selected.
        String oldTabType = getTabType(position);

        // IM and find tabs get white status and navigation bars; every other type, including null,
        // gets a transparent status bar.
        if (TAB_TYPE_IM.equals(oldTabType) || TAB_TYPE_FIND.equals(oldTabType)) {
            ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(aty);
        }
        else {
            ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(aty, true);
        }

        if (TAB_TYPE_IM.equals(oldTabType)) {
            // Notification permission is requested each time the IM tab is selected.
            PermissionUtil.requestNotificationPermission(activity);
        }

        // Usage events are recorded only for the find and to-do tabs.
        if (TAB_TYPE_FIND.equals(oldTabType)) {
            UmengCustomEventUtil.onActionUseEvent(activity, "发现");
        }
        else if (TAB_TYPE_AGENCY.equals(oldTabType)) {
            UmengCustomEventUtil.onActionUseEvent(activity, "待办");
        }
    }

    /**
     * 传入消息type，做相应跳转
     */
    private void openMessageActivity(String type) {
        // A null or empty type does nothing; otherwise the action of the matching MessageType
        // starts an activity with FLAG_ACTIVITY_NEW_TASK.
        if (StringUtils.isNotEmpty(type)) {
            MessageType messageType = MessageType.getEnum(type);
            Intent intent = new Intent(messageType.getActivityAction());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 获取公告
     */
    private void loadAnnouncement() {
        RetrofitManager.createUnicronService().getAnnouncement("entApp")
                .enqueue(new MegatronCallback<AnnouncementDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AnnouncementDetailsVO> result) {


                AnnouncementDetailsVO announcementVO = result.getData();
                // Only a non-null announcement opens the announcement dialog; failures are
                // ignored.
                if (announcementVO != null) {
                    AppRouterTool.goToAnnouncementDialogActivity(activity, announcementVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<AnnouncementDetailsVO> result) {
            }

        });
    }

    /**
     * 检查首页有未无引导
     */
    private void checkHomeGuide() {
        RetrofitManager.createUnicronService().checkGuide(buildGuideDTO())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> result) {
                // Data false means the server has no guide record for this person and key, so the
                // home guide screen opens.
                if (!result.getData()) {

                    // 引导为空，进入首页引导页
                    AppRouterTool.goToGoToHomeGuideActivity(activity);
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> result) {
            }

        });
    }

    /**
     * 获取待办数标记
     */
    private void loadUpcomingCount() {
        RetrofitManager.createUnicronService().getUpcomingCount(1)
                .enqueue(new MegatronCallback<UpcomingCountVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<UpcomingCountVO> result) {
                // Returns early on a null result; a null data object below also leaves the badge
                // unchanged.
                if (result == null) {
                    return;
                }

                UpcomingCountVO upcomingCount = result.getData();
                if (upcomingCount != null) {
                    // Only the dealing count drives the to-do badge.
                    drawAgencyNum(upcomingCount.getDealing());
                }

            }

            @Override
            public void onFailure(TormevikBase<UpcomingCountVO> result) {
            }

        });
    }

    /**
     * 显示指定页签
     * @param index
     *          显示页面的下标
     */
    private void showTab(int index) {
        // Both steps are needed: setCurrentTab updates the strip, and selectTab moves the pager
        // and applies the bar styling.
        tabLayout.setCurrentTab(index);
        selectTab(index);
    }

    /**
     * 调整待办消息tip位置
     */
    private void layoutAgencyMsgTip(int agencyIndex) {
        if (tabLayout.getChildCount() > 0) {
            View tabView = tabLayout.getChildAt(0);

            if (tabView instanceof LinearLayout) {
                ViewGroup container = (LinearLayout) tabView;
                int count = container.getChildCount();
                // Width of one tab item: for example, a 1080 px screen with 4 tabs gives 270 px.
                // The badge is then placed at 270 / 2 = 135 px plus 3 dp from the item's left
                // edge, just right of its centre.
                int itemWidth = DensityUtils.getScreenW(aty) / count;
                if (agencyIndex < count) {
                    View itemView = container.getChildAt(agencyIndex);
                    View innerView = itemView.findViewById(R.id.rtv_msg_tip);
                    MsgView msgView = (MsgView) innerView;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.leftMargin = itemWidth / 2 + DensityUtils.dip2px(aty, 3);
                    // The top margin is derived once, as the layout's own value minus 3 dp; later
                    // calls reuse it, so the badge does not climb another 3 dp on each update.
                    if (agencyMsgTopMargin == -1) {
                        agencyMsgTopMargin = layoutParams.topMargin - DensityUtils.dip2px(aty, 3);
                    }
                    layoutParams.topMargin = agencyMsgTopMargin;
                    msgView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 调整消息tip位置
     */
    private void layoutImMsgTip(int imIndex) {
        if (tabLayout.getChildCount() > 0) {
            View tabView = tabLayout.getChildAt(0);

            if (tabView instanceof LinearLayout) {
                ViewGroup container = (LinearLayout) tabView;
                int count = container.getChildCount();
                // Same geometry as layoutAgencyMsgTip, but with its own cached top margin in
                // imMsgTopMargin.
                int itemWidth = DensityUtils.getScreenW(aty) / count;
                if (imIndex < count) {
                    View itemView = container.getChildAt(imIndex);
                    View innerView = itemView.findViewById(R.id.rtv_msg_tip);
                    MsgView msgView = (MsgView) innerView;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.leftMargin = itemWidth / 2 + DensityUtils.dip2px(aty, 3);
                    if (imMsgTopMargin == -1) {
                        imMsgTopMargin = layoutParams.topMargin - DensityUtils.dip2px(aty, 3);
                    }
                    layoutParams.topMargin = imMsgTopMargin;
                    msgView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * A positive count is shown on the to-do tab and the badge is re-positioned; zero or a
     * negative count hides it.
     */
    public void drawAgencyNum(int count) {
        int agencyIndex = getTabIndex(TAB_TYPE_AGENCY);
        if (count > 0) {
            tabLayout.showMsg(agencyIndex, count);
            layoutAgencyMsgTip(agencyIndex);
        }
        else {
            tabLayout.hideMsg(agencyIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShortcutEvent(ShortcutEvent event) {
        // Handles the shortcut, then removes the stored sticky copy so it is not delivered again
        // to a later subscriber.
        ShortcutUtil.disposeSkipResult(activity, event.getType(), event.getExtra());
        ShortcutEvent stickyEvent = EventBus.getDefault().getStickyEvent(ShortcutEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The first press is compared against 0, so the interval is huge and the press only
            // arms the timer; presses at t and t+1500 ms give 1500 < 2000 and exit.
            this.backPressInterval = System.currentTimeMillis() - this.lastBackPressTime;
            if (this.backPressInterval < 2000) {// 若两次按返回键的时间间隔小于2秒（2000ms）则退出应用程序
                AppRouterTool.exitApp(this);
                return true;
            }
            else {
                this.lastBackPressTime = System.currentTimeMillis();
                this.showMessage("再按一次返回键关闭程序");
                return false;
            }
        }
        else {
            // Keys other than a back key-down keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 根据新Intent中的页签类型切换页签
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        Logger.d("onNewIntent");

        if (newIntent != null) {
            String tabType = newIntent.getStringExtra("tabType");
            // Same fallback as at launch: a missing tabType switches to tab 0.
            showTab(getTabIndex(tabType));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // -1 marks that no index was saved; otherwise showTab reapplies both the strip and the
        // pager selection.
        int tabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX_KEY, -1);
        if (tabIndex != -1) {
            showTab(tabIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The strip's current tab is the index that onRestoreInstanceState reads back.
        outState.putInt(CURRENT_TAB_INDEX_KEY, tabLayout.getCurrentTab());
    }

    /**
     * Whether a guide may be shown over this screen now: it is in front and has the focus.
     */
    public boolean isInterfaceCanShowGuide() {
        return !isFinishing() && hasWindowFocus();
    }

    /**
     * Asks the enterprise status and prompts to complete the enterprise verification when due.
     */
    public void requestEntStatus() {
        PerfectEntAuditUtil.judgePerfectEntAuditInfo(this);
    }

    @Override
    protected void setImmersionBar() {
        // 首页沉浸式
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
