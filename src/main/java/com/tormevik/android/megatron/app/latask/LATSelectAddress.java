/*
 * Lets the user pick an address in one of three ways: typing a keyword that goes to a remote
 * address search, tapping the located current position, or choosing from tab pages of recent or
 * common addresses. Every choice is handed back through finishAndReturnData. onCreate runs
 * findViews, initViews and bindListener in that order, so every view field is set before any
 * listener or request uses it. Which tabs appear depends on tabEnableGroup: goods enterprises get
 * both tabs at once, while other accounts wait for a privacy-settings request before the pager is
 * built. Location starts right away and fills currentArea, which the location row later returns.
 */
package com.tormevik.android.megatron.app.latask;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.latask.adapter.AreaAddressAdapter;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.latask.util.LastAddressHistoryUtils;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LATSelectAddress extends CommonFragmentActivity {

    public static final String TAG = "LATSelectAddress";

    /**
     * Only the initial capacity of the search result list; it does not limit how many results
     * searchAddress puts into it.
     */
    public static final int MAX_LIST_ITEM_COUNT = 10;

    private RequestSearchView   searchView;
    private ListView listView;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    private CommonTabLayout commonTabLayout;
    /**
     * Tab titles indexed by INDEX_LAST_ADDRESS and INDEX_COMMON_ADDRESS. findTabIndex finds a
     * tab's real position by matching these strings against the tab entities, so the two titles
     * must stay distinct.
     */
    private String[] mTitles = {"最近选择","常用地址"};
     public static int INDEX_LAST_ADDRESS = 0;  //最近选择
     public static int INDEX_COMMON_ADDRESS = 1;    //常用地址

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Written by loadAddressType before setupPager reads it. initTabs and initFragments test the
     * same flags in the same order, so tab position N and fragment position N always refer to the
     * same page.
     */
    private boolean[] tabEnableGroup = new boolean[]{true,true}; //其中true为激活状态,顺序与INDEX相对应
    private FragmentAdapter fragmentAdapter;
    private AreaAddressAdapter adapter;
    /**
     * Backing list for the search results. The adapter is given this same list, so searchAddress
     * changes it in place and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<AreaInfo>      addressList;
    /**
     * Set the first time the common-address tab is shown, so that list loads only once, while the
     * recent tab reloads on every selection.
     */
    private boolean commonLoad = false;

    private AMapLocationTask locationTask;
    /**
     * Stays null until a location fix arrives; onLocation_Click uses null to decide between
     * retrying the location and returning this area.
     */
    private AreaInfo         currentArea;
    private TextView         tvLoading;
    private TextView         tvPositionName;
    private TextView         tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latselectaddress);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * 初始化布局view
     */
    private void findViews() {

        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        searchView.setLeft(true);
        listView = (ListView) findViewById(R.id.lvSelectAddress);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        viewPager = findViewById(R.id.viewPager);
        commonTabLayout = findViewById(R.id.commonTabLayout);

    }

    /**
     * 初始化视图
     */
    private void initViews() {

        searchView.setHint("按手机号/姓名/地址/发货单位关键字搜索");
        adapter = new AreaAddressAdapter(this);
        addressList = new ArrayList<>(MAX_LIST_ITEM_COUNT);
        // The cast holds because addressList was just created as an ArrayList; the adapter and
        // this activity now share one list object.
        adapter.setDataList((ArrayList<AreaInfo>) addressList);
        listView.setAdapter(adapter);



        // Goods enterprises build the pager immediately with both tabs enabled. Other accounts
        // first ask the server which tabs to show, and setupPager runs only when that call
        // finishes.
        if (PreferUtils.isGoodsEnt()){
            setupPager();
        }else {
            loadAddressType();
        }
        
        // Location starts in both branches and does not wait for the tabs.
        requestLocation();
    }

    /**
     * 设置Viewpager
     */
    private void setupPager() {
        initTabs();
        initFragments();

        // Opens the recent tab when it is enabled, otherwise the common one. For example, address
        // type 1 from loadAddressType disables the recent tab, so INDEX_COMMON_ADDRESS is chosen.
        int selectTabIndex= tabEnableGroup[INDEX_LAST_ADDRESS]?INDEX_LAST_ADDRESS:INDEX_COMMON_ADDRESS;
        selectTab(selectTabIndex);

    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        //最近选择模块
        if (tabEnableGroup[INDEX_LAST_ADDRESS]) {
            LastAdressFragment fragment = new LastAdressFragment();
            fragments.add(fragment);
        }

        //常用地址模块
        if (tabEnableGroup[INDEX_COMMON_ADDRESS]) {
            CommonAdressFragment commonFragment = new CommonAdressFragment();
            fragments.add(commonFragment);
        }

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // 保证切换时候总有一个Fragment实例存在，不会出现切换到某一个为空的Fragment
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {

        if(tabEnableGroup[INDEX_LAST_ADDRESS]) {
            mTabEntities.add(new CommonTabEntity(mTitles[INDEX_LAST_ADDRESS]));
        }

        if(tabEnableGroup[INDEX_COMMON_ADDRESS]) {
            mTabEntities.add(new CommonTabEntity(mTitles[INDEX_COMMON_ADDRESS]));
        }

        //当只有一个tab时，隐藏tab栏
        if(mTabEntities.size()==1){
            commonTabLayout.setVisibility(View.GONE);
        }else{
            commonTabLayout.setVisibility(View.VISIBLE);
        }

        //将Tab数据传给TabLayout
        commonTabLayout.setTabData(mTabEntities);

        //设置Tab点击事件
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the page index, because tabs and fragments
                // were added in the same order under the same flags.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });



        //设置ViewPager滑动时跟随Tab的滑动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                selectTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查询地址类型
     */
    private void loadAddressType() {


        // The loading dialog stays up until onFinish. onFinish also builds the pager, so the tabs
        // appear after success and failure alike.
        getLoadDialog().show();
        RetrofitManager.createOriginalUnicronService().getEntPrivacy().enqueue(new TormevikCallback<EntPrivacy>() {
            @Override
            public void onSuccess(TormevikBase<EntPrivacy> object) {
                EntPrivacy entPrivacy = object.getData();
                if(entPrivacy!=null) {
                    // Address type 1 keeps only common addresses and type 2 keeps only recent
                    // ones; any other value enables both. A null payload leaves the flags at their
                    // initial true values.
                    if (entPrivacy.getGetAdressType() == 1) {
                        tabEnableGroup[INDEX_LAST_ADDRESS] = false;
                        tabEnableGroup[INDEX_COMMON_ADDRESS] = true;

                    }else if (entPrivacy.getGetAdressType() == 2) {
                        tabEnableGroup[INDEX_LAST_ADDRESS] = true;
                        tabEnableGroup[INDEX_COMMON_ADDRESS] = false;

                    } else {                                            //其他类型时两个标签都开放
                        tabEnableGroup[INDEX_LAST_ADDRESS] = true;
                        tabEnableGroup[INDEX_COMMON_ADDRESS] = true;
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EntPrivacy> base) {
                // The flags are left untouched here, so after a failed request onFinish builds the
                // pager with both tabs.
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // Runs after onSuccess or onFailure, so the pager is built from whatever flags
                // that callback left.
                setupPager();
            }
        });
    }

    /**
     * 选择Tab
     * @param index
     */
    private void selectTab(int index) {

        //将标题下标转换为实际Tab位置
        index = findTabIndex(index);

        // index is now the tab position found by title, and that position is shared by the tab
        // list and the fragment list. For example, with only the recent tab enabled, title index 0
        // maps to position 0.
        commonTabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);

        // The recent tab reloads its history on every selection; the common tab refreshes only the
        // first time, guarded by commonLoad.
        if(fragments.get(index) instanceof LastAdressFragment){//最近选择
            LastAdressFragment lastAdressFragment = (LastAdressFragment) fragments.get(index);
            lastAdressFragment.refreshListView();

        }else if(fragments.get(index) instanceof CommonAdressFragment){//常用地址
            if (!commonLoad) {
                commonLoad = true;
                CommonAdressFragment commonAdressFragment = (CommonAdressFragment) fragments.get(index);
                commonAdressFragment.refreshListView();
            }
        }
    }

    /**
     * 获取TabIndex
     * @param index
     */
    private int findTabIndex(int index) {
        // Scans every entry and keeps the last title match. Stays -1 when that title's tab is
        // disabled, for example title index 0 after address type 1.
        int tabIndex = -1;
        for (int i = 0; i < mTabEntities.size(); i++) {
            if (mTitles[index].equals(mTabEntities.get(i).getTabTitle())) {
                tabIndex = i;
            }
        }
        return tabIndex;
    }

    /**
     * 发起定位请求
     */
    private void requestLocation() {
        // Resets the location row to its loading state. A retry from onLocation_Click goes through
        // here again.
        tvLoading.setVisibility(View.VISIBLE);
        tvPositionName.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        tvLoading.setText("正在定位中...");

        requestPermissions(new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
                // Kept in a field so onDestroy can stop location updates.
                locationTask = new AMapLocationTask(LATSelectAddress.this, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo info) {
                        // A new AreaInfo is made for each fix and filled by applyLocation before
                        // the text views read its name and address.
                        currentArea = new AreaInfo();
                        applyLocation(info);

                        tvLoading.setVisibility(View.GONE);
                        tvPositionName.setVisibility(View.VISIBLE);
                        tvAddress.setVisibility(View.VISIBLE);
                        tvPositionName.setText("【当前位置】" + currentArea.getName());
                        tvAddress.setText(currentArea.getAddress());
                    }

                    @Override
                    public void onFailure() {
                        // currentArea keeps its previous value, so pressing the location row
                        // retries only if no fix has arrived yet.
                        tvLoading.setText("定位失败，点击重新定位");
                    }
                }, 5);

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-blank edit fires a new search with the trimmed text. A blank box hides
                // the results list but keeps its data.
                if (charSequence.toString().trim().length() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    searchAddress(charSequence.toString().trim());
                } else {
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Created on the first click and kept, so later clicks on this list go through the
                // same proxy instance.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LATSelectAddress$5",
                        "onItemClick", new Object[]{parent, view, position, id});
                // A true result means the click counts as a repeat and is dropped.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                // position indexes addressList directly. The choice is recorded through
                // LastAddressHistoryUtils, whose getHistory fills the recent tab.
                AreaInfo addressInfo = addressList.get(position);
                LastAddressHistoryUtils.saveNewData(addressInfo);
                finishAndReturnData(addressInfo);
            }
        });
    }

    /**
     * 查询地址
     *
     * @param address
     */
    private void searchAddress(final String address) {
        // Several requests can be in flight at once, so onSuccess drops any reply whose query no
        // longer equals the box's trimmed text. For example, after typing "ab" and then "abc", a
        // late reply for "ab" is ignored.
        RetrofitManager.createUnicronService().getAddress(address, 0).enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AreaInfo>> object) {
                if (!address.equals(searchView.getText().toString().trim())) {
                    return;
                }
                List<AreaInfo> infos = object.getData();
                // A null payload counts as no results, so the list is emptied instead of still
                // showing the previous query's matches.
                if (infos == null) {
                    infos = new ArrayList<AreaInfo>();
                }
                addressList.clear();
                addressList.addAll(infos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<AreaInfo>> base) {
                showMessage(base.getMessage());
            }
        });
    }

    /**
     * 应用定位信息
     * @param info
     */
    private void applyLocation(GpsShortInfo info) {
        // Looks up the fix's region code in the local city database. If no city matches, the city
        // name, detail name, city and region code stay unset, and only the address, name and
        // coordinates are filled.
        DBHelper dbHelper = new DBHelper(aty);
        City city = dbHelper.getCityByCode(info.getRegionCode());
        if (city != null) {
            currentArea.setCityName(city.getRegName());
            currentArea.setDetailsName(city.getDetailsName());
            // Joins the comma-separated detail name with dashes; for example "A,B,C" becomes
            // "A-B-C".
            currentArea.setCity(city.getDetailsName().replaceAll(",","-"));
            currentArea.setRegionCode(city.getCode());
        }
        currentArea.setAddress(info.getAddress());
        // The located address is used for both the address and the address detail.
        currentArea.setAddressDetail(info.getAddress());
        currentArea.setName(info.getName());
        currentArea.setLng(info.getLng());
        currentArea.setLat(info.getLat());
        currentArea.setMapInfo(true);
    }

    /**
     * 返回给前一级页面，并结束当前页面
     */
    public void finishAndReturnData(AreaInfo addressInfo) {
        // The result goes out two ways: as the "OBJECT" extra for callers waiting on an activity
        // result, and as a SelectAddressEvent on both event buses. LastAdressFragment also
        // ends here.
        Intent intent = new Intent();
        intent.putExtra("OBJECT", addressInfo);
        this.setResult(RESULT_OK, intent);

        SelectAddressEvent event = new SelectAddressEvent(addressInfo);
        EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(event);
        finish();
    }

    /**
     * 当前定位点按钮单击事件
     * @param view
     */
    public void onLocation_Click(View view) {
        // With no fix yet, a press restarts location. After a fix, the located area is returned,
        // and unlike a list tap it is not saved to history.
        if (currentArea == null) {
            requestLocation();
        } else {
            finishAndReturnData(currentArea);
        }
    }

    /**
     * 返回按钮单击事件
     * @param v
     */
    public void btnBarBack_Click(View v) {
        // Hides the keyboard from the search box before the screen closes.
        searchView.hideImm();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when permission was never granted or no task was started; otherwise
        // location is stopped and the reference dropped.
        if (locationTask != null) {
            locationTask.stopLocation();
            locationTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        hideSoftInputMethod();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
