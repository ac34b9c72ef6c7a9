/*
 * Builds the Find tab's pager, with one list page per channel label. onCreateView inflates the
 * layout, finds the views, seeds labelList with the two default labels and wires the click and
 * page listeners. The first time the fragment is visible, it requests the user's own labels. Once
 * that request ends, successful or not, setupViewPager rebuilds every page and selects tab 1.
 * Pages load lazily: pageLoaded records which pages have been refreshed, and lazyLoadPage
 * refreshes a page only when it is first selected. EventBus events can reset the first page's flag
 * or replace the label list, which rebuilds the pager.
 */
package com.tormevik.android.megatron.app.find.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.tormevik.android.megatron.app.bean.find.SelectFindMyLabelEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.find.dialog.FindSelectLabelDialog;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindMainFragment extends CommonFragment {

    private View rootView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView selectChannelView;
    private ImageView searchView;

    private List<Fragment> fragments = new ArrayList<>();

    //二级频道列表数据
    private List<FindLabelVO> labelList = new ArrayList<>();
    /**
     * One flag per tab, indexed like labelList and fragments. A true flag means that page's list
     * has already been refreshed. It is null until setupViewPager runs for the first time.
     */
    private boolean[] pageLoaded;

    /**
     * Stays true until the fragment is first seen as visible, so startLoad runs only once.
     */
    private boolean pendingLoad = true;

    /**
     * Each click listener owns its own ClickMethodProxy, so the repeat-click check for one button
     * does not affect the other.
     */
    private void bindListener() {
        selectChannelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/FindMainFragment$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy treats this as a repeated click, so the tap is
                // ignored.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                //点击频道管理应该弹出dialog管理频道列表
                FindSelectLabelDialog dialog = new FindSelectLabelDialog(activity);
                dialog.show();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/fragment/FindMainFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToFindSearchActivity(activity);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page refreshes its list the first time only, and restyles the tab
                // titles every time.
                lazyLoadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void findViews() {
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        selectChannelView = findViewById(R.id.imvSelectChannel);
        searchView = findViewById(R.id.imvSearch);
    }

    /**
     * Enlarges the selected tab title. For example, with two tabs and position 1, tab 0 is set to
     * size 16 and tab 1 to size 18.
     */
    private void updateTabTextSize(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == position) {
                tabLayout.getTitleView(i).setTextSize(18);
            } else {
                tabLayout.getTitleView(i).setTextSize(16);
            }
        }
    }

    private void initViews() {
        // 1. 数据初始化
        loadDefaultLabels();
    }

    //加载默认二级频道（主页、关注）
    private void loadDefaultLabels() {
        // The list is cleared first so that calling this again does not duplicate the default
        // labels.
        labelList.clear();
        labelList.addAll(FindUtil.generateFindMyLabelList());
    }

    private void setupViewPager(int defaultSelect) {
        Activity activity = this.activity;
        // This runs from a network callback, so the activity may already be gone or finishing by
        // then.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 2. 准备数据
        fragments = new ArrayList<>();
        // A new all-false array is created on every rebuild, so each new page loads once again
        // when it is first shown.
        pageLoaded = new boolean[labelList.size()];
        String[] tabTiles = new String[labelList.size()];
        Arrays.fill(pageLoaded, false);

        for (int i = 0; i < labelList.size(); i++) {
            FindLabelVO labelVO = labelList.get(i);
            tabTiles[i] = labelVO.getLabelName();
            FindListFragment fragment = FindListFragment.newInstance(labelVO.getLabelCode(), true);
            fragments.add(fragment);
        }

        // 3. 设置Adapter
        FragmentStatusAdapter fragmentStatusAdapter = new FragmentStatusAdapter(getChildFragmentManager(), fragments);
        // The limit equals the page count, so every page stays attached instead of being recreated
        // as the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(fragmentStatusAdapter);

        // 4. 设置ViewPager&TabLayout
        tabLayout.setViewPager(viewPager, tabTiles);
        // Clamps the requested tab. For example, a single-label list with defaultSelect 1 falls
        // back to tab 0.
        if (defaultSelect >= labelList.size()) {
            defaultSelect = 0;
        }
        tabLayout.setCurrentTab(defaultSelect);
        // Loads the starting page directly, because selecting the tab that is already current may
        // not fire onPageSelected. The pageLoaded flag prevents a second load if the listener
        // fires as well.
        lazyLoadPage(defaultSelect);
    }

    /**
     * 刷新第一个标签页的列表
     */
    private void refreshFirstTab() {
        // Does nothing before the pager has been built.
        if (pageLoaded == null || pageLoaded.length <= 0) {
            return;
        }
        // Marks tab 0 as stale. If it is on screen it is refreshed now; otherwise lazyLoadPage
        // refreshes it the next time it is selected.
        pageLoaded[0] = false;
        int index = tabLayout.getCurrentTab();
        if (index == 0) {
            pageLoaded[index] = true;
            FindListFragment fragment = (FindListFragment) fragments.get(index);
            fragment.refreshListView();
        }
    }

    private void startLoad() {
        requestMyLabelList();
    }

    //获取个常用的二级频道列表
    private void requestMyLabelList() {
        RetrofitManager.createUnicronService().getFindMyLabelList(PreferUtils.getPersonId()).enqueue(new MegatronCallback<List<FindLabelVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<FindLabelVO>> baseEntity) {
                List<FindLabelVO> dataList = baseEntity.getData();
                // A null or empty server list keeps the current labels, such as the defaults from
                // initViews.
                if (ListUtil.isNotNullList(dataList)) {
                    labelList.clear();
                    labelList.addAll(dataList);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<FindLabelVO>> baseEntity) {
                ToastUtils.showLong(baseEntity.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish builds the pager after either success or failure. It selects index 1,
                // which is the recommend label in the default list.
                setupViewPager(1);
            }
        });
    }

    public static FindMainFragment newInstance() {
        return new FindMainFragment();
    }

    private void lazyLoadPage(int position) {
        updateTabTextSize(position);

        // The bounds check covers positions beyond the current array.
        if (position < pageLoaded.length && !pageLoaded[position] && fragments.get(position) instanceof FindListFragment) {
            pageLoaded[position] = true;
            FindListFragment fragment = (FindListFragment) fragments.get(position);
            fragment.refreshPullListView();
        }
    }

    /**
     * Looks up views inside rootView, so it only works after onCreateView has inflated it.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be found before initViews and bindListener, because the listeners are
        // attached to them.
        rootView = inflater.inflate(R.layout.fragment_find_main_new, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        if (event == null || event.getDynamicFollowVO() == null) {
            return;
        }
        refreshFirstTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current hint so that the pendingLoad check in setUserVisibleHint runs
        // again on resume.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFindMyLabelEvent(SelectFindMyLabelEvent event) {
        // This local list shadows the field; the field is reached through this.labelList.
        List<FindLabelVO> labelList = event.getFindLabelVOList();
        if (labelList != null && labelList.size() > 0) {
            this.labelList.clear();
            this.labelList.addAll(labelList);
            setupViewPager(1);
        } else {
            // An empty selection leaves the pager unchanged and only closes the loading dialog.
            getLoadDialog().dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call starts loading, because pendingLoad is cleared before
        // startLoad runs.
        if (pendingLoad && getUserVisibleHint()) {
            pendingLoad = false;
            startLoad();
        }
    }
}
