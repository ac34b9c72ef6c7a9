/*
 * Manages customer types on two pages, self-defined and system, each a ClientSettingManageFragment
 * created once in setupViewPager. The CommonTabLayout and ViewPager are kept in step in both
 * directions. showPage refreshes a page's list only the first time it is shown, or again after an
 * update event clears the fragmentLoaded flags. When the permission list arrives, checkAuthority
 * shows the add icon. It also hands the first page an options object that records whether editing
 * and deleting are allowed, together with their menu labels.
 */
package com.tormevik.android.megatron.app.ui.client;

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
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientSettingManageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户类型自定义界面
 */
public class ClientSettingManageActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView tvTitle;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imvAdd;

    private List<Fragment> fragments;                      //Fragment对象列表
    /**
     * One flag per page, indexed like fragments; a cleared flag makes showPage reload that page.
     */
    private boolean[] fragmentLoaded;                      //Fragment是否已加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_setting_manage);

        // initView needs the bound views, and setupViewPager inside it must run before the
        // permission callback reads fragments.get(0).
        bindViews();
        initView();
        bindListeners();
    }

    private void bindViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        imvAdd = findViewById(R.id.imvAdd);
    }

    private void initView() {
        setupViewPager();
        checkAuthority();
    }

    /**
     * 查看权限并设置控件
     */
    private void checkAuthority() {
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {

            @Override
            public void callBack() {
                // 新增客户类型权限
                if (AuthorityUtil.isHasAuthority("y22a4")) {
                    imvAdd.setVisibility(View.VISIBLE);
                }

                // Built fresh on each permission callback; edit and delete are only ever switched
                // on here, never off.
                ClientSettingButtonVO buttonVO = new ClientSettingButtonVO();

                // 编辑客户类型权限
                if (AuthorityUtil.isHasAuthority("y22a5")) {
                    buttonVO.setEdit(true);
                }

                // 删除客户类型权限
                if (AuthorityUtil.isHasAuthority("y22a6")) {
                    buttonVO.setDelete(true);
                }

                // Only the first, self-defined page receives button options; the system page gets
                // none here.
                Fragment fragment = fragments.get(0);
                if (fragment instanceof ClientSettingManageFragment) {
                    // Labels are applied only when exactly two names come back, in request order:
                    // the first is the edit text and the second the delete text. The same buttonVO
                    // object is handed to the fragment below, so labels written by this callback
                    // land in that object.
                    AppMenuNameUtil.requestAppMenuName(activity, new String[]{"y22a5", "y22a6"}, new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                        @Override
                        public void onAppMenuName(@NonNull List<String> appMenuNames) {
                            if (appMenuNames.size() == 2) {
                                buttonVO.setEditText(appMenuNames.get(0));
                                buttonVO.setDeleteText(appMenuNames.get(1));
                            }
                        }
                    });

                    ((ClientSettingManageFragment) fragment).setButtonVO(buttonVO);
                }

                // 动态设置标题菜单名字
                AppMenuNameUtil.drawAppMenuName(activity, "y22c1", tvTitle);
            }
        }, "y22a4", "y22a5", "y22a6");
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.goToAddClientTypeActivity(activity);
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager listener below then syncs the tab and calls showPage, so this only
                // moves the pager.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                showPage(position);
            }
        });
    }

    /**
     * A type was added or edited elsewhere: every page is marked stale, the current one reloads
     * now and the other reloads when next shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateClientTypeEvent(UpdateClientTypeEvent event) {
        Arrays.fill(fragmentLoaded, false);
        showPage(tabLayout.getCurrentTab());
    }

    /**
     * Position 0 is self-defined and 1 is system; buildTabEntities must list its tabs in the same
     * order.
     */
    private List<Fragment> createFragments(){
        List<Fragment> fragments = new ArrayList<>();

        ClientSettingManageFragment selfFragment = ClientSettingManageFragment.newInstance(ClientSettingType.TYPE_SELF.getValue());
        fragments.add(selfFragment);

        ClientSettingManageFragment systemFragment = ClientSettingManageFragment.newInstance(ClientSettingType.TYPE_SYSTEM.getValue());
        fragments.add(systemFragment);

        return fragments;
    }

    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new CommonTabEntity(ClientSettingType.TYPE_SELF.getStrValue()));
        mTabEntities.add(new CommonTabEntity(ClientSettingType.TYPE_SYSTEM.getStrValue()));

        return mTabEntities;
    }

    /**
     * 初始化页卡控件，并绑定到commonTabLayout
     */
    private void setupViewPager(){
        fragments = createFragments();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentAdapter mAdapter = new FragmentAdapter(supportFragmentManager, fragments);
        viewPager.setAdapter(mAdapter);
        // The limit equals the page count, so both fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());

        fragmentLoaded = new boolean[fragments.size()];
        Arrays.fill(fragmentLoaded, false);

        tabLayout.setTabData(buildTabEntities());
        tabLayout.setCurrentTab(0);
        showPage(0);
    }

    /**
     * 显示选中页卡内容
     * @param position  选中页码
     */
    private void showPage(final int position){
        // If this changes the page, onPageSelected calls showPage again for the same position;
        // whichever call checks first sets the flag, so the list is still refreshed only once.
        viewPager.setCurrentItem(position);

        if (!fragmentLoaded[position]){
            fragmentLoaded[position] = true;
            ClientSettingManageFragment fragment = (ClientSettingManageFragment)fragments.get(position);
            fragment.refreshListView();
        }
    }
}
