/*
 * Shows person applications across five tabs, one EntPersonApplyListFragment per status, in a
 * ViewPager kept in step with a CommonTabLayout. Tab and page changes both end in loadTab, which
 * refreshes a tab's fragment only the first time it is shown since the last reset. tabLoaded holds
 * those per-tab flags. Choosing an application type in ApplyFilterDialog, or receiving an
 * UpdateAssociationPersonApplyEvent, clears every flag and reloads only the current tab; each
 * other tab reloads when it is next selected.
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
import com.tormevik.android.megatron.app.association.fragment.EntPersonApplyListFragment;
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
 * 人员申请列表页面
 *
 */
public class EntPersonApplyActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private Button btnBarBack;
    private ImageView imvTitleSearch;
    private ImageView imvTitleFilter;
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;    //Fragment集合
    /**
     * Indexed by tab position and sized to the fragment list in setupPages, so it is null until
     * setupPages has run.
     */
    private boolean[] tabLoaded;        //存放每个tab是否已加载数据的标志（true：已加载，false：未加载）

    /**
     * UNKNOWN means no type filter; updateFilterTint colors the filter icon black for it and the
     * primary color for any other type.
     */
    private AssociationApplyType applyType = AssociationApplyType.UNKNOWN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_person_apply);

        findViews();
        initViews();
        // bindListener runs after initViews, so the page-change listener is not yet attached when
        // setupPages selects the first page; that is why setupPages calls loadTab itself.
        bindListener();
    }

    /**
     * 获取控件
     */
    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        imvTitleSearch= findViewById(R.id.imvTitleSearch);
        imvTitleFilter = findViewById(R.id.imvTitleFilter);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity, "y17c8", tvTitle);

        // A missing "state" extra falls back to UNKNOWN, which is then mapped to a starting tab by
        // indexOfStatus.
        AssociationApplyStatus enumForId = AssociationApplyStatus.getEnumForId(getIntent().getIntExtra("state", AssociationApplyStatus.UNKNOWN.getValue()));
        int defaultItem = indexOfStatus(enumForId);

        setupPages(defaultItem);
    }

    /**
     * 添加事件监听器
     */
    private void bindListener(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonApplyActivity$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                finish();
            }
        });

        imvTitleSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonApplyActivity$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToEntPersonApplySearchActivity(activity);
            }
        });

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab only moves the pager; the loading happens in onPageSelected, so
                // tab taps and swipes share one path.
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
                // loadTab also sets the tab layout's current tab, which keeps the tabs in step
                // when the user swipes the pager.
                loadTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imvTitleFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonApplyActivity$5", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                showFilterDialog();
            }
        });
    }

    /**
     * 当筛选的人员类型变更时，更新UI
     */
    private void updateFilterTint() {
        if (applyType != AssociationApplyType.UNKNOWN) {
            imvTitleFilter.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            imvTitleFilter.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        }
    }

    /**
     * 筛选的人员类型变化后，需要重新加载Fragment的数据
     */
    private void applyFilterChanged() {
        // Every fragment receives the new type, not just the visible one, so each tab uses the
        // current filter the next time it loads.
        for (Fragment fragment : fragments) {
            if (fragment instanceof EntPersonApplyListFragment) {
                EntPersonApplyListFragment entPersonApplyListFragment = ((EntPersonApplyListFragment) fragment);
                entPersonApplyListFragment.refreshApplyTypeData(applyType.getValue());
            }
        }

        // Clearing all flags forces each tab to reload once it is next shown, since its loaded
        // data came from the old filter.
        Arrays.fill(tabLoaded, false);

        // 刷新当前显示的tab的列表
        int currentTab = commonTabLayout.getCurrentTab();
        loadTab(currentTab);
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The order here must match createTabEntities, because tab position i and fragment
        // position i are treated as the same status.
        fragments.add(EntPersonApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue()));
        fragments.add(EntPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()));
        fragments.add(EntPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_AGREED.getValue()));
        fragments.add(EntPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REFUSED.getValue()));
        fragments.add(EntPersonApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REVOKED.getValue()));
        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The first tab pairs with the UNKNOWN-status fragment, which is labeled "全部" rather than
        // with a status string.
        tabEntities.add(new CommonTabEntity("全部"));
        tabEntities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_WAIT_APPLY.getStrValue()));
        tabEntities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_AGREED.getStrValue()));
        tabEntities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REFUSED.getStrValue()));
        tabEntities.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REVOKED.getStrValue()));
        return tabEntities;
    }

    /**
     * Returns the position of status among the enum's declared constants, or 0 when none is equal,
     * for example when status is null; the result is used directly as a tab position.
     */
    private int indexOfStatus(AssociationApplyStatus status) {
        AssociationApplyStatus[] values = AssociationApplyStatus.values();
        int defaultIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(status)) {
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }

    private void setupPages(int defaultIndex) {
        fragments = createFragments();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // With the limit equal to the page count, all five fragments are kept alive, so
        // applyFilterChanged can reach each one and none of them is recreated during a swipe.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLoaded = new boolean[fragments.size()];

        ArrayList<CustomTabEntity> list = createTabEntities();
        commonTabLayout.setTabData(list);

        // The explicit loadTab below is still needed: the page listener is not attached yet, and
        // selecting page 0 when it is already current would not fire onPageSelected in any case.
        viewPager.setCurrentItem(defaultIndex);

        commonTabLayout.notifyDataSetChanged();

        loadTab(defaultIndex);
    }

    // 选中tab，未加载过数据时才刷新列表
    private void loadTab(int position) {
        // The tab indicator is set even when the data is already loaded, so the tabs follow pager
        // swipes.
        commonTabLayout.setCurrentTab(position);
        if (!tabLoaded[position]) {
            // The flag is set before the refresh, so a repeat selection of the same tab does not
            // trigger a second load.
            tabLoaded[position] = true; // 延迟加载

            Fragment fragment = fragments.get(position);

            if (fragment instanceof EntPersonApplyListFragment) {
                EntPersonApplyListFragment entPersonApplyListFragment = ((EntPersonApplyListFragment) fragment);
                entPersonApplyListFragment.refreshListView();
            }
        }
    }

    private void showFilterDialog() {
        // The dialog is seeded with the current type so it can open showing the active selection.
        ApplyFilterVO filterVO = new ApplyFilterVO();
        filterVO.setApplyType(applyType.getValue());

        ApplyFilterDialog dialog = new ApplyFilterDialog(activity, filterVO);
        dialog.setOnSelectFilterCallBack(new ApplyFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull ApplyFilterVO filterVO) {
                // The chosen value is converted back to the enum before the tint and reload steps
                // read applyType.
                applyType = AssociationApplyType.getEnumForId(filterVO.getApplyType());
                updateFilterTint();
                applyFilterChanged();
            }
        });
        dialog.show();
    }

    /**
     * 申请状态变化时触发更新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Same reset as after a filter change, but the fragments keep their current type filter.
        Arrays.fill(tabLoaded, false);
        // 刷新当前显示的tab的列表
        int currentTab = commonTabLayout.getCurrentTab();
        loadTab(currentTab);
    }
}
