/*
 * Fragment that shows assembly orders in a tabbed ViewPager, one list fragment per search type the
 * user has menu authority for. Tabs come from child menu codes under "900", which map by position
 * to six search types. The tab named in the arguments is loaded first, and other tabs load on
 * their first selection, tracked by loadedFlags. EventBus handlers clear every flag and reload the
 * current tab, so other tabs reload when next selected. A red point on the wait-send-car tab
 * follows a remind setting.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.widget.CommonTabHelper;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装单列表页
 */
public class LAAssemblyOrderMainActivity extends CommonFragment {

    private ViewPager viewPager;
    private Button backButton;
    private TabLayout tabLayout;
    /**
     * Holds one list fragment per entry of searchTypes, at the same index; loadedFlags uses the
     * same indexing.
     */
    private ArrayList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    private CommonTabHelper tabHelper;

    private View rootView;

    private EntPrivacy entPrivacy; // 企业隐私配置
    /**
     * Updated by the page change listener and used by the event handlers to pick which list to
     * reload.
     */
    private int currentPosition = 0;
    private AssemblyOrderSearchType[] searchTypes;
    /**
     * Set to true once a page's refreshListView has run since the last reset; false makes the next
     * selection of that page reload it.
     */
    private boolean[] loadedFlags;//标注每个页面是否已经加载出来

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initViews, because the local findViewById helper reads
        // it.
        rootView = inflater.inflate(R.layout.activity_biz_order_main, container, false);

        initViews();
        initPages();
        bindListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //停止倒计时的服务
        Intent serviceIntent = new Intent(getContext(), CountDownService.class);
        // Stops CountDownService when this fragment is destroyed.
        activity.stopService(serviceIntent);
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void initPages() {
        TextView titleTextView = (TextView) findViewById(R.id.tevtitle);
        titleTextView.setText("派车管理");

        loadSearchTypes(); // 加载具体的列表tab
        int tabNum = searchTypes.length;

        Logger.d("tabNum = " + tabNum);
        fragments = new ArrayList<>(tabNum);
        FragmentManager fragmentManager = getChildFragmentManager();
        // When the child fragment manager already holds pages for this pager, they are fetched by
        // index instead of being created again, so the list refers to the attached fragments.
        if (FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())) {
            for (int i = 0; i < tabNum; i++) {
                fragments.add(FragmentAdapter.getFragment(fragmentManager, viewPager.getId(), i));
            }
        } else {
            for (int i = 0; i < tabNum; i++) {
                fragments.add(AssemblyOrderListFragment.newInstance(searchTypes[i]));
            }
        }

        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page alive, so the flags and list state stay
        // valid across swipes.
        viewPager.setOffscreenPageLimit(tabNum);

        loadedFlags = new boolean[tabNum];
        for (int i = 0; i < tabNum; i++) {
            loadedFlags[i] = false;
        }

        // 首次加载指定tab页面
        AssemblyOrderSearchType searchType = (AssemblyOrderSearchType) getArguments().getSerializable("AssemblyOrderSearchType");
        // A requested type that is absent or not permitted gives -1, which is clamped to 0. For
        // example, asking for WAIT_RUN when only ALL and SENDING are allowed opens ALL.
        int currentIndex = indexOfSearchType(searchType);
        if (currentIndex <= 0) {
            currentIndex = 0;
        }

        // The page is loaded before setCurrentItem, and the page change listener is attached only
        // later in bindListeners, so the initial selection does not refresh a second time.
        refreshPage(currentIndex);

        tabHelper = new CommonTabHelper(activity, tabLayout, viewPager);
        tabHelper.init();

        viewPager.setCurrentItem(currentIndex);

        loadEntPrivacy();

        refreshRedPoint();
    }

    private void refreshRedPoint() {
        // The wait-send-car tab's red point simply mirrors the setting; if that tab is not
        // permitted, index is -1 and nothing changes.
        boolean showRedPoint = RemindSettingHelper.isShowShippingWaitSendCarCount(activity);//待发车运单数红点
        if (showRedPoint) {
            int index = indexOfSearchType(AssemblyOrderSearchType.WAIT_SEND_CAR);
            if (index >= 0) {
                tabHelper.setRedPointVisibility(index, true);
            }
        } else {
            int index = indexOfSearchType(AssemblyOrderSearchType.WAIT_SEND_CAR);
            if (index >= 0) {
                tabHelper.setRedPointVisibility(index, false);
            }
        }
    }

    /**
     * 新建带默认tab的组装单Fragment
     *
     * @param searchType 组装单的tab
     */
    public static LAAssemblyOrderMainActivity newInstance(AssemblyOrderSearchType searchType) {
        LAAssemblyOrderMainActivity fragment = new LAAssemblyOrderMainActivity();
        Bundle bundle = new Bundle();
        // Stored under the key that initPages reads back to choose the first tab.
        bundle.putSerializable("AssemblyOrderSearchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onListRefreshEvent(AssemblyOrderListFragment.OnListRefreshEvent event) {
        // Only refresh events from the wait-send-car list re-evaluate the red point.
        if (event.searchType == AssemblyOrderSearchType.WAIT_SEND_CAR) {//刷新“待发车”里的红点
            refreshRedPoint();
        }
    }

    /**
     * 查询指定searchType在searchTypes中的索引
     *
     * @param searchType 组装单的tab
     */
    private int indexOfSearchType(AssemblyOrderSearchType searchType) {
        // Returns -1 when the type is not among the permitted tabs, which callers treat as "no
        // such tab".
        int index = -1;
        for (int i = 0; i < searchTypes.length; i++) {
            if (searchType == searchTypes[i]) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 加载企业隐私属性配置，加载成功后发出通知
     */
    private void loadEntPrivacy() {
        // 加载企业隐私属性的配置
        RetrofitManager.createUnicronService().getEntPrivacy().enqueue(new MegatronCallback<EntPrivacy>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntPrivacy> responseBodyTormevikBase) {
                // The config is kept in a field and broadcast as a PrivacyEvent; a null payload or
                // a failed call posts nothing.
                entPrivacy = responseBodyTormevikBase.getData();
                if (entPrivacy != null) {
                    EventBus.getDefault().post(new PrivacyEvent(entPrivacy));
                }
            }

            @Override
            public void onFailure(TormevikBase<EntPrivacy> tormevikBase) {

            }
        });
    }

    private void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("当前tab position:" + position);
                currentPosition = position;
                // Bounds-checked; a page is loaded only on its first selection after creation or
                // after a reset.
                if (position < loadedFlags.length && !loadedFlags[position]) {
                    refreshPage(position); // 加载当前页面
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 刷新某个页面
     *
     * @param position 某个页面的位置
     */
    private void refreshPage(int position) {
        // Out-of-range positions are ignored for both the reload and the flag; the cast assumes
        // every page is an AssemblyOrderListFragment.
        if (fragments.size() > 0 && position < fragments.size()) {
            AssemblyOrderListFragment fragment = (AssemblyOrderListFragment) fragments.get(position);
            fragment.refreshListView();
        }

        if (loadedFlags.length > 0 && position < loadedFlags.length) {
            loadedFlags[position] = true;
        }
    }

    /**
     * 处理运单操作事件
     *
     * @param btnOperateType 操作类型
     * @param waybillId      运单Id
     */
    private void handleBtnOperate(int btnOperateType, String waybillId) {
        // Clears all flags so the other tabs reload when next selected, then reloads the current
        // tab and marks it loaded so that switching back does not reload it again. Only operate
        // value 10 also opens the send dialog for the given id.
        if (fragments.isEmpty()) { return; }
        //将全部列表的flag置为false
        for (int i = 0; i < loadedFlags.length; i++) {//将所有的列表的标识复位
            loadedFlags[i] = false;
        }

        ((AssemblyOrderListFragment) fragments.get(currentPosition)).refreshListView();
        //设置当前页面为已经加载状态，这样可以禁止切换页面时刷新列表
        loadedFlags[currentPosition] = true;

        if (btnOperateType == 10) {
            AssemblyOrderListFragment fragment = (AssemblyOrderListFragment) fragments.get(currentPosition);
            fragment.showSendDialog(waybillId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBizOrderBtnOperateEvent(BizOrderBtnOperateEvent event) {
        String id = event.getConsignOrderId();
        int btnOperate = event.getBtnOperate();
        // 将运单操作转换为组装单操作
        int assemblyOrderOperate = -1;
        // Maps event values 5→3, 14→10 and 15→2; any other value becomes -1, which still triggers
        // the reload. For example, 14 becomes 10, so the current list opens its send dialog with
        // the consign order id.
        if(btnOperate == 5) {
            assemblyOrderOperate = 3;
        } else if (btnOperate == 14) {
            assemblyOrderOperate = 10;
        } else if(btnOperate == 15) {
            assemblyOrderOperate = 2;
        }

        handleBtnOperate(assemblyOrderOperate, id);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAssemblyOrderBtnOperateEvent(AssemblyOrderBtnOperateEvent event) {
        // This event carries no id, so null is passed as the waybill id.
        handleBtnOperate(event.getBtnOperate(), null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInquiryPricelistRefreshEvent(InquiryPricelistRefreshEvent event) {
        // Same reset and reload as handleBtnOperate, without any dialog step.
        if (fragments.isEmpty()) { return; }
        //将全部列表的flag置为false
        for (int i = 0; i < loadedFlags.length; i++) {//将所有的列表的标识复位
            loadedFlags[i] = false;
        }

        ((AssemblyOrderListFragment) fragments.get(currentPosition)).refreshListView();
        //设置当前页面为已经加载状态，这样可以禁止切换页面时刷新列表
        loadedFlags[currentPosition] = true;
    }

    class PrivacyEvent {
        /**
         * Carries the loaded privacy config to subscribers of the default EventBus.
         */
        public EntPrivacy privacy;

        public PrivacyEvent(EntPrivacy entPrivacy) {
            this.privacy = entPrivacy;
        }
    }

    private class OrderPagerAdapter extends FragmentAdapter {

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from searchTypes by position, matching the order of fragments.
            return searchTypes[position].getStrValue();
        }
    }

    /**
     * 查询有权限的searchType
     */
    private void loadSearchTypes() {
        List<AssemblyOrderSearchType> types = queryAvailableSearchTypes();
        searchTypes = types.toArray(new AssemblyOrderSearchType[types.size()]);
    }

    /**
     * 根据菜单权限查询可用的searchType列表
     */
    private List<AssemblyOrderSearchType> queryAvailableSearchTypes() {
        // The six codes map by index to searchTypeArr, and tabs keep that array order whatever
        // order the authority list has. A null or empty authority list yields no tabs at all.
        List<EntMenuButtonAuthority> authorityList = AuthorityUtil.queryChildMenusAuthorityListByCode(activity, "900");
        String[] codes = {"90001", "90002", "90003", "90004", "90005", "90006"};
        AssemblyOrderSearchType[] searchTypeArr = {AssemblyOrderSearchType.ALL, AssemblyOrderSearchType.WAIT_SEND_CAR,
                AssemblyOrderSearchType.SENDING, AssemblyOrderSearchType.WAIT_RUN, AssemblyOrderSearchType.RUNING, AssemblyOrderSearchType.ARRIVE};
        List<AssemblyOrderSearchType> searchTypes = new ArrayList<>();

        if (authorityList == null || authorityList.size() <= 0) {
            return searchTypes;
        }

        for (int i = 0; i < codes.length; i++) {
            if (AuthorityUtil.isHaveMenuAuthorityInAuthorityList(codes[i], authorityList)) {
                searchTypes.add(searchTypeArr[i]);
            }
        }

        return searchTypes;
    }

}
