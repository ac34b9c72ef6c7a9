/*
 * Hosts a three-tab driver list (all, own, outsourced), where each tab is a
 * NewDriverManageFragment, above a breadcrumb of car-rank groups and a bottom bar of
 * permission-gated actions. Startup reads the intent, builds the breadcrumb adapter and the pager,
 * then loads the group tree for the current enterprise. Each tree load or breadcrumb move hands
 * the enterprise id and group guid to every fragment but refreshes only the visible one; the
 * tabLoaded flags make the other tabs refresh when they are next shown. The shared fields entId,
 * orgLevelList, currentTab and batchDeleteMode decide which buttons show and which taps are
 * accepted. In select mode (selectMode 1), picking a driver returns it as the activity result
 * instead of opening its details.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDeleteDriverEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpCarRanksDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewCarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.NewCarRankOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectGroupEntSubAdapter;
import com.tormevik.android.megatron.app.lacontact.fragment.NewDriverManageFragment;
import com.tormevik.android.megatron.app.lacontact.util.EntGroupSubUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新司机资源管理界面
 * 
 * 进入该界面的途径有：
 * （1）以管理端的方式
 * （2）以选择端的方式
 */
public class NewDriverManageActivity extends CommonFragmentActivity {

    /**
     * Titles in tab order: indexes 0 to 2 line up with TAB_INDEX_ALL, TAB_INDEX_SELF and
     * TAB_INDEX_COOP, and drawCountView appends counts to these same strings.
     */
    private String[] tabTitles = new String[]{"全部", "自有", "外协"};

    /**
     * Tab positions shared by the pager, the tab bar, the fragments list and tabLoaded, so
     * createFragments must add its pages in this order.
     */
    public static final int TAB_INDEX_ALL = 0;

    public static final int TAB_INDEX_SELF = 1;

    public static final int TAB_INDEX_COOP = 2;

    private RelativeLayout topView;
    private ImageView searchView;
    private LinearLayout changedEntLayout;
    private QMUIPriorityLinearLayout entNameLayout;
    private TextView entNameView;
    private LinearLayout bottomLayout;
    private LinearLayout addDriverLayout;
    private LinearLayout addFleetLayout;
    private LinearLayout setCarCaptainLayout;
    private LinearLayout orgLevelListLayout;
    private RecyclerView orgLevelRecyclerView;
    private LinearLayout carCaptainLayout;
    private TextView carCaptainView;
    private CommonTabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView titleView;
    private TextView batchDeleteCancelView;
    private ImageView batchDeleteView;
    private LinearLayout bottomBatchDeleteLayout;
    private LinearLayout allSelectLayout;
    private ImageView selectAllImage;
    private QMUIRoundButton batchDeleteButton;
    private TextView addDriverView;
    private TextView addFleetView;
    private TextView setCarCaptainView;

    /**
     * The three pages built by createFragments, indexed by currentTab everywhere, with every
     * element cast to NewDriverManageFragment.
     */
    private List<Fragment> fragments;
    /**
     * Read from the "selectMode" extra: 0 opens management mode and 1 opens select mode. For any
     * other value, search and driver taps do nothing.
     */
    private int selectMode;
    private NewCarRankOrgLevelListAdapter orgLevelAdapter;
    private EntGroupSubListVo entGroupSubList;
    private CompatPopup entPopup;
    private SelectGroupEntSubAdapter selectEntAdapter;
    /**
     * Guid and name of the group last drawn by drawCarCaptainInfo; saveCarCaptain and the
     * add-fleet screen use them as the target group.
     */
    private String carRanksGuid;

    private String carRanksName;

    /**
     * Per-tab flags meaning the tab is already refreshed for the current group.
     * refreshCurrentFragment sets only the current one, so selectTab lazily refreshes any other
     * tab the first time it is opened afterwards.
     */
    private boolean[] tabLoaded = new boolean[]{false, false, false};

    /**
     * Current tab index; initViews may override it from the "TabIndex" extra before the pager is
     * set up.
     */
    private int currentTab = TAB_INDEX_ALL;

    /**
     * Breadcrumb stack, passed as the same list object to orgLevelAdapter. Index 0 is the top
     * group returned by the server and the last item is the group being shown, so a size of 1
     * means top level.
     */
    private List<CarRankGroupVO> orgLevelList = new ArrayList<>();

    /**
     * Enterprise whose drivers are shown. It starts as the logged-in enterprise and changes when a
     * sub-enterprise is picked in the popup; comparing it with PreferUtils.getEntId() decides
     * whether edit buttons can appear.
     */
    private String entId = PreferUtils.getEntId();

    /**
     * Captains of the shown group, reloaded by setCarCaptainPersons and replaced by the picker
     * result; also passed to the picker as the preselected people.
     */
    private ArrayList<EntPersonnelVo> carCaptainPersons = new ArrayList<>();

    // 是否显示勾选框(即批量删除的管理模式)
    private boolean batchDeleteMode = false;

    /**
     * Mirrors the select-all icon; it is reset on leaving batch mode and can be set from outside
     * through changeAllSelectStatus.
     */
    private boolean allSelected = false;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, captured in dispatchTouchEvent.
     */
    private Point longClickPoint = new Point();

    /**
     * Saves the chosen captains to the current group (carRanksGuid and carRanksName); on success
     * it writes them into the matching breadcrumb entry and redraws it. The list is copied first
     * because drawCarCaptainInfo calls setCarCaptainPersons, which clears carCaptainPersons before
     * refilling it from the group; if both held one list object, the group would end up with no
     * captains.
     */
    private void saveCarCaptain(String carCaptainIds, final String carCaptainNames) {
        getLoadDialog().show();
        AddOrUpCarRanksDTO dto = new AddOrUpCarRanksDTO();
        dto.setGuid(carRanksGuid);
        dto.setCarRanksName(carRanksName);
        dto.setCarCaptain(carCaptainIds);
        dto.setCarRanksType(1);
        RetrofitManager.createUnicronService().addOrUpCarRanks(dto).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // Only the entry whose guid equals carRanksGuid is updated; if none matches, only
                // the adapter refresh and the message happen.
                for (CarRankGroupVO vo : orgLevelList) {
                    if (StringUtils.equals(vo.getGuid(), carRanksGuid)) {
                        ArrayList<EntPersonnelVo> carCaptainList = new ArrayList<>();
                        carCaptainList.addAll(carCaptainPersons);
                        vo.setCarCaptainName(carCaptainNames);
                        vo.setCarCaptainList(carCaptainList);
                        drawCarCaptainInfo(vo);
                        break;
                    }
                }
                orgLevelAdapter.notifyDataSetChanged();
                showMessage("操作成功");
            }
        });
    }

    /**
     * Pushes a deeper level and scrolls the horizontal list so the new last crumb is visible. It
     * does not touch the fragments, so callers follow it with setFragmentGuid.
     */
    private void pushOrgLevel(CarRankGroupVO orgLevel) {
        orgLevelList.add(orgLevel);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecyclerView.scrollToPosition(orgLevelList.size() - 1);
    }

    /**
     * Cuts the breadcrumb back to positions 0..pos and shows that group. For example, with four
     * crumbs and pos 1, subList(0, 2) keeps two, position 1 becomes the last, and its guid goes to
     * the fragments. The sublist is copied out first because a subList view cannot be read after
     * its backing list is cleared.
     */
    private void popToOrgLevel(int pos) {
        List<CarRankGroupVO> subOrgLevelList = new ArrayList<>();
        subOrgLevelList.addAll(orgLevelList.subList(0, pos + 1));
        orgLevelList.clear();
        orgLevelList.addAll(subOrgLevelList);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecyclerView.scrollToPosition(orgLevelList.size() - 1);
        CarRankGroupVO targetOrgLevel = orgLevelList.get(pos);
        setFragmentGuid(targetOrgLevel.getGuid());
    }

    /**
     * Hands the same enterprise and group to all three fragments, then refreshes only the visible
     * tab and marks the others stale.
     */
    private void setFragmentIds(String entId, String orgLevelGuid) {
        for (int i = 0; i < fragments.size(); i++) {
            NewDriverManageFragment fragment = (NewDriverManageFragment) fragments.get(i);
            fragment.setId(entId, orgLevelGuid);
        }
        refreshCurrentFragment();
    }

    /**
     * Shows the breadcrumb row and starts the group load, which also triggers the first list
     * refresh.
     */
    private void showOrgLevelLayout() {
        orgLevelListLayout.setVisibility(View.VISIBLE);
        loadOrgLevelList();
    }

    private void setFragmentGuid(String orgLevelGuid) {
        setFragmentIds(entId, orgLevelGuid);
    }

    /**
     * 更新企业切换相关界面
     */
    private void updateEntSwitch() {
        // Switching is offered only for a group enterprise. With no loaded list (a failed request,
        // or select mode, where it is never requested) the switch is disabled and the name hidden.
        if (entGroupSubList != null && entGroupSubList.getIsGroup()) {
            changedEntLayout.setEnabled(true);
            entNameLayout.setVisibility(View.VISIBLE);

            // When another enterprise is selected, its name is looked up among the
            // sub-enterprises; for the logged-in enterprise the name set in initViews stays.
            if (!StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())
                    && ListUtil.isNotNullList(entGroupSubList.getGroupSubs())) {
                for (EntGroupSubListVo.GroupSubVO sub : entGroupSubList.getGroupSubs()) {
                    if (StringUtils.isEmptyByString(entId).equals(sub.getEntId())) {
                        entNameView.setText(sub.getEntName());
                        entNameView.requestLayout();
                        break;
                    }
                }
            }
        }
        else {
            changedEntLayout.setEnabled(false);
            entNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部区域是否需要显示
     * 
     * @param isShow true：需要显示；false：不需要显示
     */
    private void setBottomVisible(boolean isShow) {
        bottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides which action buttons show. Add driver, add fleet and batch delete each need entId to
     * be the logged-in enterprise plus the matching cached authority code. Set captain
     * additionally needs isTopLevel to be false. The normal bottom bar shows when any of its three
     * buttons does, and in batch mode it is replaced by the batch-delete bar.
     */
    private void updateAuthorityViews(boolean isTopLevel) {
        boolean isAddDriverSy = false;
        boolean isAddFleetSy = false;
        boolean isSetCarCaptainSy = false;
        boolean isBatchDeleteSy = false;

        boolean isSelfEnt = StringUtils.equals(entId, PreferUtils.getEntId());
        if (isSelfEnt) {
            isAddDriverSy = isHaveAuthority("y4a1");
            isAddFleetSy = isHaveAuthority("y3a7");
            if (isHaveAuthority("y3a6") && !isTopLevel) {
                isSetCarCaptainSy = true;
            }
            isBatchDeleteSy = isHaveAuthority("y4a5");
        }

        addDriverLayout.setVisibility(isAddDriverSy ? View.VISIBLE : View.GONE);
        addFleetLayout.setVisibility(isAddFleetSy ? View.VISIBLE : View.GONE);
        setCarCaptainLayout.setVisibility(isSetCarCaptainSy ? View.VISIBLE : View.GONE);
        // batchDeleteMode must already hold the new state here; enterBatchDelete and
        // exitBatchDelete set it before calling, so the right branch runs.
        if (batchDeleteMode) {
            batchDeleteView.setVisibility(View.GONE);
            bottomBatchDeleteLayout.setVisibility(View.VISIBLE);
            setBottomVisible(false);
        }
        else {
            batchDeleteView.setVisibility(isBatchDeleteSy ? View.VISIBLE : View.GONE);
            bottomBatchDeleteLayout.setVisibility(View.GONE);
            boolean isShow = isAddDriverSy || isAddFleetSy || isSetCarCaptainSy;
            setBottomVisible(isShow);
        }
    }

    /**
     * Builds the pager and keeps every page in memory, because the offscreen limit equals the page
     * count. The start tab is selected with passRefresh true, which marks it loaded without
     * refreshing; its first refresh comes from loadOrgLevelList through setFragmentGuid.
     */
    private void setupViewPager() {
        fragments = createFragments();

        FragmentManager fm = getSupportFragmentManager();
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(fm, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());

        final int tabIndex = currentTab;
        tabLayout.setTabData(createTabEntities());
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setCurrentTab(tabIndex);
        selectTab(this.currentTab, true);

        // Replaces each tab's click handling with a listener that ignores taps in batch mode, so
        // the tab cannot change while rows are checked. This is applied only when the tab bar's
        // first child is a LinearLayout holding one view per tab.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout tabStripLayout = (LinearLayout) tabStrip;
            for (int i = 0; i < fragments.size(); i++) {
                final int fi = i;
                View tabView = tabStripLayout.getChildAt(i);
                if (tabView != null) {
                    tabView.setOnClickListener(new View.OnClickListener() {
                        private ClickMethodProxy clickMethodProxy;

                        @Override
                        public void onClick(View v) {
                            if (clickMethodProxy == null) {
                                clickMethodProxy = new ClickMethodProxy();
                            }
                            // A true result from the click proxy means this click is swallowed, so
                            // the handler stops here.
                            if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                                    "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$1",
                                    "onClick", new Object[]{v}))) {
                                return;
                            }
                            if (batchDeleteMode) {
                                return;
                            }
                            tabLayout.setCurrentTab(fi);
                            viewPager.setCurrentItem(fi);
                            selectTab(fi, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Refuses to enter batch mode until the current tab has been refreshed for the current group.
     * It then hides search and the batch icon, shows cancel, swaps in the batch bar and puts the
     * fragment into checkbox mode. Paging and auto refresh are locked so the checked rows stay in
     * place.
     */
    private void enterBatchDelete() {
        int currentTab = tabLayout.getCurrentTab();
        if (!tabLoaded[currentTab]) {
            showMessage("正在加载数据");
            return;
        }
        this.batchDeleteMode = true;
        searchView.setVisibility(View.GONE);
        batchDeleteView.setVisibility(View.GONE);
        batchDeleteCancelView.setVisibility(View.VISIBLE);

        // 根据需要显示的功能权限按钮来显示或隐藏下面布局
        updateAuthorityViews(orgLevelList.size() == 1);

        NewDriverManageFragment fragment = (NewDriverManageFragment) fragments.get(this.currentTab);
        fragment.enterBatchDeleteStatus();

        // 进入管理模式之后，禁用切换栏的左右滑动。
        viewPager.setPagingEnabled(false);
        // 管理模式下不能自动刷新
        fragment.setRefresh(false);
    }

    /**
     * Reverses enterBatchDelete on the same fragment and clears the select-all state. When
     * isRefresh is true, as after a successful delete, it reloads the group tree; that resets the
     * breadcrumb to the top group and refreshes the list.
     */
    private void exitBatchDelete(boolean isRefresh) {
        this.batchDeleteMode = false;
        searchView.setVisibility(View.VISIBLE);
        batchDeleteView.setVisibility(View.VISIBLE);
        batchDeleteCancelView.setVisibility(View.GONE);

        // 根据需要显示的功能权限按钮来显示或隐藏下面布局
        updateAuthorityViews(orgLevelList.size() == 1);

        NewDriverManageFragment fragment = (NewDriverManageFragment) fragments.get(this.currentTab);
        fragment.exitBatchDeleteStatus();

        this.allSelected = false;
        selectAllImage.setImageResource(R.drawable.icon_unchecked_48_48);

        // 退出管理模式之后，可以开启切换栏的左右滑动。
        viewPager.setPagingEnabled(true);
        // 恢复自动刷新
        fragment.setRefresh(true);

        if (isRefresh) loadOrgLevelList();
    }

    /**
     * Page order must follow the tab constants. The all tab passes TAB_INDEX_ALL (0), the same
     * value getCoopType returns when no coop filter applies.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewDriverManageFragment.newInstance(TAB_INDEX_ALL, false));
        fragments.add(NewDriverManageFragment.newInstance(CoopType.SelfDriver.getValue(), false));
        fragments.add(NewDriverManageFragment.newInstance(CoopType.FriendDriver.getValue(), false));
        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (String tabTitle : this.tabTitles) {
            tabList.add(new CommonTabEntity(tabTitle));
        }
        return tabList;
    }

    /**
     * Maps the current tab to a coop type: 0 for the all tab, otherwise the CoopType value. Any
     * unexpected index also yields 0.
     */
    private int getCoopType() {
        int coopType = 0;
        switch (currentTab) {
            case NewDriverManageActivity.TAB_INDEX_ALL:
                coopType = 0;
                break;
            case NewDriverManageActivity.TAB_INDEX_SELF:
                coopType = CoopType.SelfDriver.getValue();
                break;
            case NewDriverManageActivity.TAB_INDEX_COOP:
                coopType = CoopType.FriendDriver.getValue();
                break;
        }
        return coopType;
    }

    /**
     * The adapter is given orgLevelList itself, so the push and pop methods only need
     * notifyDataSetChanged after editing that list.
     */
    private void initOrgLevelAdapter() {
        orgLevelAdapter = new NewCarRankOrgLevelListAdapter(activity);
        orgLevelAdapter.setDataList(orgLevelList);
        orgLevelRecyclerView.setAdapter(orgLevelAdapter);
        orgLevelRecyclerView.setLayoutManager(new LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false));
    }

    /**
     * 增加顶部View的高度，增加状态栏的高度
     */
    private void adjustTopPadding() {
        // Grows the top bar by the status bar height and pads its top by the same amount, so its
        // content sits below the transparent status bar set in setImmersionBar. It must run only
        // once, since each call adds the height again. For example, a 48 px bar with a 24 px
        // status bar becomes 72 px with 24 px top padding.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height += DensityUtils.getStatusBarHeight(activity);
        topView.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        topView.setLayoutParams(layoutParams);
    }

    /**
     * Toggles select-all on the current fragment. Deselecting always updates the state, while
     * selecting changes the icon only when the fragment reports there was something to select.
     */
    private void toggleSelectAll() {
        NewDriverManageFragment fragment = (NewDriverManageFragment) fragments.get(this.currentTab);

        if (allSelected) {
            // （1）取消全选
            fragment.allSelect(false);
            this.allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }
        else {
            // 如果没有要执行全选的数据，则无需改变全选按钮的状态
            // （2）执行全选
            boolean isSuccess = fragment.allSelect(true);
            if (!isSuccess) {
                showMessage("暂无数据");
                return;
            }
            this.allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        }
    }

    /**
     * 刷新当前的fragment，并将其他的fragment的刷新标志设为"未刷新"
     */
    private void refreshCurrentFragment() {
        // 执行刷新前，先隐藏空白页。
        ((NewDriverManageFragment) fragments.get(currentTab))
                .showBlank(false);
        ((NewDriverManageFragment) fragments.get(currentTab)).refreshListView();
        // Only the current tab is marked loaded; the rest become stale, so selectTab refreshes
        // them when shown.
        for (int i = 0; i < tabLoaded.length; i++) {
            if (i != this.currentTab) {
                this.tabLoaded[i] = false;
            }
            else {
                this.tabLoaded[i] = true;
            }
        }
    }

    /**
     * Deletes the given ids, and the loading dialog is closed in onFinish. On success it leaves
     * batch mode with a reload and posts UpdateDeleteDriverEvent for other subscribers.
     */
    private void batchDeleteDrivers(String driverIds) {
        getLoadDialog().show();
        RetrofitManager.createTimeOutService().batchDelDriver(driverIds).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("删除成功");
                exitBatchDelete(true);
                EventBus.getDefault().post(new UpdateDeleteDriverEvent());
            }
        });
    }

    /**
     * Checks five button authority codes and caches each one with addAuthority for later
     * isHaveAuthority calls. When done, the buttons are redrawn for the top level.
     */
    private void requestAuthorities() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean y4a1 = AuthorityUtil.isHaveButtonAuthority(activity, "y4a1");
                addAuthority("y4a1", y4a1);

                boolean y3a7 = AuthorityUtil.isHaveButtonAuthority(activity, "y3a7");
                addAuthority("y3a7", y3a7);

                boolean y3a6 = AuthorityUtil.isHaveButtonAuthority(activity, "y3a6");
                addAuthority("y3a6", y3a6);

                boolean y4a5 = AuthorityUtil.isHaveButtonAuthority(activity, "y4a5");
                addAuthority("y4a5", y4a5);

                boolean y4a3 = AuthorityUtil.isHaveButtonAuthority(activity, "y4a3");
                addAuthority("y4a3", y4a3);
            }

            @Override
            public void requestAuthorityFinish() {
                // 按顶级组织架构更新权限按钮
                updateAuthorityViews(true);
            }
        });
    }

    /**
     * 获取当前企业所属的企业列表
     */
    private void loadGroupSubList() {
        // Queried with the logged-in enterprise id rather than entId, so the list stays that of
        // the user's own group after a switch.
        RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {

            @Override
            public void onFailure(TormevikBase<EntGroupSubListVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntGroupSubListVo> response) {
                entGroupSubList = response.getData();
                // 判断是否是集团公司
                updateEntSwitch();
            }
        });
    }

    /**
     * 当选择端的方式进入时，点选了某个司机后，返回并通知用户选择了哪个司机。
     *
     * @param driver 司机实体
     */
    private void returnSelectedDriver(FriendDriverInfo driver) {
        // The driver is returned as a one-element list under the "OBJECT" extra with RESULT_OK,
        // and the activity then closes.
        ArrayList<FriendDriverInfo> selectedDriverList = new ArrayList<>();
        selectedDriverList.add(driver);
        Intent intent = new Intent();
        intent.putExtra("OBJECT", selectedDriverList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads the group tree of entId and uses only the first returned group, as the new top. The
     * breadcrumb is reset to it and the fragments are pointed at it, which refreshes the visible
     * tab. Its captains are then drawn and the buttons redrawn as top level. A null or empty list
     * leaves the previous breadcrumb and list as they were.
     */
    private void loadOrgLevelList() {
        getLoadDialog().show();
        NewCarRankGroupDTO dto = new NewCarRankGroupDTO();
        dto.setType(CarRankObjectType.DRIVER.getValue());
        dto.setEntId(entId);
        RetrofitManager.createUnicronService().getNewCarRanksList(dto)
                .enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<CarRankGroupVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CarRankGroupVO>> response) {
                List<CarRankGroupVO> list = response.getData();
                if (ListUtil.isNotNullList(list)) {
                    orgLevelList.clear();
                    CarRankGroupVO topGroup = list.get(0);
                    pushOrgLevel(topGroup);
                    setFragmentGuid(topGroup.getGuid());
                    // 绘制车队长界面
                    drawCarCaptainInfo(topGroup);
                    updateAuthorityViews(true);
                }
            }
        });
    }

    /**
     * Opens the multi-person picker preselected with carCaptainPersons; the returned
     * "allPersonList" replaces that field, and an empty or missing result saves nothing.
     */
    private void pickCarCaptains() {
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent result) {
                carCaptainPersons = (ArrayList<EntPersonnelVo>) result.getSerializableExtra("allPersonList");
                if (carCaptainPersons != null && carCaptainPersons.size() > 0) {
                    // Each id gets a leading comma and each name a leading semicolon, then the
                    // first separator is removed. For example, ids 11 and 12 build ",11,12", which
                    // becomes "11,12"; names A and B build ";A;B", which becomes "A;B".
                    StringBuilder carCaptainIdsBuff = new StringBuilder();
                    StringBuilder carCaptainNamesBuff = new StringBuilder();
                    for (EntPersonnelVo vo : carCaptainPersons) {
                        carCaptainIdsBuff.append(",").append(vo.getPersonId());
                        carCaptainNamesBuff.append(";").append(vo.getPersonName());
                    }
                    // 由于需要传入给后台，所以需要把逗号分割的去掉第一个逗号
                    String carCaptainIds = carCaptainIdsBuff.toString().replaceFirst(",", "");
                    // 去掉名称前面多余的第一个分号
                    String carCaptainNames = carCaptainNamesBuff.toString().replaceFirst(";", "");
                    saveCarCaptain(carCaptainIds, carCaptainNames);
                }
            }
        }, null, null, carCaptainPersons, 5);
    }

    /**
     * Deletion starts only after the user confirms in the dialog.
     */
    private void showBatchDeleteConfirm(final String driverIds) {
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogContentText("确定删除所选择的司机吗？");
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {

            @Override
            public void onClickOK() {
                batchDeleteDrivers(driverIds);
            }
        });
        commonDialog.show();
    }

    /**
     * Builds the enterprise popup once, on the first call after the group list has loaded; later
     * calls only refresh the checked enterprise and show it. If the list has not loaded, nothing
     * is shown.
     */
    private void showEntPopup() {
        if (entPopup == null && entGroupSubList != null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_group_ent_selected_ent, null);
            LinearLayout lltItemView = contentView.findViewById(R.id.lltItemView);
            LinearLayout lltBaseView = contentView.findViewById(R.id.lltBaseView);
            RecyclerView rcyEntList = contentView.findViewById(R.id.rcyEntList);

            selectEntAdapter = new SelectGroupEntSubAdapter(activity);
            selectEntAdapter.setDataList(EntGroupSubUtil.generateGroupSubList(entGroupSubList.getGroupSubs()));
            rcyEntList.setAdapter(selectEntAdapter);
            rcyEntList.setLayoutManager(new LinearLayoutManager(activity));

            // The list is measured unconstrained to get its natural height. If that reaches half
            // the screen minus 32 dp, the panel is capped at half the screen; otherwise it wraps.
            // For example, a 2000 px screen gives 1000 px, and at 3 px per dp the threshold is 904
            // px, so a 950 px list is capped at 1000 px.
            lltBaseView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) lltBaseView.getLayoutParams();
            int maxHeight = DensityUtils.getScreenH(activity) / 2;
            if (rcyEntList.getMeasuredHeight() >= maxHeight - DensityUtils.dip2px(activity, 32.0f)) {
                lps.height = maxHeight;
            }
            else {
                lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lltBaseView.setLayoutParams(lps);

            // Tapping lltItemView dismisses the popup without changing the enterprise.
            lltItemView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                            "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$17",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    entPopup.dismiss();
                }
            });
            selectEntAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View itemView, int position) {
                    EntGroupSubListVo.GroupSubVO clickEnt = selectEntAdapter.getDataByPosition(position);
                    entPopup.dismiss();
                    // Picking the enterprise already shown only closes the popup. A different one
                    // reloads its group tree and redraws the buttons, which hides the edit buttons
                    // for any enterprise other than the logged-in one.
                    if (!entId.equals(clickEnt.getEntId())) {
                        entId = clickEnt.getEntId();
                        entNameView.setText(clickEnt.getEntName());
                        entNameView.requestLayout();
                        loadOrgLevelList();
                        updateAuthorityViews(true);
                    }
                }
            });

            int entListWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height fills the window below the status bar and the 44.5 dp top area, down to
            // the navigation bar. The show offset below uses the same two values, so the popup
            // starts where this height assumes.
            int entListHeight = getWindow().getDecorView().getHeight()
                    - DensityUtils.getStatusBarHeight(activity)
                    - DensityUtils.dip2px(activity, 44.5f)
                    - ScreenUtils.getCurrentNavigationBarHeight(activity);
            entPopup = new CompatPopup(contentView, entListWidth, entListHeight);
            entPopup.setFocusable(true);
        }

        if (entPopup != null && selectEntAdapter != null) {
            selectEntAdapter.setCheckedEntId(entId);
            selectEntAdapter.notifyDataSetChanged();
            entPopup.showAtLocation(changedEntLayout,
                    Gravity.TOP,
                    0,
                    DensityUtils.getStatusBarHeight(activity)
                            + DensityUtils.dip2px(activity, 44.5f));
        }
    }

    /**
     * Records the tab, passes its coop type to the breadcrumb adapter, and refreshes the tab's
     * list the first time it is shown since the last group change, unless passRefresh is true.
     * Both pager swipes and the custom tab clicks come through here.
     */
    private void selectTab(int tabIndex, boolean passRefresh) {
        currentTab = tabIndex;
        // 切换标签后，需要更新承运类型
        int coopType = getCoopType();
        orgLevelAdapter.setCoopType(coopType);
        orgLevelAdapter.notifyDataSetChanged();
        tabLayout.setCurrentTab(tabIndex);
        if (!tabLoaded[currentTab]) {
            tabLoaded[currentTab] = true;
            // passRefresh为true时跳过刷新
            if (!passRefresh) {
                ((NewDriverManageFragment) fragments.get(currentTab)).refreshListView();
            }
        }
    }

    /**
     * Replaces the contents of carCaptainPersons in place with the group's captains, or empties it
     * when there are none.
     */
    private void setCarCaptainPersons(CarRankGroupVO topGroup) {
        carCaptainPersons.clear();
        if (topGroup != null && topGroup.getCarCaptainList() != null && topGroup.getCarCaptainList().size() > 0) {
            carCaptainPersons.addAll(topGroup.getCarCaptainList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_driver_manage);
        // Order matters: initViews needs the found views, and bindListener needs the
        // orgLevelAdapter created in initViews.
        findViews();
        initViews();
        bindListener();
    }

    public void findViews() {
        topView = findViewById(R.id.rltTopView);
        searchView = findViewById(R.id.imvSearch);
        changedEntLayout = findViewById(R.id.lltChangedEnt);
        entNameLayout = findViewById(R.id.lltEntName);
        entNameView = findViewById(R.id.tvEntName);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        searchView = findViewById(R.id.imvSearch);
        bottomLayout = findViewById(R.id.lltBottom);
        addDriverLayout = findViewById(R.id.lltAddDriver);
        addFleetLayout = findViewById(R.id.lltAddFleet);
        setCarCaptainLayout = findViewById(R.id.lltSetCarCaptain);
        orgLevelListLayout = findViewById(R.id.lltOrgLevelList);
        orgLevelRecyclerView = findViewById(R.id.rcyOrgLevelList);
        carCaptainLayout = findViewById(R.id.lltCarCaptain);
        carCaptainView = findViewById(R.id.tvCarCaptain);
        titleView = findViewById(R.id.tvTitle);
        batchDeleteCancelView = findViewById(R.id.tvBatchDeleteCancel);
        batchDeleteView = findViewById(R.id.imvBatchDelete);
        bottomBatchDeleteLayout = findViewById(R.id.lltBottomBatchDelete);
        allSelectLayout = findViewById(R.id.lltAllSelect);
        selectAllImage = findViewById(R.id.imvSelectAll);
        batchDeleteButton = findViewById(R.id.btnBatchDelete);
        addDriverView = findViewById(R.id.tvAddDriver);
        addFleetView = findViewById(R.id.tvAddFleet);
        setCarCaptainView = findViewById(R.id.tvSetCarCaptain);
    }

    /**
     * Sets the logged-in enterprise name, reads the mode and start tab, then builds the breadcrumb
     * and pager before the first group load. Management mode also loads the group list for
     * switching, requests authorities and sets menu titles. Select mode disables switching, hides
     * the bottom bar and shows a fixed title.
     */
    public void initViews() {
        entNameView.setText(PreferUtils.getEntName());
        selectMode = getIntent().getIntExtra("selectMode", 0);
        // "TabIndex" defaults to the all tab; without extras, currentTab keeps its initial value.
        if (getIntent().getExtras() != null) {
            currentTab = getIntent().getExtras().getInt("TabIndex", NewDriverManageActivity.TAB_INDEX_ALL);
        }

        adjustTopPadding();
        initOrgLevelAdapter();
        setupViewPager();
        showOrgLevelLayout();

        if (selectMode == 0) {
            loadGroupSubList();
            requestAuthorities();
            AppMenuNameUtil.drawAppMenuName(
                    activity,
                    new String[]{"y4", "y4a1", "y3a7", "y3a6"},
                    new TextView[]{titleView, addDriverView, addFleetView, setCarCaptainView});
        }
        else { // 选择端的方式来进入，则单独处理显示
            updateEntSwitch();
            setBottomVisible(false);
            titleView.setText("选择司机");
        }
    }

    public void bindListener() {
        // Swipes go through selectTab, so the lazy refresh and coop type follow the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Mode 0 opens the search screen. Mode 1 opens single-select search, and a driver
                // returned from it is passed back as this activity's result too.
                if (selectMode == 0) {
                    AppRouterTool.goToNewSearchDriver(activity, entId);
                }
                else if (selectMode == 1) {
                    AppRouterTool.goToSingleSelectNewSearchDriver(activity, entId, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent result) {
                            FriendDriverInfo driverInfo = (FriendDriverInfo) result.getSerializableExtra("OBJECT");
                            if (driverInfo != null) {
                                returnSelectedDriver(driverInfo);
                            }
                        }
                    });
                }
            }
        });

        // A breadcrumb tap pops back to that level, except on the last (current) crumb or in batch
        // mode. Position 0 is the top group, which hides set captain.
        orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                if (batchDeleteMode) {
                    return;
                }
                if (position != orgLevelList.size() - 1) {
                    popToOrgLevel(position);
                    drawCarCaptainInfo(orgLevelList.get(position));
                    updateAuthorityViews(position == 0);
                }
            }
        });

        changedEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (batchDeleteMode) {
                    return;
                }
                showEntPopup();
            }
        });

        addDriverLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The add-driver permission is checked again at tap time. In the all tab, where
                // the coop type is 0, a new driver defaults to the own-driver type.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a1", new CodePermissionUtil.CodePermissionCallBack() {

                    @Override
                    public void onCodePermissionSuccess() {
                        int coopType = getCoopType();
                        // 如果当前列表显示为全部的情况下，则指定新增的司机承运类型为自有司机
                        if (coopType == 0) {
                            coopType = CoopType.SelfDriver.getValue();
                        }
                        AppRouterTool.addDriver(aty, coopType);
                    }
                });
            }
        });

        addFleetLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$7",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Adds a fleet under the current group; on success the tree is reloaded, which
                // returns the breadcrumb to the top group.
                AppRouterTool.goToAddFleetActivity(activity, carRanksGuid, carRanksName, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        // 添加车队成功后，刷新组织列表
                        loadOrgLevelList();
                    }
                });
            }
        });

        setCarCaptainLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                pickCarCaptains();
            }
        });

        batchDeleteView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                enterBatchDelete();
            }
        });

        batchDeleteCancelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                exitBatchDelete(false);
            }
        });

        batchDeleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onClickBtnBatchDelete();
            }
        });

        allSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewDriverManageActivity$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                toggleSelectAll();
            }
        });
    }

    /**
     * Gives the transparent status bar that adjustTopPadding leaves room for.
     */
    @Override
    protected void setImmersionBar() {
        // 沉浸式，透明状态栏，白色导航栏
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Records the raw position of every touch-down before normal dispatch, so getLongClickPoint
     * reports where the latest press began.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            longClickPoint.x = (int) ev.getRawX();
            longClickPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public Point getLongClickPoint() {
        return longClickPoint;
    }

    /**
     * Uses the y4a3 code cached by requestAuthorities.
     */
    public boolean isHaveDeleteAuthority() {
        return isHaveAuthority("y4a3");
    }

    /**
     * Makes the given group the target of captain and fleet actions and shows its captain names,
     * with commas shown as semicolons. An empty name or a null group hides the row.
     * carCaptainPersons is reloaded first; for a null group it is emptied, and carRanksGuid and
     * carRanksName keep their old values.
     */
    public void drawCarCaptainInfo(CarRankGroupVO topGroup) {
        // 设置已选的车队长，用于多选人员页面的数据显示
        setCarCaptainPersons(topGroup);

        if (topGroup != null) {
            this.carRanksName = topGroup.getCarRanksName();
            this.carRanksGuid = topGroup.getGuid();

            if (StringUtils.isNotEmpty(topGroup.getCarCaptainName())) {
                String carCaptainShowText = "车队长：" + topGroup.getCarCaptainName().replace(",", ";");
                carCaptainView.setText(carCaptainShowText);
                carCaptainLayout.setVisibility(View.VISIBLE);
            }
            else {
                carCaptainLayout.setVisibility(View.GONE);
            }
        }
        else {
            carCaptainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从后台加载获取数量后，需要更新 标题上的数量文字
     *
     * @param countVO 后台返回的司机数量vo
     */
    public void drawCountView(DriverNumVO countVO) {
        // Appends counts to the tab titles; for example, an all count of 12 gives "全部(12)". A null
        // vo or a missing title view leaves that title unchanged.
        if (countVO != null) {
            TextView tvTabAllCount = tabLayout.getTitleView(NewDriverManageActivity.TAB_INDEX_ALL);
            TextView tvTabSelfCount = tabLayout.getTitleView(NewDriverManageActivity.TAB_INDEX_SELF);
            TextView tvTabCoopCount = tabLayout.getTitleView(NewDriverManageActivity.TAB_INDEX_COOP);

            if (tvTabAllCount != null)
                tvTabAllCount.setText(String.format("%s(%s)", tabTitles[0], countVO.getAllDriverNum()));
            if (tvTabSelfCount != null)
                tvTabSelfCount.setText(String.format("%s(%s)", tabTitles[1], countVO.getSelfDriverNum()));
            if (tvTabCoopCount != null)
                tvTabCoopCount.setText(String.format("%s(%s)", tabTitles[2], countVO.getCoopDriverNum()));
        }
    }

    /**
     * 改变界面上全选按钮的选择状态
     *
     * @param allSelected true：全部勾选，false：取消全部勾选
     */
    public void changeAllSelectStatus(boolean allSelected) {
        // Sets the select-all flag and icon together, for callers outside this class.
        this.allSelected = allSelected;
        selectAllImage.setImageResource(allSelected ? R.drawable.icon_checked_orange_48_48 : R.drawable.icon_unchecked_48_48);
    }

    /**
     * Takes the id string built by the current fragment; an empty result asks the user to choose
     * drivers instead of deleting.
     */
    public void onClickBtnBatchDelete() {
        String driverIds = ((NewDriverManageFragment) fragments.get(currentTab)).getBatchDeleteDriverIds();
        if (StringUtils.isNotEmpty(driverIds)) {
            // 显示批量删除的确定对话框
            showBatchDeleteConfirm(driverIds);
        }
        else {
            showMessage("请选择司机");
        }
    }

    /**
     * Drills into a child group: it pushes the group, points the fragments at it and redraws the
     * buttons as non-top. carRanksGuid and the captain row are not changed here.
     */
    public void goToNextOrg(CarRankGroupVO targetOrgLevel) {
        pushOrgLevel(targetOrgLevel);
        setFragmentGuid(targetOrgLevel.getGuid());
        updateAuthorityViews(false);

    }

    /**
     * Mode 0 opens the details of the driver within entId, and mode 1 returns the driver as the
     * result; other modes ignore the tap.
     */
    public void onSelectDriver(FriendDriverInfo driver) {
        if (selectMode == 0) {
            AppRouterTool.goToNewDriverDetailActivity(activity, entId, driver.getPersonID());
        }
        else if (selectMode == 1) {
            returnSelectedDriver(driver);
        }
    }

    /**
     * Runs on the main thread; reloading the tree resets the breadcrumb to the top group and
     * refreshes the visible tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDriverEvent(UpdateDriverEvent event) {
        // 更新司机后，刷新本界面的列表数据。
        loadOrgLevelList();
    }
}
