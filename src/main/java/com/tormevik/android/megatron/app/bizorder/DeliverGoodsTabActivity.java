/*
 * Hosts two tab pages, a freight-order list and an inquiry-price list, in a pager that does not
 * swipe, and picks the starting tab from the intent's URI path or its "index" extra.
 * checkTabAuthority then hides the tab bar or shows a no-authority dialog, based on app rights and
 * menu rights. On first creation and on each new intent, parseIntentExtras reads the routing
 * extras. Depending on source and the break-bulk flag, it opens a carrier picker, an entrust-type
 * dialog, an assign screen or the break-bulk chain. That chain asks the server for a valuation,
 * and with none it fetches the order and sends it to the carrier, keeping the load dialog up
 * across the calls.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceBizGoodsOrderMainFragment;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货管理Tab
 *
 */
public class DeliverGoodsTabActivity extends CommonFragmentActivity {

    /**
     * 货运管理列表Fragment的索引
     */
    public static final int INDEX_GOODS_ORDER = 0;

    /**
     * 询价管理列表Fragment的索引
     */
    public static final int INDEX_INQUIRY_PRICE_ORDER = 1;

    /**
     * 普通来源
     */
    public static final int SOURCE_NORMAL = 1;

    /**
     * 立即下单
     */
    public static final int SOURCE_IMMEDIATELY_ORDER = 2;

    /**
     * 再来一单
     */
    public static final int SOURCE_CREATE_AGAIN = 3;

    /**
     * Filled by setupFragments with only the pages whose menu authority ("1300", "2400") the user
     * holds, in that order, so it can hold zero, one or two pages.
     */
    private ArrayList<Fragment> fragments; // 保存所有的页签内容Fragment

    private FragmentAdapter adapter;
    private CommonTabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Written by selectTab and by tab taps, saved under "KEY_CURRENT_TAB" and read back in
     * onRestoreInstanceState.
     */
    private int currentTab; // 当前页签索引
    /**
     * tabTitles, selectedIcons and unselectedIcons are parallel arrays: setupTabs reads all three
     * with the same index, so they must stay the same length and order.
     */
    private String[] tabTitles = {"发货管理", "询价管理"};
    private int[] selectedIcons = {R.drawable.btn_main_goods_order_select, R.drawable.btn_main_inquiry_price_select};
    private int[] unselectedIcons = {R.drawable.btn_main_goods_order_unselect, R.drawable.btn_main_inquiry_price_unselect};

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * One of the SOURCE_ constants, defaulting to SOURCE_NORMAL when the extra is missing;
     * SOURCE_NORMAL starts no routing at all.
     */
    private int source;
    private String orderId;
    private BizEntInfo entInfo;
    private boolean isSendOrder;
    private boolean isBreakBulk;
    private BusinessQRCodeVo businessQRCodeVo;
    /**
     * True when the activity is rebuilt from saved state; initData then skips parseIntentExtras,
     * so the one-shot routing from the launching intent is not repeated.
     */
    private boolean isRecreated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, which is where FragmentActivity restores its fragments
        // from the bundle.
        clearFragmentsAfterRecover(savedInstanceState);
        isRecreated = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_order);

        // initViews must come first, because initData uses tabLayout and viewPager.
        initViews();
        initData();
    }

    private void initViews() {
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.mViewPager);
    }

    private void initData() {
        // With paging off, the page changes only through tab taps and selectTab.
        viewPager.setPagingEnabled(false);
        setupTabs();
        setupFragments();

        // A deep-link URI takes precedence over the "index" extra; a URI whose path matches
        // neither route leaves the pager on its first item.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getPath();

            if ("/feature/biz/goods/order/index".equals(path)) {
                selectTab(INDEX_GOODS_ORDER);
            } else if ("/feature/biz/goods/inquiryPrice/index".equals(path)) {
                selectTab(INDEX_INQUIRY_PRICE_ORDER);
            }
        } else {
            selectTab(getIntent().getIntExtra("index", 0));
        }

        // Runs after the first selection, so when only one right is held it overrides whichever
        // tab was chosen above.
        checkTabAuthority();

        if (!isRecreated) {
            parseIntentExtras();
        }
    }

    /**
     * 解析额外的参数
     */
    private void parseIntentExtras() {
        // isSendOrder defaults to true and isBreakBulk to false when their extras are absent.
        source = getIntent().getIntExtra("source", SOURCE_NORMAL);
        orderId = getIntent().getStringExtra("orderId");
        entInfo = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
        isSendOrder = getIntent().getBooleanExtra("isSendOrder", true);
        isBreakBulk = getIntent().getBooleanExtra("isBreakBulk", false);
        businessQRCodeVo = (BusinessQRCodeVo) getIntent().getSerializableExtra("businessQRCodeVo");

        // Immediate order: with no carrier, break-bulk opens the carrier picker and anything else
        // opens the entrust-type dialog; with a carrier, break-bulk starts the valuation chain and
        // anything else assigns directly, passing the QR code object.
        if (source == SOURCE_IMMEDIATELY_ORDER) {
            if (this.entInfo == null) {
                if (isBreakBulk) {
                    AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            BizEntInfo goodsEntInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                            // goBack is true only on this path, where the carrier came from the
                            // picker; the direct-carrier calls pass false.
                            breakBulkOrderToEnt(orderId, goodsEntInfo, true);
                        }
                    });
                } else {
                    showEntrustTypeDialog(orderId);
                }
            } else {
                if (isBreakBulk) {
                    breakBulkOrderToEnt(orderId, entInfo, false);
                } else {
                    AppRouterTool.goToAssignOrderToEnt(activity, orderId, 0, this.entInfo, false, businessQRCodeVo);
                }
            }
        } else if (source == SOURCE_CREATE_AGAIN) {
            if (isBreakBulk) {
                // Without a carrier there is no one to ask for a valuation, so only the tabs show.
                if (entInfo != null) {
                    breakBulkOrderToEnt(orderId, entInfo, false);
                }
            } else {
                // A repeated order that is not break-bulk falls back to the plain routing in
                // routeOrder.
                routeOrder();
            }
        }
    }

    /**
     * 跳转到委托界面
     */
    private void routeOrder() {
        // Does nothing when isSendOrder is false; otherwise it assigns to the given carrier, or to
        // the own fleet when no carrier is set.
        if (isSendOrder) {
            if (entInfo != null) {
                AppRouterTool.goToAssignOrderToEnt(activity, orderId, 0, entInfo, false);
            } else { // 没有填写承运公司时，委托订单到车辆管理
                assignOrderToCar(orderId);
            }
        }
    }

    /**
     * 显示委托方式选择的对话框
     *
     * @param orderId 订单id
     */
    private void showEntrustTypeDialog(final String orderId) {
        EntrustTypeDialog dialog = new EntrustTypeDialog(activity);
        dialog.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {
            @Override
            public void onSelected(int type) {
                // Type 1 needs menu code "3" and goes to the fleet; any other type needs code "1"
                // and goes to carrier assignment; without the right, nothing is opened.
                if (type == 1) { // 委托调车
                    if (AuthorityUtil.isHaveMenuAuthorityAndToast(activity, "3")) {
                        assignOrderToCar(orderId);
                    }
                } else { // 委托承运商
                    if (AuthorityUtil.isHaveMenuAuthorityAndToast(activity, "1")) {
                        AppRouterTool.goToAssignOrderToEnt(activity, orderId, 0);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 委托订单到车辆管理
     *
     * @param orderId 订单id
     */
    private void assignOrderToCar(final String orderId) {
        // Navigation happens only inside fleetManagerOpend, after requestFleetManager reports
        // back; if that callback never fires, no screen opens.
        FleetManagerValidate validate = new FleetManagerValidate(activity);
        validate.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {
            @Override
            public void fleetManagerOpend() {
                AppRouterTool.goToAssignOrderToCar(activity, orderId, 0);
            }
        });
        validate.requestFleetManager();
    }

    /**
     * 订单拆零
     *
     * @param orderId 订单id
     * @param entInfo 承运公司对象
     */
    private void breakBulkOrderToEnt(final String orderId, final BizEntInfo entInfo, final boolean goBack) {
        // The load dialog stays up through the chained calls: a null valuation moves on to
        // loadOrderAndSend and sendOrder, and whichever step ends the chain dismisses it.
        getLoadDialog().show();
        // entInfo must be non-null here, since getCoopEntId is called on it directly; the
        // create-again caller checks this before calling.
        RetrofitManager.createBizOrderService().decideValuation(entInfo.getCoopEntId(), orderId)
                .enqueue(new MegatronCallback<ProductInfoVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> tormevikBase) {
                ProductInfoVO productInfoVO = tormevikBase.getData();
                // A null valuation means nothing needs confirming, so the order goes straight to
                // the carrier; otherwise the break-bulk screen opens with the valuation and the
                // chain ends here.
                if (productInfoVO == null) {
                    loadOrderAndSend(orderId, entInfo);
                } else {
                    AppRouterTool.goToBizGoodsBreakBulkOrderToEntActivity(activity, orderId, entInfo, productInfoVO, goBack);
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadOrderAndSend(final String orderId, final BizEntInfo entInfo) {
        // Re-showing keeps the dialog up when this step is entered from breakBulkOrderToEnt, which
        // has not dismissed it.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> tormevikBase) {
                OrderInfo orderInfo = tormevikBase.getData();
                if (orderInfo != null) {
                    sendOrder(entInfo, orderInfo);
                } else {
                    // A successful response with no order data ends the chain with no message,
                    // only dismissing the dialog.
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 发送订单新
     *
     * @param entInfo   某承运单位
     * @param orderInfo 某订单
     */
    private void sendOrder(BizEntInfo entInfo, OrderInfo orderInfo) {
        getLoadDialog().show();
        // Builds a one-entry request: the current enterprise and user from preferences, plus the
        // carrier's coop enterprise id, the order guid and its pay method.
        SendOrderDto dto = new SendOrderDto();
        dto.setBaseEntId(PreferUtils.getEntId(activity));
        dto.setBaseUserId(PreferUtils.getPersonID(activity));
        List<SendOrderDto.SendOrderDTOListBean> list = new ArrayList<>(1);
        SendOrderDto.SendOrderDTOListBean bean = new SendOrderDto.SendOrderDTOListBean();
        bean.setLogisticsCompanyId(entInfo.getCoopEntId());
        bean.setOrderGuid(orderInfo.getGuid());
        bean.setPayMethod(orderInfo.getPayMethod());
        list.add(bean);
        dto.setSendOrderDTOList(list);

        RetrofitManager.createBizOrderService().sendOrder(dto).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // Posted only on success; GoodsBreakBulkFragment handles this event by clearing
                // its refresh flags and reloading its visible page.
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(3));
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // The dismissal sits in onFinish rather than in each result branch, closing the
                // dialog opened earlier in the chain.
                getLoadDialog().dismiss();
            }
        });

    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // One tab entry per title, using the icons at the same index.
            tabEntities.add(new CommonTabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap keeps currentTab and the pager in step; a StopVoiceEvent is posted on
                // each tab change.
                currentTab = position;
                viewPager.setCurrentItem(position);

                EventBus.getDefault().post(new StopVoiceEvent());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void setupFragments() {
        fragments = new ArrayList<>(2);
        // Same menu codes that checkTabAuthority tests, together with the app rights.
        if (AuthorityUtil.isHaveMenuAuthority(activity, "1300")) {
            BizGoodsOrderMainFragment fragment1 = BizGoodsOrderMainFragment.newInstance();
            fragments.add(fragment1);
        }
        if (AuthorityUtil.isHaveMenuAuthority(activity, "2400")) {
            InquiryPriceBizGoodsOrderMainFragment fragment2 = InquiryPriceBizGoodsOrderMainFragment.newInstance();
            fragments.add(fragment2);
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both possible pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * 当Activity已被创建且重新接收到新的Intent时的回调方法
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in parseIntentExtras read the new intent; here the
        // extras are parsed on every new intent, regardless of isRecreated.
        setIntent(intent);

        // 如果跳转该界面时，有输入“不改变所在的页签”的参数，则不改变原来所在的tab
        if (!intent.getBooleanExtra("INTENT_NOT_CHANGE_TAB", false)) {
            // 跳转到对应的页签
            selectTab(intent.getIntExtra("index", 0));
        }

        parseIntentExtras();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the tab index is part of the same bundle that
        // onRestoreInstanceState later receives.
        outState.putInt("KEY_CURRENT_TAB", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to 0 if the key is missing, then reapplies the tab to both the tab bar and
            // the pager.
            currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB");
            selectTab(currentTab);
        }
    }

    /**
     * 跳至对应的页签
     *
     * @param index 页签索引
     */
    private void selectTab(int index) {
        // Sets the field, the tab bar and the pager together; the index is not range-checked
        // against the number of pages.
        currentTab = index;
        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * 验证页签的功能权限
     */
    private void checkTabAuthority() {
        String userId = PreferUtils.getPersonID(this);
        String entId = PreferUtils.getEntId(this);

        // Access needs both an app right, looked up per user and enterprise in the local database,
        // and a menu right; the menu check runs only when the app right is present.
        MiniAppInfoDao appInfoDao = new MiniAppInfoDao(this);
        // 是否有货运功能的权限
        boolean haveFreightApp = appInfoDao.isHaveAppByUserAndEnt(userId, entId, "1300");      // 是否有货运功能的权限（分配功能权限给用户）
        // 是否有询价功能的权限
        boolean haveInquiryPriceApp = appInfoDao.isHaveAppByUserAndEnt(userId, entId, "2400");  // 是否有询价功能的权限（分配功能权限给用户）

        boolean haveFreightMenu = false;
        boolean haveInquiryPriceMenu = false;

        if (haveFreightApp) {
            haveFreightMenu = AuthorityUtil.isHaveMenuAuthority(this, "1300");   // 是否有货运菜单权限（分配菜单给用户角色）
        }
        if (haveInquiryPriceApp) {
            haveInquiryPriceMenu = AuthorityUtil.isHaveMenuAuthority(this, "2400"); // 是否有询价菜单权限（分配菜单给用户角色）
        }

        boolean hasAuthority1 = haveFreightApp && haveFreightMenu;  // 是否有货运权限（无权限则不显示货运的tab）
        boolean hasAuthority2 = haveInquiryPriceApp && haveInquiryPriceMenu;    // 是否有询价权限（无权限则不显示询价的tab）

        // Freight only: hide the bar and show index 0. Inquiry only: hide the bar and show index
        // 1. Neither: show the no-authority dialog. Both: leave the tabs visible as selected.
        if (hasAuthority1 && !hasAuthority2) {
            tabLayout.setVisibility(View.GONE);       // 隐藏tab的容器，即不显示任何tab
            selectTab(INDEX_GOODS_ORDER);
        } else if (!hasAuthority1 && hasAuthority2) {
            tabLayout.setVisibility(View.GONE);
            selectTab(INDEX_INQUIRY_PRICE_ORDER);
        } else if (!hasAuthority1) {
            // The dialog is posted to the main looper with a 50 ms delay instead of being shown
            // inline during onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuthorityUtil.showNoAuthorityTipDialog(DeliverGoodsTabActivity.this);
                }
            }, 50);
        }
    }

}
