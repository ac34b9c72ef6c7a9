/*
 * Shows association car applications in five status tabs (all, waiting, agreed, refused, revoked),
 * each a list fragment in a ViewPager, with search and a type filter in the title bar. Tab taps
 * move the pager, and page changes go through loadPage. loadPage syncs the tab strip and loads a
 * page's list only the first time the page is shown since loadedFlags was last cleared. Choosing a
 * filter type pushes it to every fragment and clears the flags, and an
 * UpdateAssociationCarApplyEvent also clears them. In both cases the current page reloads at once,
 * while the other pages reload when next selected.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationCarApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.find.ApplyFilterVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationCarApplyListActivity extends CommonFragmentActivity{

    private TextView titleView;
    private Button backButton;
    private ImageView searchButton;
    private ImageView filterButton;
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * One flag per fragment, index-aligned with fragments; true means the page's list has been
     * refreshed since the last reset. The array is created in setupPages, so loadPage must not run
     * before then.
     */
    private boolean[] loadedFlags;
    /**
     * UNKNOWN means no type filter. The value sets the filter icon tint and is sent to the
     * fragments by refreshAll.
     */
    private AssociationApplyType applyType = AssociationApplyType.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_apply_list);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchButton = findViewById(R.id.imvTitleSearch);
        filterButton = findViewById(R.id.imvTitleFilter);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarApplyListActivity$1",
                        "onClick", new Object[]{view});
                // When the proxy's check returns true, the click is ignored and the page stays
                // open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarApplyListActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToAssociationCarApplyListSearchActivity(activity);
            }
        });

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which calls loadPage; reselecting the
                // current tab does nothing.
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
                // Handles both swipes and tab taps, and keeps the tab strip in step with pages
                // reached by swiping.
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarApplyListActivity$5",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                showFilterDialog();
            }
        });
    }

    private void initViews() {
        // The title comes from a menu-name lookup whose code depends on whether the user is an
        // association enterprise.
        if (PreferUtils.isAssociationEnt()) {
            AppMenuNameUtil.drawAppMenuName(activity, "y17c12", titleView);
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y17c11", titleView);
        }
        // A missing "state" extra falls back to UNKNOWN, which indexOfStatus then turns into the
        // opening tab index.
        int status = getIntent().getIntExtra("state", AssociationApplyStatus.UNKNOWN.getValue());
        int tabIndex = indexOfStatus(AssociationApplyStatus.getEnumForId(status));
        setupPages(tabIndex);
    }

    private void updateFilterTint(){
        // The filter icon takes the primary colour while a type filter is active and black
        // otherwise.
        if (applyType != AssociationApplyType.UNKNOWN) {
            filterButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            filterButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        }
    }

    /**
     * Every list fragment receives the new type, but only the current page reloads now. Clearing
     * the flags makes each other page reload when it is next selected.
     */
    private void refreshAll(){
        for (Fragment fragment : fragments) {
            if (fragment instanceof AssociationCarApplyListFragment) {
                AssociationCarApplyListFragment listFragment = (AssociationCarApplyListFragment) fragment;
                listFragment.refreshTypeData(applyType.getValue());
            }
        }
        Arrays.fill(loadedFlags, false);
        loadPage(commonTabLayout.getCurrentTab());
    }

    /**
     * The order here must line up with createTabEntities, because the tab strip and the pager
     * share one position index.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue()));
        fragments.add(AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()));
        fragments.add(AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.STATUS_AGREED.getValue()));
        fragments.add(AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REFUSED.getValue()));
        fragments.add(AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REVOKED.getValue()));
        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new CommonTabEntity("全部"));
        tabs.add(new CommonTabEntity(AssociationApplyStatus.STATUS_WAIT_APPLY.getStrValue()));
        tabs.add(new CommonTabEntity(AssociationApplyStatus.STATUS_AGREED.getStrValue()));
        tabs.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REFUSED.getStrValue()));
        tabs.add(new CommonTabEntity(AssociationApplyStatus.STATUS_REVOKED.getStrValue()));
        return tabs;
    }

    /**
     * Returns the status's position in the enum's declaration order. When no constant matches, as
     * with a null status, it returns 0, the all tab.
     */
    private int indexOfStatus(AssociationApplyStatus applyStatus) {
        AssociationApplyStatus[] statuses = AssociationApplyStatus.values();
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].equals(applyStatus)) {
                return i;
            }
        }
        return 0;
    }

    private void setupPages(int tabIndex) {
        fragments = createFragments();
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all five fragments stay alive and keep their loaded
        // lists while their flags say they are loaded.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Allocated before any loadPage call, because loadPage indexes this array.
        loadedFlags = new boolean[fragments.size()];

        commonTabLayout.setTabData(createTabEntities());
        // Listeners are bound only after initViews, so this move fires no onPageSelected. The
        // explicit loadPage below therefore loads the first page shown.
        viewPager.setCurrentItem(tabIndex);
        commonTabLayout.notifyDataSetChanged();

        loadPage(tabIndex);
    }

    private void loadPage(int position) {
        commonTabLayout.setCurrentTab(position);

        // The flag is set before the refresh, so selecting the same page again does not reload it
        // until the flags are cleared.
        if (!loadedFlags[position]) {
            loadedFlags[position] = true;
            Fragment fragment = fragments.get(position);
            // A fragment of any other type is marked loaded without a refresh.
            if (fragment instanceof AssociationCarApplyListFragment) {
                AssociationCarApplyListFragment listFragment = (AssociationCarApplyListFragment) fragment;
                listFragment.refreshListView();
            }
        }
    }

    private void showFilterDialog() {
        // The dialog starts from the current type only. On selection, the returned value is mapped
        // back to an enum, the icon is retinted and all pages are refreshed.
        ApplyFilterVO filterVO = new ApplyFilterVO();
        filterVO.setApplyType(applyType.getValue());

        ApplyFilterDialog filterDialog = new ApplyFilterDialog(activity, filterVO);
        filterDialog.setOnSelectFilterCallBack(new ApplyFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull ApplyFilterVO outputPara) {
                applyType = AssociationApplyType.getEnumForId(outputPara.getApplyType());
                updateFilterTint();
                refreshAll();
            }
        });
        filterDialog.show();
    }

    /**
     * Runs on the main thread, so it can touch loadedFlags and the tab layout directly. Unlike
     * refreshAll, it leaves each fragment's filter type unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        // 标记所有页面需重新加载，并刷新当前页
        Arrays.fill(loadedFlags, false);
        loadPage(commonTabLayout.getCurrentTab());
    }
}
