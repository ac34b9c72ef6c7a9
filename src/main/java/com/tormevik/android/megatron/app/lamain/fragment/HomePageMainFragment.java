/*
 * Home page screen: inflates its layout, binds views, shows the stored enterprise name and asks
 * AdministratorUtil whether the user is an admin. The admin answer decides which child fragments
 * go into the ViewPager and whether the sliding tab bar is shown. Page selection restyles the tab
 * titles, and the top "more" button opens a reusable popup offering scan and add-contact actions.
 * onCreateView must run findViews before initViews and bindListener, because both use the view
 * fields. Menu refresh requests are forwarded to the child pages, or held in a flag when no pages
 * exist yet.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntNameEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lacontact.util.AdminCallbackHelper;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lamain.NewIndexFragment;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页Fragment
 */
public class HomePageMainFragment extends CommonFragment {

    /**
     * Set in onCreateView; findViewById searches only inside it, so no lookup works before
     * inflation.
     */
    private View rootView;

    private LinearLayout topLayout;
    private LinearLayout entNameLayout;
    private TextView entNameText;
    private ImageView moreImage;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Starts empty and is replaced as a whole by setupFragments; refreshMenuByAuthority checks
     * this list to decide whether to forward a refresh or defer it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 是否是管理员
     */
    private boolean isAdmin;

    // 顶部“更多”弹层
    private CompatPopup morePopup;
    /**
     * 菜单是否在子 Fragment 创建前就已请求刷新，需要补调（与 {@link #refreshMenuByAuthority()} 联动）
     */
    private boolean menuRefreshPending;

    /**
     * 添加监听
     */
    private void bindListener() {
        // Each listener creates its own ClickMethodProxy on first click, so debounce state is kept
        // per button and not shared.
        entNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names the handler by a class-path string, the method name and the
                // clicked view; when onClickProxy returns true the click is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/HomePageMainFragment$2",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToLeftEntInfoDialogActivity(activity);
            }
        });

        moreImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/HomePageMainFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showMorePopup();
            }
        });

        // Only page selection matters here; it restyles the tab titles for the new position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        topLayout = findViewById(R.id.lltTop);
        entNameLayout = findViewById(R.id.lltEntName);
        entNameText = findViewById(R.id.tvEntName);
        moreImage = findViewById(R.id.imvMore);

        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        applyStatusBarPadding();
        setEntName(PreferUtils.getEntName());

        // Both the success and the failure callbacks build the pages. On failure isAdmin keeps its
        // current value, which is false on a fresh instance, so a failed check falls back to the
        // single non-admin page.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean isAdmin) {
                HomePageMainFragment.this.isAdmin = isAdmin;
                setupFragments();
            }

            @Override
            public void isFailure() {
                setupFragments();
            }

            @Override
            public void isSuperAdmin(boolean isAdmin) {
                // The super and normal admin results are handed to AdminCallbackHelper together
                // with this callback object, not handled in this class.
                AdminCallbackHelper.isSuperAdmin(this, isAdmin);
            }

            @Override
            public void isNormalAdmin(boolean isAdmin) {
                AdminCallbackHelper.isNormalAdmin(this, isAdmin);
            }

        });

        // Replays a refresh that was requested while the page list was still empty. It runs after
        // judgeIsAdmin returns, so it sees pages only if setupFragments has already run by then.
        if (menuRefreshPending) {
            menuRefreshPending = false;
            refreshMenuByAuthority();
        }
    }

    /**
     * 设置企业名称
     *
     * @param entName 企业名称
     */
    private void setEntName(String entName) {
        // An empty name leaves the current text unchanged instead of clearing it.
        if (StringUtils.isNotEmpty(entName)) {
            entNameText.setText(entName);
            entNameText.requestLayout();
        }
    }

    /**
     * Top padding pushes the bar's content below the status bar, and the height grows by the same
     * amount so the content keeps its own height. For example, a 48px bar with a 24px status bar
     * gets 24px top padding and a 72px height. The cast requires the parent to be a LinearLayout.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
    }

    public static HomePageMainFragment newInstance() {
        return new HomePageMainFragment();
    }

    /**
     * The selected title is 18sp bold and every other title is 16sp normal; this loops over the
     * tab layout's own tab count.
     */
    private void updateTabTitleStyles(int currentPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == currentPosition) {
                tabLayout.getTitleView(i).setTextSize(18f);
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabLayout.getTitleView(i).setTextSize(16f);
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Each branch keeps titles and fragments the same length. A supervisory-organization admin
     * gets 3 tabs (association overview, apps, management). A carrier admin gets 3 tabs (carrier
     * overview, apps, management). Any other association admin gets 2 tabs (apps, management).
     * Everyone else gets 1 untabbed page.
     */
    private void setupFragments() {
        // A new list is created rather than cleared, so earlier fragment references are not reused
        // when the pages are rebuilt.
        fragments = new ArrayList<>();
        String[] titles;

        // Tabs are shown only for admins of an association or carrier enterprise. Everyone
        // else gets a single app page and no tab bar.
        if (isAdmin && (PreferUtils.isAssociationEnt() || PreferUtils.isCarrier())) {
            titles = new String[]{"概况", "应用", "管理"};
            if (PreferUtils.isSupervisoryOrganization()) {
                fragments.add(AssociationGeneralSituationFragment.newInstance());
            } else if (PreferUtils.isCarrier()) {
                fragments.add(CarrierGeneralSituationFragment.newInstance());
            } else {
                titles = new String[]{"应用", "管理"};
            }
            fragments.add(NewIndexFragment.newInstance(false));
            fragments.add(EnterpriseManagementFragment.newInstance());
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            titles = new String[]{"应用"};
            fragments.add(NewIndexFragment.newInstance(true));
            tabLayout.setVisibility(View.GONE);
        }

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getChildFragmentManager(), fragments);
        // Setting the limit to the page count keeps every page alive, so switching tabs never
        // recreates a child fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // The tab layout labels the pager's pages from titles, so the array must line up with the
        // adapter's fragments one to one.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        // Styles the first tab directly instead of waiting for a page-change event, which the
        // initial page may not produce.
        onPageChanged(0);
    }

    private void onPageChanged(int position) {
        updateTabTitleStyles(position);
    }


    /**
     * 显示顶部加号「更多」弹层
     */
    private void showMorePopup() {
        // The popup is built once and reused. The item listeners refer to morePopup, which is
        // assigned further down in this block before any item can be clicked.
        if (morePopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_index_more, null);

            LinearLayout scanLayout = view.findViewById(R.id.lltPopupScan);
            LinearLayout addLayout = view.findViewById(R.id.lltPopupAddNewLinkMan);
            scanLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/HomePageMainFragment$5",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    // The popup is dismissed before navigating, and its dismiss listener restores
                    // the add icon.
                    morePopup.dismiss();
                    IndexScanLoginUtil.gotoQRScanComprehensive(fragment);
                }
            });

            addLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/HomePageMainFragment$6",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    morePopup.dismiss();
                    AppRouterTool.goToLAAddLinkMan(activity);
                }
            });

            morePopup = new CompatPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup takes input focus while it is shown.
            morePopup.setFocusable(true);
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal by any route swaps the button back to the add icon, undoing the
                    // close icon set when the popup opened.
                    moreImage.setImageResource(R.drawable.icon_title_bar_round_add);
                }
            });
        }
        moreImage.setImageResource(R.drawable.icon_title_bar_round_close);
        // Opens the popup below the button, pulled up by 12 units converted through DensityUtils
        // so that it overlaps the title bar slightly.
        morePopup.showAsDropDown(moreImage, 0, -DensityUtils.dip2px(activity, 12f));
    }

    /**
     * Unchecked cast to whatever type the caller assigns; a wrong field type fails with
     * ClassCastException at the call site.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_home_page_main, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEntEvent(UpdateEntNameEvent event) {
        setEntName(event.getEntName());
    }

    /**
     * 刷新各子 Tab 中与权限相关的菜单，
     * 与 {@link com.tormevik.android.megatron.app.lamain.NewIndexFragment#refreshMenuByAuthority()} 联动。
     */
    public void refreshMenuByAuthority() {
        // Only the association overview and app index pages are refreshed; the carrier overview
        // and management pages are skipped. When the list check fails, the request is stored in
        // menuRefreshPending for initViews to replay.
        if (ListUtil.isNotNullList(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f instanceof AssociationGeneralSituationFragment) {
                    ((AssociationGeneralSituationFragment) f).refreshMenuByAuthority();
                } else if (f instanceof com.tormevik.android.megatron.app.lamain.NewIndexFragment) {
                    ((com.tormevik.android.megatron.app.lamain.NewIndexFragment) f).refreshMenuByAuthority();
                }
            }
        } else {
            menuRefreshPending = true;
        }
    }
}
