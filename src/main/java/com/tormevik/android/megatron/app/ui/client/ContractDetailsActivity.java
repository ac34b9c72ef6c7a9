/*
 * Shows one contract's details in a collapsing header above a tabbed ViewPager, with bottom
 * buttons that change the contract's state. initData reads the contract id, pads the header for
 * the transparent status bar, and starts the bill request and the authority request together; the
 * contract itself is requested only once authority arrives. The contract response fills the
 * header, filters the buttons by state and authority, and builds the tabs, while bill data is
 * pushed into the tabs whenever it lands. baseInfo, billInfo and fragments are shared by these
 * asynchronous callbacks, and a successful state change posts UpdateContractEvent, which reloads
 * both requests.
 */
package com.tormevik.android.megatron.app.ui.client;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.megatron.app.bean.client.ContractUpdateStateDTO;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsBaseFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsFileFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsLineListFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsLinePriceFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsProcessFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractDetailsRulesFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：合同详情
 *
 */
public class ContractDetailsActivity extends CommonFragmentActivity {
    /**
     * Tab indexes of the line list and price tabs, matching positions 4 and 5 of the six-tab list
     * built for business contracts; the three-tab list for other types has no such positions.
     */
    private static final int TAB_LINE_LIST   = 4;
    private static final int TAB_LINE_PRICE  = 5;
    /**
     * Action codes sent as the type field of ContractUpdateStateDTO; ACTION_DELETE is the same
     * value 2 as ACTION_DELETE_CONFIRM, so the dialog text, the request and the finish-on-delete
     * check all compare against that value.
     */
    private static final int ACTION_EFFECTIVE        = 1;
    private static final int ACTION_DELETE_CONFIRM           = 2;
    private static final int ACTION_SUSPEND        = 3;
    private static final int ACTION_CANCEL_EFFECTIVE       = 4;
    private static final int ACTION_DELETE = ACTION_DELETE_CONFIRM;

    private Button btnBarBack;
    private TextView tvTitle;
    private TextView tvEdit;
    private LinearLayout lltTopView;
    private SlidingTabLayout slidingTabLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView imvTopBackground;
    private ObservableLinearLayout lltContractInfo;
    private ViewPager viewPager;
    private TextView tvContractName;
    private TextView tvAutoNumber;
    private TextView tvState;
    private LinearLayout lltEffective;
    private LinearLayout lltDelete;
    private LinearLayout lltCopy;
    private LinearLayout lltCancelEffective;
    private LinearLayout lltSuspend;
    private LinearLayout lltBottomOperate;
    private LinearLayout lltBottomChild;

    private TextView tvEffective;
    private TextView tvDelete;
    private TextView tvCopy;
    private TextView tvCancelEffective;
    private TextView tvSuspend;

    /**
     * Read once from the "contractId" intent extra and sent with every request here and with the
     * edit route; if the extra is missing it stays null and is still sent.
     */
    private String contractId;
    /**
     * Built by setupFragments in tab order and null until the contract details arrive, which
     * refreshFragments checks before touching it.
     */
    private List<Fragment> fragments;
    /**
     * Set on each contract response, even a null one, so the copy button can tell that details are
     * missing.
     */
    private ContractDetailsBaseVO baseInfo;
    /**
     * Set by the bill response, which may arrive before or after setupFragments runs.
     */
    private ContractDetailsBillVO billInfo;

    /**
     * 同步顶部图片的高度与区域一致
     */
    private void syncTopImageHeight() {
        // Called from the info area's height-change listener, so the background image always
        // matches the measured height of the contract info block, e.g. a 540px info block gives a
        // 540px image; the cast requires the image to sit in a RelativeLayout.
        int height = lltContractInfo.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imvTopBackground.getLayoutParams();
        params.height = height;
        imvTopBackground.setLayoutParams(params);
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvEdit = findViewById(R.id.tvEdit);
        lltTopView = findViewById(R.id.lltTopView);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        imvTopBackground = findViewById(R.id.imvTopBackground);
        lltContractInfo = findViewById(R.id.lltContractInfo);
        viewPager = findViewById(R.id.viewPager);
        tvContractName = findViewById(R.id.tvContractName);
        tvAutoNumber = findViewById(R.id.tvAutoNumber);
        tvState = findViewById(R.id.tvState);
        lltEffective = findViewById(R.id.lltEffective);
        lltDelete = findViewById(R.id.lltDelete);
        lltCopy = findViewById(R.id.lltCopy);
        lltCancelEffective = findViewById(R.id.lltCancelEffective);
        lltSuspend = findViewById(R.id.lltSuspend);
        lltBottomOperate = findViewById(R.id.lltBottomOperate);
        lltBottomChild = findViewById(R.id.lltBottomChild);

        tvEffective = findViewById(R.id.tvEffective);
        tvDelete = findViewById(R.id.tvDelete);
        tvCopy = findViewById(R.id.tvCopy);
        tvCancelEffective = findViewById(R.id.tvCancelEffective);
        tvSuspend = findViewById(R.id.tvSuspend);
    }

    private void showContractInfo(ContractDetailsBaseVO baseInfo) {
        // Stored before the null check so an empty response clears the previous details and the
        // copy button reports the problem instead of copying stale data.
        this.baseInfo = baseInfo;
        if (baseInfo == null) {
            return;
        }

        tvContractName.setText(baseInfo.getContractName());
        tvAutoNumber.setText(baseInfo.getAutoNumber());
        showContractState(tvState, baseInfo.getStatus());
        // Must run before setupFragments, because setupFragments reads the bottom bar's visibility
        // to choose the fragments' bottom spacing.
        updateOperateButtons(baseInfo.getStatus());

        // Tabs are rebuilt on every contract response, including reloads triggered by
        // UpdateContractEvent, replacing both the adapter and the fragments list.
        setupFragments();
    }

    /**
     * 设置状态栏高度
     */
    private void applyStatusBarInset() {
        // Needed because setImmersionBar makes the status bar transparent, so the top bar would
        // otherwise draw under it.
        int statusBarHeight = DensityUtils.getStatusBarHeight();

        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) lltTopView.getLayoutParams();
        // The top bar grows by the status bar height and takes it as top padding, so its own
        // content keeps its original height below the status bar; e.g. a 48px bar with a 24px
        // status bar becomes 72px tall with 24px padding. Running this twice would add the inset
        // twice, and it is called only from initData.
        topParams.height += statusBarHeight;
        lltTopView.setPadding(0, statusBarHeight, 0, 0);
        lltTopView.setLayoutParams(topParams);

        // The info block's top padding is the enlarged bar height plus 16dp, e.g. 72px + 32px at
        // density 2 = 104px, so its text starts below the top bar.
        int paddingForHeader = topParams.height + DensityUtils.dip2px(activity, 16);
        lltContractInfo.setPadding(0, paddingForHeader, 0, 0);

        ViewGroup.LayoutParams toolParams = toolbar.getLayoutParams();
        // The toolbar takes the same height as the enlarged top bar.
        toolParams.height = topParams.height;
        toolbar.setLayoutParams(toolParams);
    }

    /**
     * 使用FragmentStatusAdapter设置ViewPage中的Fragments
     */
    private void setupFragments() {
        // Bottom padding handed to each fragment: 16dp normally, 76dp when the operation bar is
        // visible so the last content is not covered by the buttons.
        int bottomHeight = DensityUtils.dip2px(activity, 16);
        if (lltBottomOperate.getVisibility() == View.VISIBLE) {
            bottomHeight = DensityUtils.dip2px(activity, 76);
        }
        fragments = new ArrayList<>();
        String[] tabTitle;
        // Business contracts get six tabs whose order fixes TAB_LINE_LIST, TAB_LINE_PRICE and the
        // rules lookup at index 2 in refreshFragments; other types get three tabs. The bill-based
        // fragments receive billInfo as it stands now, which is null if the bill response has not
        // arrived yet.
        if (ContractType.BUSINESS.getCode().equals(baseInfo.getContractType())) {
            tabTitle = new String[]{"基本信息", "进度流程", "账单规则", "合同原件", "合同线路", "价格条款"};
            fragments.add(ContractDetailsBaseFragment.newInstance(baseInfo, bottomHeight));
            fragments.add(ContractDetailsProcessFragment.newInstance(baseInfo, bottomHeight));
            fragments.add(ContractDetailsRulesFragment.newInstance(billInfo, bottomHeight));
            fragments.add(ContractDetailsFileFragment.newInstance(baseInfo, bottomHeight));
            fragments.add(ContractDetailsLineListFragment.newInstance(billInfo, bottomHeight));
            fragments.add(ContractDetailsLinePriceFragment.newInstance(billInfo, bottomHeight));
        } else {
            tabTitle = new String[]{"基本信息", "进度流程", "合同原件"};
            fragments.add(ContractDetailsBaseFragment.newInstance(baseInfo, bottomHeight));
            fragments.add(ContractDetailsProcessFragment.newInstance(baseInfo, bottomHeight));
            fragments.add(ContractDetailsFileFragment.newInstance(baseInfo, bottomHeight));
        }
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // Every page is kept attached off screen, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager, tabTitle);
        slidingTabLayout.setCurrentTab(0);//设置默认为第一个
        slidingTabLayout.notifyDataSetChanged();
        // The count titles can only be written after setViewPager has created the title views, and
        // only the six-tab layout has title views at positions 4 and 5.
        if (ContractType.BUSINESS.getCode().equals(baseInfo.getContractType())) {
            updateTabTitle(TAB_LINE_LIST);
            updateTabTitle(TAB_LINE_PRICE);
        }

        // 调整间距
        adjustTabSpacing();
    }

    private void initData() {
        tvTitle.setText("详情");
        contractId = getIntent().getStringExtra("contractId");
        // Must run before the requests, as it adjusts layout params once; loadAuthorityMenu and
        // loadBillDetails then run concurrently, so the bill may come back before or after the
        // contract.
        applyStatusBarInset();
        loadAuthorityMenu();
        loadBillDetails();
    }

    /**
     * 加载权限菜单
     */
    private void loadAuthorityMenu() {
        // Contract details are requested only inside this callback because updateOperateButtons
        // checks AuthorityUtil.isHasAuthority, which needs the authority list loaded first.
        // drawAppMenuName receives the same six codes requested here, paired by position with the
        // six text views, e.g. the first code with tvEffective and the second with tvEdit.
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                loadContractDetails();
                AppMenuNameUtil.drawAppMenuName(activity,
                        new String[]{"y23a4", "y23a3", "y23a7", "y23a2", "y23a5", "y23a6"},
                        new TextView[]{tvEffective, tvEdit, tvDelete, tvCopy, tvCancelEffective, tvSuspend});
            }
        }, "y23a4", "y23a3", "y23a7", "y23a2", "y23a5", "y23a6");
    }

    /**
     * 加载合同账单信息
     */
    private void loadBillDetails() {
        getLoadDialog().show();

        // On failure only the server message is shown; billInfo keeps its previous value and the
        // tabs keep their current content.
        RetrofitManager.createBillService().getContractDetails(contractId)
                .enqueue(new MegatronCallback<ContractDetailsBillVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ContractDetailsBillVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ContractDetailsBillVO> response) {
                // If the tabs are not built yet, refreshFragments returns early and setupFragments
                // later passes this billInfo to the new fragments; if they are built, the data is
                // pushed into them.
                billInfo = response.getData();//账单信息
                refreshFragments();//刷新账单规则、合同线路和价格条款Fragment
            }
        });
    }

    /**
     * 获取合同详情
     */
    private void loadContractDetails(){
        getLoadDialog().show();
        // Runs after the authority callback and again on each UpdateContractEvent; on failure the
        // header and buttons keep their previous values.
        RetrofitManager.createUnicronService().getContractDetails(contractId)
                .enqueue(new MegatronCallback<ContractDetailsBaseVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ContractDetailsBaseVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ContractDetailsBaseVO> response) {
                showContractInfo(response.getData());
            }
        });
    }

    /**
     * 合同操作（生效、删除、中止、取消生效）
     * @param action 执行的操作
     */
    private void updateContractState(final int action) {
        getLoadDialog().show();
        ContractUpdateStateDTO dto = new ContractUpdateStateDTO();
        dto.setContractId(contractId);//合同id
        dto.setType(action);//执行的操作
        // The response body is not read; the screen refreshes through the posted event instead.
        RetrofitManager.createUnicronService().updateState(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                // No onFinish is overridden here, so each branch dismisses the loading dialog
                // itself.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("操作成功");
                // Subscribers to UpdateContractEvent, such as onUpdateContractEvent below, reload
                // their data on delivery.
                EventBus.getDefault().post(new UpdateContractEvent());
                // A deleted contract has nothing left to show, so the activity closes; other
                // actions keep it open and wait for the event-driven reload.
                if (action == ACTION_DELETE) {
                    getLoadDialog().dismiss();
                    finish();
                } else {
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 弹窗消息确认提示
     * @param action 执行的操作
     */
    private void confirmUpdateState(final int action) {
        // Only delete and suspend are routed here, each warning that the change cannot be undone;
        // any other action would show an empty message.
        String msg = "";
        if (action == ACTION_DELETE) {
            msg = "合同删除后无法恢复，你还要继续吗？";
        } else if (action == ACTION_SUSPEND) {
            msg = "合同中止后无法恢复，你还要继续吗？";
        }
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogContentText(msg);
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // The request is sent only when the user confirms; only the OK callback is
                // handled, so dismissing the dialog changes nothing.
                updateContractState(action);
            }
        });
        commonDialog.show();
    }

    private void setClickListeners() {
        //返回
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //生效
        lltEffective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Effective and cancel-effective are sent immediately, without the confirmation
                // dialog used for delete and suspend.
                updateContractState(ACTION_EFFECTIVE);
            }
        });

        //取消生效
        lltCancelEffective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContractState(ACTION_CANCEL_EFFECTIVE);
            }
        });

        //删除
        lltDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmUpdateState(ACTION_DELETE);
            }
        });

        //中止
        lltSuspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmUpdateState(ACTION_SUSPEND);
            }
        });

        //编辑
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen opens on top of this one, which stays open.
                AppRouterTool.goToEditContractActivity(activity, contractId);
            }
        });

        //复制
        lltCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // baseInfo is null before the contract response or after an empty one, so copying
                // is refused with a message.
                if (baseInfo == null) {
                    showMessage("详情信息异常");
                    return;
                }
                // The current details seed a new contract form, and this screen closes.
                AppRouterTool.goToAddContractActivity(activity, baseInfo);
                finish();
            }
        });

        //顶部状态栏设置透明 向上滚下来时设置背景颜色
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the app bar is fully expanded; any scroll away
                // from that, e.g. -1, makes the top bar white, and returning to 0 makes it
                // transparent again over the header image.
                if(Math.abs(verticalOffset)>0){
                    lltTopView.setBackgroundColor(getResources().getColor(R.color.white));
                }else{
                    lltTopView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        //区域高度变化回调
        lltContractInfo.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // The height argument is ignored; syncTopImageHeight reads the current height
                // itself.
                syncTopImageHeight();
            }
        });
    }

    /**
     * 根据字体大小调整tab间距
     */
    private void adjustTabSpacing(){
        //获取子View的个数
        int tabCount = slidingTabLayout.getTabCount();
        //获取对SlidingTabLayout最外层的布局
        LinearLayout tabStrip = (LinearLayout)slidingTabLayout.getChildAt(0);
        //用于保存tab宽度与左右间距的和
        int spacPaddding = 0;
        // Each tab is measured at its natural width and padded with 20dp, e.g. six tabs of 120px
        // at density 3 give 6 × (120 + 60) = 1080px.
        for (int i =0; i<tabCount;i++) {
            //依次获取tab，此时获取的是纵向的LinearLayout布局
            View tabView = tabStrip.getChildAt(i);
            //测量宽高
            tabView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            //累计间距总和
            spacPaddding += tabView.getMeasuredWidth() + ScreenUtils.dp2px(activity,20);
        }
        // Tabs are spread evenly only when their total is narrower than the screen; with the
        // 1080px total above on a 1080px screen the check fails and tabs keep their own widths.
        if (spacPaddding < ScreenUtils.getScreenW(activity)){
            slidingTabLayout.setTabSpaceEqual(true); // 均分间距
        } else {
            slidingTabLayout.setTabSpaceEqual(false); // 不均分间距
        }
        slidingTabLayout.notifyDataSetChanged();
    }

    /**
     * 展示底部状态按钮
     * @param status 合同状态
     */
    private void updateOperateButtons(int status) {
        ClientContractState state = ClientContractState.getEnumForId(status);

        // Every button is hidden first so a reload after a state change cannot leave a button from
        // the previous state visible.
        lltEffective.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        lltDelete.setVisibility(View.GONE);
        lltCopy.setVisibility(View.GONE);
        lltCancelEffective.setVisibility(View.GONE);
        lltSuspend.setVisibility(View.GONE);

        // A button appears only when the state allows it and the user holds its authority code:
        // pending offers effective, edit, delete and copy; executed offers copy, cancel-effective
        // and suspend; aborted and expired offer only copy; any other state offers none.
        switch (state) {
            case PENDING:
                lltEffective.setVisibility(AuthorityUtil.isHasAuthority("y23a4") ? View.VISIBLE : View.GONE);
                tvEdit.setVisibility(AuthorityUtil.isHasAuthority("y23a3") ? View.VISIBLE : View.GONE);
                lltDelete.setVisibility(AuthorityUtil.isHasAuthority("y23a7") ? View.VISIBLE : View.GONE);
                lltCopy.setVisibility(AuthorityUtil.isHasAuthority("y23a2") ? View.VISIBLE : View.GONE);
                break;
            case EXECUTED:
                lltCopy.setVisibility(AuthorityUtil.isHasAuthority("y23a2") ? View.VISIBLE : View.GONE);
                lltCancelEffective.setVisibility(AuthorityUtil.isHasAuthority("y23a5") ? View.VISIBLE : View.GONE);
                lltSuspend.setVisibility(AuthorityUtil.isHasAuthority("y23a6") ? View.VISIBLE : View.GONE);
                break;
            case ABORTED:
            case EXPIRED:
                lltCopy.setVisibility(AuthorityUtil.isHasAuthority("y23a2") ? View.VISIBLE : View.GONE);
            default:
            break;
        }

        // The whole bottom bar takes the visibility ViewUtil derives from its child row, and
        // setupFragments later reads it to size the fragments' bottom padding.
        int lltButtonListVisible = ViewUtil.getLltButtonListVisible(lltBottomChild);
        lltBottomOperate.setVisibility(lltButtonListVisible);
    }

    /**
     * 刷新账单规则、合同线路和价格条款Fragment
     */
    private void refreshFragments(){
        // Bill data can arrive before setupFragments has built the list; then nothing is updated
        // here and the fragments receive billInfo when they are created.
        if (ListUtil.isNullList(fragments)){
            return;
        }
        if (billInfo == null) {
            return;
        }
        // Index 2 is the rules tab only for business contracts; in the three-tab layout it holds
        // the file fragment, which the instanceof check skips.
        if (fragments.size() > 2){
            Fragment fragment = fragments.get(2);
            if (fragment instanceof ContractDetailsRulesFragment){
                ContractDetailsRulesFragment rulesFragment = (ContractDetailsRulesFragment)fragment;
                rulesFragment.refreshData(billInfo);
            }
        }
        // The size checks skip the line tabs when only three tabs exist; otherwise their titles
        // are rewritten with the new counts before the data is pushed.
        if (fragments.size() > TAB_LINE_LIST){
            updateTabTitle(TAB_LINE_LIST);
            Fragment fragment = fragments.get(TAB_LINE_LIST);
            if (fragment instanceof ContractDetailsLineListFragment){
                ContractDetailsLineListFragment lineListFragment = (ContractDetailsLineListFragment)fragment;
                lineListFragment.refreshData(billInfo);
            }
        }
        if (fragments.size() > TAB_LINE_PRICE){
            updateTabTitle(TAB_LINE_PRICE);
            Fragment fragment = fragments.get(TAB_LINE_PRICE);
            if (fragment instanceof ContractDetailsLinePriceFragment){
                ContractDetailsLinePriceFragment linePriceFragment = (ContractDetailsLinePriceFragment)fragment;
                linePriceFragment.refreshData(billInfo);
            }
        }
    }

    private void updateTabTitle(int tabPosition){
        // Called only for positions 4 and 5 once the six tabs exist; any other position leaves the
        // title untouched.
        TextView textView = slidingTabLayout.getTitleView(tabPosition);
        if (tabPosition == TAB_LINE_LIST) {
            if (billInfo != null && ListUtil.isNotNullList(billInfo.getLineList())){
                // The count is the list size, e.g. three lines give "合同线路(3)"; with no bill or an
                // empty list the plain title is restored.
                textView.setText(String.format("合同线路(%s)", billInfo.getLineList().size()));
                return;
            }
            textView.setText("合同线路");
        } else  if (tabPosition == TAB_LINE_PRICE) {
            if (billInfo != null && ListUtil.isNotNullList(billInfo.getContractFeeList())){
                textView.setText(String.format("价格条款(%s)", billInfo.getContractFeeList().size()));
                return;
            }
            textView.setText("价格条款");
        }
    }

    private void showContractState(TextView textView, int state){
        // Uses the same enum lookup as updateOperateButtons; states other than the four listed get
        // the default black text.
        ClientContractState stateEnum = ClientContractState.getEnumForId(state);
        textView.setText(stateEnum.getStrValue());

        switch (stateEnum){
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come first since initData and setClickListeners both use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details);

        findViews();
        initData();
        setClickListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContractEvent(UpdateContractEvent event) {
        // Both requests are repeated so the header, buttons and every tab reflect the changed
        // contract; ThreadMode.MAIN keeps the view updates on the UI thread.
        loadContractDetails();
        loadBillDetails();
    }

    @Override
    protected void setImmersionBar() {
        // This transparent status bar is why applyStatusBarInset adds the status bar height to the
        // top bar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
