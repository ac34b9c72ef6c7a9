/*
 * Hosts two approval list tabs, pending and approved, each an ApprovalListFragment, plus a
 * title-bar button that opens a popup for filtering by approval type. Tabs load lazily: tabLoaded
 * records which fragment has been asked to fetch since the last reset, and lazyLoadTab fetches
 * only when that tab's flag is clear. Choosing a new type pushes it into every fragment, and then
 * refreshCurrentTab clears all flags and reloads only the visible tab, so the other tab reloads
 * when it is next selected. Push broadcasts and EventBus events either refresh the pending tab at
 * once when it is showing, or clear its flag so it refreshes when selected.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalResult;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalSourceType;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.laapproval.adapter.SelectApprovalTypeAdapter;
import com.tormevik.android.megatron.app.push.MessageType;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LAApprovalMainActivity extends CommonFragmentActivity {

    /**
     * Tab indices. They index tabTitles, tabFragments and tabLoaded alike, so the order of
     * tabTitles must stay pending first, approved second.
     */
    private static final int TAB_PENDING = 0;

    private static final int TAB_APPROVED = 1;

    private TextView titleText;
    private Button titleRightButton;

    private CommonTabLayout tabLayout;
    /**
     * The length of this array sets how many tab entries, fragments and load flags initTabs
     * creates.
     */
    private String[] tabTitles = {"待审批", "已审批"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * One flag per tab, set to true once that tab's fragment has been asked to refresh. It is
     * sized in initTabs, so it is null until initViews has run.
     */
    private boolean[] tabLoaded;

    /**
     * The current filter. It starts as ALL, which matches the type both fragments are created
     * with, and it changes only through the popup's item click handler.
     */
    private ApprovalType approvalType = ApprovalType.ALL;
    private List<ApprovalType> approvalTypeList = new ArrayList<>();

    /**
     * Built on the first popup open and reused afterwards, so the adapter inside it keeps the
     * selected type between openings.
     */
    private CompatPopup typePopup;

    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private ApprovalPushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 清理Fragment集合
        super.clearFragmentsAfterRecover(savedInstanceState);
        // 调用基类onCreate
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approval_main);

        // findViews must run first, because initViews and bindListener dereference the fields it
        // fills.
        findViews();
        initViews();
        bindListener();

    }

    private void findViews() {
        titleText = findViewById(R.id.tevtitle);
        titleRightButton = findViewById(R.id.titlerightbtn);
        tabLayout = findViewById(R.id.commonTabLayout);
    }

    private void initViews() {
        titleText.setText("审批");

        initTabs();

        initRightButton();

        initApprovalTypes();

        initReceiver();
    }

    private void setRightIcon(int iconId) {
        // setCompoundDrawables draws a drawable only within its bounds. The bounds are therefore
        // set to its minimum size first; with the default empty bounds the arrow would not appear.
        Drawable icon = getResources().getDrawable(iconId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        titleRightButton.setCompoundDrawables(null, null, icon, null);
    }

    private void updateRightButtonText() {
        // The button label always shows the active filter, so it must be called again after
        // approvalType changes.
        titleRightButton.setText(approvalType.getStrValue());
    }

    /**
     * The order of this list is the row order in the popup. The item click handler maps a clicked
     * position straight back into this list.
     */
    private void initApprovalTypes() {
        approvalTypeList.add(ApprovalType.ALL);
        approvalTypeList.add(ApprovalType.APPROVAL_DRIVER);
        approvalTypeList.add(ApprovalType.APPROVAL_CAR);
        approvalTypeList.add(ApprovalType.APPROVAL_PARTNER);
    }

    private void initRightButton() {
        titleRightButton.setVisibility(View.VISIBLE);
        updateRightButtonText();
        setRightIcon(R.drawable.icon_arrow_white_bottom);
    }

    private void initTabs() {
        // One flag per title, all cleared in the loop below, so no tab counts as loaded yet.
        tabLoaded = new boolean[tabTitles.length];

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new CommonTabEntity(tabTitles[i]));
            tabLoaded[i] = false;

            // Both fragments start unfiltered (ALL) and differ only in the result flag: NO for the
            // pending tab and YES for the approved tab.
            if (i == TAB_PENDING) {// 待审批
                tabFragments.add(ApprovalListFragment.newInstance(ApprovalType.ALL,
                        ApprovalResult.NO, ApprovalSourceType.ENT_APPROVAL_LIST));
            } else if (i == TAB_APPROVED) {// 已审批
                tabFragments.add(ApprovalListFragment.newInstance(ApprovalType.ALL,
                        ApprovalResult.YES, ApprovalSourceType.ENT_APPROVAL_LIST));
            }
        }

        // Hands the entries and fragments to the tab layout, which shows the selected fragment in
        // the lltFragment container. The fragments must exist before the lazyLoadTab call that
        // follows.
        tabLayout.setTabData(tabEntities, LAApprovalMainActivity.this, R.id.lltFragment, tabFragments);

        // 触发懒加载
        lazyLoadTab(TAB_PENDING);
    }

    /**
     * Returns true for ALL with no check. Other types map to a menu authority code, which
     * AuthorityUtil checks; any unlisted type falls back to the driver code. A false result makes
     * the popup's click handler leave both the filter and the popup unchanged.
     */
    private boolean checkTypeAuthority(ApprovalType approvalType) {
        if (approvalType == ApprovalType.ALL) {
            return true;
        }

        String authorityCode;

        switch (approvalType) {
            case APPROVAL_DRIVER: {
                authorityCode = "y4";
                break;
            }
            case APPROVAL_CAR: {
                authorityCode = "y3";
                break;
            }
            case APPROVAL_PARTNER: {
                authorityCode = "y2c3";
                break;
            }
            default: {
                authorityCode = "y4";
            }
        }
        return AuthorityUtil.isHaveMenuAuthorityAndToast(this, authorityCode);
    }

    /*-----------------------懒加载---------------------------*/

    private void lazyLoadTab(int position) {
        // A tab that has already loaded is not fetched again. Example: pending loads at start;
        // selecting approved loads it; going back to pending is skipped.
        if (tabLoaded[position]) {
            return;
        }
        // The flag is set before the refresh, so a second select arriving during the fetch does
        // not trigger another one.
        tabLoaded[position] = true;
        ApprovalListFragment fragment = (ApprovalListFragment) tabFragments.get(position);
        fragment.refreshListView();
    }

    /**
     * 刷新当前选中的TAB
     */
    private void refreshCurrentTab() {
        // Clearing every flag means any tab not showing now refetches when it is next selected.
        // Only the visible tab reloads immediately.
        for (int i = 0; i < tabLoaded.length; i++) {
            tabLoaded[i] = false;
        }

        // The visible tab is marked loaded, so selecting it again does not trigger a second fetch.
        int position = tabLayout.getCurrentTab();
        tabLoaded[position] = true;
        ApprovalListFragment fragment = (ApprovalListFragment) tabFragments.get(position);
        fragment.refreshListView();
    }

    private void applyApprovalType(ApprovalType approvalType) {
        // Every fragment receives the new type, not just the visible one, so a tab that reloads
        // later uses the same filter.
        for (Fragment fragment : tabFragments) {
            ApprovalListFragment listFragment = (ApprovalListFragment) fragment;
            listFragment.setApprovalType(approvalType);
        }
        refreshCurrentTab();
    }

    /*-----------------------点击事件---------------------------*/

    private void bindListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab fetches its list only the first time after a reset. Reselecting
                // a tab does nothing.
                lazyLoadTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener. When onClickProxy returns true
                // the click is dropped and no popup is shown.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalMainActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showTypePopup(v);
            }
        });
    }

    /**
     * 显示审批类型弹窗
     */
    private void showTypePopup(View anchor) {
        if (typePopup == null) {
            // Inflated without a parent because the view becomes the popup's whole content.
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_approval_type, null);

            final SelectApprovalTypeAdapter adapter = new SelectApprovalTypeAdapter(this);
            adapter.setDataList(approvalTypeList);
            adapter.setSelectedApprovalType(approvalType);

            RecyclerView rvApprovalType = popupView.findViewById(R.id.rvApprovalType);
            rvApprovalType.setAdapter(adapter);
            rvApprovalType.setLayoutManager(new LinearLayoutManager(this));

            // The popup fills the screen, so a tap on its background lands on popupView and closes
            // the popup through the listener below.
            typePopup = new CompatPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typePopup.setTranslucenceBack(true);
            typePopup.setOutsideTouchable(true);
            typePopup.setFocusable(true);
            // 点击弹窗背景时关闭弹窗
            popupView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/LAApprovalMainActivity$3",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // Closing the popup here also runs the dismiss listener, which restores the
                    // downward arrow.
                    typePopup.dismiss();
                }
            });
            // 监听条目点击事件
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View item, int position) {
                    // The position indexes approvalTypeList directly, so this relies on the
                    // adapter showing that same list in the same order.
                    ApprovalType selApprovalType = approvalTypeList.get(position);
                    if (checkTypeAuthority(selApprovalType)) {
                        // Picking the type that is already active only closes the popup, with no
                        // refresh.
                        if (approvalType != selApprovalType) {
                            approvalType = selApprovalType;
                            adapter.setSelectedApprovalType(approvalType);
                            adapter.notifyDataSetChanged();
                            updateRightButtonText();

                            // Runs after the label and adapter are updated, and reloads only the
                            // visible tab.
                            applyApprovalType(approvalType);
                        }

                        // Reached only when the authority check passed. A denied type leaves the
                        // popup open.
                        typePopup.dismiss();
                    }
                }
            });
            // 关闭窗口时切换右边箭头方向
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the downward arrow however the popup closes: by selection, a
                    // background tap or an outside touch.
                    setRightIcon(R.drawable.icon_arrow_white_bottom);
                }
            });
        }
        // Shown below the anchor on every open, with the arrow flipped upward while it is open.
        typePopup.showAsDropDown(anchor);
        setRightIcon(R.drawable.icon_arrow_white_top);
    }

    public void btnBarBack_Click(View button) {
        finish();
    }

    /*-----------------------推送消息---------------------------*/

    public void initReceiver() {

        pushReceiver = new ApprovalPushReceiver();

        // 监听动作
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach pushReceiver.
        intentFilter.addAction("Broad_New_Push_Message");
        // 注册监听
        registerReceiver(pushReceiver, intentFilter);
    }

    /**
     * 推送消息广播接收
     */
    class ApprovalPushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a message type equal to MessageType.New_Friend's value matters. A missing,
            // empty or other value is ignored.
            String messageType = intent.getStringExtra("MessageType");

            if (StringUtils.isNotEmpty(messageType)) {
                if (messageType.equals(MessageType.New_Friend.getValue())) {
                    int position = tabLayout.getCurrentTab();
                    // If the pending tab is showing, it refreshes now. Otherwise its flag is
                    // cleared, so lazyLoadTab refetches it when the user switches back.
                    if (position == 0) {
                        ApprovalListFragment fragment = (ApprovalListFragment) tabFragments.get(0);
                        fragment.refreshListView();
                    } else {
                        // 加载标识置否，滑动时会重新拉取数据
                        tabLoaded[0] = false;
                    }
                }
            }

        }

    }

    /*-----------------------事件接收---------------------------*/

    /**
     * 处理司机审批事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        // An event flagged as coming from the driver approval action refreshes the visible tab and
        // resets the other. Any other driver event affects only the pending tab.
        if (event.fromApprovalDriverAction) {
            refreshCurrentTab();
        } else {
            int position = tabLayout.getCurrentTab();
            if (position == 0) {
                ApprovalListFragment fragment = (ApprovalListFragment) tabFragments.get(0);
                fragment.refreshListView();
            } else {
                // 加载标识置否，滑动时会重新拉取数据
                tabLoaded[0] = false;
            }
        }
    }

    /**
     * 处理车辆审批事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        // Same split as the driver handler: flagged events refresh the visible tab, and others
        // refresh or invalidate only the pending tab.
        if (event.fromApprovalCarAction) {
            refreshCurrentTab();
        } else {
            int position = tabLayout.getCurrentTab();
            if (position == 0) {
                ApprovalListFragment fragment = (ApprovalListFragment) tabFragments.get(0);
                fragment.refreshListView();
            } else {
                // 加载标识置否，滑动时会重新拉取数据
                tabLoaded[0] = false;
            }
        }
    }

    /**
     * 处理更新企业信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent event) {
        // Refreshes the visible tab and invalidates the other, whichever tab is showing.
        refreshCurrentTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceiver, which runs during onCreate.
        unregisterReceiver(pushReceiver);
    }
}
