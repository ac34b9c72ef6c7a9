/*
 * Hosts two order-entry fragments, one for whole-vehicle orders and one for break-bulk orders, and
 * swaps between them with a segmented tab bar. onCreate binds the views, then setupContent reads
 * the intent's action and order type, starts a background sync of the business-area region table
 * for non-goods enterprises, and picks the first tab either directly or through menu-authority
 * checks. Every tab choice ends in switchTab, which creates each fragment the first time, wires
 * its option-change and parent-tab callbacks, and after that only hides and shows it. Option
 * toggles from the fragments build up in two OrderOptional fields, which the settings button
 * passes to the matching default-settings screen. Both the back press and the bar back button go
 * through a confirm dialog before finishing.
 */
package com.tormevik.android.megatron.app.breakbulk;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BusinessAreaInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BusinessAreaResultInfo;
import com.tormevik.android.megatron.app.bizorder.LACreateOrderFragment;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

/**
 * 创建订单主页面类
 */
public class LACreateOrderMainActivity extends CommonFragmentActivity {

    // 创建订单
    public static final int ACTION_CREATE_ORDER = 1;
    /**
     * Action codes arrive in the intent extra "action". setupContent, applyMenuAuthority and
     * showExitConfirm branch on them. Codes 12 to 14 match no special branch in those methods, so
     * they get the visible tab bar and the default tab.
     */
    public static final int ACTION_CREATE_ORDER_SCAN = 2;       //扫码下单
    public static final int ACTION_CREATE_ORDER_TEMPLATE = 3;   //使用订单模板
    public static final int ACTION_UPDATE_ORDER = 4;            //编辑订单
    public static final int ACTION_CREATE_ORDER_AGAIN = 5;      //再次下单
    public static final int ACTION_CREATE_CONSIGN_ORDER = 6;    //创建委托运单
    public static final int ACTION_EDIT_CONSIGN_ORDER = 7;      //编辑委托运单
    public static final int ACTION_CREATE_BREAK_BULK_ORDER = 8;             //创建散单
    public static final int ACTION_EDIT_BREAK_BULK_ORDER = 9;               //编辑散单
    public static final int ACTION_CREATE_INQUIRY_PRICE = 10;               //创建整车询价单
    public static final int ACTION_CREATE_CONSIGN_ORDER_INQUIRY_PRICE = 11; //创建委托运单询价单
    public static final int ACTION_RECEIVE_ORDER = 12;                      //接受订单
    public static final int ACTION_CARRIER_ORDER = 13;                      //承运订单
    public static final int ACTION_ACCEPTANCE_ORDER = 14;                   //受理订单

    /**
     * Tab indexes follow the order of tabTitles and the position that switchTab receives;
     * switchTab treats any position other than 0 as the break-bulk tab.
     */
    public static final int TAB_ORDER_FRAGMENT = 0;    //整车订单Fragment

    public static final int TAB_BREAK_BULK_FRAGMENT = 1;//零担订单Fragment

    private LinearLayout fragmentContainer;
    private RelativeLayout titleTabLayout;  //二级菜单布局
    private TextView titleText;     //二级菜单标题
    private SegmentTabLayout tabLayout;

    /**
     * Order matters: index 0 must stay the whole-vehicle title and index 1 the break-bulk title,
     * because getCurrentTab results are compared against 0 elsewhere.
     */
    private String[] tabTitles = {"整车", "零担"};
    private FragmentManager fragmentManager;

    /**
     * Starts as the intent extra but may be overwritten in setupContent when the intent carries
     * data, and the exit dialog reads the final value.
     */
    private int action;      //判断创建订单Fragment
    /**
     * Only compared with BizType.SCRAPPY_ORDER, which selects tab 1; every other value shows tab
     * 0.
     */
    private int orderType;
    /**
     * Each fragment is created on its first switchTab and kept afterwards, so null here means that
     * tab has never been shown.
     */
    LACreateOrderFragment orderFragment;
    LACreateBreakBulkFragment breakBulkFragment;
    private ImageView settingButton;
    /**
     * Assigned on the worker thread in saveBusinessAreas, and saveCity depends on it already being
     * set there.
     */
    private CityDao cityDao;//操作地区表

    /**
     * Both stay null until the first option toggle in the matching fragment, so the settings
     * button can pass null.
     */
    private OrderOptional orderOptional;
    private OrderOptional breakBulkOptional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupContent, which uses tabLayout, titleTabLayout and
        // titleText straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lacreate_order_main);

        initViews();

        setupContent();

        initListeners();
    }

    private void initViews() {
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
        titleTabLayout = (RelativeLayout) findViewById(R.id.rltTitleTab);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        titleText = (TextView) findViewById(R.id.tevtitle);
        settingButton = (ImageView) findViewById(R.id.imvSet);
    }

    /**
     * 加载业务区域列表
     */
    private void loadBusinessAreas() {
        // Kept final so the callback can compare it with the version the server returns.
        final String version = PreferUtils.getBusinessAreaVersion(); // 本地保存的城市信息版本号
        // The dialog opened here is closed on each path: a matching version, a null region list, a
        // failure, or the save thread finishing. onFinish does nothing.
        getLoadDialog().show();

        // The request sends the person id, the enterprise id, the locally stored version and a
        // fixed code string.
        RetrofitManager.createUnicronService().getBusinessAreaList(PreferUtils.getPersonId(),
                PreferUtils.getEntId(), version, "50466").enqueue(new MegatronCallback<BusinessAreaResultInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<BusinessAreaResultInfo> responseInfo) {
                // A matching version means the local region table is current, so nothing is saved
                // and the dialog closes here. On a mismatch with a region list the dialog stays open
                // until saveBusinessAreas dismisses it.
                if (!version.equals(responseInfo.getData().getVerification())) {
                    // 本地保存的城市数据版本与返回的版本不一致，则保存城市数据到本地
                    List<BusinessAreaInfo> areaList = responseInfo.getData().getRegionList(); //所有区域列表
                    if (areaList != null) {
                        // Passes the new version along so it is stored only after the rows are
                        // written, and the dialog stays open for saveBusinessAreas to close.
                        saveBusinessAreas(areaList, responseInfo.getData().getVerification());//保存城市信息列表
                    } else {
                        getLoadDialog().dismiss();
                    }
                } else {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<BusinessAreaResultInfo> responseInfo) {
                // On failure the stored version is left as it was, so the next time this screen
                // opens the sync is tried again.
                showMessage(responseInfo.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 保存所有区域
     */
    private void saveBusinessAreas(final List<BusinessAreaInfo> areas, final String verification) {
        // Deleting and rewriting every region row runs on a plain background thread; only the
        // dialog dismissal goes back to the UI thread.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                cityDao = new CityDao(activity);
                // The table is cleared first so the server list replaces it instead of merging
                // with it. Because the version is saved only after all inserts, a run that stops
                // part-way keeps the old version and the next sync reloads everything.
                cityDao.deleteAll(); //删除所有保存的城市数据

                // Walks three levels: each top-level area, its sub-list and their sub-lists, and
                // saves each parent before its children. Null sub-lists are skipped, and deeper
                // levels are not saved. Example: 1 province with 2 cities of 3 districts each
                // gives 1 + 2 + 6 = 9 rows.
                for (BusinessAreaInfo item : areas) {
                    List<BusinessAreaInfo> itemSunList = item.getSunList();
                    //保存该对象
                    saveCity(item);

                    // 遍历第一层二级城市数据
                    if (itemSunList != null) {
                        for (BusinessAreaInfo item1 : itemSunList) {
                            List<BusinessAreaInfo> item1SunList = item1.getSunList();
                            //保存该对象
                            saveCity(item1);

                            // 遍历第二层三级城市数据
                            if (item1SunList != null) {
                                for (BusinessAreaInfo item2 : item1SunList) {
                                    //保存该对象
                                    saveCity(item2);
                                }
                            }
                        }
                    }
                }

                // Written last, so a stored version always means the full table was written.
                PreferUtils.saveBusinessAreaVersion(verification); // 保存版本号到本地

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLoadDialog().dismiss();
                    }
                });
            }
        };

        Thread thread = new Thread(r);
        thread.start();
    }

    /**
     * 保存业务数据到数据库
     */
    private void saveCity(BusinessAreaInfo obj) {
        // Each row stores its own code and its parent's code, which is how the flat table keeps
        // the levels linked.
        City dbObj = new City();
        dbObj.setRegName(obj.getName());
        dbObj.setRegionType(obj.getLevel());
        dbObj.setDetailsName(obj.getMergerName());
        dbObj.setCode(obj.getAdcode());
        dbObj.setParentCode(obj.getParentAdcode());
        cityDao.create(dbObj);
    }

    private void setupContent() {

        // The region request is asynchronous, so the tab setup below goes on while it runs.
        if (!PreferUtils.isGoodsEnt(this)) {
            loadBusinessAreas();//同步省市区数据到本地
        }

        tabLayout.setTabData(tabTitles);
        //初始化FragmentManager
        fragmentManager = getSupportFragmentManager();
        Intent intent = activity.getIntent();
        action = intent.getIntExtra("action", ACTION_CREATE_ORDER);     //默认为创建订单
        // Any data URI overrides the action extra: goods enterprises get action 1 and all others
        // get action 6, both of which then go through the authority checks.
        if (getIntent().getData() != null) { //带有Data数据进入时，按企业类型决定创建方式
            if (PreferUtils.isGoodsEnt()) {//货主默认为创建订单
                action = ACTION_CREATE_ORDER;
            } else {
                action = ACTION_CREATE_CONSIGN_ORDER;
            }
        }

        // The default WHOLE_ORDER value leads to tab 0 in showDefaultTab.
        orderType = intent.getIntExtra("orderType", BizType.WHOLE_ORDER.getValue());//订单类型

        // These seven actions hide the tab bar, so the user cannot switch, and the starting tab
        // comes from orderType alone.
        if (action == ACTION_UPDATE_ORDER || action == ACTION_EDIT_CONSIGN_ORDER || action == ACTION_EDIT_BREAK_BULK_ORDER || action == ACTION_CREATE_ORDER_AGAIN || action == ACTION_CREATE_ORDER_TEMPLATE || action == ACTION_CREATE_INQUIRY_PRICE || action == ACTION_CREATE_CONSIGN_ORDER_INQUIRY_PRICE) {
            titleTabLayout.setVisibility(View.GONE);       //若为编辑、再次下单、模板或询价，则隐藏二级菜单
            showDefaultTab();
        } else {
            // All remaining actions leave the tab choice to menu authority. applyMenuAuthority
            // checks authority for actions 1, 2 and 6, and any other action gets the default tab.
            titleTabLayout.setVisibility(View.VISIBLE);
            applyMenuAuthority(); //判断权限
        }
    }

    /**
     * 展示默认Tab
     */
    private void showDefaultTab() {
        // Example: orderType equal to SCRAPPY_ORDER's value selects tab 1; the default WHOLE_ORDER
        // or any other value selects tab 0. The indicator and the fragment are set together so
        // that getCurrentTab, which the settings button and the fragments' parent-tab callback
        // read, matches the fragment on screen.
        if (orderType == BizType.SCRAPPY_ORDER.getValue()) {
            tabLayout.setCurrentTab(1);
            switchTab(1);
        } else {
            tabLayout.setCurrentTab(0);
            switchTab(0);
        }
    }

    /**
     * 判断权限显示菜单
     */
    private void applyMenuAuthority() {
        // Each of the three actions checks its own pair of menu-authority codes. With exactly one
        // authority the tab bar is hidden, that tab is fixed and a title is shown in its place.
        // With both or neither, showDefaultTab runs and the tab bar stays. Example: scan action
        // with only the second code gives tab 1 titled 扫码下单.
        if (action == ACTION_CREATE_ORDER) {         //创建订单
            boolean hasWholeCarAuthority = AuthorityUtil.isHaveMenuAuthority(this, "190001");
            boolean hasBreakBulkAuthority = AuthorityUtil.isHaveMenuAuthority(this, "190002");

            // setCurrentTab runs even though the bar is hidden, so getCurrentTab still reports the
            // fixed tab to the settings button and the fragments.
            if (hasWholeCarAuthority && !hasBreakBulkAuthority) {           //只有整车权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(0);
                switchTab(0);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("创建订单");
            } else if (!hasWholeCarAuthority && hasBreakBulkAuthority) {    //只有零担权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(1);
                switchTab(1);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("创建订单");
            } else {
                showDefaultTab();
            }

        } else if (action == ACTION_CREATE_ORDER_SCAN) {    //扫码下单
            boolean hasWholeCarAuthority = AuthorityUtil.isHaveMenuAuthority(this, "180001");
            boolean hasBreakBulkAuthority = AuthorityUtil.isHaveMenuAuthority(this, "180002");

            if (hasWholeCarAuthority && !hasBreakBulkAuthority) {           //只有整车权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(0);
                switchTab(0);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("扫码下单");
            } else if (!hasWholeCarAuthority && hasBreakBulkAuthority) {    //只有零担权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(1);
                switchTab(1);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("扫码下单");
            } else {
                showDefaultTab();
            }
        } else if (action == ACTION_CREATE_CONSIGN_ORDER) {    //创建委托运单
            boolean hasWholeCarAuthority = AuthorityUtil.isHaveMenuAuthority(this, "210001");
            boolean hasBreakBulkAuthority = AuthorityUtil.isHaveMenuAuthority(this, "210002");

            if (hasWholeCarAuthority && !hasBreakBulkAuthority) {           //只有整车权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(0);
                switchTab(0);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("新建运单");
            } else if (!hasWholeCarAuthority && hasBreakBulkAuthority) {    //只有零担权限
                tabLayout.setVisibility(View.GONE);
                tabLayout.setCurrentTab(1);
                switchTab(1);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("新建");
            } else {
                showDefaultTab();
            }
        } else {
            showDefaultTab();
        }
    }

    private void initListeners() {

        //二级菜单点击
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // User taps go through the same switchTab as the setup code; reselecting the
                // current tab does nothing.
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //设置添加默认选项按钮
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 opens the whole-vehicle default settings and any other index opens the
                // break-bulk one, each with the options collected so far.
                if (tabLayout.getCurrentTab() == 0) {   //整车
                    AppRouterTool.goToCreateOrderDefaultSetActivity(activity, orderOptional);
                } else {
                    AppRouterTool.goToCreateBreakBulkDefaultSetActivity(activity, breakBulkOptional);
                }
            }
        });
    }

    /**
     * 切换Tab
     */
    private void switchTab(int position) {
        // One transaction per switch: hide the other fragment, add or show this one, then commit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (position == 0) {        //整车
            // The other fragment may not exist yet, which is why hideFragment accepts null.
            hideFragment(breakBulkFragment, fragmentTransaction);

            if (orderFragment == null) {
                orderFragment = new LACreateOrderFragment();
                // Maps option row ids to flags. Ids not listed are ignored, and the object is
                // created on the first toggle.
                orderFragment.setOnSetChanged(new LACreateOrderFragment.OnSetChanged() {
                    @Override
                    public void onOptionalChanged(int id, boolean hasChecked) {
                        if (orderOptional == null) {
                            orderOptional = new OrderOptional();
                        }
                        switch (id) {
                            case R.id.lltOptionalReceipt:   // 回单
                                orderOptional.setHasReceipt(hasChecked);
                                break;
                            case R.id.lltOptionalNeedBill:   // 添加开票信息
                                orderOptional.setHasNeedBill(hasChecked);
                                break;
                            case R.id.lltOptionalRemarks:    // 备注
                                orderOptional.setHasRemarks(hasChecked);
                                break;
                        }
                    }
                });

                // Reads the tab live at call time, so the fragment always sees the current
                // selection, not the one it was created under.
                orderFragment.setOnParentTabSelected(new LACreateOrderFragment.OnParentTabSelected() {
                    @Override
                    public int parentTabSelected() {
                        return tabLayout.getCurrentTab();
                    }
                });

                // Both fragments are added to the same container and only hidden, never removed,
                // so each one keeps its entered data across switches.
                fragmentTransaction.add(R.id.lltFragment, orderFragment);
            } else {
                fragmentTransaction.show(orderFragment);
            }
        } else {                    //零担
            hideFragment(orderFragment, fragmentTransaction);

            if (breakBulkFragment == null) {
                breakBulkFragment = new LACreateBreakBulkFragment();
                // Uses the same row ids as the whole-vehicle callback, such as receipt and
                // remarks, but writes to the separate break-bulk flags on breakBulkOptional.
                breakBulkFragment.setOnSetChanged(new LACreateOrderFragment.OnSetChanged() {
                    @Override
                    public void onOptionalChanged(int id, boolean hasChecked) {
                        if (breakBulkOptional == null) {
                            breakBulkOptional = new OrderOptional();
                        }
                        switch (id) {
                            case R.id.lltOptionalRemarks:    // 散单备注
                                breakBulkOptional.setHasBreakBulkRemarks(hasChecked);
                                break;
                            case R.id.lltOptionalReceipt:   // 散单回单
                                breakBulkOptional.setHasBreakBulkReceipt(hasChecked);
                                break;
                            case R.id.lltOptionalShippingMethod:    // 散单发货方式
                                breakBulkOptional.setHasBreakBulkShippingMethod(hasChecked);
                                break;
                        }
                    }
                });

                breakBulkFragment.setOnParentTabSelected(new LACreateBreakBulkFragment.OnParentTabSelected() {
                    @Override
                    public int parentTabSelected() {
                        return tabLayout.getCurrentTab();
                    }
                });

                fragmentTransaction.add(R.id.lltFragment, breakBulkFragment);
            } else {
                fragmentTransaction.show(breakBulkFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so leaving the screen by back press happens only through the
        // dialog's OK button.
        showExitConfirm();
    }

    /**
     * Has the public void (View) shape that a layout onClick binding needs, and behaves the same
     * as a back press.
     */
    public void btnBarBack_Click(View v) {
        showExitConfirm();
    }

    /**
     * 离开的时候提醒
     */
    private void showExitConfirm() {
        //提示是否退出输入界面
        CommonDialog commonDialog = new CommonDialog(activity);
        // Actions 6 to 9 show the waybill wording; every other action shows the order wording.
        if (action == ACTION_CREATE_CONSIGN_ORDER || action == ACTION_EDIT_CONSIGN_ORDER || action == ACTION_CREATE_BREAK_BULK_ORDER || action == ACTION_EDIT_BREAK_BULK_ORDER)
            commonDialog.setContentText("当前托运单信息尚未保存，确认取消？");
        else
            commonDialog.setContentText("当前订单信息尚未保存，确定取消？");
        // The OK listener is the only place here that finishes the activity.
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                activity.finish();
            }
        });
        commonDialog.show();
    }
}
