/*
 * Shows one contract's details: a header with name, number and colored status, role-gated action
 * buttons, and a tabbed pager of detail pages. Setup first records six button authorities, and
 * only when that task finishes does it load the contract's base details. The bill details load at
 * the same time, so either response may arrive first. Base details fill the header, pick the
 * visible buttons, then build the tabs: six pages for the business contract type, three for any
 * other type. Bill details are pushed into pages that already exist, and the update event reloads
 * both.
 */
package com.tormevik.android.megatron.app.client;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.megatron.app.bean.client.ContractUpdateStateDTO;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsBaseFragment;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsFileFragment;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsLineListFragment;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsLinePriceFragment;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsProcessFragment;
import com.tormevik.android.megatron.app.client.fragment.ContractDetailsRulesFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合同详情界面
 */
public class ContractDetailsActivity extends CommonFragmentActivity {

    //有效
    private static final int EFFECTIVE_ACTION = 1;
    //删除
    private static final int DELETE_ACTION = 2;
    //中止
    private static final int SUSPEND_ACTION = 3;
    //取消生效
    private static final int CANCEL_EFFECTIVE_ACTION = 4;

    //删除操作
    private static final int DELETE_STATE = 2;
    //取消生效操作
    private static final int CANCEL_EFFECTIVE_STATE = 4;

    //价格条款
    private static final int LINE_PRICE_TAB = 5;

    /**
     * Titles for the six-page layout, in the same order as the fragments setupTabs adds for a
     * business contract, so index 2 is the rules page, 4 the line list and 5 the price terms.
     * refreshFragments and updateTabTitle depend on that order.
     */
    private static final String[] tabTitle = new String[]{"基本信息", "进度流程", "账单规则", "合同原件", "合同线路", "价格条款"};
    /**
     * Titles for the three-page layout used for any other contract type; this array has no rules,
     * line or price page.
     */
    private static final String[] tabTitle2 = new String[]{"基本信息", "进度流程", "合同原件"};

    /**
     * Each view field below is assigned once in findViews, so findViews has to run before
     * initViews and bindListener touch them.
     */
    private Button backButton;
    private TextView titleView;
    private TextView editView;
    private LinearLayout topView;
    private SlidingTabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView topBackgroundImage;
    private ObservableLinearLayout contractInfoLayout;
    private ViewPager viewPager;
    private TextView contractNameView;
    private TextView autoNumberView;
    private TextView stateView;
    private LinearLayout effectiveLayout;
    private LinearLayout deleteLayout;
    private LinearLayout copyLayout;
    private LinearLayout cancelEffectiveLayout;
    private LinearLayout suspendLayout;
    private LinearLayout bottomOperateLayout;
    private LinearLayout bottomChildLayout;
    private TextView effectiveTextView;
    private TextView deleteTextView;
    private TextView copyTextView;
    private TextView cancelEffectiveTextView;
    private TextView suspendTextView;

    //合同ID
    private String contractId;
    //Fragment列表
    private List<Fragment> fragments;
    //合同基本信息
    private ContractDetailsBaseVO contractDetails;
    //合同详情信息
    private ContractDetailsBillVO billDetails;

    /**
     * The call order matters: findViews fills the view fields, initViews reads them and starts the
     * network loads, and bindListener attaches click and layout listeners to the same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Requests a transparent status bar, so the top bar would sit under it; applyStatusBarPadding
     * adds the status bar height back to the top views.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        editView = findViewById(R.id.tvEdit);
        topView = findViewById(R.id.lltTopView);
        tabLayout = findViewById(R.id.slidingTabLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        topBackgroundImage = findViewById(R.id.imvTopBackground);
        contractInfoLayout = findViewById(R.id.lltContractInfo);
        viewPager = findViewById(R.id.viewPager);
        contractNameView = findViewById(R.id.tvContractName);
        autoNumberView = findViewById(R.id.tvAutoNumber);
        stateView = findViewById(R.id.tvState);
        effectiveLayout = findViewById(R.id.lltEffective);
        deleteLayout = findViewById(R.id.lltDelete);
        copyLayout = findViewById(R.id.lltCopy);
        cancelEffectiveLayout = findViewById(R.id.lltCancelEffective);
        suspendLayout = findViewById(R.id.lltSuspend);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        bottomChildLayout = findViewById(R.id.lltBottomChild);
        effectiveTextView = findViewById(R.id.tvEffective);
        deleteTextView = findViewById(R.id.tvDelete);
        copyTextView = findViewById(R.id.tvCopy);
        cancelEffectiveTextView = findViewById(R.id.tvCancelEffective);
        suspendTextView = findViewById(R.id.tvSuspend);
    }

    /**
     * contractId comes from the "contractId" intent extra and is sent as-is by every request and
     * by the edit route. Bill details start loading here right away, while base details wait until
     * the authority task finishes.
     */
    private void initViews() {
        titleView.setText("详情");

        contractId = getIntent().getStringExtra("contractId");

        applyStatusBarPadding();
        loadButtonAuthorities();
        loadBillDetails();

        // Codes and TextViews are paired by position, so both arrays must keep the same length and
        // order; each code matches the authority code used for the same button in
        // loadButtonAuthorities.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y23a4", "y23a3", "y23a7", "y23a2", "y23a5", "y23a6"},
            new TextView[]{effectiveTextView, editView, deleteTextView, copyTextView, cancelEffectiveTextView, suspendTextView});
    }

    /**
     * Each click listener creates its own ClickMethodProxy lazily on first click and asks
     * onClickProxy about the click; a true result swallows it before any action runs. The proxy
     * comes from a debounce package.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        effectiveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Setting the contract effective sends the update at once, while delete and
                // suspend go through showConfirmDialog first.
                updateContractState(EFFECTIVE_ACTION);
            }
        });

        cancelEffectiveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Cancelling effectiveness also sends the update straight away, with no
                // confirmation.
                updateContractState(CANCEL_EFFECTIVE_ACTION);
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // Delete asks for confirmation first, because the dialog text says a deleted
                // contract cannot be restored.
                showConfirmDialog(DELETE_ACTION);
            }
        });

        suspendLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // Suspend also asks first; the dialog warns that a suspended contract cannot be
                // restored.
                showConfirmDialog(SUSPEND_ACTION);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToEditContractActivity(activity, contractId);
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/ContractDetailsActivity$7", "onClick", new Object[]{v}))) {
                    return;
                }
                // Copy needs the base details loaded. If the request failed or returned null,
                // contractDetails is still null and only a message is shown.
                if (contractDetails == null) {
                    showMessage("详情信息异常");
                    return;
                }

                // Opens the add-contract screen filled from this contract, then closes this
                // screen.
                AppRouterTool.goToAddContractActivity(activity, contractDetails);
                finish();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any offset other than zero means the app bar has scrolled at least partly, so
                // the top bar gets a white background. At exactly zero it goes back to transparent
                // over the header image. For example, offsets -1 and -300 both give white.
                if (Math.abs(verticalOffset) > 0) {
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        contractInfoLayout.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // Keeps the header background image as tall as the contract info block whenever
                // that block's height changes, such as after the name text is set.
                adjustTopBackgroundHeight();
            }
        });
    }

    /**
     * 申请所需按钮权限
     */
    private void loadButtonAuthorities() {
        // Authorities must be recorded before the base details load. updateButtonVisibility reads
        // them through isHaveAuthority, so loading details in the finish callback ensures the
        // buttons see the stored results.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Each check returns whether the user holds the button code; all six are stored
                // below with addAuthority under the same codes.
                boolean isHaveEffectiveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a4");
                boolean isHaveEditAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a3");
                boolean isHaveDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a7");
                boolean isHaveCopyAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a2");
                boolean isHaveCancelEffectiveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a5");
                boolean isHaveSuspendAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y23a6");

                addAuthority("y23a4", isHaveEffectiveAuthority);
                addAuthority("y23a3", isHaveEditAuthority);
                addAuthority("y23a7", isHaveDeleteAuthority);
                addAuthority("y23a2", isHaveCopyAuthority);
                addAuthority("y23a5", isHaveCancelEffectiveAuthority);
                addAuthority("y23a6", isHaveSuspendAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // Runs once the authority work has finished; this is the only place the first
                // base-detail load starts.
                loadContractDetails();
            }
        });
    }

    /**
     * 加载合同详情信息
     */
    private void loadContractDetails() {
        // Both this request and loadBillDetails show and dismiss the same load dialog, so the
        // first request to finish hides it for both.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getContractDetails(contractId).enqueue(new MegatronCallback<ContractDetailsBaseVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ContractDetailsBaseVO> baseVO) {
                showMessage(baseVO.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog, so the failure and success handlers do not need
                // to.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ContractDetailsBaseVO> response) {
                // The data may be null; bindContractDetails stores it and, when it is null, stops
                // before touching the views.
                bindContractDetails(response.getData());
            }
        });
    }

    /**
     * 加载账单规则等列表信息
     */
    private void loadBillDetails() {
        getLoadDialog().show();
        RetrofitManager.createBillService().getContractDetails(contractId).enqueue(new MegatronCallback<ContractDetailsBillVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ContractDetailsBillVO> baseVO) {
                showMessage(baseVO.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ContractDetailsBillVO> response) {
                // Stored even when null. If the tabs are not built yet, setupTabs passes this
                // value into the new pages later.
                billDetails = response.getData();

                // Only affects pages that already exist. If base details have not arrived,
                // fragments is still null and this call does nothing.
                refreshFragments();
            }
        });
    }

    /**
     * 更新合同状态
     */
    private void updateContractState(final int actionState) {
        // actionState is sent as the DTO type: 1 effective, 2 delete, 3 suspend, 4 cancel
        // effective, following the constants above.
        getLoadDialog().show();
        ContractUpdateStateDTO dto = new ContractUpdateStateDTO();
        dto.setContractId(contractId);
        dto.setType(actionState);
        // This callback has no onFinish override, so each branch dismisses the dialog itself.
        RetrofitManager.createUnicronService().updateState(dto).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> baseVO) {
                showMessage(baseVO.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("操作成功");
                // Tells subscribers the contract changed; onUpdateContractEvent in this class
                // reloads both detail requests when it receives the event.
                EventBus.getDefault().post(new UpdateContractEvent());

                // A deleted contract has nothing left to show, so the screen closes; other actions
                // keep it open and wait for the reload.
                if (actionState == DELETE_ACTION) {
                    getLoadDialog().dismiss();
                    finish();
                } else {
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 展示确认框
     */
    private void showConfirmDialog(final int actionState) {
        // Only delete and suspend have warning text; any other code would show a dialog with empty
        // content.
        String contentMessage = "";
        if (actionState == DELETE_ACTION) {
            contentMessage = "合同删除后无法恢复，你还要继续吗？";
        } else if (actionState == SUSPEND_ACTION) {
            contentMessage = "合同中止后无法恢复，你还要继续吗？";
        }

        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(contentMessage);
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Confirming sends the same action code that opened the dialog.
                updateContractState(actionState);
            }
        });
        dialog.show();
    }

    /**
     * 刷新Fragment数据
     */
    private void refreshFragments() {
        // Needs both the pages and the bill data; either one may arrive first, and this method
        // runs only from the bill callback.
        if (!ListUtil.isNullList(fragments) && billDetails != null) {
            // In the three-page layout, index 2 is the file page, so the instanceof check fails
            // and nothing is refreshed. In the six-page layout it is the rules page.
            if (fragments.size() > 2) {
                Fragment fragment = fragments.get(2);
                if (fragment instanceof ContractDetailsRulesFragment) {
                    ContractDetailsRulesFragment rulesFragment = (ContractDetailsRulesFragment) fragment;
                    rulesFragment.refreshData(billDetails);
                }
            }

            // Only the six-page layout passes this check. Tab 4's title is rewritten first so its
            // count follows the new line list.
            if (fragments.size() > 4) {
                updateTabTitle(4);
                Fragment fragment = fragments.get(4);
                if (fragment instanceof ContractDetailsLineListFragment) {
                    ContractDetailsLineListFragment rulesFragment = (ContractDetailsLineListFragment) fragment;
                    rulesFragment.refreshData(billDetails);
                }
            }

            // Same as above for the price-terms page at index 5, whose title shows the fee-list
            // count.
            if (fragments.size() > 5) {
                updateTabTitle(5);
                Fragment fragment = fragments.get(5);
                if (fragment instanceof ContractDetailsLinePriceFragment) {
                    ContractDetailsLinePriceFragment rulesFragment = (ContractDetailsLinePriceFragment) fragment;
                    rulesFragment.refreshData(billDetails);
                }
            }
        }
    }

    /**
     * 适当调整Tab宽度
     */
    private void adjustTabWidth() {
        // Assumes the tab strip's first child is the LinearLayout that holds one view per tab, in
        // tab order.
        int tabCount = tabLayout.getTabCount();
        LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);

        int allTextWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            View v = ll.getChildAt(i);
            // measure(0,0) uses unspecified specs, so each tab reports its natural text width
            // before layout.
            v.measure(0,0);
            // Each tab adds its measured width plus 20dp of spacing. For example, three tabs
            // measuring 150px each at a density where 20dp is 60px give 630px.
            allTextWidth = allTextWidth + (v.getMeasuredWidth() + ScreenUtils.dp2px(activity, 20));
        }

        // Tabs that fit within the screen width share it equally, such as the 630px above on a
        // 1080px screen. Otherwise each keeps its natural width and the strip is wider than the
        // screen.
        if (allTextWidth < ScreenUtils.getScreenW(activity)) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }

        tabLayout.notifyDataSetChanged();
    }

    /**
     * 更新Tab标题
     */
    private void updateTabTitle(int tabIndex) {
        // Only indexes 4 and 5 change the title; any other index leaves it unchanged.
        TextView titleTextView = tabLayout.getTitleView(tabIndex);

        if (tabIndex == 4) {
            if (billDetails != null && ListUtil.isNotNullList(billDetails.getLineList())) {
                // Adds the line count, so three lines give "合同线路(3)". An empty or null list keeps
                // the plain title.
                titleTextView.setText(String.format("合同线路(%s)", billDetails.getLineList().size()));
            } else {
                titleTextView.setText("合同线路");
            }
        } else if (tabIndex == 5) {
            if (billDetails != null && ListUtil.isNotNullList(billDetails.getContractFeeList())) {
                // Same pattern for fees: two fee entries give "价格条款(2)".
                titleTextView.setText(String.format("价格条款(%s)", billDetails.getContractFeeList().size()));
            } else {
                titleTextView.setText("价格条款");
            }
        }
    }

    /**
     * 更新按钮显示状态
     */
    private void updateButtonVisibility(int status) {
        // Every button is hidden first, so a button shown for an earlier status never stays
        // visible after a reload. Statuses not listed in the switch leave them all hidden.
        ClientContractState stateEnum = ClientContractState.getEnumForId(status);
        effectiveLayout.setVisibility(View.GONE);
        editView.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        copyLayout.setVisibility(View.GONE);
        cancelEffectiveLayout.setVisibility(View.GONE);
        suspendLayout.setVisibility(View.GONE);

        switch (stateEnum) {
            // A pending contract can be made effective, edited, deleted or copied, each only if
            // its authority was recorded.
            case PENDING:
                effectiveLayout.setVisibility(isHaveAuthority("y23a4") ? View.VISIBLE : View.GONE);
                editView.setVisibility(isHaveAuthority("y23a3") ? View.VISIBLE : View.GONE);
                deleteLayout.setVisibility(isHaveAuthority("y23a7") ? View.VISIBLE : View.GONE);
                copyLayout.setVisibility(isHaveAuthority("y23a2") ? View.VISIBLE : View.GONE);
                break;
            // Expired and aborted contracts only allow copying.
            case EXPIRED:
            case ABORTED:
                copyLayout.setVisibility(isHaveAuthority("y23a2") ? View.VISIBLE : View.GONE);
                break;
            // An executed contract allows copy, cancel effective and suspend.
            case EXECUTED:
                copyLayout.setVisibility(isHaveAuthority("y23a2") ? View.VISIBLE : View.GONE);
                cancelEffectiveLayout.setVisibility(isHaveAuthority("y23a5") ? View.VISIBLE : View.GONE);
                suspendLayout.setVisibility(isHaveAuthority("y23a6") ? View.VISIBLE : View.GONE);
                break;
        }

        //设置底部操作布局是否显示
        int operateButtonVisible = ViewUtil.getLltButtonListVisible(bottomChildLayout);
        // The bottom bar's visibility is computed by ViewUtil from the child button layout, and
        // setupTabs reads it later to choose page margins.
        bottomOperateLayout.setVisibility(operateButtonVisible);
    }

    /**
     * 初始化适配器和Fragment
     */
    private void setupTabs() {
        // Only the business type gets the six-page layout; contractDetails must be non-null here,
        // which bindContractDetails ensures.
        ContractType contractType = ContractType.BUSINESS;

        int bottomMargin;
        // Pages get extra bottom margin (76dp instead of 16dp) when the bottom action bar is
        // visible. For that reason updateButtonVisibility must run before this method.
        if (bottomOperateLayout.getVisibility() == View.VISIBLE) {
            bottomMargin = DensityUtils.dip2px(activity, 76);
        } else {
            bottomMargin = DensityUtils.dip2px(activity, 16);
        }

        String[] tabTitles;
        fragments = new ArrayList<>();
        if (contractType.getCode().equals(contractDetails.getContractType())) {
            tabTitles = tabTitle;
            fragments.add(ContractDetailsBaseFragment.newInstance(contractDetails, bottomMargin));
            fragments.add(ContractDetailsProcessFragment.newInstance(contractDetails, bottomMargin));
            // billDetails may still be null here if the bill request has not returned;
            // refreshFragments fills this page and the line and price pages when it does.
            fragments.add(ContractDetailsRulesFragment.newInstance(billDetails, bottomMargin));
            fragments.add(ContractDetailsFileFragment.newInstance(contractDetails, bottomMargin));
            fragments.add(ContractDetailsLineListFragment.newInstance(billDetails, bottomMargin));
            fragments.add(ContractDetailsLinePriceFragment.newInstance(billDetails, bottomMargin));
        } else {
            tabTitles = tabTitle2;
            fragments.add(ContractDetailsBaseFragment.newInstance(contractDetails, bottomMargin));
            fragments.add(ContractDetailsProcessFragment.newInstance(contractDetails, bottomMargin));
            fragments.add(ContractDetailsFileFragment.newInstance(contractDetails, bottomMargin));
        }

        FragmentStatusAdapter mAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        //设置ViewPager页数限制，以达到不被回收的目的
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);
        tabLayout.notifyDataSetChanged();

        if (contractType.getCode().equals(contractDetails.getContractType())) {
            // 4 here selects the line-list branch of updateTabTitle, the same index as the
            // line-list page.
            updateTabTitle(CANCEL_EFFECTIVE_STATE);
            updateTabTitle(LINE_PRICE_TAB);
        }

        // Runs after the titles get their counts, so the widths measured include the longer
        // titles.
        adjustTabWidth();
    }

    private void setStatusText(TextView textView, int status) {
        // The status text comes from the enum; pending, executed, aborted and expired each get
        // their own color, and any other status gets the default black.
        ClientContractState stateEnum = ClientContractState.getEnumForId(status);
        textView.setText(stateEnum.getStrValue());
        switch (stateEnum) {
            case PENDING:
                textView.setTextColor(getResources().getColor(R.color.font_color_FFB13B));
                break;
            case EXECUTED:
                textView.setTextColor(getResources().getColor(R.color.font_color_33CC67));
                break;
            case ABORTED:
                textView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case EXPIRED:
                textView.setTextColor(getResources().getColor(R.color.font_color_grey));
                break;
            default:
                textView.setTextColor(getResources().getColor(R.color.text_black_color));
                break;
        }
    }

    private void adjustTopBackgroundHeight() {
        int contranctInfoHeight = contractInfoLayout.getHeight();
        // The cast requires the background image to sit inside a RelativeLayout; its height is
        // copied from the info block's current height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBackgroundImage.getLayoutParams();
        layoutParams.height = contranctInfoHeight;
        topBackgroundImage.setLayoutParams(layoutParams);
    }

    /**
     * 绑定合同基本信息
     */
    private void bindContractDetails(ContractDetailsBaseVO contractDetails) {
        // Stored before the null check, so a null response also clears older data and the copy
        // button then shows its error message.
        this.contractDetails = contractDetails;

        if (contractDetails == null) {
            return;
        }

        contractNameView.setText(contractDetails.getContractName());
        autoNumberView.setText(contractDetails.getAutoNumber());
        setStatusText(stateView, contractDetails.getStatus());
        updateButtonVisibility(contractDetails.getStatus());
        // Called last because setupTabs depends on the button visibility just set. Each call
        // builds a new fragment list and adapter, so a reload replaces all pages.
        setupTabs();
    }

    private void applyStatusBarPadding() {
        // 设置顶部视图的顶部内边距值为状态栏的高度值
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // params and layoutParams are the same object, so the height read on the contract info
        // line already includes the status bar height added just above.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // Grows the top bar by the status bar height and pads its content down by the same amount.
        // For example, 132px plus a 72px status bar gives 204px with a 72px top padding.
        params.height = params.height + statusBarHeight;
        topView.setPadding(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(params);
        // The info block starts below the enlarged top bar plus 16dp, so it is not hidden behind
        // it.
        contractInfoLayout.setPadding(0, layoutParams.height + DensityUtils.dip2px(activity, 16), 0, 0);

        ViewGroup.LayoutParams toolBarParams = toolbar.getLayoutParams();
        // The toolbar takes the same enlarged height, so the collapsed app bar matches the top
        // bar.
        toolBarParams.height = params.height;
        toolbar.setLayoutParams(toolBarParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContractEvent(UpdateContractEvent event) {
        // Runs on the main thread, so both reloads may update views; they re-run
        // bindContractDetails and refreshFragments, which rebuild the buttons and pages.
        loadContractDetails();
        loadBillDetails();
    }
}
