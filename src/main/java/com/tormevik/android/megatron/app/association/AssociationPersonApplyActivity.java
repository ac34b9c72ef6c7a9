/*
 * Shows membership applications in five tabs: all, STATUS_WAIT_APPLY, STATUS_AGREED,
 * STATUS_REFUSED and STATUS_REVOKED. Each tab is a list fragment held in a ViewPager that is kept
 * in step with a CommonTabLayout. The starting tab comes from the "state" intent extra, and each
 * tab refreshes its list only the first time it is shown, as tracked by loadedFlags. A filter
 * dialog picks an apply type that is pushed to every fragment. Both a filter change and an update
 * event clear all flags and reload only the current tab, so the other tabs reload when next shown.
 */
package com.tormevik.android.megatron.app.association;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.dialog.ApplyFilterDialog;
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.find.ApplyFilterVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 入会申请列表页
 */
public class AssociationPersonApplyActivity extends CommonFragmentActivity {

    private TextView titleView; // 标题控件
    private Button backButton; // 返回按钮
    private ImageView searchButton; // 搜索按钮
    private ImageView filterButton; // 筛选按钮
    private CommonTabLayout tabLayout; // Tab控件
    private ViewPager viewPager; // ViewPager
    private List<Fragment> fragments; // Fragment列表
    /**
     * UNKNOWN means no type filter; any other value tints the filter button and is handed to every
     * list fragment on refresh.
     */
    private AssociationApplyType applyType = AssociationApplyType.UNKNOWN; // 申请类型
    /**
     * One flag per tab, indexed like fragments; a flag turns true once that tab's list has been
     * refreshed, and all flags go back to false when the filter or an update event invalidates the
     * data.
     */
    private boolean[] loadedFlags; // 数据加载标志位数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of any fragment restoring the
        // superclass performs.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_apply);
        findViews();
        // initViews must run before bindListener: setupViewPager selects the first page while no
        // page listener is attached yet, which is why it calls loadTab itself.
        initViews();
        bindListener();
    }

    /**
     * 查找并初始化视图控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        searchButton = findViewById(R.id.imvTitleSearch);
        filterButton = findViewById(R.id.imvTitleFilter);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * 初始化页面视图，包括标题样式、ViewPager设置等
     */
    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y17c9", titleView);

        // 获取传入的申请状态并设置对应的页签索引
        AssociationApplyStatus status = AssociationApplyStatus.getEnumForId(
                getIntent().getIntExtra("state", AssociationApplyStatus.UNKNOWN.getValue()));
        // The status's position among the AssociationApplyStatus constants is used directly as the
        // tab index, so it lands on the intended tab only as far as the enum declares its
        // constants in the order createTabEntities builds the tabs.
        int index = getStatusIndex(status);
        setupViewPager(index);
    }

    /**
     * 更新筛选按钮的着色状态
     */
    private void updateFilterTint() {
        // The primary color marks an active type filter, and black means none.
        if (applyType != AssociationApplyType.UNKNOWN) {
            filterButton.setImageTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.colorPrimary)));
        } else {
            filterButton.setImageTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.text_black_color)));
        }
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindListener() {
        // 返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and kept in this listener, so whatever
                // it tracks carries over between clicks of this button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyActivity$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true the click is dropped and the page stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // 搜索按钮点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyActivity$2",
                        "onClick", new Object[]{view});
                // A true result drops this click, so the search page is not opened.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationPersonApplySearchActivity(activity);
            }
        });

        // Tab与ViewPager联动监听事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab only moves the pager; the onPageSelected call that follows does
                // the loading.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Handles both swipes and tab taps; loadTab also moves the tab indicator to match
                // a swipe.
                loadTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 筛选按钮点击事件
        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyActivity$5",
                        "onClick", new Object[]{view});
                // A true result drops this click, so no dialog is shown.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showFilterDialog();
            }
        });
    }

    /**
     * 刷新所有Fragment的数据（针对筛选条件变化时使用），会使得数据被重新拉取
     */
    private void refreshFragmentsData() {
        // Every fragment receives the new type value, but only the current one is reloaded below;
        // the others reload on their next display because their flags are cleared.
        for (Fragment fragment : fragments) {
            if (fragment instanceof AssociationPersonApplyListFragment) {
                ((AssociationPersonApplyListFragment) fragment).refreshApplyTypeData(applyType.getValue());
            }
        }

        // 重置所有Tab的加载标志位，并加载当前页的数据
        Arrays.fill(loadedFlags, false);
        // The tab layout's current tab matches the visible page because loadTab keeps the two in
        // step.
        int currentIndex = tabLayout.getCurrentTab();
        loadTab(currentIndex);
    }

    /**
     * 创建并返回五个独立的Fragment实例列表，
     * 每个Fragment都使用不同的状态标识进行初始化，
     * 用于申请列表页面中的不同Tab。
     *
     * @return 返回一个包含五个AssociationPersonApplyListFragment实例的列表
     */
    private List<Fragment> createFragments() {
        // The order must match createTabEntities and the loadedFlags indices: 0 UNKNOWN (all), 1
        // STATUS_WAIT_APPLY, 2 STATUS_AGREED, 3 STATUS_REFUSED, 4 STATUS_REVOKED.
        List<Fragment> newFragments = new ArrayList<>();

        // 创建五个独立的Fragment实例，分别对应全部、待审核、已通过、已拒绝、已撤销状态
        newFragments.add(AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue()));
        newFragments.add(AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()));
        newFragments.add(AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_AGREED.getValue()));
        newFragments.add(AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REFUSED.getValue()));
        newFragments.add(AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REVOKED.getValue()));

        return newFragments;
    }

    /**
     * 创建Tab页签实体列表
     *
     * @return 包含各申请状态页签的列表
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        // The first tab has a fixed label meaning all, and the others take each status's string
        // value.
        entities.add(new CommonTabEntity("全部"));
        entities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_WAIT_APPLY.getStrValue()));
        entities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_AGREED.getStrValue()));
        entities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REFUSED.getStrValue()));
        entities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REVOKED.getStrValue()));

        return entities;
    }

    /**
     * 根据传入的状态获取对应的页签索引
     *
     * @param status 申请状态
     * @return 对应状态的页签索引
     */
    private int getStatusIndex(AssociationApplyStatus status) {
        AssociationApplyStatus[] applyStatuses = AssociationApplyStatus.values();
        for (int i = 0; i < applyStatuses.length; i++) {
            // Returns the position of the first match; a null or unmatched status falls back to 0,
            // the all tab.
            if (applyStatuses[i].equals(status)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置ViewPager，配置适配器并初始化数据
     *
     * @param initialIndex 初始页签索引
     */
    private void setupViewPager(int initialIndex) {
        fragments = createFragments();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, all five fragments stay alive, so their lists
        // and the matching loaded flags stay valid while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size()); // 设置预加载的页面页签的数量

        // 初始化加载标志位数组
        loadedFlags = new boolean[fragments.size()];

        tabLayout.setTabData(createTabEntities());
        // No page listener is bound yet, so this switch triggers no load, and the loadTab call
        // below does the initial load; loadedFlags was already allocated just above.
        viewPager.setCurrentItem(initialIndex);
        tabLayout.notifyDataSetChanged();

        // 初始加载当前页签的数据
        loadTab(initialIndex);
    }

    /**
     * 加载指定页签的数据，如果尚未加载，则触发刷新
     *
     * @param index 要加载的页签索引
     */
    private void loadTab(int index) {
        // Keeps the tab indicator on the same index when the call comes from a swipe or from the
        // initial setup.
        tabLayout.setCurrentTab(index);
        // Each tab is refreshed at most once until the flags are cleared; index must lie within 0
        // to fragments.size() - 1.
        if (!loadedFlags[index]) {
            loadedFlags[index] = true;
            Fragment fragment = fragments.get(index);
            if (fragment instanceof AssociationPersonApplyListFragment) {
                ((AssociationPersonApplyListFragment) fragment).refreshListView();
            }
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showFilterDialog() {
        ApplyFilterVO filterVO = new ApplyFilterVO();
        // Seeds the dialog with the current selection so it opens showing the active filter.
        filterVO.setApplyType(applyType.getValue());
        ApplyFilterDialog dialog = new ApplyFilterDialog(activity, filterVO);
        dialog.setOnSelectFilterCallBack(new ApplyFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull ApplyFilterVO filterVO) {
                // The chosen value is mapped back to the enum; the tint is updated first, then
                // refreshFragmentsData pushes this type to all tabs.
                applyType = AssociationApplyType.getEnumForId(filterVO.getApplyType());
                updateFilterTint(); // 更新筛选按钮的着色状态

                refreshFragmentsData();
            }
        });
        dialog.show();
    }

    /**
     * 更新入会申请的事件的通知
     *
     * @param event 更新入会申请事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Same reset as a filter change, except that the apply type stays unchanged.
        Arrays.fill(loadedFlags, false); // 重置所有Tab的加载标志位，并加载当前页的数据
        int currentIndex = tabLayout.getCurrentTab();
        loadTab(currentIndex);
    }
}
