/*
 * Drives a to-do list tab: it pages items from the backend through the PaginationListFragment
 * base, filtered by a first-level and third-level category code, a status and a sort order chosen
 * in three popup buttons. Each page request also fetches counts and then, once that call ends, the
 * category tree, so the stored counts are in place when category entries are rebuilt. A delete
 * mode lets the user tick items by guid, select all loaded items and delete them after a
 * confirmation dialog, while action views on an item open work-order screens or mark it done.
 * Filter changes, EventBus events, an adapter callback consumed in onResume and the first moment
 * the tab is visible all end in refreshListView.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.SecurityRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.flutter.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalFirmManEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCategoryVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCountVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingSecurityExtraVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingSortType;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingState;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameFeedBackEvent;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameVerifyEvent;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingFirstCategoryAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingStateAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingStateOrSortAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingThirdCategoryAdapter;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.ApplyRecordTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-代办 Tab
 */
public class AgencyMainFragment extends PaginationListFragment<UpcomingVO> implements PaginationListFragment.RequestProxy, UpcomingAdapter.OnRefreshBackListener, UpcomingAdapter.OnMarkAsDoneListener {

    /**
     * Sentinel code meaning no filter: it is the code of the added all first-level and all
     * third-level entries and is sent in place of a blank category or third-level code.
     */
    public static final String ALL_CATEGORY = "0";
    /**
     * Sent as the terminal field of every list request and as the argument of the category-list
     * request.
     */
    public static final int APP_TERMINAL = 1;
    private View rootView;

    private RelativeLayout titleLayout;
    private ImageView searchIcon;
    private PopupButton categoryButton;
    private PopupButton stateButton;
    private PopupButton sortByButton;
    private LinearLayout screeningLayout;
    private ImageView deleteModeIcon;
    private TextView completedText;
    private FrameLayout switchModeLayout;
    private LinearLayout deleteTabLayout;
    private CheckBox selectAllCheckBox;
    private QMUIRoundButton deleteButton;

    /**
     * Y position for all three popups, read from the screening bar's bottom edge after layout; it
     * is zero until the posted runnable in initViews runs.
     */
    private int popupOffsetY;
    private UpcomingAdapter upcomingAdapter;
    private LayoutInflater layoutInflater;
    private List<UpcomingCategoryVO> categoryList;
    private List<UpcomingCategoryVO.ThreeLevel> threeLevelList;
    private UpcomingFirstCategoryAdapter firstCategoryAdapter;
    private UpcomingThirdCategoryAdapter thirdCategoryAdapter;
    private UpcomingStateAdapter stateAdapter;
    /**
     * First-level code picked in the category popup but not yet applied; it becomes categoryCode
     * only inside selectThreeLevel, together with a third-level code from the same category.
     */
    private String pendingCategoryCode;
    private String categoryCode;
    private String threeLevelCode;
    /**
     * Label put on the category button when the chosen third level is the all entry.
     */
    private String categoryName = "全部";
    /**
     * Status and sort values sent with every list request; the popup handlers set each to the
     * tapped row index plus one.
     */
    private int status = UpcomingState.DOING.getValue();
    private int sortType = UpcomingSortType.NEGATIVE.getValue();
    /**
     * True until the tab first becomes visible, so the initial load happens once, on first show.
     */
    private boolean firstLoad = true;
    private boolean deleteMode;
    /**
     * Guids of the items ticked in delete mode; this list object is passed to the adapter and is
     * cleared when the mode toggles, when select-all is clicked, and when page 1 reloads in delete
     * mode.
     */
    private List<String> deleteCodeList;
    /**
     * Latest counts from loadCount; category entries built while this is still null carry no
     * count.
     */
    private UpcomingCountVO countVO;
    /**
     * Set by the adapter's refresh-back callback and consumed in onResume.
     */
    private boolean needRefresh = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initViews and bindListener, which both use the view fields it
        // fills.
        rootView = inflater.inflate(R.layout.fragment_agency_main, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Creates the fragment with no arguments; all setup happens in onCreateView.
     */
    public static AgencyMainFragment newInstance() {
        AgencyMainFragment fragment = new AgencyMainFragment();

        return fragment;
    }

    /**
     * Called by the base class for each page: sends the current filters, hands the rows to
     * requestSuccess, calls requestFinish from onFinish, and then starts the count and category
     * reload.
     */
    @Override
    public void onRequestData(final int pageIndex, int maxResult) {
        HashMap<String, Object> paramsMap = buildRequestParams(pageIndex, maxResult);

        RetrofitManager.createUnicronService()
                .waitDealList(paramsMap)
                .enqueue(new MegatronCallback<List<UpcomingVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<UpcomingVO>> result) {
                        // A null payload skips requestSuccess and the delete-mode handling, so the
                        // current list stays as it was.
                        if (result.getData() == null)
                            return;
                        requestSuccess(result.getData(), pageIndex);

                        // In delete mode page 1 replaces the rows, so old ticks are dropped; a
                        // later page only re-checks select-all, e.g. 20 ticked of 20 loaded turns
                        // unchecked once the loaded list grows to 40.
                        if (deleteMode) {
                            if (pageIndex == 1) {
                                deleteCodeList.clear();
                                selectAllCheckBox.setChecked(false);
                            } else {
                                selectAllCheckBox.setChecked(deleteCodeList.size() == getDataList().size());
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<UpcomingVO>> result) {

                    }

                    @Override
                    public void onFinish() {
                        requestFinish(pageIndex);
                    }
                });

        // Runs on every page request, not only page 1, so counts and categories reload on each
        // load-more as well.
        loadCount();
    }

    /**
     * Blank codes fall back to ALL_CATEGORY; e.g. before any category pick both codes are null, so
     * the map holds categoryCode "0", threeLevelCode "0", the current status and sortType, an
     * empty keyWord, the page values and terminal 1.
     */
    private HashMap<String, Object> buildRequestParams(int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("categoryCode", StringUtils.isNotEmpty(categoryCode) ? categoryCode : ALL_CATEGORY);
        params.put("threeLevelCode", StringUtils.isNotEmpty(threeLevelCode) ? threeLevelCode : ALL_CATEGORY);
        params.put("status", status);
        params.put("sortType", sortType);
        params.put("keyWord", "");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("terminal", APP_TERMINAL);
        return params;
    }

    private void initViews() {
        // Kept for inflating the popup layouts later, inside the posted runnable.
        layoutInflater = LayoutInflater.from(activity);

        adjustTitlePadding();

        initAdapter();

        checkAdminRole();

        // Posting defers popup setup until after layout, when getBottom gives the bar's real
        // bottom edge rather than zero; categoryList, threeLevelList and the popup adapters only
        // exist after this runs.
        screeningLayout.post(new Runnable() {
            @Override
            public void run() {
                popupOffsetY = screeningLayout.getBottom();

                initCategoryPopup();
                initStatePopup();
                initSortPopup();
            }
        });
    }

    /**
     * 是否显示超级管理员
     */
    private void checkAdminRole(){
        // Only the super-admin answer is used: it is set on the adapter and all rows are redrawn,
        // while the plain admin answer is ignored.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {

            @Override
            public void isSuperAdmin(boolean value) {
                upcomingAdapter.setSuperAdmin(value);
                upcomingAdapter.notifyDataSetChanged();
            }

            @Override
            public void isAdmin(boolean value) {

            }
        });
    }

    /**
     * 代办数量显示
     */
    private void loadCount() {
        // Requests counts with argument 1, stores them in countVO, passes them to the state popup
        // and, when the host is LATabMainActivity, draws the dealing count there.
        RetrofitManager.createUnicronService()
                .getUpcomingCount(1)
                .enqueue(new MegatronCallback<UpcomingCountVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<UpcomingCountVO> result) {
                        if (result == null || result.getData() == null)
                            return;

                        countVO = result.getData();
                        stateAdapter.setUpcomingCount(countVO);
                        if (activity instanceof LATabMainActivity) {
                            ((LATabMainActivity) activity).drawAgencyNum(countVO.getDealing());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<UpcomingCountVO> result) {

                    }

                    @Override
                    public void onFinish() {
                        // Chained in onFinish so categories load after the count call ends,
                        // whether it succeeded or not, and addAllThreeLevel reads the newest
                        // countVO.
                        loadCategoryList();
                    }

                });
    }

    /**
     * 加载分类列表
     */
    private void loadCategoryList() {

        RetrofitManager.createUnicronService().getUpcomingCategoryList(APP_TERMINAL)
                .enqueue(new MegatronCallback<List<UpcomingCategoryVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<UpcomingCategoryVO>> result) {
                        List<UpcomingCategoryVO> tempList = result.getData();

                        if (tempList == null)
                            return;

                        // The popup adapters were handed these list objects in initCategoryPopup,
                        // so they are cleared and refilled rather than replaced; a null payload
                        // returns before anything is cleared.
                        categoryList.clear();
                        threeLevelList.clear();

                        // An all entry goes in front of the server categories and every entry gets
                        // its own all third level; e.g. 3 server categories give 4 first-level
                        // rows.
                        if (tempList.size() > 0) {
                            List<UpcomingCategoryVO> categoryVOList = new ArrayList<>();
                            categoryVOList.add(buildAllCategory(tempList));
                            categoryVOList.addAll(tempList);
                            categoryList.addAll(addAllThreeLevel(categoryVOList));
                            // The previous first-level selection is kept; its third levels are
                            // refilled only while that index exists, e.g. selection 2 with 4 rows
                            // refills, while selection 5 leaves the third-level list empty.
                            if (categoryList.size() - 1 >= firstCategoryAdapter.getSelection())
                                threeLevelList.addAll(categoryList.get(firstCategoryAdapter.getSelection()).getThreeLevel());
                        }
                        firstCategoryAdapter.notifyDataSetChanged();
                        thirdCategoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<UpcomingCategoryVO>> result) {

                    }

                });
    }

    /**
     * Puts an all third level with code "0" in front of each category's own third levels, so
     * position 0 of any third-level list is that all entry. The categories passed in are changed
     * through setThreeLevel and returned in the same order. When countVO exists, the all
     * category's entry gets the dealing count and every other category's gets -1; with no countVO
     * the count is not set.
     */
    private List<UpcomingCategoryVO> addAllThreeLevel(List<UpcomingCategoryVO> tempList) {
        List<UpcomingCategoryVO> categoryVOList = new ArrayList<>();

        UpcomingCategoryVO.ThreeLevel allThreeLevel;
        for (UpcomingCategoryVO upcomingCategoryVO : tempList) {
            List<UpcomingCategoryVO.ThreeLevel> threeLevels = new ArrayList<>();

            allThreeLevel = new UpcomingCategoryVO.ThreeLevel();
            allThreeLevel.setName("全部分类");
            allThreeLevel.setCode(ALL_CATEGORY);
            if (countVO != null) {
                if (upcomingCategoryVO.getCode().equals(ALL_CATEGORY)) {
                    allThreeLevel.setCount(countVO.getDealing());
                } else {
                    allThreeLevel.setCount(-1);
                }
            }

            threeLevels.add(allThreeLevel);
            if (ListUtil.isNotNullList(upcomingCategoryVO.getThreeLevel())) {
                threeLevels.addAll(upcomingCategoryVO.getThreeLevel());
            }
            upcomingCategoryVO.setThreeLevel(threeLevels);

            categoryVOList.add(upcomingCategoryVO);
        }

        return categoryVOList;
    }

    /**
     * Builds the first-level all entry with code "0", the dealing count when countVO exists, and
     * the third levels of every category merged with duplicate codes removed.
     */
    private UpcomingCategoryVO buildAllCategory(List<UpcomingCategoryVO> tempList) {
        UpcomingCategoryVO allCategoryVO = new UpcomingCategoryVO();
        allCategoryVO.setName("全部");
        allCategoryVO.setCode(ALL_CATEGORY);

        if (countVO != null) {
            allCategoryVO.setCount(countVO.getDealing());
        }

        List<UpcomingCategoryVO.ThreeLevel> threeLevelList = new ArrayList<>();
        for (UpcomingCategoryVO categoryVO : tempList) {
            if (ListUtil.isNotNullList(categoryVO.getThreeLevel())) {
                threeLevelList.addAll(categoryVO.getThreeLevel());
            }
        }

        allCategoryVO.setThreeLevel(distinctThreeLevels(threeLevelList));

        return allCategoryVO;
    }

    /**
     * 二级分类分类重复 去重
     */
    private List<UpcomingCategoryVO.ThreeLevel> distinctThreeLevels(List<UpcomingCategoryVO.ThreeLevel> all) {
        // Keeps the first item for each code in input order; e.g. codes A, B, A, C give A, B, C.
        List<String> codes = new ArrayList<>();

        List<UpcomingCategoryVO.ThreeLevel> distinctSet = new ArrayList<>();

        for (UpcomingCategoryVO.ThreeLevel three : all) {
            if (!codes.contains(three.getCode())) {
                codes.add(three.getCode());
                distinctSet.add(three);
            }
        }

        return distinctSet;
    }

    private void bindListener() {
        // Each listener creates its ClickMethodProxy on first click and drops the click whenever
        // onClickProxy returns true; only otherwise does the action run.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AgencyMainFragment$7", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToUpcomingSearchActivity(activity);
            }
        });

        switchModeLayout.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AgencyMainFragment$8", "onClick", new Object[]{v}))) {
                    return;
                }
                toggleDeleteMode();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AgencyMainFragment$9", "onClick", new Object[]{v}))) {
                    return;
                }
                // A CheckBox has already toggled when onClick runs, so isChecked is the new state;
                // the selection is rebuilt from scratch, ticking every loaded item or none, and
                // rows are redrawn.
                deleteCodeList.clear();

                if (selectAllCheckBox.isChecked()) {
                    for (UpcomingVO upcomingVO : getDataList()) {
                        deleteCodeList.add(upcomingVO.getGuid());
                    }
                }

                upcomingAdapter.notifyDataSetChanged();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AgencyMainFragment$10", "onClick", new Object[]{v}))) {
                    return;
                }
                // With nothing ticked a prompt is shown; otherwise deleteSelected runs only when
                // the user confirms in the dialog.
                if (deleteCodeList.size() <= 0) {
                    showMessage("至少选择一项");
                    return;
                }
                CommonResourceDialog commonResourceDialog = new CommonResourceDialog(activity);
                commonResourceDialog.setDialogTitle("删除待办");
                commonResourceDialog.setDialogContentText("删除后，当前待办将不在列表显示，当前来源的待办有新动态时仍能收到提示");
                commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteSelected();
                    }
                });
                commonResourceDialog.show();
            }
        });
    }

    private void initAdapter() {
        // The selection list is created before it is passed to the adapter; the fragment registers
        // itself as the refresh-back, mark-as-done and request proxy.
        deleteCodeList = new ArrayList<>();
        upcomingAdapter = new UpcomingAdapter(activity);
        upcomingAdapter.setDeleteUpComingCodeList(deleteCodeList);
        upcomingAdapter.setOnRefreshBackListener(this);
        upcomingAdapter.setOnMarkAsDoneListener(this);
        upcomingAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The three work-order views and the completed view act on the tapped item; any
                // other view click matters only in delete mode, where select-all is set to whether
                // the ticked count equals the loaded count.
                UpcomingVO upcomingVO = getDataList().get(position);

                switch (v.getId()) {
                    case R.id.tvInvalidTag:
                    case R.id.tvAllocation:
                    case R.id.tvInquiry:
                        handleWorkOrderAction(v.getId(), upcomingVO);
                        break;
                    case R.id.tvCompleted:
                        markAsDone(upcomingVO.getGuid());
                        break;
                    default:
                        if (!deleteMode)
                            return;
                        selectAllCheckBox.setChecked(deleteCodeList.size() == getDataList().size());
                        break;
                }
            }
        });

        setAdapter(upcomingAdapter);
        setRequestProxy(this);
    }

    private void initStatePopup() {
        View customView = layoutInflater.inflate(R.layout.pop_upcoming_state_or_sort, null);
        RecyclerView recyclerView = customView.findViewById(R.id.rcyScreen);
        // The click handler reads this array to label the button, so its order must match the rows
        // given to the adapter.
        UpcomingState[] states = new UpcomingState[]{UpcomingState.DOING, UpcomingState.DONE};
        stateAdapter = new UpcomingStateAdapter(activity);
        stateAdapter.setDataList(Arrays.asList(states.clone()));
        recyclerView.setAdapter(stateAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        stateAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                stateButton.setText(states[position].getStrValue());
                stateButton.hidePopup();
                // Row index plus one becomes the status, e.g. the second row sends status 2, and
                // the list refreshes with it.
                status = position + 1;
                stateAdapter.setSelection(position);
                refreshListView();
            }
        });

        stateButton.setShowY(popupOffsetY);
        stateButton.setPopupView(customView);
    }

    private void initCategoryPopup() {
        // Created here rather than in a field initializer, so loadCategoryList relies on this
        // popup setup having run before its response arrives.
        categoryList = new ArrayList<>();
        threeLevelList = new ArrayList<>();
        View customView = layoutInflater.inflate(R.layout.pop_upcoming_category, null);

        RecyclerView firstCategoryView = customView.findViewById(R.id.rcyFirstCategory);
        firstCategoryView.setLayoutManager(new LinearLayoutManager(activity));

        RecyclerView thirdCategoryView = customView.findViewById(R.id.rcyThirdCategory);
        thirdCategoryView.setLayoutManager(new LinearLayoutManager(activity));

        firstCategoryAdapter = new UpcomingFirstCategoryAdapter(activity);
        firstCategoryAdapter.setDataList(categoryList);

        thirdCategoryAdapter = new UpcomingThirdCategoryAdapter(activity);
        thirdCategoryAdapter.setDataList(threeLevelList);

        firstCategoryView.setAdapter(firstCategoryAdapter);
        thirdCategoryView.setAdapter(thirdCategoryAdapter);
        // Row 0 is the all first-level entry once categories load.
        firstCategoryAdapter.setSelection(0);


        firstCategoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // A first-level tap stages its code and name, swaps in that category's third
                // levels and applies the all third level without closing the popup, so the list
                // refreshes at once while a narrower third level can still be picked.
                pendingCategoryCode = categoryList.get(position).getCode();
                categoryName = categoryList.get(position).getName();
                firstCategoryAdapter.setSelection(position);
                threeLevelList.clear();
                threeLevelList.addAll(categoryList.get(position).getThreeLevel());
                // Integer.parseInt(ALL_CATEGORY) is 0, the position where addAllThreeLevel put the
                // all entry.
                selectThreeLevel((Integer.parseInt(ALL_CATEGORY)), false);
            }
        });

        thirdCategoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                selectThreeLevel(position, true);
            }
        });

        categoryButton.setPopHeight(ScreenUtils.dp2px(activity, 400.0F));
        categoryButton.setShowY(popupOffsetY);
        categoryButton.setPopupView(customView);
    }

    /**
     * 选中一级二级分类
     *
     * @param isHiddenPopup 是否要隐藏二级分类的弹窗
     */
    private void selectThreeLevel(int position, boolean isHiddenPopup) {
        // Commits the staged first-level code together with the third level at position. If a
        // third level is tapped before any first level, pendingCategoryCode is null, so
        // categoryCode becomes null and the request falls back to "0".
        categoryCode = pendingCategoryCode;
        threeLevelCode = threeLevelList.get(position).getCode();
        thirdCategoryAdapter.setSelection(position);
        // The all entry shows the first-level name on the button; any other third level shows its
        // own name.
        if (threeLevelList.get(position).getCode().equals(ALL_CATEGORY)) {
            categoryButton.setText(categoryName);
        } else {
            categoryButton.setText(threeLevelList.get(position).getName());
        }
        if (isHiddenPopup) {
            categoryButton.hidePopup();
        }
        refreshListView();
    }

    private void initSortPopup() {
        View customView = layoutInflater.inflate(R.layout.pop_upcoming_state_or_sort, null);
        RecyclerView recyclerView = customView.findViewById(R.id.rcyScreen);

        String[] names = new String[]{UpcomingSortType.POSITIVE.getStrValue(), UpcomingSortType.NEGATIVE.getStrValue()};
        UpcomingStateOrSortAdapter sortAdapter = new UpcomingStateOrSortAdapter(activity);
        sortAdapter.setDataList(Arrays.asList(names.clone()));
        recyclerView.setAdapter(sortAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The row for a sort value sits at value minus one, matching sortType = position + 1, so
        // the highlighted row agrees with the field's NEGATIVE default.
        sortAdapter.setSelection(UpcomingSortType.NEGATIVE.getValue() - 1);

        sortAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                sortByButton.hidePopup();
                sortType = position + 1;
                sortAdapter.setSelection(position);
                refreshListView();
            }
        });

        sortByButton.setShowY(popupOffsetY);
        sortByButton.setPopupView(customView);
    }

    /**
     * With the immersive status bar on, the title is padded down by the status bar height and
     * grown by the same amount so its content keeps its height; e.g. a 48 px title under a 24 px
     * bar becomes 72 px with 24 px top padding. The cast requires the title's parent to be a
     * LinearLayout.
     */
    private void adjustTitlePadding() {
        if (ImmersionBarUtil.enableImmersionBar()) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            titleLayout.setPadding(0, statusBarHeight, 0, 0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.height += statusBarHeight;
            titleLayout.setLayoutParams(params);
        }
    }

    private void findViews() {
        titleLayout = rootView.findViewById(R.id.rltTitle);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        categoryButton = rootView.findViewById(R.id.btnCategory);
        stateButton = rootView.findViewById(R.id.btnState);
        sortByButton = rootView.findViewById(R.id.btnSortBy);
        deleteModeIcon = rootView.findViewById(R.id.ivDeleteMode);
        completedText = rootView.findViewById(R.id.tvCompleted);
        switchModeLayout = rootView.findViewById(R.id.fltSwitchMode);
        selectAllCheckBox = rootView.findViewById(R.id.cbSelectAll);
        deleteButton = rootView.findViewById(R.id.btnDelete);
        deleteTabLayout = rootView.findViewById(R.id.lltDeleteTab);
        screeningLayout = rootView.findViewById(R.id.lltScreening);
    }

    /**
     * 删除在办待办
     */
    private void deleteSelected() {
        // The loading dialog is shown before the request and dismissed in onFinish whatever the
        // outcome.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .deleteSelectionUpcoming(joinDeleteCodes())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        if (result == null)
                            return;
                        showMessage(result.getMessage());
                        // Success leaves delete mode, which also clears the ticks, and then
                        // refreshes the list.
                        toggleDeleteMode();
                        refreshListView();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Ticks are cleared on both entry and exit; the completed text and delete bar show only in
     * delete mode, the delete-mode icon only outside it, and the adapter is switched to match.
     */
    private void toggleDeleteMode() {
        deleteCodeList.clear();
        selectAllCheckBox.setChecked(false);
        deleteMode = !deleteMode;
        completedText.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        deleteTabLayout.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        deleteModeIcon.setVisibility(deleteMode ? View.GONE : View.VISIBLE);

        upcomingAdapter.switchMode(deleteMode);
    }

    /**
     * Joins the ticked guids by writing a comma before each and dropping the first character; e.g.
     * [a, b] builds ",a,b" and returns "a,b". An empty list returns early, before deleteCharAt
     * would throw.
     */
    private String joinDeleteCodes() {
        if (deleteCodeList.size() <= 0)
            return "";

        StringBuilder sb = new StringBuilder();
        for (String s : deleteCodeList) {
            sb.append(",");
            sb.append(s);
        }

        sb.deleteCharAt(0);
        return sb.toString();
    }

    private void handleWorkOrderAction(int id, UpcomingVO upcomingVO) {
        try {
            // The extra field holds JSON: malformed JSON throws JsonSyntaxException and a null
            // result, which Gson gives for a null input, both end in the same error toast.
            UpcomingSecurityExtraVO extraVO = new Gson().fromJson(upcomingVO.getExtra(), UpcomingSecurityExtraVO.class);
            if (extraVO != null) {
                // Each action opens its screen with the extra's guid and then adds the same apply
                // record; the inquiry screen also gets the inquiry bill id.
                switch (id) {
                    case R.id.tvInvalidTag:
                        AppRouterTool.goToRequestWorkOrderInvalidTag(activity, extraVO.getGuid());
                        ApplyRecordTool.addApplyRecord(activity, "y13");
                        break;
                    case R.id.tvAllocation:
                        AppRouterTool.goToRequestWorkOrderAllocation(activity, extraVO.getGuid());
                        ApplyRecordTool.addApplyRecord(activity, "y13");
                        break;
                    case R.id.tvInquiry:
                        AppRouterTool.goToRequestWorkOrderInquiry(activity, extraVO.getGuid(), extraVO.getInquiryBillId());
                        ApplyRecordTool.addApplyRecord(activity, "y13");
                        break;
                }
            } else {
                ToastUtils.showLong("数据异常");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.showLong("数据异常");
        }
    }

    /**
     * 标记已完成
     */
    private void markAsDone(String param) {
        // Used both by the completed view and by the adapter's mark-as-done callback; success
        // refreshes the list, failure shows the server message, and no loading dialog is shown.
        RetrofitManager.createUnicronService()
                .markAsDone(param)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        refreshListView();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // firstLoad is cleared before refreshing, so later visibility changes never repeat the
        // initial load.
        if (firstLoad && getUserVisibleHint()) {
            firstLoad = false;
            refreshListView();
        }
    }

    /**
     * These handlers run on the main thread since they lead to view updates; the driver and car
     * approval events refresh only when flagged as coming from the approval action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        if (event.fromApprovalDriverAction) {
            refreshListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        if (event.fromApprovalCarAction) {
            refreshListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityRefreshEvent(SecurityRefreshEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalFirmManEvent(ApprovalFirmManEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFlutterEvent(SendFlutterEvent event) {
        // Refreshes only when the map carries a type equal to the AgencyDataChange type; other
        // Flutter events are ignored.
        if (event.getMap().containsKey("type") && FlutterEventType.AgencyDataChange.getType().equals(event.getMap().get("type"))) {
            refreshListView();
        }
    }


    /**
     * Only sets a flag; the refresh waits until onResume, when the fragment is back in front.
     */
    @Override
    public void onRefreshBack() {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameFeedBackEvent(RealNameFeedBackEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameVerifyEvent(RealNameVerifyEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(UpdateListEntEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierOrderManageListRefreshEvent(CarrierOrderManageListRefreshEvent event) {
    }

    @Override
    public void onMarkAsDone(String param) {
        markAsDone(param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one refresh-back callback causes one refresh.
        if (needRefresh) {
            needRefresh = false;
            refreshListView();
        }
    }
}
