/*
 * Shows a contract's fee types as sliding tabs over a ViewPager, with one child page per fee
 * holding that fee's line prices. When there are no fees it shows a placeholder centred on screen
 * instead. showFeeList copies the fees into feeList, and both the tab titles and the page list are
 * built from it, so tab i and page i describe fee i. Page changes go through onTabChanged, which
 * restyles every tab, marks the selected one and gives suspended fees a white or grey icon.
 * refreshData reruns showFeeList, so it needs the views bound in onCreateView.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractFeeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractFeeState;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情-运价Fragment
 */
public class ContractDetailsLinePriceFragment extends CommonFragment {
    private View rootView;

    private LinearLayout contentLayout;
    private LinearLayout tabContainerLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout blankLayout;

    private int paddingBottom;
    /**
     * Fees currently shown; index i matches tab i and page i.
     */
    private List<ContractFeeListVO> feeList = new ArrayList<>();
    /**
     * Child pages built from feeList; the list is final and cleared before each rebuild.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private void bindListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        tabContainerLayout = findViewById(R.id.lltSlidingTabLayout);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        blankLayout = findViewById(R.id.lltBlank);
    }

    /**
     * Must run after setViewPager, which creates the title views styled here.
     */
    private void setupTabTitles() {
        if (ListUtil.isNotNullList(feeList)) {
            for (int i = 0; i < feeList.size(); i++) {
                styleTabTitle(feeList.get(i), i);
            }
        }
    }

    /**
     * The tab layout creates one tab per entry, so the tab count equals feeList.size().
     */
    private String[] generateInitTabTitles() {
        String[] tabTitles = new String[feeList.size()];
        for (int i = 0; i < feeList.size(); i++) {
            ContractFeeListVO vo = feeList.get(i);
            tabTitles[i] = vo.getFeeName();
        }
        return tabTitles;
    }

    private void onTabChanged(int tabIndex) {
        highlightTab(tabIndex);
    }

    /**
     * Resets every tab on each call, so the previously selected tab returns to plain black text on
     * a white background.
     */
    private void highlightTab(int selectedIndex) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ContractFeeListVO vo = feeList.get(i);
            TextView titleView = tabLayout.getTitleView(i);
            if (i == selectedIndex) {
                titleView.getPaint().setFakeBoldText(true);
                titleView.setTextColor(ColorUtils.getColor(R.color.white));
                titleView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_f66e2c_radius_12dp));
                // Suspended fees get the white icon so it stays visible on the selected
                // background; unselected tabs get the grey icon.
                if (vo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ResourceUtils.getDrawable(R.drawable.icon_stop_using_white), null);
                    titleView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            } else {
                titleView.getPaint().setFakeBoldText(false);
                titleView.setTextColor(ColorUtils.getColor(R.color.text_black_color));
                titleView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_ffffff_radius_12dp));
                if (vo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ResourceUtils.getDrawable(R.drawable.icon_stop_using_grey), null);
                    titleView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            }
        }
    }
    /**
     * 改变TabLayout的文本和停用状态图标
     * @param vo 对象
     * @param index TabLayout的索引
     */
    private void styleTabTitle(ContractFeeListVO vo, int index) {
        // Sets the title, black text and, for suspended fees, the grey icon, which is the
        // unselected look; highlightTab then marks the selected tab.
        TextView titleView = tabLayout.getTitleView(index);
        titleView.setText(vo.getFeeName());
        titleView.setTextColor(ColorUtils.getColor(R.color.text_black_color));
        if (vo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourceUtils.getDrawable(R.drawable.icon_stop_using_grey), null);
            titleView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        }
        // The cast requires the title's layout params to be RelativeLayout.LayoutParams; the tab
        // gets 8dp side margins and 8dp by 2dp inner padding.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        titleView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_ffffff_radius_12dp));
        titleView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2),
                SizeUtils.dp2px(8), SizeUtils.dp2px(2));
        titleView.setLayoutParams(layoutParams);
    }


    /**
     * Does nothing for an empty feeList, though showFeeList reaches here only with a non-empty
     * list.
     */
    private void initFragmentList() {
        if (ListUtil.isNotNullList(feeList)) {
            fragmentList.clear();
            for (ContractFeeListVO feeListVO : feeList) {
                // Each page gets its own fee's line prices and the same bottom padding.
                fragmentList.add(ContractFeeListFragment.newInstance(feeListVO.getLinePriceList(), paddingBottom));
            }
        }
    }

    private void initViews() {
        // Registered before the data is shown; the callback runs after the first layout pass.
        centerBlankLayout();
        Bundle bundle = getArguments();
        ContractDetailsBillVO detailsBillVO = null;
        if (bundle != null) {
            detailsBillVO = (ContractDetailsBillVO) bundle.getSerializable("OBJECT");
            paddingBottom = bundle.getInt("paddingBottom");
        }
        showFeeList(detailsBillVO);
    }

    private void centerBlankLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot, so the re-layout from setLayoutParams does not fire it again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();

                int blankHeight = blankLayout.getHeight();

                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int contentLayoutTopY = location[1];
                LinearLayout.LayoutParams ltp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // For example, a 1920px screen, a 200px placeholder and content starting at 400px
                // give (960 - 100) - 400 = 460px of top margin.
                ltp.setMargins(0, (screenHeight / 2 - blankHeight / 2) - contentLayoutTopY, 0, 0);
                blankLayout.setLayoutParams(ltp);
            }
        });
    }


    private void showFeeList(ContractDetailsBillVO detailsBillVO) {
        // A missing bill and an empty fee list both hide the tabs and show the placeholder.
        if (detailsBillVO == null || ListUtil.isNullList(detailsBillVO.getContractFeeList())) {
            tabContainerLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            tabContainerLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            // Cleared first so that a refresh replaces the fees instead of appending to them.
            feeList.clear();
            feeList.addAll(detailsBillVO.getContractFeeList());
            setupViewPager();
        }
    }



    private void setupViewPager() {
        initFragmentList();
        // Uses the child fragment manager because the pages live inside this fragment.
        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getChildFragmentManager(), fragmentList);
        // Keeps every page alive, so switching tabs does not recreate the child fragments; five
        // fees keep five pages attached.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter because the tab layout binds to the pager; the titles come from
        // feeList.
        tabLayout.setViewPager(viewPager, generateInitTabTitles());
        setupTabTitles();
        // Selects page 0 and styles it directly. During onCreateView the page listener is not yet
        // bound, so it would not style the first tab.
        viewPager.setCurrentItem(0);
        onTabChanged(0);
    }

    public static ContractDetailsLinePriceFragment newInstance(ContractDetailsBillVO detailsBillVO, int paddingBottom) {
        ContractDetailsLinePriceFragment fragment = new ContractDetailsLinePriceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",detailsBillVO);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contract_details_line_price, container, false);

        findViews();

        initViews();

        // Bound after initViews, so the initial selection is styled by setupViewPager rather than
        // by this listener.
        bindListener();

        return rootView;
    }

    /**
     * Rebuilds the tabs and pages from new bill data, using the views bound in onCreateView.
     */
    public void refreshData(ContractDetailsBillVO detailsBillVO) {
        showFeeList(detailsBillVO);
    }

}
