/*
 * Lets the user pick drivers from three vehicle tabs (all, own, hired) and send them a price
 * inquiry, creating an order or consign order first when one was passed in. Startup reads the
 * intent extras, then a background permission check decides which action buttons show and, only
 * when menu permission is granted, builds one list fragment per tab and selects the first tab.
 * Selected drivers live in the shared InquiryPriceSelectedObjectManager singleton, so a pick made
 * in one tab or in the search screen marks the other tabs through tabNeedsRefresh, and they are
 * redrawn when next shown. One CarQuery filter is shared by every fragment, and confirming builds
 * an InquiryPriceDTO from the selection and routes back according to fromSource.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarManagerMoreType;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarNumVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bizorder.DeliverGoodsTabActivity;
import com.tormevik.android.megatron.app.bizorder.LATabOrderActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceFromDriverFragment;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManagerMoreTypeAdapter;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择司机询价
 */
public class InquiryPriceFromDriverActivity extends CommonFragmentActivity implements
        InquiryPriceFromDriverFragment.OnSelectDriverListener {

    /**
     * These indices are used as ViewPager page positions, as indices into fragments, tabLoaded and
     * tabNeedsRefresh, and as the tags set on tabLayouts. All is 0, own is 1 and hired is 2, so
     * changing the order in one place means changing it in all of them.
     */
    public static final int TAB_INDEX_ALL=0; //tab页序号，全部
    public static final int TAB_INDEX_COOP=2; //tab页序号，聘用
    public static final int TAB_INDEX_SELF=1; //tab页序号，自有

    /**
     * Request path handed to the fragment of the all tab; the own and hired tabs get their paths
     * inline in initFragments.
     */
    private final static String VIEWTYPE_ALL="car/api/vechile/getVehicleList.htm";

    private TextView titleView;                 //标题
    private Button titleRightButton;            //标题右边按钮
    private LinearLayout filterLayout;          //筛选条件布局
    private TextView filterText;                //筛选文本
    private TextView allCarNumText;             //全部车辆数
    private TextView selfCarNumText;            //自有车辆数
    private TextView coopCarNumText;            //聘用车辆数
    private TextView searchText;                //搜索输入框
    private Button filterButton;                //筛选按钮
    private ViewPager viewPager;                //底部分页
    private PullToRefreshScrollView refreshScrollView;//无车辆时显示的下拉刷新页面
    private Button addSelfCarButton;            //添加自有车辆按钮
    private Button addCoopCarButton;            //添加聘用车辆按钮
    private TextView selectedDriverCountText;   //已选司机数量
    private Button confirmButton;               //确认按钮

    /**
     * Read from the fromSource extra with a default of 0. After a successful inquiry, 0 or 1
     * returns to the main screen, 2 to the deliver-goods list and 3 to the order list.
     */
    private int fromSource;                     //从哪个页面进入询价
    private int currentTabIndex;                //当前分页的序号
    /**
     * Set true when a tab's list is requested. refreshCurrentTab resets every tab but the current
     * one to false, so their next selection requests again with the new filter.
     */
    private boolean[] tabLoaded = {false, false, false};//索引对应tab的页码，false=未被加载或没加载完成过，true=已经被刷新过
    /**
     * Set for the tabs not on screen when the selection changes; selectTab then only redraws that
     * tab's adapter instead of requesting its list again.
     */
    private boolean[] tabNeedsRefresh = {false, false, false};//索引对应tab的页码，false=不需要被刷新，true=需要被刷新
    private LinearLayout[] tabLayouts;
    /**
     * Stays null until LoadAuthorityTask finds menu permission, which is why applyCarQuery,
     * refreshCurrentTab and the timer task check for null.
     */
    private List<Fragment> fragments;           //fragment要和tabs的顺序一致
    /**
     * Filled on the background thread by LoadAuthorityTask and read by the title-button popup; the
     * order of its entries is the order shown in the popup.
     */
    private List<CarManagerMoreType> moreTypeList = new ArrayList<>();//更多操作菜单的集合
    private CompatPopup moreTypePopup;

    private GoToInquiryPriceDTO goToInquiryPriceDTO;        // 询价参数
    private AddOrderDTO addOrderDTO;
    private AddConsignOrderParamDTO addConsignOrderParamDTO;
    /**
     * Set only after the order or consign order call succeeds. If the inquiry then fails, a later
     * confirm goes straight to the inquiry, so the order is not created a second time.
     */
    private boolean orderCreated; // 订单是否已创建，已创建时再次确定只提交询价
    private boolean isIndirectInquiry; // 是否是间接询价，true=通知，false=直接询价

    /**
     * The same instance is handed to every fragment by applyCarQuery; it is replaced, not edited
     * here, when a filter is chosen or cleared.
     */
    private CarQuery carQuery;              //筛选参数

    private Timer refreshTimer;   // 每分钟刷新的定时器
    private TimerTask refreshTimerTask;



    /**
     * findViews must run before initIntentData, which writes titles and hints into those views.
     * carQuery is created first so it exists before any filter or count code reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_price_from_driver);
        carQuery=new CarQuery();
        findViews();
        initIntentData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRefreshTimer();
        InquiryPriceSelectedObjectManager.getInstance().clearSelectedDriverMap();
    }

    private void findViews(){
        titleView                       =(TextView) findViewById(R.id.tevtitle);
        titleRightButton                =(Button) findViewById(R.id.titlerightbtn);
        filterLayout                    =(LinearLayout) findViewById(R.id.lltFilter);
        filterText                      =(TextView) findViewById(R.id.tvFilter);
        allCarNumText                   =(TextView) findViewById(R.id.tvAllCarNum);
        selfCarNumText                  =(TextView) findViewById(R.id.tvSelfCarNum);
        coopCarNumText                  =(TextView) findViewById(R.id.tvCoopCarNum);
        searchText                      =(TextView)findViewById(R.id.tvSearch);
        filterButton                    =(Button)findViewById(R.id.btnFilter);
        viewPager                       =(ViewPager) findViewById(R.id.viewPager);
        refreshScrollView               =(PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        addSelfCarButton                =(Button)findViewById(R.id.btnAddSelfCar);
        addCoopCarButton                =(Button)findViewById(R.id.btnAddCoopCar);
        selectedDriverCountText         =(TextView)findViewById(R.id.tvSelectedDriverCount);
        confirmButton                   =(Button)findViewById(R.id.btnConfirm);
    }

    private void initIntentData(){
        goToInquiryPriceDTO = (GoToInquiryPriceDTO) getIntent().getSerializableExtra("goToInquiryPriceDTO");
        addOrderDTO = (AddOrderDTO) getIntent().getSerializableExtra("addOrderDTO");
        addConsignOrderParamDTO = (AddConsignOrderParamDTO) getIntent().getSerializableExtra("addConsignOrderParamDTO");
        // When extras are missing, fromSource falls back to 0 and the inquiry is direct, not
        // indirect. Each of the three DTO extras may also be absent and read as null.
        fromSource=getIntent().getIntExtra("fromSource",0);
        isIndirectInquiry = getIntent().getBooleanExtra("isIndirectInquiry", false);
        titleView.setText("向司机询价");
        searchText.setText("请输入司机姓名/车牌号");
        filterButton.setVisibility(View.VISIBLE);
        // initTabs must run before loadAuthority, because LoadAuthorityTask later calls selectTab,
        // which indexes tabLayouts.
        initTabs();
        refreshScrollView.setPullLoadEnable(false);
        refreshConfirmButton();
        // Fragments are not built here but in LoadAuthorityTask.onPostExecute, and only when menu
        // permission is granted; until then fragments is null.
        loadAuthority();

        // The timer starts whether or not permission is granted; its task checks for null
        // fragments on each tick.
        startRefreshTimer();
    }

    private void initFragments(){
        // One fragment is created per entry of tabLoaded, in index order, so fragments.get(i)
        // matches tab i. Each fragment reports selection changes back through onSelectDriver.
        fragments=new ArrayList<>(3);
        InquiryPriceFromDriverFragment fragment;
        for (int i = 0; i < tabLoaded.length; i++) {
            switch (i) {
                case TAB_INDEX_SELF:
                    fragment = InquiryPriceFromDriverFragment.newInstance("car/api/vechile/getEntVehicle.htm");
                    break;
                case TAB_INDEX_COOP:
                    fragment = InquiryPriceFromDriverFragment.newInstance("car/api/vechile/getCoopVehicle.htm");
                    break;
                // Index 0 falls to the default branch and gets the all-vehicles path.
                default:
                    fragment = InquiryPriceFromDriverFragment.newInstance(VIEWTYPE_ALL);
            }
            fragment.setOnSelectDriverListener(this);
            fragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Swipes and onTabClicked both reach selectTab through this listener. The listener is
        // added after the adapter is set, so page 0 is never reported at start and
        // LoadAuthorityTask selects it explicitly.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With three pages, a limit of 3 keeps every page's fragment alive. A tab therefore keeps
        // its loaded list when the user moves away and back, which is what lets tabLoaded skip
        // reloading.
        viewPager.setOffscreenPageLimit(3);//加载完三个tab就不用再加载
    }

    /**
     * 初始化tabs
     */
    private void initTabs(){
        // Every tab starts unloaded, so the first selectTab of each tab requests its list.
        int len = tabLoaded.length;
        for (int i = 0; i < len; i++) {
            tabLoaded[i] = false;
        }

        // The layout order here must match the tab constants: index 0 is all, 1 is own, 2 is
        // hired.
        tabLayouts = new LinearLayout[3];
        tabLayouts[0] = (LinearLayout) findViewById(R.id.lltAllCarNum);
        tabLayouts[1] = (LinearLayout) findViewById(R.id.lltSelfCar);
        tabLayouts[2] = (LinearLayout) findViewById(R.id.lltCoopCar);

        len = tabLayouts.length;
        for (int i = 0; i < len; i++) {
            // onTabClicked casts this stored index back to Integer to move the pager.
            tabLayouts[i].setTag(i);
        }
    }

    /**
     * 指定的tab被选择时，执行的刷新逻辑
     */
    private void selectTab(int index){
        // The previous tab's selected state is cleared before currentTabIndex moves. On the first
        // call both indices are 0, so tab 0 is cleared and then set again.
        tabLayouts[currentTabIndex].setSelected(false);
        tabLayouts[index].setSelected(true);

        currentTabIndex = index;

        // This is the first visit since the tab was marked unloaded, so its list is requested and
        // any pending redraw flag is dropped, since a fresh request replaces a redraw. For
        // example, a driver picked on tab 0 while tab 2 was never opened leaves tab 2 with
        // tabLoaded false and tabNeedsRefresh true; selecting tab 2 requests its list and clears
        // the flag.
        if(!tabLoaded[index]){
            tabLoaded[index]=true;
            InquiryPriceFromDriverFragment fragment=(InquiryPriceFromDriverFragment)
                    fragments.get(currentTabIndex);
            fragment.refreshListView();
            if(tabNeedsRefresh[index]){
                tabNeedsRefresh[index]=false;
            }
        } else {
            // For an already loaded tab, the adapter is redrawn only when another tab changed the
            // selection, and no new request is made. A null adapter is skipped.
            if(tabNeedsRefresh[index]) {
                tabNeedsRefresh[index] = false;
                RecyclerView.Adapter adapter = ((InquiryPriceFromDriverFragment) fragments.get(currentTabIndex)).getAdapter();
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 校验是否选择了司机
     * @param isShowMessage 是否提示消息
     * @return true=选择了，false=没有选择
     */
    private boolean validateDriverSelected(boolean isShowMessage) {
        // The only rule checked is a selected count of zero in the shared manager; any positive
        // count passes.
        String strErrorMessage = "";
        int selectedDriverCount = InquiryPriceSelectedObjectManager.getInstance().getSelectedDriverNum();
        if (selectedDriverCount == 0) {
            strErrorMessage = "请选择司机";
        }

        if (StringUtils.isNotEmpty(strErrorMessage)) {
            // refreshConfirmButton passes false for a silent check; the confirm tap passes true so
            // the user sees the prompt.
            if (isShowMessage) {
                showMessage(strErrorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * 刷新确认按钮的状态
     */
    private void refreshConfirmButton() {
        // Only the look changes here. The button stays clickable with nothing selected, and its
        // click handler validates again.
        boolean isSelect = validateDriverSelected(false);

        if (isSelect) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners(){
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreTypePopup(v);
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen works on the same singleton selection. On an OK result the
                // current tab is redrawn, the others are flagged, and the button and count are
                // updated, the same steps as onSelectDriver.
                AppRouterTool.goToInquiryPriceFromDriverSearch(activity, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        if (fragments != null) {
                            InquiryPriceFromDriverFragment fragment = (InquiryPriceFromDriverFragment) fragments.get(currentTabIndex);
                            RecyclerView.Adapter adapter = fragment.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //选中司机，更新其他Fragment的Adapter
                        updateOtherFragmentAdapterRefresh();
                        refreshConfirmButton();
                        refreshSelectedCount();
                    }
                });
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                querySelect();
            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull is completed at once and stamped with the current local time; the list
                // request goes to the current tab's fragment.
                refreshScrollView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                refreshScrollView.onRefreshComplete();
                InquiryPriceFromDriverFragment fragment=(InquiryPriceFromDriverFragment)fragments.get(currentTabIndex);
                fragment.refreshListView();// 刷新当前列表
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = validateDriverSelected(true);
                if (isSelect) {
                    // The choice goes in order: an order to create, then a consign order, then a
                    // plain inquiry. For example, with addOrderDTO present and orderCreated false,
                    // submitOrderThenInquiry runs; if its inquiry then fails, orderCreated is true
                    // and a second tap calls only submitInquiryPrice.
                    if (addOrderDTO != null && !orderCreated) {
                        // 下单 -> 询价
                        submitOrderThenInquiry();
                    } else if (addConsignOrderParamDTO != null && !orderCreated) {
                        // 下联网货单 -> 询价
                        submitConsignOrderThenInquiry();
                    } else {
                        // 直接询价
                        submitInquiryPrice();
                    }
                }
            }
        });
    }

    public void btnBarBack_Click(View v){
        finish();
    }

    /**
     * Clearing the filter hides the filter row, gives every fragment a fresh empty CarQuery,
     * reloads the current tab and marks the rest unloaded.
     */
    public void onImvFilter_Click(View v){
        filterText.setText("");
        filterLayout.setVisibility(View.GONE);
        carQuery = new CarQuery();
        applyCarQuery(carQuery);
        refreshCurrentTab();
    }

    /**
     * 添加自有车辆按钮
     */
    public void onAddSelfCar_Click(View v) {
        AppRouterTool.goToAddSelfCar(this);
    }

    /**
     * 添加聘用车辆按钮
     */
    public void onAddCoopCar_Click(View v){
        AppRouterTool.goToAddCoopCar(this);
    }

    /**
     * 切换分页
     */
    public void onTabClicked(View v) {
        // The tag is the tab index set in initTabs. setCurrentItem triggers onPageSelected, and so
        // selectTab, only when the page actually changes.
        int tabIndex = (Integer) v.getTag();
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * 筛选
     */
    public void onTvFilter_Click(View v){
        querySelect();
    }

    /**
     * 打开筛选页面
     */
    public void querySelect(){
        // The current carQuery is passed in so the filter screen opens with it. On OK the returned
        // query replaces it, is shown, is pushed to all fragments and the current tab is reloaded.
        ActivityResultCallback resultCallback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                carQuery = (CarQuery) data.getSerializableExtra("query");
                showQueryFilter(carQuery);
                applyCarQuery(carQuery);
                refreshCurrentTab();
            }
        };
        AppRouterTool.goToCarQuerySelect(this,carQuery,resultCallback);
    }

    /**
     * 显示筛选条件
     */
    private void showQueryFilter(CarQuery carQuery){
        // Non-empty filter text is shown with the 已选： prefix; empty text hides the row.
        String filterContent=carQuery.getFilterText();
        if(StringUtils.isNotEmpty(filterContent)){
            filterContent="已选："+filterContent;
            filterLayout.setVisibility(View.VISIBLE);
            filterText.setText(filterContent);
        }else {
            filterLayout.setVisibility(View.GONE);
            filterText.setText("");
        }
    }

    /**
     * 应用筛选
     */
    private void applyCarQuery(CarQuery carQuery){
        // Before permission builds the fragments there is nothing to update, so the query is kept
        // only in the activity field.
        if (fragments == null) {
            return;
        }
        InquiryPriceFromDriverFragment fragment;
        // All three fragments receive the same CarQuery reference.
        for (int i = 0; i < tabLoaded.length; i++) {
            fragment = (InquiryPriceFromDriverFragment) fragments.get(i);
            fragment.setCarQuery(carQuery);
        }
    }

    /**
     * 获取权限
     */
    private void loadAuthority(){
        // The permission lookups run on the WeakAsyncTask pool executor rather than on the main
        // thread.
        LoadAuthorityTask mLoadAuthorityTask = new LoadAuthorityTask(this);
        mLoadAuthorityTask.executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the three permission results between doInBackground and onPostExecute. Both methods
     * receive the activity as an argument instead of keeping their own field for it.
     */
    private static class LoadAuthorityTask extends WeakAsyncTask<Void,Object,Void,InquiryPriceFromDriverActivity>{

        private boolean selfCarAllowed;
        private boolean coopCarAllowed;
        private boolean menuAllowed;

        LoadAuthorityTask(InquiryPriceFromDriverActivity activity){
            super(activity);
        }

        @Override
        protected Void doInBackground(InquiryPriceFromDriverActivity activity, Void... params) {
            // A finishing activity is skipped here. onPostExecute checks again because the
            // activity may finish while the background work runs.
            if(activity.isFinishing()) {
                return null;
            }
            // The button and menu permission codes are passed through as given.
            selfCarAllowed  = AuthorityUtil.isHaveButtonAuthority(activity, "0012");
            coopCarAllowed = AuthorityUtil.isHaveButtonAuthority(activity, "0013");
            menuAllowed     = AuthorityUtil.isHaveMenuAuthority(activity, "3");
            // The order of these adds sets the popup order: add own car comes before add hired
            // car.
            if(selfCarAllowed){
                activity.moreTypeList.add(CarManagerMoreType.ADD_SELF_CAR);
            }
            if(coopCarAllowed){
                activity.moreTypeList.add(CarManagerMoreType.ADD_COOP_CAR);
            }
            return null;
        }

        @Override
        protected void onPostExecute(InquiryPriceFromDriverActivity activity, Void result) {
            if(activity.isFinishing()){
                return;
            }
            //判断权限
            int selfVisibleStatus = selfCarAllowed ? View.VISIBLE : View.GONE;
            activity.addSelfCarButton.setVisibility(selfVisibleStatus);

            int coopVisibleStatus = coopCarAllowed ? View.VISIBLE : View.GONE;
            activity.addCoopCarButton.setVisibility(coopVisibleStatus);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.addCoopCarButton.getLayoutParams();
            // The hired-car button gets a 20 dp left margin only when the own-car button is
            // visible beside it; otherwise its margin is 0.
            if(selfCarAllowed){
                params.leftMargin = DensityUtils.dip2px(activity,20.0F);
            }else{
                params.leftMargin = 0;
            }
            activity.addCoopCarButton.setLayoutParams(params);

            // The title button opens the popup built from moreTypeList, so it is hidden when
            // neither add permission is held. Bounds are set from the drawable's minimum size
            // because setCompoundDrawables draws nothing without bounds.
            if(activity.moreTypeList.size() > 0){
                Drawable dra= activity.getResources().getDrawable(R.drawable.btn_right_create);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                activity.titleRightButton.setCompoundDrawables(dra, null, null, null);
                activity.titleRightButton.setVisibility(View.VISIBLE);
            }else{
                activity.titleRightButton.setVisibility(View.GONE);
            }

            // Without menu permission, a tip dialog is shown and fragments stay null. With it,
            // fragments are built and tab 0 is selected explicitly, because the pager does not
            // report its initial page.
            if(!menuAllowed){
                AuthorityUtil.showNoAuthorityTipDialog(activity);
            }else{
                activity.initFragments();

                //加载默认分页
                activity.selectTab(TAB_INDEX_ALL);
            }

        }

    }

    /**
     * 查询各车辆总数
     */
    public void requestGetCarNum() {
        // Filter fields are converted to the request's shapes: car state as text, the hired flag
        // only when it equals 1 (null otherwise), the home city code or null, and both length
        // bounds null when there is no length query.
        String carState = String.valueOf(carQuery.getCarState());
        Integer isCooperation = null;   // 非聘用时传空
        if (carQuery.getIsCooperation() == 1) {
            isCooperation = carQuery.getIsCooperation();
        }
        String carOriginCode = carQuery.getHomeCity() != null ? carQuery.getHomeCity().getCityCode() : null;
        String carLengthStart = null;
        String carLengthEnd = null;
        if (carQuery.getCarLengthQuery() != null) {
            carLengthStart = carQuery.getCarLengthQuery().getStartLength();
            carLengthEnd = carQuery.getCarLengthQuery().getEndLength();
        }

        // Person and enterprise ids come from stored preferences; the literal arguments are passed
        // as given.
        RetrofitManager.createCarService().getInquiryDriverVehicleNum(PreferUtils.getPersonID(activity),
                PreferUtils.getEntId(activity), carState,
                carQuery.getCarTypeCodes(), carOriginCode, carLengthStart, carLengthEnd,
                carQuery.getExceptionType(), 1, isCooperation, 1, 1)
                .enqueue(new MegatronCallback<CarNumVo>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<CarNumVo> result) {
                        // The three counts go to showCarNum; a null data object leaves the counts
                        // untouched.
                        CarNumVo data = result.getData();
                        showCarNum(data);
                    }

                    @Override
                    public void onFailure(TormevikBase<CarNumVo> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * 显示车辆总数
     */
    private void showCarNum(CarNumVo carNum) {
        if (carNum != null) {
            allCarNumText.setText(carNum.getAllCarNum() + "");
            selfCarNumText.setText(carNum.getSelfCarNum() + "");
            coopCarNumText.setText(carNum.getCoopCarNum() + "");

            // 无筛选条件且没有车辆时，显示空页面
            if (StringUtils.isEmpty(carQuery.getFilterText()) && carNum.getAllCarNum() == 0) {
                refreshScrollView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            } else {
                refreshScrollView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹出更多选择按钮
     */
    private void showMoreTypePopup(View view){
        // The popup is built on the first tap and reused. Its adapter holds moreTypeList, which is
        // filled in doInBackground, before onPostExecute shows the title button.
        if(moreTypePopup==null){
            View itemMenu = LayoutInflater.from(this).inflate(R.layout.popup_car_manager_more_type, null);
            RecyclerView rcyMoreType = (RecyclerView) itemMenu.findViewById(R.id.rcyMoreType);
            CarManagerMoreTypeAdapter adapter = new CarManagerMoreTypeAdapter(this);
            adapter.setDataList(moreTypeList);
            rcyMoreType.setAdapter(adapter);
            rcyMoreType.setLayoutManager(new LinearLayoutManager(this));
            // The popup fills the screen and its root view takes taps, so a tap outside the list
            // dismisses it.
            moreTypePopup = new CompatPopup(itemMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            moreTypePopup.setTranslucenceBack(true);
            moreTypePopup.setOutsideTouchable(true);
            moreTypePopup.setFocusable(true);
            //点击空白弹窗消失
            itemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreTypePopup.dismiss();
                }
            });
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    // The position indexes moreTypeList, the adapter's data; either choice
                    // dismisses the popup afterwards.
                    CarManagerMoreType moreType = moreTypeList.get(position);
                    if(moreType == CarManagerMoreType.ADD_SELF_CAR){
                        AppRouterTool.goToAddSelfCar(activity);
                    }else if(moreType == CarManagerMoreType.ADD_COOP_CAR){
                        AppRouterTool.goToAddCoopCar(activity);
                    }
                    moreTypePopup.dismiss();
                }
            });
        }
        moreTypePopup.showAsDropDown(view);
    }

    /**
     * Fragments call this through OnSelectDriverListener. The redraw of other tabs is deferred
     * through tabNeedsRefresh, while the button and count are updated at once.
     */
    @Override
    public void onSelectDriver() {
        //选中司机，更新其他Fragment的Adapter
        updateOtherFragmentAdapterRefresh();
        refreshConfirmButton();
        refreshSelectedCount();
    }

    /**
     * 选中司机，更新其他Fragment的Adapter
     */
    public void updateOtherFragmentAdapterRefresh() {
        // For example, on tab 1 this flags tabs 0 and 2; the current tab is left unflagged.
        for (int i = 0; i < tabLoaded.length; i++) {
            if (i != currentTabIndex) {
                tabNeedsRefresh[i] = true;
            }
        }
    }

    /**
     * 刷新当前分页列表
     */
    private void refreshCurrentTab() {
        if (fragments == null) {
            return;
        }
        // Only the current tab is requested now. The others become unloaded so that selectTab
        // requests them with the current filter when they are next shown; for example, on tab 2,
        // tabLoaded ends as {false, false, true}.
        InquiryPriceFromDriverFragment fragment = (InquiryPriceFromDriverFragment) fragments.get(currentTabIndex);
        fragment.refreshListView();
        // 其他分页标记为未加载
        for (int i = 0; i < tabLoaded.length; i++) {
            if (i != currentTabIndex) {
                tabLoaded[i] = false;
            } else {
                tabLoaded[i] = true;
            }
        }
    }

    /**
     * 刷新已选择司机数量
     */
    private void refreshSelectedCount() {
        int selectedDriverCount = InquiryPriceSelectedObjectManager.getInstance().getSelectedDriverNum();
        // A count of zero hides the label; otherwise the label shows the count.
        if (selectedDriverCount == 0) {
            selectedDriverCountText.setVisibility(View.GONE);
        } else {
            selectedDriverCountText.setVisibility(View.VISIBLE);
            selectedDriverCountText.setText("已选司机数量: " + selectedDriverCount);
        }
    }

    /**
     * 开始定时刷新
     */
    private void startRefreshTimer() {
        // A TimerTask runs on the Timer's own thread, so the view work is posted to the UI thread.
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 没有权限时分页未初始化
                        if (fragments == null) {
                            return;
                        }
                        // Each tick only redraws the current tab's adapter from the data it
                        // already holds; no list request is made.
                        InquiryPriceFromDriverFragment fragment = (InquiryPriceFromDriverFragment) fragments.get(currentTabIndex);
                        RecyclerView.Adapter adapter = fragment.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        refreshTimer = new Timer();
        // The first run comes 60 seconds after start, then every 60 seconds.
        refreshTimer.schedule(refreshTimerTask, 60000, 60000);
    }

    /**
     * 结束定时刷新
     */
    private void stopRefreshTimer() {
        // The null checks let this run more than once, since each field is nulled after it is
        // cancelled.
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 构建询价的数据
     */
    private InquiryPriceDTO buildInquiryPriceDTO() {
        InquiryPriceDTO dto = new InquiryPriceDTO();
        // Inquiry details come from the passed-in DTO when present. After submitOrderThenInquiry
        // or submitConsignOrderThenInquiry, its relation order guid and type are the ones just set
        // from the new order.
        if (goToInquiryPriceDTO != null) {
            dto.setContacts(goToInquiryPriceDTO.getContacts());
            dto.setPhone(goToInquiryPriceDTO.getPhone());
            dto.setPrescription(goToInquiryPriceDTO.getPrescription());
            dto.setQuotedPriceType(goToInquiryPriceDTO.getQuotedPriceType());
            dto.setRelationOrderGuid(goToInquiryPriceDTO.getRelationOrderGuid());
            dto.setRelationOrderType(goToInquiryPriceDTO.getRelationOrderType());
            dto.setGuid(goToInquiryPriceDTO.getGuid());
        }
        // Enterprise id and name come from preferences; the driver list comes from the singleton's
        // current selection.
        dto.setBaseEntId(PreferUtils.getEntId(activity));
        dto.setEntName(PreferUtils.getEntName(activity));
        dto.setList(InquiryPriceSelectedObjectManager.getInstance().generateInquiryPriceDriverDTOList());

        // Source is 0 when the screen was entered with an order or consign order to create, or
        // with an existing inquiry guid, and 1 otherwise. For example, no order DTOs and an empty
        // guid give 1.
        if (addOrderDTO != null || addConsignOrderParamDTO != null || StringUtils.isNotEmpty(dto.getGuid())) {
            //由订单、联网货单或已有询价进入的
            dto.setSource(0);
        } else {
            dto.setSource(1);
        }
        return dto;
    }

    /**
     * 先下单再询价
     */
    private void submitOrderThenInquiry() {
        // This callback dismisses the loading dialog only in onFailure. On success, control passes
        // to submitInquiryPrice, whose onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addOrder(addOrderDTO).enqueue(new MegatronCallback<String>(activity) {

            @Override
            public void onSuccess(TormevikBase<String> result) {
                // 下单成功，再询价
                goToInquiryPriceDTO.setRelationOrderGuid(result.getData());
                // The new order's guid from the response is written into goToInquiryPriceDTO so
                // that buildInquiryPriceDTO links the inquiry to it. orderCreated is set before
                // the inquiry runs, so a failed inquiry is retried without a new order.
                goToInquiryPriceDTO.setRelationOrderType(InquiryPriceRelationOrderType.INQUIRY_PRICE_ORDER.getVal());
                orderCreated = true;
                submitInquiryPrice();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 先下联网货单再询价
     */
    private void submitConsignOrderThenInquiry(){
        // Same chain as submitOrderThenInquiry, with the consign-order value as the relation type.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().addConsignOrder(addConsignOrderParamDTO).enqueue(new MegatronCallback<String>(activity) {

            @Override
            public void onSuccess(TormevikBase<String> result) {
                // 下联网货单成功，再询价
                goToInquiryPriceDTO.setRelationOrderGuid(result.getData());
                goToInquiryPriceDTO.setRelationOrderType(InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal());
                orderCreated = true;
                submitInquiryPrice();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onFinish() {
                // onFinish only defers to the base callback; the dialog is dismissed in onFailure
                // or later by submitInquiryPrice.
                super.onFinish();
            }
        });
    }

    /**
     * 提交询价
     */
    private void submitInquiryPrice() {
        // Indirect mode sends the same DTO to the notification endpoint instead and never reaches
        // the direct call.
        if (isIndirectInquiry) {
            submitIndirectInquiryPrice();
            return;
        }
        getLoadDialog().show();
        InquiryPriceDTO dto = buildInquiryPriceDTO();
        RetrofitManager.createBizOrderService().addInquiryPrice(dto).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("询价成功");

                Intent nextIntent = new Intent();
                // The return target depends on fromSource: 0 or 1 goes to the main screen; 2 posts
                // a refresh event for the deliver-goods inquiry list and opens that list; 3 posts
                // one for the order inquiry list and opens the order list. Events are posted
                // before startActivity.
                if (fromSource == 0 || fromSource == 1) {
                    // 返回首页
                    nextIntent.setClass(activity, LATabMainActivity.class);
                } else if (fromSource == 2) {
                    // 返回提货列表
                    EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                    nextIntent.setClass(activity, DeliverGoodsTabActivity.class);
                    nextIntent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                } else if (fromSource == 3) {
                    // 返回订单列表
                    EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
                    nextIntent.setClass(activity, LATabOrderActivity.class);
                    nextIntent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the back
                // stack, if there is one, and closes the screens above it.
                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(nextIntent);
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed after both success and failure.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 通知询价
     */
    private void submitIndirectInquiryPrice() {
        // Mirrors submitInquiryPrice, but with the indirect endpoint and a notification message.
        getLoadDialog().show();
        InquiryPriceDTO dto = buildInquiryPriceDTO();
        RetrofitManager.createBizOrderService().addIndirectInquiryPrice(dto).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("通知成功");

                Intent nextIntent = new Intent();
                // Same fromSource routing as the direct inquiry.
                if (fromSource == 0 || fromSource == 1) {
                    // 返回首页
                    nextIntent.setClass(activity, LATabMainActivity.class);
                } else if (fromSource == 2) {
                    // 返回提货列表
                    EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                    nextIntent.setClass(activity, DeliverGoodsTabActivity.class);
                    nextIntent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                } else if (fromSource == 3) {
                    // 返回订单列表
                    EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
                    nextIntent.setClass(activity, LATabOrderActivity.class);
                    nextIntent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                }
                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(nextIntent);
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 更新车辆信息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Delivered on the main thread, so it can touch views. Only the All and GARAGE scopes
        // reload the list, through refreshCurrentTab, which also marks the other tabs unloaded;
        // other scopes are ignored.
        if (event.getUpdateCarScope() == UpdateCarScope.All || event.getUpdateCarScope() == UpdateCarScope.GARAGE) {
            // 刷新当前列表
            refreshCurrentTab();
        }
    }
}
