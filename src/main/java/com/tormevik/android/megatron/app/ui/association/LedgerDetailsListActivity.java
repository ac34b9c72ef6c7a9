/*
 * Lists ledger entries filtered by pay state, member type, free flag and fee cycle, with the list
 * itself shown by a fragment. Every filter choice is written both to its popup button label and to
 * one shared query object, queryDto. queryDto is then pushed to the fragment. The initial filters
 * and cycle come from intent extras. The popups are built only after layout, because their Y
 * offsets depend on measured view bottoms. The cycle popup waits until the cycle list has loaded,
 * and the fragment query is then updated with the chosen cycle's rule id.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButtonUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.LedgerDetailsListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 台账明细列表
 */
public class LedgerDetailsListActivity extends CommonFragmentActivity {

    private Button backButton;

    private TextView titleView;

    private Button searchButton;

    private PopupButton stateButton;

    private FrameLayout stateLayout;

    private PopupButton typeButton;

    private FrameLayout typeLayout;

    private PopupButton isFreeButton;

    private FrameLayout isFreeLayout;

    private LinearLayout filterLayout;

    private PopupButton cycleButton;

    private FrameLayout cycleLayout;

    private LinearLayout fragmentContainer;

    /**
     * Kept in the same order as the popup's text list, so a popup position indexes straight into
     * it.
     */
    private List<MembershipFeeCycleVO> cycleList; //计费周期列表

    /**
     * Y offset for the three filter popups; it is only valid after layout, see initData.
     */
    private int filterPopupY; //筛选按钮浮窗Y轴位置

    private int cyclePopupY; //周期按钮浮窗Y轴位置

    /**
     * UNKNOWN in these three filter fields means no filter: its field in queryDto is set to null.
     */
    private LedgerPayFeeState payState = LedgerPayFeeState.UNKNOWN; //缴费状态

    private AssociationMemberType memberType = AssociationMemberType.UNKNOWN; //会员类型

    private IsFreeMemberType isFree = IsFreeMemberType.UNKNOWN; //是否免费

    /**
     * Starts from the "OBJECT" intent extra, then is replaced by the cycle picked from the loaded
     * list.
     */
    private MembershipFeeCycleVO selectedCycle; //计费周期

    private LedgerDetailsListFragment listFragment;

    /**
     * The shared query that every filter writes into. It is replaced in initData by the "dto"
     * intent extra, which may be null.
     */
    private LedgerDetailsListDTO queryDto = new LedgerDetailsListDTO(); //查询实体

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets a fresh query with only the current cycle's rule id, not
                // the other filters.
                LedgerDetailsListDTO searchDTO = new LedgerDetailsListDTO();
                if(selectedCycle != null){
                    searchDTO.setRuleId(selectedCycle.getRuleId());
                }
                AppRouterTool.goToSearchLedgerDetailsActivity(activity, searchDTO);
            }
        });

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter layouts open the popups, which showFilterPopups sets up once layout
                // has finished.
                stateButton.show();
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeButton.show();
            }
        });

        isFreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFreeButton.show();
            }
        });

        cycleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleButton.show();
            }
        });
    }

    /**
     * Keeps the button label and the query in step: UNKNOWN shows "全部" and clears the state, and
     * any other state shows its label and sends its value.
     */
    private void refreshStateFilter(){
        if(payState == LedgerPayFeeState.UNKNOWN){
            stateButton.setText("全部");
            queryDto.setState(null);
        }else{
            stateButton.setText(payState.getStrValue());
            queryDto.setState(payState.getValue());
        }
    }

    private void showListFragment(){
        // The fragment is created with a true argument and placed in the R.id.lltFragment
        // container. It is given the current query right after the commit.
        listFragment = LedgerDetailsListFragment.newInstance(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragTransaction = fm.beginTransaction();
        mFragTransaction.replace(R.id.lltFragment, listFragment);
        mFragTransaction.commitAllowingStateLoss();

        // Until this runs, listFragment is null and refreshFragmentParams does nothing, so the
        // filter refreshes made earlier in restoreFilters only update queryDto.
        listFragment.refreshDTOParams(queryDto);
    }

    /**
     * Same pattern as the state filter; UNKNOWN shows "是否免费" and clears isFree in the query.
     */
    private void refreshIsFreeFilter(){
        if(isFree == IsFreeMemberType.UNKNOWN){
            isFreeButton.setText("是否免费");
            queryDto.setIsFree(null);
        }else{
            isFreeButton.setText(isFree.getStrValue());
            queryDto.setIsFree(isFree.getValue());
        }
    }

    /**
     * Same pattern; UNKNOWN shows "会员类型" and clears memberType in the query.
     */
    private void refreshMemberTypeFilter(){
        if(memberType == AssociationMemberType.UNKNOWN){
            typeButton.setText("会员类型");
            queryDto.setMemberType(null);
        }else{
            typeButton.setText(memberType.getStrValue());
            queryDto.setMemberType(memberType.getValue());
        }
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        searchButton = (Button) findViewById(R.id.btnTitleRight);
        stateButton = (PopupButton) findViewById(R.id.btnState);
        stateLayout = (FrameLayout) findViewById(R.id.fltState);
        typeButton = (PopupButton) findViewById(R.id.btnType);
        typeLayout = (FrameLayout) findViewById(R.id.fltType);
        isFreeButton = (PopupButton) findViewById(R.id.btnIsFree);
        isFreeLayout = (FrameLayout) findViewById(R.id.fltIsFree);
        filterLayout = (LinearLayout) findViewById(R.id.lltFiltrate);
        cycleButton = (PopupButton) findViewById(R.id.btnCycle);
        cycleLayout = (FrameLayout) findViewById(R.id.fltCycle);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }

    /**
     * 比对计费周期，找出传过来的实体在列表中对应的周期
     * @return 实体在列表中对应的周期索引
     */
    private int findSelectedCycleIndex(){
        // Returns the first match: by rule id when a cycle was passed in, otherwise the first
        // cycle whose isShow is 1. For example, with no cycle passed in and the cycles [A isShow
        // 0, B isShow 1], it returns 1.
        if(ListUtil.isNotNullList(cycleList)){
            for (int i = 0; i < cycleList.size(); i++) {
                MembershipFeeCycleVO mCycle = cycleList.get(i);
                if(selectedCycle != null){
                    if(StringUtils.isEmptyByString(selectedCycle.getRuleId()).equals(mCycle.getRuleId())){
                        return i;
                    }
                }else{
                    if(mCycle.getIsShow() == 1){
                        return i;
                    }
                }
            }
        }
        // Also returned for an empty list or when nothing matches, so the first cycle is the
        // fallback.
        return 0;
    }

    /**
     * Each enum popup lists every constant of its enum. A choice stores the enum, refreshes that
     * button and its query field, and pushes the query to the fragment.
     */
    private void showFilterPopups(){

        PopupButtonUtil.showCommonEnumPopupButton(activity, stateButton, filterPopupY,
                Arrays.asList(LedgerPayFeeState.values()), LedgerPayFeeState.UNKNOWN,
                new PopupButtonUtil.OnEnumSelectedCallback() {

                    @Override
                    public void onSelected(Enum selectedEnum, int position) {
                        LedgerPayFeeState state = (LedgerPayFeeState) selectedEnum;
                        payState = state;
                        refreshStateFilter();
                        refreshFragmentParams();
                    }
                });

        PopupButtonUtil.showCommonEnumPopupButton(activity, typeButton, filterPopupY,
                Arrays.asList(AssociationMemberType.values()), memberType,
                new PopupButtonUtil.OnEnumSelectedCallback() {

                    @Override
                    public void onSelected(Enum selectedEnum, int position) {
                        AssociationMemberType type = (AssociationMemberType) selectedEnum;
                        memberType = type;
                        refreshMemberTypeFilter();
                        refreshFragmentParams();
                    }
                });


        PopupButtonUtil.showCommonEnumPopupButton(activity, isFreeButton, filterPopupY,
                Arrays.asList(IsFreeMemberType.values()), isFree,
                new PopupButtonUtil.OnEnumSelectedCallback() {

                    @Override
                    public void onSelected(Enum selectedEnum, int position) {
                        IsFreeMemberType type = (IsFreeMemberType) selectedEnum;
                        isFree = type;
                        refreshIsFreeFilter();
                        refreshFragmentParams();
                    }
                });
    }

    /**
     * Rebuilds cycleList and the matching labels in the same order, then picks the initial cycle
     * with findSelectedCycleIndex.
     */
    private void onCycleListLoaded(List<MembershipFeeCycleVO> dataList){
        List<String> textList = new ArrayList<>();
        cycleList = new ArrayList<>();
        if(ListUtil.isNotNullList(dataList)){
            for (MembershipFeeCycleVO cycleVO : dataList) {
                // Each label is a range such as "2023-01-01 至 2023-12-31", the same format as the
                // detail page.
                textList.add(String.format("%s 至 %s", cycleVO.getStartTime(), cycleVO.getEndTime()));
            }
            cycleList.addAll(dataList);
        }

        int selectedIndex = findSelectedCycleIndex();
        // Only a non-empty list sets the button text and the rule id. With no cycles, the button
        // and queryDto keep their previous values.
        if(ListUtil.isNotNullList(cycleList)){
            cycleButton.setText(textList.get(selectedIndex));
            selectedCycle = cycleList.get(selectedIndex);
            queryDto.setRuleId(selectedCycle.getRuleId());
            refreshFragmentParams();
        }

        // The popup is built even for an empty list, with index 0 as its selection.
        PopupButtonUtil.showCommonPopupButton(activity, cycleButton, cyclePopupY, textList, selectedIndex, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String selectedItem, int position) {
                cycleButton.setText(selectedItem);
                // Relies on cycleList and textList having the same order, so position selects the
                // cycle whose label was tapped.
                selectedCycle = cycleList.get(position);
                queryDto.setRuleId(selectedCycle.getRuleId());
                refreshFragmentParams();
            }
        });
    }

    /**
     * 根据传过来的查询实体还原筛选栏
     */
    private void restoreFilters(){
        // A missing "dto" extra leaves queryDto null, so a fresh, unfiltered query is used
        // instead.
        if(queryDto == null){
            queryDto = new LedgerDetailsListDTO();
        }

        // Only non-null fields replace the UNKNOWN defaults, so absent filters stay as "no
        // filter".
        if(queryDto.getState() != null){
            payState = LedgerPayFeeState.getEnumForId(queryDto.getState());
        }

        if(queryDto.getMemberType() != null){
            memberType = AssociationMemberType.getEnumForId(queryDto.getMemberType());
        }

        if(queryDto.getIsFree() != null){
            isFree = IsFreeMemberType.getEnumForId(queryDto.getIsFree());
        }

        // The cycle passed in overrides any rule id already in the query.
        if(selectedCycle != null){
            queryDto.setRuleId(selectedCycle.getRuleId());
        }

        // Redraws each button from the restored enums and writes their values back into queryDto.
        refreshStateFilter();
        refreshMemberTypeFilter();
        refreshIsFreeFilter();
        refreshFragmentParams();
    }

    private void initData() {
        titleView.setText("台账明细");
        searchButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(com.tormevik.android.common.resource.R.drawable.icon_title_bar_search);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(drawable, null, null, null);
        // Both extras must be read before restoreFilters, which uses selectedCycle and queryDto.
        selectedCycle = (MembershipFeeCycleVO) getIntent().getSerializableExtra("OBJECT");
        queryDto = (LedgerDetailsListDTO) getIntent().getSerializableExtra("dto");

        // Runs before showListFragment, so the fragment's first query already holds the restored
        // filters.
        restoreFilters();
        showListFragment();

        // Posted so it runs after layout, when getBottom returns real positions; before layout it
        // would return 0.
        filterLayout.post(new Runnable() {
            @Override
            public void run() {
                // Adds the status-bar height to the bottom of the filter bar. The screen
                // coordinates then place each popup just below its bar.
                filterPopupY = filterLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                cyclePopupY = cycleLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                showFilterPopups();
                loadCycleList();
            }
        });
    }

    /**
     * Does nothing until showListFragment has created the fragment.
     */
    private void refreshFragmentParams(){
        if(listFragment != null){
            listFragment.refreshDTOParams(queryDto);
        }
    }

    /**
     * 加载计费周期列表
     */
    private void loadCycleList(){
        getLoadDialog().show();

        // Asks for the first page, with a page size of 999, for the current entity, so the cycles
        // arrive in one response.
        MembershipFeeCycleDTO queryDTO = new MembershipFeeCycleDTO();
        queryDTO.setEntId(PreferUtils.getEntId());
        queryDTO.setPageIndex(1);
        queryDTO.setPageSize(999);

        RetrofitManager.createUnicronService().ruleCycleList(queryDTO)
                .enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                List<MembershipFeeCycleVO> dataList = tormevikBase.getData();
                // Null data is handled inside onCycleListLoaded as an empty list.
                onCycleListLoaded(dataList);
            }

            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> tormevikBase) {
                // On failure the cycle popup is never built, and the query keeps any rule id from
                // the intent.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissed after either outcome; this is the same dialog shown before the
                // request.
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_details_list);

        // Views are looked up before initData, which sets their text and positions the popups.
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Puts the count into the title, e.g. count 12 gives "台账明细(12)".
     */
    public void refreshTitle(int count){
        String title = String.format("台账明细(%s)", count);
        titleView.setText(title);
    }
}
