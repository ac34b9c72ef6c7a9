/*
 * Shows the ledger detail list screen: a title bar with back and search buttons, three enum
 * filters (payment state, member type, free or not), a fee-cycle picker, and a
 * LedgerDetailsListFragment that receives the query. All filters write into one shared
 * LedgerDetailsListDTO, queryDto, and each change pushes that object to the fragment through
 * refreshFragmentParams. Start-up runs findViews, initViews and bindClickListeners in that order.
 * initViews restores the filters from the intent and attaches the fragment. After layout it
 * computes popup offsets, wires the filter popups and requests the cycle list, whose response
 * picks a default cycle and sets its rule id on queryDto.
 */
package com.tormevik.android.megatron.app.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.LedgerDetailsListFragment;
import com.tormevik.android.megatron.app.association.util.PopupButtonUtil;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 台账明细列表页面
public class LedgerDetailsListActivity extends CommonFragmentActivity {

    private Button backButton;              // 返回按钮
    private TextView titleTextView;         // 标题栏标题
    private Button titleRightButton;        // 标题栏右侧按钮
    private PopupButton statePopupButton;   // 支付状态
    private PopupButton typePopupButton;    // 会员类型
    private PopupButton isFreePopupButton;  // 是否免费
    private FrameLayout stateFrameLayout;   // 支付状态
    private FrameLayout typeFrameLayout;    // 会员类型
    private FrameLayout isFreeFrameLayout;  // 是否免费
    private LinearLayout filtrateLayout;    // 筛选项布局
    private PopupButton cyclePopupButton;   // 周期选择
    private FrameLayout cycleFrameLayout;   // 周期选择 FrameLayout
    private LinearLayout fragmentLayout;    // Fragment布局
    /**
     * Set only inside the post runnable in initViews, as the filter row's bottom plus the status
     * bar height; it stays zero until that runnable runs, which is why the popups are wired there.
     */
    private int filtratePopupOffset;        // 筛选器下弹框的偏移
    private int cyclePopupOffset;           // 周期下弹框的偏移

    /**
     * Filled by setCycleList in the same order as the cycle popup's labels, so a popup position
     * indexes straight into it; null until the cycle request succeeds.
     */
    private List<MembershipFeeCycleVO> cycleList;       // 规则周期列表
    /**
     * First taken from the intent extra "OBJECT" and may be null; once cycles load it is replaced
     * by the matched or default cycle.
     */
    private MembershipFeeCycleVO selectedCycle;         // 选中的周期
    private LedgerDetailsListFragment ledgerFragment;   // 台账明细列表 Fragment
    private LedgerPayFeeState payFeeState = LedgerPayFeeState.UNKNOWN;      // 支付状态
    private AssociationMemberType memberType = AssociationMemberType.UNKNOWN;   // 会员类型
    private IsFreeMemberType isFreeType = IsFreeMemberType.UNKNOWN;         // 是否免费

    /**
     * Shared query object that every filter writes into and the fragment receives; initViews
     * replaces this instance with the intent's "dto" extra, which may be null until
     * restoreFilterState substitutes a new one.
     */
    private LedgerDetailsListDTO queryDto = new LedgerDetailsListDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_details_list);

        // findViews must run first because initViews and bindClickListeners dereference the view
        // fields it fills.
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleTextView = (TextView) findViewById(R.id.tvTitle);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);
        stateFrameLayout = (FrameLayout) findViewById(R.id.fltState);
        statePopupButton = (PopupButton) findViewById(R.id.btnState);
        typeFrameLayout = (FrameLayout) findViewById(R.id.fltType);
        typePopupButton = (PopupButton) findViewById(R.id.btnType);
        isFreeFrameLayout = (FrameLayout) findViewById(R.id.fltIsFree);
        isFreePopupButton = (PopupButton) findViewById(R.id.btnIsFree);
        filtrateLayout = (LinearLayout) findViewById(R.id.lltFiltrate);
        cyclePopupButton = (PopupButton) findViewById(R.id.btnCycle);
        cycleFrameLayout = (FrameLayout) findViewById(R.id.fltCycle);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        titleTextView.setText("台账明细");
        titleRightButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_search);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleRightButton.setCompoundDrawables(drawable, null, null, null);

        // Both extras are optional: a missing "OBJECT" leaves selectedCycle null, and a missing
        // "dto" sets queryDto to null, which restoreFilterState handles.
        selectedCycle = (MembershipFeeCycleVO) getIntent().getSerializableExtra("OBJECT");
        queryDto = (LedgerDetailsListDTO) getIntent().getSerializableExtra("dto");

        // Runs before initFragment, so its refreshFragmentParams call finds ledgerFragment null
        // and does nothing; initFragment then hands the restored queryDto over itself.
        restoreFilterState();

        // 页面主体内容Fragment
        initFragment();

        // Posting defers the work until the views have been laid out, so getBottom returns real
        // positions; the popups need these offsets, so they are wired here and the cycle request
        // is sent only after both offsets exist.
        filtrateLayout.post(new Runnable() {
            @Override
            public void run() {
                // Example: a filter row whose bottom is 300 px with a 72 px status bar gives an
                // offset of 372.
                filtratePopupOffset = filtrateLayout.getBottom() + DensityUtils.getStatusBarHeight(activity );// 偏移值
                cyclePopupOffset = cycleFrameLayout.getBottom() + DensityUtils.getStatusBarHeight(activity );// 偏移值
                showFilterPopups();

                loadCycleList();
            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Held per listener and created on the first click, so the same proxy judges
            // consecutive clicks on this button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result means the proxy swallows this click, so finish is skipped; the
                // other listeners below follow the same pattern.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // 搜索
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The search screen gets a new DTO carrying only the current cycle's rule id; the
                // state, member type and free filters chosen here are not passed along.
                LedgerDetailsListDTO param = new LedgerDetailsListDTO();
                // selectedCycle is null when no cycle came with the intent and the cycle list has
                // not loaded yet; the rule id is then left unset.
                if (selectedCycle != null) {
                    param.setRuleId(selectedCycle.getRuleId());
                }

                AppRouterTool.goToSearchLedgerDetailsActivity(activity, param);
            }
        });

        // Each filter's whole frame is clickable and opens its popup, whose options are set up by
        // showFilterPopups after layout.
        stateFrameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                statePopupButton.show();
            }
        });

        typeFrameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                typePopupButton.show();
            }
        });

        isFreeFrameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                isFreePopupButton.show();
            }
        });

        // The cycle popup's options are configured only in setCycleList, which runs after the
        // cycle request succeeds.
        cycleFrameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/LedgerDetailsListActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                cyclePopupButton.show();
            }
        });
    }

    /**
     * 更新“支付状态”筛选器的文字
     */
    private void updatePayFeeStateFilter() {
        // UNKNOWN stands for no filter: the button shows the placeholder label and the state on
        // queryDto is cleared to null; any other value shows its display string and stores its
        // getValue() result.
        if (payFeeState == LedgerPayFeeState.UNKNOWN) {
            statePopupButton.setText("全部");
            queryDto.setState(null);
        } else {
            statePopupButton.setText(payFeeState.getStrValue());
            queryDto.setState(payFeeState.getValue());
        }
    }

    /**
     * Same pattern as the payment-state filter: UNKNOWN clears memberType on queryDto and shows
     * the placeholder text.
     */
    private void updateMemberTypeFilter() {
        if (memberType == AssociationMemberType.UNKNOWN) {
            typePopupButton.setText("会员类型");
            queryDto.setMemberType(null);
        } else {
            typePopupButton.setText(memberType.getStrValue());
            queryDto.setMemberType(memberType.getValue());
        }
    }

    /**
     * Same pattern again: UNKNOWN clears isFree on queryDto and shows the placeholder text.
     */
    private void updateIsFreeFilter() {
        if (isFreeType == IsFreeMemberType.UNKNOWN) {
            isFreePopupButton.setText("是否免费");
            queryDto.setIsFree(null);
        } else {
            isFreePopupButton.setText(isFreeType.getStrValue());
            queryDto.setIsFree(isFreeType.getValue());
        }
    }

    /**
     * 初始化筛选器点击弹框
     */
    private void showFilterPopups() {
        // Each enum popup lists every constant of its enum, UNKNOWN included, so picking UNKNOWN
        // resets that filter. Every callback stores the choice in its field, rewrites the label
        // and queryDto, then pushes queryDto to the fragment; the order matters because
        // refreshFragmentParams sends whatever queryDto holds at that moment.
        PopupButtonUtil.showCommonEnumPopupButton(activity, statePopupButton, filtratePopupOffset, Arrays.asList(LedgerPayFeeState.values()), LedgerPayFeeState.UNKNOWN, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum enumObj, int index) {
                LedgerPayFeeState payFeeState = (LedgerPayFeeState) enumObj;
                LedgerDetailsListActivity.this.payFeeState = payFeeState;
                updatePayFeeStateFilter();
                refreshFragmentParams();
            }
        });

        // The current memberType, restored from the intent, is passed as the popup's initial
        // choice.
        PopupButtonUtil.showCommonEnumPopupButton(activity, typePopupButton, filtratePopupOffset, Arrays.asList(AssociationMemberType.values()), memberType, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum enumObj, int position) {
                AssociationMemberType type = (AssociationMemberType) enumObj;
                LedgerDetailsListActivity.this.memberType = type;
                updateMemberTypeFilter();
                refreshFragmentParams();
            }
        });

        PopupButtonUtil.showCommonEnumPopupButton(activity, isFreePopupButton, filtratePopupOffset, Arrays.asList(IsFreeMemberType.values()), isFreeType, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum enumObj, int position) {
                IsFreeMemberType type = (IsFreeMemberType) enumObj;
                LedgerDetailsListActivity.this.isFreeType = type;
                updateIsFreeFilter();
                refreshFragmentParams();
            }
        });
    }

    private void initFragment() {
        ledgerFragment = LedgerDetailsListFragment.newInstance(true);
        // commitAllowingStateLoss lets the transaction be committed even if the activity's state
        // has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, ledgerFragment).commitAllowingStateLoss();
        // queryDto already holds the filters and rule id restored from the intent at this point.
        ledgerFragment.refreshDTOParams(queryDto);
    }

    private void refreshFragmentParams() {
        // The null check covers calls made before initFragment, such as the one from
        // restoreFilterState.
        if (ledgerFragment != null) {
            ledgerFragment.refreshDTOParams(queryDto);
        }
    }

    // 加载 规则周期列表
    private void loadCycleList() {
        // Shown before the request; onFinish dismisses it.
        getLoadDialog().show();

        MembershipFeeCycleDTO param = new MembershipFeeCycleDTO();
        // Page 1 with a page size of 999 asks for the enterprise's cycles in one page; no later
        // pages are requested.
        param.setEntId(PreferUtils.getEntId());
        param.setPageIndex(1);
        param.setPageSize(999);

        RetrofitManager.createUnicronService().ruleCycleList(param).enqueue(new MegatronCallback<List<MembershipFeeCycleVO>>(activity ) {
            @Override
            public void onSuccess(TormevikBase<List<MembershipFeeCycleVO>> response) {
                // The data may be null or empty; setCycleList handles both.
                setCycleList(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<MembershipFeeCycleVO>> responseData) {
                // On failure only the server message is shown; the cycle popup stays unconfigured
                // and queryDto keeps any rule id it already had.
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void setCycleList(List<MembershipFeeCycleVO> data) {
        // strCycles and cycleList are filled in step, so strCycles.get(i) labels cycleList.get(i);
        // a cycle with start S and end E becomes "S 至 E".
        List<String> strCycles = new ArrayList<>();
        // A fresh list replaces any earlier one, so a repeated load leaves no stale cycles.
        cycleList = new ArrayList<>();
        if (ListUtil.isNotNullList(data)) {
            for (MembershipFeeCycleVO cycleVO : data) {
                strCycles.add(String.format("%s 至 %s", cycleVO.getStartTime(), cycleVO.getEndTime()));
            }
            cycleList.addAll(data);
        }

        // Example: with three cycles, no selectedCycle, and isShow equal to 1 only on the second,
        // the index is 1, so the label, selectedCycle and the rule id on queryDto all come from
        // the second cycle.
        int cycleDefaultIndex = findSelectedCycleIndex();

        // Skipped when the list is empty, since index 0 would not exist; the popup below is then
        // set up with an empty label list.
        if (ListUtil.isNotNullList(cycleList)) {
            cyclePopupButton.setText(strCycles.get(cycleDefaultIndex));
            selectedCycle = cycleList.get(cycleDefaultIndex);
            queryDto.setRuleId(selectedCycle.getRuleId());
            refreshFragmentParams();
        }

        // A pick maps its position back into cycleList, so the labels and cycleList must stay in
        // the same order.
        PopupButtonUtil.showCommonPopupButton(activity, cyclePopupButton, cyclePopupOffset, strCycles, cycleDefaultIndex, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String text, int position) {
                cyclePopupButton.setText(text);
                selectedCycle = cycleList.get(position);
                queryDto.setRuleId(selectedCycle.getRuleId());
                refreshFragmentParams();
            }
        });
    }

    /**
     * Returns 0 when nothing matches or the list is empty. With a selectedCycle from the intent
     * the match is by rule id; without one, the first cycle whose isShow equals 1 wins.
     */
    private int findSelectedCycleIndex() {
        int index = 0;
        if (ListUtil.isNotNullList(cycleList)) {
            for (int i = 0; i < cycleList.size(); i++) {
                MembershipFeeCycleVO cycleVO = cycleList.get(i);
                if (selectedCycle != null) {
                    if (StringUtils.isEmptyByString(selectedCycle.getRuleId()).equals(cycleVO.getRuleId())) {
                        index = i;
                        break;
                    }
                } else {
                    if (cycleVO.getIsShow() == 1) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    private void restoreFilterState() {
        // The "dto" extra may be absent; a new empty DTO then leaves every filter at UNKNOWN.
        if (queryDto == null) {
            queryDto = new LedgerDetailsListDTO();
        }
        // Each stored id is mapped back to its enum with getEnumForId; a null field leaves that
        // filter at its UNKNOWN default.
        if (queryDto.getState() != null) {
            payFeeState = LedgerPayFeeState.getEnumForId(queryDto.getState());
        }
        if (queryDto.getMemberType() != null) {
            memberType = AssociationMemberType.getEnumForId(queryDto.getMemberType());
        }
        if (queryDto.getIsFree() != null) {
            isFreeType = IsFreeMemberType.getEnumForId(queryDto.getIsFree());
        }
        // A cycle passed in the intent overrides any rule id already stored in the DTO.
        if (selectedCycle != null) {
            queryDto.setRuleId(selectedCycle.getRuleId());
        }

        // These calls set the labels and normalize queryDto: an UNKNOWN filter clears its matching
        // DTO field to null.
        updatePayFeeStateFilter();
        updateMemberTypeFilter();
        updateIsFreeFilter();
        refreshFragmentParams();
    }

    /**
     * 刷新标题
     *
     * @param count 数量
     */
    public void refreshTitle(int count) {
        // Example: a count of 12 shows "台账明细(12)"; the method is public so other classes can
        // report the list size.
        titleTextView.setText(String.format("台账明细(%s)", count));
    }
}
