/*
 * Shows client category settings in two fixed pages, one for the TYPE_SELF setting type and one
 * for TYPE_SYSTEM, switched by a CommonTabLayout kept in step with a ViewPager. Each page
 * refreshes its list the first time it is selected, tracked in isLoadPageArray. An
 * UpdateClientTypeEvent clears those flags and reloads the visible page. After the permission
 * checks, the add icon may be shown and the first page receives which edit and delete buttons to
 * offer, with their display names requested separately.
 */
package com.tormevik.android.megatron.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.client.fragment.ClientSettingManageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户设置管理界面
 */
public class ClientSettingManageActivity extends CommonFragmentActivity {
    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView addView;
    /**
     * Fixed pair built in createFragments: index 0 is the self type page and index 1 the system
     * type page, matching the tab order.
     */
    private List<Fragment> fragments;
    /**
     * One flag per page, true once that page has been refreshed since the last reset.
     */
    private boolean[] isLoadPageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_setting_manage);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        addView = findViewById(R.id.imvAdd);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // setupViewPager must run before requestAuthorities, because the finish callback there
        // reads fragments.get(0).
        AppMenuNameUtil.drawAppMenuName(activity, "y22c1", titleView);
        setupViewPager();
        requestAuthorities();
    }

    /**
     * Page order must match createTabEntities, since tab and page positions are used
     * interchangeably.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ClientSettingManageFragment.newInstance(ClientSettingType.TYPE_SELF.getValue()));
        fragments.add(ClientSettingManageFragment.newInstance(ClientSettingType.TYPE_SYSTEM.getValue()));
        return fragments;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity(ClientSettingType.TYPE_SELF.getStrValue()));
        tabEntities.add(new CommonTabEntity(ClientSettingType.TYPE_SYSTEM.getStrValue()));
        return tabEntities;
    }

    private void setupViewPager() {
        fragments = createFragments();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter tabAdapter = new FragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(tabAdapter);
        // Both pages stay alive, so a loaded page keeps its list while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        isLoadPageArray = new boolean[fragments.size()];
        Arrays.fill(isLoadPageArray, false);

        tabLayout.setTabData(createTabEntities());
        tabLayout.setCurrentTab(0);
        // Loads the first page directly instead of relying on a page change callback.
        selectPage(0);
    }

    /**
     * 请求功能权限
     */
    private void requestAuthorities() {
        // Rights are checked in requestAuthorityDoing and stored with addAuthority, then read back
        // in requestAuthorityFinish.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                boolean isHaveAddAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a4");
                boolean isHaveEditAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a5");
                boolean isHaveDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a6");
                addAuthority("y22a4", isHaveAddAuthority);
                addAuthority("y22a5", isHaveEditAuthority);
                addAuthority("y22a6", isHaveDeleteAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y22a4")) {
                    addView.setVisibility(View.VISIBLE);
                }
                // The order of codes decides which returned name goes to which button: index 0 for
                // edit, index 1 for delete.
                String[] codes = new String[]{"y22a5", "y22a6"};
                // Edit and delete are only switched on here, never off.
                final ClientSettingButtonVO buttonVO = new ClientSettingButtonVO();
                if (isHaveAuthority("y22a5")) {
                    buttonVO.setEdit(true);
                }
                if (isHaveAuthority("y22a6")) {
                    buttonVO.setDelete(true);
                }
                // Only the first, self type page receives the button settings; the system type
                // page gets none from here.
                Fragment fragment = fragments.get(0);
                if (fragment instanceof ClientSettingManageFragment) {
                    AppMenuNameUtil.requestAppMenuName(activity, codes, new AppMenuNameUtil.RequestAppMenuNameCallBack() {

                        @Override
                        public void onAppMenuName(@NonNull List<String> namesResult) {
                            // Names are written only when exactly two come back; otherwise this
                            // callback leaves the button texts unset.
                            if (namesResult.size() == 2) {
                                buttonVO.setEditText(namesResult.get(0));
                                buttonVO.setDeleteText(namesResult.get(1));
                            }
                        }
                    });

                    ((ClientSettingManageFragment) fragment).setButtonVO(buttonVO);
                }
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientSettingManageActivity$1",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                finish();
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy c;

            @Override
            public void onClick(View v) {
                if (c == null) {
                    c = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientSettingManageActivity$2",
                        "onClick", new Object[]{v});
                if (c.onClickProxy(param)) {
                    return;
                }
                
                AppRouterTool.goToAddClientTypeActivity(activity);
            }
        });

        // A tab tap only moves the pager; loading and tab sync happen in onPageSelected.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                // Keeps the tab bar in step when the user swipes.
                tabLayout.setCurrentTab(position);
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Refreshes the page only on its first selection since the last flag reset; later selections
     * just show it.
     */
    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
        if (!isLoadPageArray[position]) {
            isLoadPageArray[position] = true;
            ClientSettingManageFragment fragment = (ClientSettingManageFragment) fragments.get(position);
            fragment.refreshListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateClientTypeEvent(UpdateClientTypeEvent event) {
        // Both pages are marked stale, but only the visible one reloads now; the other reloads
        // when next selected.
        Arrays.fill(isLoadPageArray, false);
        selectPage(tabLayout.getCurrentTab());
    }
}
