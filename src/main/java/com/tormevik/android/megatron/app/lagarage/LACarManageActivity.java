/*
 * Shows a company's cars in three tabbed lists (all, own, partner), either as a flat list or
 * drilled down through an organization hierarchy, and lets a group company switch which member
 * company is shown. initViews reads the launch mode and the stored list mode, builds the pager and
 * the breadcrumb list, then asks the server for group members and for whether the add-car guide is
 * still due; bindListener then wires tabs, search, mode switch and the company popup. Every filter
 * change goes through applyFragmentFilter, which pushes company id, org guid and list mode into
 * all fragments but reloads only the visible one, while tabLoaded marks the others for a reload
 * when they are next selected. Depending on mode, a car chosen in search is returned to the caller
 * as the "OBJECT" extra or opened in its detail screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.CompletedGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarNumVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarExceptionType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarListMode;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.CarRankOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectGroupEntSubAdapter;
import com.tormevik.android.megatron.app.lacontact.util.EntGroupSubUtil;
import com.tormevik.android.megatron.app.lagarage.util.CarListStorage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LACarManageActivity extends CommonFragmentActivity {

    /**
     * Tab positions; the first three follow the order of fragments in buildFragments and of titles
     * in tabTitles, and getCoopTypeValue maps each to a coop type filter.
     */
    public final static int TAB_INDEX_ALL           = 0;
    public final static int TAB_INDEX_SELF          = 1;
    public final static int TAB_INDEX_COOP          = 2;
    public final static int TAB_INDEX_UNDISTRIBUTED = 3;

    //页面模式，由启动参数 mode 传入
    private int                      mode;
    /**
     * One LACarManageFragment per tab, in tab order; applyFragmentFilter, refreshCurrentFragment
     * and selectTab cast the elements to that type.
     */
    private List<Fragment>           fragments;
    private RelativeLayout           topView;
    private LinearLayout             orgLevelLayout;

    private CommonTabLayout          tabLayout;
    private ViewPager                viewPager;
    private ImageView                searchButton;
    private ImageView                switchButton;
    private PullToRefreshScrollView  refreshScrollView;

    private ImageView                addCarButton;

    /**
     * Tab labels, also used by drawCountView as the prefix of each count, so a total of 12 shows
     * the first title followed by (12).
     */
    private String[]                 tabTitles      = {"全部", "自有", "外协"};

    /** 记录各个页签是否已经加载过数据*/
    private boolean[]                tabLoaded      = {false, false, false};
    /** 当前显示页签的索引*/
    private int                      tabIndex       = 0;
    
    /**
     * LIST or ORGANIZATION; read per person from CarListStorage in initViews and written back each
     * time the switch button toggles it.
     */
    private CarListMode              carListMode;
    /**
     * Breadcrumb path of organization nodes, root first. orgLevelAdapter is given this same list
     * in setupOrgLevelList, so it is only changed in place with add, clear and addAll.
     */
    private List<CarRankGroupVO>     orgLevels      = new ArrayList<>();
    private RecyclerView             orgLevelRecycler;
    private CarRankOrgLevelListAdapter orgLevelAdapter;

    /**
     * Created on the first showEntPopup call that finds groupSubList loaded, then reused for later
     * opens.
     */
    private CompatPopup              entPopup;
    private LinearLayout             changedEntLayout;
    private ImageView                entArrowView;
    private TextView                 entNameView;
    /**
     * Group membership of the logged-in company; null until loadGroupSubList succeeds, and both
     * refreshEntView and showEntPopup check for that.
     */
    private EntGroupSubListVo        groupSubList;
    private SelectGroupEntSubAdapter entSubAdapter;
    /**
     * Company whose cars are shown; starts as the logged-in company and changes only through the
     * company popup. Comparing it with PreferUtils.getEntId() decides whether the add button is
     * shown.
     */
    private String                   entId          = PreferUtils.getEntId();
    
    /**
     * Appends a node as the deepest crumb and scrolls the horizontal list so the new last item is
     * visible; callers then filter the fragments by that node.
     */
    private void pushOrgLevel(CarRankGroupVO carRankGroupVO) {
        orgLevels.add(carRankGroupVO);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecycler.scrollToPosition(orgLevels.size() - 1);
    }
    
    /**
     * Cuts the breadcrumb so that index becomes the last entry, then reloads the lists for that
     * node. The sublist is copied first because subList is a view backed by orgLevels, which
     * clear() would empty. With four levels and index 1, levels 0 and 1 remain and the filter uses
     * level 1's guid.
     */
    private void popOrgLevelsTo(int index) {
        List<CarRankGroupVO> tempList = new ArrayList<>();
        tempList.addAll(orgLevels.subList(0, index + 1));
        orgLevels.clear();
        orgLevels.addAll(tempList);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecycler.scrollToPosition(orgLevels.size() - 1);
        
        filterByOrg(orgLevels.get(index).getGuid());
    }
    
    /**
     * Finishes with RESULT_OK and the chosen car under the "OBJECT" extra, the same key
     * openSearchCar reads from the search result.
     */
    private void returnPickedCar(CarListVO pickedCar) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", pickedCar);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
    
    /**
     * Sets the same company, org guid and list mode on every tab's fragment so switching tabs
     * later shows matching data, yet reloads only the current tab; refreshCurrentFragment then
     * flags the rest as stale. LIST mode passes a null orgGuid.
     */
    private void applyFragmentFilter(String entId, String orgGuid, CarListMode listMode) {
        for (int i = 0; i < fragments.size(); i++) {
            LACarManageFragment fragment = (LACarManageFragment) fragments.get(i);
            fragment.setId(entId, orgGuid);
            fragment.setCarListMode(listMode);
        }
        refreshCurrentFragment();
    }
    
    private void setSwitchIcon(int iconResId) {
        switchButton.setImageResource(iconResId);
    }

    /*****
     * 刷新carListMode状态:刷新车辆显示状态
     */
    private void refreshListModeView() {
        // LIST mode hides the breadcrumb and drops the org filter by passing a null guid.
        // ORGANIZATION mode shows the breadcrumb and leaves filtering to loadOrgRanks, which
        // applies the root node once the server answers.
        if (carListMode == CarListMode.LIST) {
            setSwitchIcon(R.drawable.icon_title_bar_organization);
            switchButton.setContentDescription("按组织架构查看");
            orgLevelLayout.setVisibility(View.GONE);
            applyFragmentFilter(entId, null, CarListMode.LIST);
        } else if (carListMode == CarListMode.ORGANIZATION) {
            setSwitchIcon(R.drawable.icon_title_bar_list);
            switchButton.setContentDescription("按车辆列表查看");
            orgLevelLayout.setVisibility(View.VISIBLE);
            loadOrgRanks();
        }
    }
    
    private void filterByOrg(String orgGuid) {
        applyFragmentFilter(entId, orgGuid, CarListMode.ORGANIZATION);
    }

    private void refreshEntView() {
        // Company switching is enabled only in mode 0 and only when the logged-in company is a
        // group; otherwise the selector is disabled and its arrow hidden.
        if (mode == 0 && groupSubList !=null && groupSubList.getIsGroup()) {
            changedEntLayout.setEnabled(true);
            entArrowView.setVisibility(View.VISIBLE);
            // 当前选中的不是本公司时，显示所选公司名称
            if (!StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId()) && ListUtil.isNotNullList( groupSubList.getGroupSubs())) {
                // Shows the name of the first group member whose id equals entId; with no match
                // the name view keeps its current text.
                for (EntGroupSubListVo.GroupSubVO entGroupSubListVo : groupSubList.getGroupSubs()) {
                    if (StringUtils.isEmptyByString(entId).equals(entGroupSubListVo.getEntId())) {
                        entNameView.setText(entGroupSubListVo.getEntName());
                        break;
                    }
                }
            }
        } else {
            changedEntLayout.setEnabled(false);
            entArrowView.setVisibility(View.GONE);
        }
        // The add button depends on entId, so it is refreshed after either branch.
        refreshAddButton();
    }

    /*****
     * 根据当前公司刷新添加按钮显示状态
     */
    private void refreshAddButton() {
        // Adding cars is offered only while the logged-in company's own cars are shown, not while
        // another group member is viewed.
        if (StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())) {
            addCarButton.setVisibility(View.VISIBLE);
        } else {
            addCarButton.setVisibility(View.GONE);
        }
    }

    /*****
     * 配置ViewPager的数据显示
     */
    private void setupViewPager() {
        // Uses orgLevelAdapter, so setupOrgLevelList must have run before this.
        fragments = buildFragments();
        FragmentStatusAdapter mAdapter = new  FragmentStatusAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(mAdapter);
        // Keeps every page alive when off screen, so all three fragments stay in place for
        // applyFragmentFilter to update.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabData(buildTabEntities());
        // 将选中页置为tabIndex
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setCurrentTab(tabIndex);
        orgLevelAdapter.setCoopType(getCoopTypeValue());
        // In LIST mode the starting tab is loaded through selectTab; in ORGANIZATION mode the
        // first load comes from the org request started by refreshListModeView.
        if (carListMode == CarListMode.LIST) {
            selectTab(tabIndex);
        }
    }

    /*****
     * 构造接口入参DTO,用于请求查看引导接口
     */
    private CheckGuideDTO buildCheckGuideDTO() {
        // buildCompletedGuideDTO sends the same type, person and guide key, so the check and the
        // completion refer to one guide.
        CheckGuideDTO checkGuideDTO = new CheckGuideDTO();
        checkGuideDTO.setType(4);
        checkGuideDTO.setPersonId(PreferUtils.getPersonId());
        checkGuideDTO.setGuideKey(GuideKey.HOME_ADD_CAR_CAPACITY);
        return checkGuideDTO;
    }

    /*****
     * 构造接口入参DTO,用于请求完成引导接口
     */
    private CompletedGuideDTO buildCompletedGuideDTO() {
        CompletedGuideDTO completedGuideDTO = new CompletedGuideDTO();
        completedGuideDTO.setType(4);
        completedGuideDTO.setPersonId(PreferUtils.getPersonId());
        completedGuideDTO.setGuideKey(GuideKey.HOME_ADD_CAR_CAPACITY);
        return completedGuideDTO;
    }

    /*****
     * 构造各个页签对应的Fragment
     */
    private List<Fragment> buildFragments() {
        // Order must match tabTitles and the TAB_INDEX constants; the first fragment gets coop
        // type 0, the value getCoopTypeValue also yields for the all tab.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(LACarManageFragment.newInstance(mode,0));
        fragmentList.add(LACarManageFragment.newInstance(mode, CoopType.SelfCar.getValue()));
        fragmentList.add(LACarManageFragment.newInstance(mode, CoopType.FriendCar.getValue()));
        return fragmentList;
    }

    /*****
     * 构造页签实体
     */
    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (String title : tabTitles) {
            CommonTabEntity commonTabEntity = new CommonTabEntity(title);
            tabEntityList.add(commonTabEntity);
        }
        return tabEntityList;
    }

    /*****
     * 构造引导的第一页
     */
    private GuidePage buildAddCarGuidePage() {
        // Highlights the add button from its layout bounds, which exist only after layout;
        // showAddCarGuide posts to the button for that reason. Tapping outside does not close the
        // page, only the next button in guide_add_car does.
        int left = addCarButton.getLeft();
        int top = addCarButton.getTop();
        int right = addCarButton.getRight();
        int bottom = addCarButton.getBottom();
        return GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLight(new RectF(left, top, right, bottom))
                .setLayoutRes(R.layout.guide_add_car)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                // When the click proxy reports the click as handled, it is
                                // dropped; otherwise the guide is closed.
                                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$19$1",
                                        "onClick", new Object[]{v}))) {
                                    return;
                                }
                                controller.remove();
                            }
                        });
                    }
                });
    }

    /*****
     * 根据当前选择的TAB索引, 获取对应的车辆类型
     */
    private int getCoopTypeValue() {
        // Maps tabIndex to a coop type filter: the self and partner tabs give their CoopType
        // values, while the all tab and any other index give 0.
        int coopTypeValue = 0;
        switch (tabIndex) {
            case TAB_INDEX_ALL:
                break;
            case TAB_INDEX_SELF:
                coopTypeValue = CoopType.SelfCar.getValue();
                break;
            case TAB_INDEX_COOP:
                coopTypeValue = CoopType.FriendCar.getValue();
                break;
            case TAB_INDEX_UNDISTRIBUTED:
                break;
        }
        return coopTypeValue;
    }

    private void openSearchCar() {
        AppRouterTool.goToSearchCar(activity, entId, mode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Mode 1 hands the search result straight back to this screen's caller; mode 4
                // warns first when the car's exception type is anything other than ALL; any other
                // mode opens the car's detail page for the current company.
                if (mode == 1) {
                    setResult(RESULT_OK, data);
                    finish();
                } else if (mode == 4) { // 派工单选车
                    // A car without base info skips the exception check and is returned directly.
                    CarListVO carListVO = (CarListVO) data.getSerializableExtra("OBJECT");
                    if (carListVO.getCarBaseInfoVo() != null && carListVO.getCarBaseInfoVo().getExceptionType() != CarExceptionType.ALL.getValue()) {
                        showExceptionDialog(carListVO);
                    } else {
                        returnPickedCar(carListVO);
                    }
                } else {
                    CarListVO carListVO = (CarListVO) data.getSerializableExtra("OBJECT");
                    // Without base info there is no car id, so nothing opens.
                    if (carListVO.getCarBaseInfoVo() != null) {
                        AppRouterTool.goToNewCarDetailsActivity(aty, entId, carListVO.getCarBaseInfoVo().getCarId());
                    }
                }
            }
        });
    }

    /**
     * Must run before setupViewPager and bindListener, which both use orgLevelAdapter.
     */
    private void setupOrgLevelList() {
        orgLevelAdapter = new CarRankOrgLevelListAdapter(activity);
        orgLevelAdapter.setDataList(orgLevels);
        orgLevelRecycler.setAdapter(orgLevelAdapter);
        orgLevelRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Grows the title bar by the status bar height and pads its top by the same amount, so its
     * content sits below the transparent status bar set in setImmersionBar. The height is added
     * with +=, so a second call would add it twice; the cast requires topView's parent to be a
     * LinearLayout.
     */
    private void adjustTopViewPadding() {
        LinearLayout.LayoutParams layoutAealLp = (LinearLayout.LayoutParams) topView
                .getLayoutParams();
        layoutAealLp.height += DensityUtils.getStatusBarHeight(activity);
        topView.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        topView.setLayoutParams(layoutAealLp);
    }

    /*****
     * 重新加载当前TAB对应的Fragment车辆列表数据
     */
    private void refreshCurrentFragment() {
        ((LACarManageFragment) fragments.get(tabIndex)).refreshListView();
        // After the reload only the current tab counts as loaded; every other tab is flagged so
        // selectTab reloads it when shown. With tabIndex 1 the flags become false, true, false.
        for (int i = 0; i < tabLoaded.length; i++) {
            if (i != tabIndex) {
                tabLoaded[i] = false;
            } else {
                tabLoaded[i] = true;
            }
        }
    }

    private void checkAddCarGuide() {
        // The guide is shown only when the server answers false, and completion is reported as
        // soon as it opens rather than when the user closes it; a failed check is ignored.
        RetrofitManager.createUnicronService().checkGuide(buildCheckGuideDTO()).enqueue(
                new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> responseObj) {
                        if (!responseObj.getData()) {
                            showAddCarGuide();
                            requestCompletedGuide();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> responseObj) {

                    }
                });
    }

    private void requestCompletedGuide() {
        // Both outcomes of reporting completion are ignored.
        RetrofitManager.createUnicronService().completedGuide(buildCompletedGuideDTO()).enqueue(
                new MegatronCallback<JsonElement>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseObj) {

                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseObj) {

                    }

                });
    }
    
    private void loadGroupSubList() {
        // Queries by the logged-in company's id rather than entId; the answer enables or disables
        // the company selector through refreshEntView.
        RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntGroupSubListVo> responseObj) {
                groupSubList = responseObj.getData();
                refreshEntView();
            }

            @Override
            public void onFailure(TormevikBase<EntGroupSubListVo> responseObj) {
                showMessage(responseObj.getMessage());
            }
        });
    }
    
    private void loadOrgRanks() {
        // The load dialog stays up until onFinish dismisses it.
        getLoadDialog().show();
        CarRankGroupDTO requestDTO = new CarRankGroupDTO();
        // Asks for organization ranks of cars belonging to entId.
        requestDTO.setType(CarRankObjectType.CAR.getValue());
        requestDTO.setEntId(entId);
        RetrofitManager.createUnicronService().getCarRanksList(requestDTO)
                .enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarRankGroupVO>> responseObj) {
                List<CarRankGroupVO> datas = responseObj.getData();
                if (ListUtil.isNotNullList(datas)) {
                    orgLevels.clear();
                    // Only the first returned node is used: it becomes the sole crumb and the
                    // fragments are filtered by it. An empty answer leaves orgLevels as it was and
                    // shows the empty view.
                    CarRankGroupVO carRankGroupVO = datas.get(0);
                    pushOrgLevel(carRankGroupVO);
                    filterByOrg(carRankGroupVO.getGuid());
                    setRequestCarOrgDataSuccess(true);
                } else {
                    setRequestCarOrgDataSuccess(false);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<CarRankGroupVO>> responseObj) {
                showMessage(responseObj.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showExceptionDialog(CarListVO carExceptionVo) {
        // Lets the user dispatch an abnormal car anyway; the cancel button has no listener and
        // only closes the dialog so another car can be picked. The message includes the car's
        // exception type text.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("派车提醒");
        dialog.setContentText(String.format("该车辆当前状态处于异常，异常类型为-%s，请问是否继续派单？", carExceptionVo.getCarBaseInfoVo().getExceptionTypeValue()));
        dialog.setCancelBtnTextAndListener("换辆车派", null);
        dialog.setOkBtnTextAndListener("继续派单", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                returnPickedCar(carExceptionVo);
            }
        });
        dialog.show();
    }

    /****
     * 刷新顶部页签车辆数量信息
     */
    private void drawCountView(CarNumVo carNumVo) {
        // A null result changes nothing. Otherwise each tab title gets its count appended, so a
        // self count of 5 shows the second title followed by (5).
        if (carNumVo != null) {
            TextView allTv = tabLayout.getTitleView(0);
            TextView selfTv = tabLayout.getTitleView(1);
            TextView coopTv = tabLayout.getTitleView(2);

            if (allTv != null) {
                allTv.setText(String.format("%s(%s)", tabTitles[0], carNumVo.getAllCarNum()));
            }
            if (selfTv != null) {
                selfTv.setText(String.format("%s(%s)", tabTitles[1], carNumVo.getSelfCarNum()));
            }
            if (coopTv != null) {
                coopTv.setText(String.format("%s(%s)", tabTitles[2], carNumVo.getCoopCarNum()));
            }
            // Only the total decides: with a total of 0 the pull-to-refresh empty view replaces
            // the pager, even if a single tab is empty while others are not the pager stays.
            if (carNumVo.getAllCarNum() == 0) {
                refreshScrollView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            } else {
                refreshScrollView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAddCarGuide() {
        // Posting to the button's queue delays the guide until after layout, when the bounds used
        // for the highlight are known. alwaysShow(true) leaves the decision to the server check in
        // checkAddCarGuide.
        addCarButton.post(new Runnable() {
            @Override
            public void run() {
                NewbieGuide.with(activity)
                        .alwaysShow(true)
                        .setLabel("guide1")
                        .addGuidePage(buildAddCarGuidePage())
                        .show();
            }
        });
    }

    /*****
     * 显示切换单位弹窗
     */
    private void showEntPopup() {
        // Built only once, on the first open after groupSubList has loaded; before that this
        // method does nothing. Later opens reuse it and only refresh the checked company.
        if (entPopup == null && groupSubList != null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_group_ent_selected_ent, null);
            LinearLayout lltItemView = contentView.findViewById(R.id.lltItemView);
            lltItemView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View view) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$14",
                            "onClick", new Object[]{view}))) {
                        return;
                    }
                    // Tapping the outer item layer closes the popup without changing company.
                    entPopup.dismiss();
                }
            });

            LinearLayout lltBaseView = contentView.findViewById(R.id.lltBaseView);
            RecyclerView rcyEntList = contentView.findViewById(R.id.rcyEntList);

            entSubAdapter = new SelectGroupEntSubAdapter(activity);
            entSubAdapter.setDataList(EntGroupSubUtil.generateGroupSubList(groupSubList.getGroupSubs()));
            rcyEntList.setAdapter(entSubAdapter);
            rcyEntList.setLayoutManager(new LinearLayoutManager(activity));

            // 重新设置下高度
            lltBaseView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The list is measured unconstrained to learn its natural height. If that reaches half
            // the screen minus 32dp of padding, the box is capped at half the screen, else it
            // wraps. On a 2000px screen at density 3 the cap is 1000px and applies once the list
            // measures 904px or more.
            LinearLayout.LayoutParams baseViewLp = (LinearLayout.LayoutParams) lltBaseView.getLayoutParams();
            int maxHeight = DensityUtils.getScreenH(activity) / 2;
            if (rcyEntList.getMeasuredHeight() >= maxHeight - DensityUtils.dip2px(activity, 16 * 2)) {
                baseViewLp.height = maxHeight;
            } else {
                baseViewLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            lltBaseView.setLayoutParams(baseViewLp);

            entSubAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    EntGroupSubListVo.GroupSubVO entGroupSubListVo = entSubAdapter.getDataByPosition(position);
                    entPopup.dismiss();
                    // Picking the company already selected only closes the popup. Another company
                    // becomes entId and the current mode is reloaded for it.
                    if (!entId.equals(entGroupSubListVo.getEntId())) {
                        entId = entGroupSubListVo.getEntId();
                        entNameView.setText(entGroupSubListVo.getEntName());
                        refreshListModeView();
                    }
                }
            });

            // Fills the window below the status bar and the 44.5dp title bar, minus the navigation
            // bar; it is later shown at that same offset from the top.
            int popHeight = getWindow().getDecorView().getHeight() - DensityUtils.getStatusBarHeight(activity) - DensityUtils.dip2px(activity, 44.5f) - ScreenUtils.getCurrentNavigationBarHeight(activity);
            entPopup = new CompatPopup(contentView, LinearLayout.LayoutParams.MATCH_PARENT, popHeight);
            entPopup.setFocusable(true);
        }
        if (entPopup != null && entSubAdapter != null) {
            // entId may have changed since the popup was built, so the checked company is reset on
            // every open.
            entSubAdapter.setCheckedEntId(entId);
            entSubAdapter.notifyDataSetChanged();
            entPopup.showAtLocation(changedEntLayout, Gravity.TOP, 0, DensityUtils.getStatusBarHeight(activity) + DensityUtils.dip2px(activity, 44.5f));
        }
    }

    /****
     * 选定指定索引页签
     */
    private void selectTab(int index) {
        // Runs on every page change, since tab taps only move the pager and the pager listener
        // calls this. The breadcrumb adapter gets the new coop type, and the fragment reloads only
        // when its tabLoaded flag is false, either never loaded or flagged stale by a filter
        // change.
        tabIndex = index;
        int coopType = getCoopTypeValue();
        orgLevelAdapter.setCoopType(coopType);
        orgLevelAdapter.notifyDataSetChanged();
        
        tabLayout.setCurrentTab(index);
        if (!tabLoaded[tabIndex]) {
            tabLoaded[tabIndex] = true;
            LACarManageFragment fragment = (LACarManageFragment) fragments
                    .get(tabIndex);
            fragment.refreshListView();
        }
    }

    /**
     * Must run after initViews, which creates orgLevelAdapter and the fragments the listeners use.
     */
    public void bindListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager; the state change happens in onPageSelected, so taps and
                // swipes share one path.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addCarButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                //从全部TAB添加车辆时,默认保存为自有车辆
                int coopType = getCoopTypeValue();
                // On the all tab coopType is 0 and becomes SelfCar's value; on the partner tab
                // FriendCar's value passes through unchanged.
                if (coopType == 0) {
                    coopType = CoopType.SelfCar.getValue();
                }
                AppRouterTool.goToAddCar(activity, coopType);
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Toggles between the two modes and stores the choice for this person, so
                // initViews restores it on the next launch.
                UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
                if (carListMode == CarListMode.LIST) {
                    carListMode = CarListMode.ORGANIZATION;
                } else if (carListMode == CarListMode.ORGANIZATION) {
                    carListMode = CarListMode.LIST;
                }

                CarListStorage.saveCarListMode(aty, userInfo.getPersonId(), carListMode);
                refreshListModeView();
            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull only stamps the time and ends the refresh animation at once, then
                // reloads the current tab's fragment.
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date());
                refreshScrollView.setRefreshTime(label);
                refreshScrollView.onRefreshComplete();
                refreshCurrentFragment();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                openSearchCar();
            }
        });

        orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Tapping the last crumb is ignored because it is already the current node; any
                // earlier crumb cuts the path back to it.
                if (position != orgLevels.size()  - 1) {
                    popOrgLevelsTo(position);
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LACarManageActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showEntPopup();
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Must run right after setContentView, since every later step uses these views.
     */
    public void findViews() {
        topView = findViewById(R.id.rltTopView);
        switchButton = findViewById(R.id.imvSwitchCarList);
        searchButton = findViewById(R.id.imvSearch);
        changedEntLayout = findViewById(R.id.lltChangedEnt);
        entNameView = findViewById(R.id.tvEntName);
        entArrowView = findViewById(R.id.imvEntArrow);

        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        refreshScrollView = findViewById(R.id.pull_refresh_scrollview);
        searchButton = findViewById(R.id.imvSearch);
        addCarButton = findViewById(R.id.imvAdd);

        orgLevelLayout = findViewById(R.id.lltOrgLevelList);
        orgLevelRecycler = findViewById(R.id.rcyOrgLevelList);
    }
    
    /**
     * Drills one level down: the node becomes the deepest crumb and every fragment is filtered to
     * it.
     */
    public void goToNextOrg(CarRankGroupVO carRankGroupVO) {
        pushOrgLevel(carRankGroupVO);
        filterByOrg(carRankGroupVO.getGuid());
    }

    public void initViews() {
        entNameView.setText(PreferUtils.getEntName());
        // Missing extra gives mode 0, the only mode that allows company switching.
        mode = getIntent().getIntExtra("mode", 0);
        refreshScrollView.setPullLoadEnable(false);
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        carListMode = CarListStorage.getCarListMode(aty, userInfo.getPersonId());

        if (getIntent().getExtras() != null) {
            // TabIndex picks the starting tab and defaults to the all tab.
            tabIndex = getIntent().getExtras().getInt("TabIndex", TAB_INDEX_ALL);
        }

        // Order matters: the breadcrumb adapter must exist before setupViewPager, and
        // refreshListModeView needs the fragments that setupViewPager builds.
        adjustTopViewPadding();
        setupOrgLevelList();
        setupViewPager();
        refreshListModeView();
        loadGroupSubList();

        checkAddCarGuide();
        refreshAddButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, where a saved state would bring back earlier fragments; the
        // pager then gets new ones from buildFragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // The transparent status bar is why adjustTopViewPadding pads the title bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Reacts only to the All and GARAGE scopes. In ORGANIZATION mode the ranks are reloaded,
        // which resets the breadcrumb to the root node; otherwise only the current tab reloads.
        if (event.getUpdateCarScope() == UpdateCarScope.All || event.getUpdateCarScope() == UpdateCarScope.GARAGE) {
            if (carListMode == CarListMode.ORGANIZATION) {
                loadOrgRanks();
            } else {
                refreshCurrentFragment();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDriverEvent(UpdateDriverEvent event) {
        // Any driver update reloads the current tab and flags the other tabs as stale.
        refreshCurrentFragment();
    }

    public void requestGetCarNum() {
        // Fetches car counts for the current person and entId and hands them to drawCountView; a
        // failure only shows the server message.
        RetrofitManager.createCarService().getVehicleNum(PreferUtils.getPersonId(),entId)
                .enqueue(new MegatronCallback<CarNumVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarNumVo> responseObj) {
                CarNumVo carNumVo = responseObj.getData();
                drawCountView(carNumVo);
            }

            @Override
            public void onFailure(TormevikBase<CarNumVo> responseObj) {
                showMessage(responseObj.getMessage());
            }
        });
    }

    public void setRequestCarOrgDataSuccess(boolean hasData) {
        // Acts only in ORGANIZATION mode: a root node hides the empty view and no node shows it.
        // In LIST mode drawCountView decides that view instead.
        if (carListMode == CarListMode.ORGANIZATION) {
            if (hasData) {
                refreshScrollView.setVisibility(View.GONE);
            } else {
                refreshScrollView.setVisibility(View.VISIBLE);
            }
        }
    }
}
