/*
 * Shows applications from subordinate enterprises in five tabs: all, waiting, agreed, refused and
 * revoked. Each tab is an AssociationEntApplyListFragment in a ViewPager kept in step with a
 * CommonTabLayout. The pageLoaded array records which pages have been asked to load, so
 * onTabChanged loads a page only the first time it is shown. The filter dialog and an
 * UpdateAssociationEntApplyEvent both clear that record and reload only the current tab; the other
 * tabs reload when they are next selected. The starting tab comes from the "state" intent extra,
 * and the filter icon is tinted while an apply-type filter is active.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationEntApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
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

/**
 * 旗下企业申请列表
 */
public class AssociationEntApplyListActivity extends CommonFragmentActivity {

    private Button            backButton;
    private TextView          titleView;
    private ImageView         searchImage;
    private ImageView         filterImage;
    private CommonTabLayout   tabLayout;
    private ViewPager         viewPager;

    /**
     * Pages in tab order; index i here is tab i and pageLoaded[i].
     */
    private List<Fragment>    fragments;
    /**
     * pageLoaded[i] becomes true once page i has been told to refresh. It is sized to
     * fragments.size() in setupPages.
     */
    private boolean[]         pageLoaded;
    /**
     * The current apply-type filter. UNKNOWN means no filter, and that is also what decides the
     * icon tint.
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

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntApplyListActivity$1", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finish();
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntApplyListActivity$2", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                AppRouterTool.goToAssociationEntApplyListSearchActivity(activity);
            }
        });

        // A tab tap only moves the pager. The pager's onPageSelected then calls onTabChanged, so
        // loading happens in one place whether the user taps or swipes.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing, so it does not reload the
            // list.
            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called for swipes and also for setCurrentItem calls made from tab taps.
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        filterImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntApplyListActivity$5", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                showFilterDialog();
            }
        });
    }

    private void findViews() {
        backButton  = (Button)findViewById(R.id.btnBarBack);
        titleView   = (TextView)findViewById(R.id.tvTitle);
        searchImage = (ImageView) findViewById(R.id.imvTitleSearch);
        filterImage = (ImageView) findViewById(R.id.imvTitleFilter);
        tabLayout   = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager   = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * Runs on the main thread. Clearing every flag and then loading only the current tab means the
     * visible page reloads now and the others reload when next selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event){
        //申请列表更新后重置加载状态并刷新当前页
        Arrays.fill(pageLoaded, false);
        onTabChanged(tabLayout.getCurrentTab());
    }

    private void initViews(){
        // Supervisory organizations get the title from a different menu key than other users.
        if(PreferUtils.isSupervisoryOrganization()){
            AppMenuNameUtil.drawAppMenuName(activity, "y17c16", titleView);
        }else{
            AppMenuNameUtil.drawAppMenuName(activity, "y17c14", titleView);
        }

        // If the extra is missing, the value of UNKNOWN is used, which selects the page at
        // UNKNOWN's position in the enum's values.
        int state  = getIntent().getIntExtra("state", AssociationApplyStatus.UNKNOWN.getValue());
        int page = indexOfStatus(AssociationApplyStatus.getEnumForId(state));
        setupPages(page);
    }

    /**
     * With an active filter the icon takes the primary color; with UNKNOWN it goes back to the
     * black text color.
     */
    private void updateFilterTint(){
        if(applyType!=AssociationApplyType.UNKNOWN){
            filterImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            filterImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        }
    }

    private void reloadAllTabs(){
        // Every fragment gets the new type, not just the visible one, so each page uses the filter
        // the next time it refreshes.
        for (Fragment fragment : fragments) {
            if(fragment instanceof AssociationEntApplyListFragment){
                ((AssociationEntApplyListFragment) fragment).refreshTypeData(applyType.getValue());
            }
        }

        // This reset comes after the type update, so the current tab's refresh in onTabChanged
        // already uses the new filter.
        Arrays.fill(pageLoaded, false);
        onTabChanged(tabLayout.getCurrentTab());
    }

    /**
     * The order here must match createTabEntities. The first page uses the UNKNOWN status and sits
     * under the "all" tab.
     */
    private List<Fragment> createFragments() {
        List<Fragment> frgs = new ArrayList<>();
        frgs.add(AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue()));
        frgs.add(AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()));
        frgs.add(AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.STATUS_AGREED.getValue()));
        frgs.add(AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REFUSED.getValue()));
        frgs.add(AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.STATUS_REVOKED.getValue()));
        return frgs;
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
     * Returns the position of the status in AssociationApplyStatus.values(), or 0 (the all tab)
     * when nothing matches, for example for null. The result is used directly as a page index, so
     * the enum's declaration order has to match the page order in createFragments.
     */
    private int indexOfStatus(AssociationApplyStatus status){
        AssociationApplyStatus[] values = AssociationApplyStatus.values();
        for (int i = 0; i < values.length; i++) {
            if(values[i].equals(status)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Called once from initViews with the page index taken from the intent.
     */
    private void setupPages(int page) {
        fragments = createFragments();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count, so all five pages stay in memory and their loaded state
        // stays valid while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This array must exist before the onTabChanged call at the end of this method and before
        // any event arrives.
        pageLoaded = new boolean[fragments.size()];
        tabLayout.setTabData(createTabEntities());
        // bindListener has not run yet, so no page-change listener exists here; the explicit
        // onTabChanged(page) below does the first load. For example, with page 2 the pager and the
        // tab both move to 2, only fragment 2 refreshes, and pageLoaded becomes
        // {false,false,true,false,false}.
        viewPager.setCurrentItem(page);
        tabLayout.notifyDataSetChanged();
        onTabChanged(page);
    }

    private void onTabChanged(int position){
        // The tab is set here as well, so swiping the pager also moves the tab indicator.
        tabLayout.setCurrentTab(position);
        // 该页已经加载过则不再重复加载
        if (!pageLoaded[position]) {
            pageLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            if (fragment instanceof AssociationEntApplyListFragment) {
                AssociationEntApplyListFragment frg = (AssociationEntApplyListFragment) fragment;
                frg.refreshListView();
            }
        }
    }

    private void showFilterDialog(){
        // The dialog opens with the currently active type already selected.
        ApplyFilterVO applyFilterVO = new ApplyFilterVO();
        applyFilterVO.setApplyType(applyType.getValue());
        ApplyFilterDialog sceneFilterDialog = new ApplyFilterDialog(activity, applyFilterVO);
        sceneFilterDialog.setOnSelectFilterCallBack(new ApplyFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull ApplyFilterVO filterVO) {
                // The dialog's chosen value is turned back into the enum; the tint and reload both
                // read this field.
                applyType = AssociationApplyType.getEnumForId(filterVO.getApplyType());
                updateFilterTint();
                reloadAllTabs();
            }
        });
        sceneFilterDialog.show();
    }
}
