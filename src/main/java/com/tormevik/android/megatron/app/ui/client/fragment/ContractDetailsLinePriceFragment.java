/*
 * Shows a contract's fee categories as tabs over a ViewPager, one page per fee, where each page is
 * a ContractFeeListFragment built from that fee's line-price list. The bill and a bottom padding
 * arrive in the argument bundle from newInstance; onCreateView binds views, reads them and builds
 * the pager through bindBill, and only then attaches the page listener. feeList, fragments and the
 * tab title views are parallel lists, so index i in each refers to the same fee. When the bill has
 * no fees, the tab area is hidden and a blank placeholder is shown, centred vertically on screen
 * after the first layout. refreshData runs bindBill again with a new bill.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractFeeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractFeeState;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情-线路价格
 */
public class ContractDetailsLinePriceFragment extends CommonFragment{

    private LinearLayout contentLayout;
    private LinearLayout slidingTabContainer;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private LinearLayout blankLayout;

    /**
     * Fee entries in tab order. bindBill clears and refills this same list instead of assigning a
     * new one.
     */
    private List<ContractFeeListVO> feeList = new ArrayList<>();
    /**
     * One page fragment per fee, in feeList order. buildFragments rebuilds it each time the pager
     * is set up.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private View rootView;

    /**
     * Read from the arguments and handed to each page fragment. It is not applied to any view
     * here.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_contract_details_line_price,container,false);
        // bindViews must run first because initViews and bindPageListener use the bound fields.
        // The listener is attached last, so setupPager highlights the first tab itself.
        bindViews();
        initViews();
        bindPageListener();
        return rootView;
    }

    /**
     * Generic unchecked cast. If the declared field type does not match the view, a
     * ClassCastException is thrown at the assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id){
        return (T) rootView.findViewById(id);
    }

    private void bindViews(){
        contentLayout = findViewById(R.id.lltContent);
        slidingTabContainer = findViewById(R.id.lltSlidingTabLayout);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The placeholder id comes from the shared resource module's R, not from this app's R.
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
    }

    private void initViews(){
        // Registered before the data is bound, so the centring runs on the first layout whichever
        // branch bindBill takes.
        centerBlankLayout();

        Bundle bundle = getArguments();
        ContractDetailsBillVO bill = null;
        if (bundle != null){
            bill = (ContractDetailsBillVO) bundle.getSerializable("OBJECT");
            // getInt returns 0 when the key is absent.
            paddingBottom = bundle.getInt("paddingBottom");
        }
        bindBill(bill);
    }

    private void bindPageListener(){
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
     * Single handler for page changes. It is called by the listener and directly by setupPager for
     * the first page.
     */
    private void onPageChanged(int position){
        highlightTab(position);
    }

    /**
     * 高亮显示当前选中的tab
     * @param selectedIndex 当前选中的位置
     */
    private void highlightTab(int selectedIndex){
        // Reads feeList by tab index, which holds because getFeeNames creates exactly one tab per
        // fee. With 3 fees there are 3 tabs, and indices 0 to 2 match in both lists.
        for (int i=0; i < slidingTabLayout.getTabCount(); i++){
            ContractFeeListVO feeInfo = feeList.get(i);
            TextView textView = slidingTabLayout.getTitleView(i);
            if (i == selectedIndex){
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ColorUtils.getColor(R.color.white));
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_f66e2c_radius_12dp));
                // Stopped fees carry an end icon whose colour matches the tab: a white icon on the
                // selected orange background, and a grey one on the unselected white background.
                if (feeInfo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()){
                    textView.setCompoundDrawablesWithIntrinsicBounds(null,null,ResourceUtils.getDrawable(R.drawable.icon_stop_using_white),null);
                    textView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            }else {
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ColorUtils.getColor(R.color.text_black_color));
                textView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_ffffff_radius_12dp));
                if (feeInfo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()){
                    textView.setCompoundDrawablesWithIntrinsicBounds(null,null,ResourceUtils.getDrawable(R.drawable.icon_stop_using_grey),null);
                    textView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
                }
            }
        }
    }

    private void initTabTitles(){
        // A null or empty list leaves the titles untouched.
        if (ListUtil.isNotNullList(feeList)){
            for (int i=0; i < feeList.size(); i++){
                ContractFeeListVO feeInfo = feeList.get(i);
                initTabTitle(feeInfo,i);
            }
        }
    }

    /**
     * Gives one tab its text and unselected look: 8dp side margins and 8dp by 2dp padding. The
     * cast assumes the tab title's parent uses RelativeLayout params, and setLayoutParams is
     * needed so the changed margins take effect.
     */
    private void initTabTitle(ContractFeeListVO feeInfo,int index){
        TextView textView = slidingTabLayout.getTitleView(index);
        textView.setText(feeInfo.getFeeName());
        textView.setTextColor(ColorUtils.getColor(R.color.text_black_color));
        if (feeInfo.getFeeStatus() == ContractFeeState.STOP_USING.getValue()){
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,ResourceUtils.getDrawable(R.drawable.icon_stop_using_grey),null);
            textView.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(8),0,SizeUtils.dp2px(8),0);
        textView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_ffffff_radius_12dp));
        textView.setPadding(SizeUtils.dp2px(8),SizeUtils.dp2px(2),SizeUtils.dp2px(8),SizeUtils.dp2px(2));
        textView.setLayoutParams(layoutParams);
    }

    private void setupPager(){
        // Fragments must exist before the adapter is created. An offscreen limit equal to the page
        // count keeps every page alive, so switching tabs does not recreate them.
        buildFragments();

        FragmentStatusAdapter pagerAdapter = new FragmentStatusAdapter(getChildFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // setViewPager creates the title views, so initTabTitles must run after it. The first page
        // is then selected and highlighted explicitly.
        slidingTabLayout.setViewPager(viewPager, getFeeNames());
        initTabTitles();
        viewPager.setCurrentItem(0);
        onPageChanged(0);
    }

    private void buildFragments(){
        // The clear happens only for a non-empty list. bindBill calls setupPager only in that case
        // anyway.
        if (ListUtil.isNotNullList(feeList)){
            fragments.clear();
            for (ContractFeeListVO feeInfo : feeList) {
                fragments.add(ContractFeeListFragment.newInstance(feeInfo.getLinePriceList(),paddingBottom));
            }
        }
    }

    /**
     * Names in feeList order. The array length sets the tab count, which highlightTab relies on.
     */
    private String[] getFeeNames(){
        String[] names = new String[feeList.size()];
        for (int i=0;i<feeList.size();i++){
            ContractFeeListVO feeInfo = feeList.get(i);
            names[i] = feeInfo.getFeeName();
        }
        return names;
    }

    /**
     * 将blankLayout在屏幕中垂直居中
     */
    private void centerBlankLayout() {
        // One-shot listener, removed on its first call so the margin is not recomputed on every
        // layout pass. The top margin is screenHeight/2 - blankHeight/2 - contentTop. For example,
        // 1920/2 - 400/2 - 600 = 160px puts the placeholder's centre at 600+160+200 = 960, the
        // screen midpoint. The margin goes negative when the content starts below that point. The
        // cast requires blankLayout's parent to be a LinearLayout.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int Y = location[1];
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                layoutParams.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - Y, 0, 0);
                blankLayout.setLayoutParams(layoutParams);

            }
        });
    }

    /**
     * A null bill or an empty fee list shows the placeholder. Otherwise the fees are copied into
     * feeList and the pager is rebuilt.
     */
    private void bindBill(ContractDetailsBillVO bill){
        if (bill != null && !ListUtil.isNullList(bill.getContractFeeList())){
            slidingTabContainer.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            this.feeList.clear();
            this.feeList.addAll(bill.getContractFeeList());
            setupPager();
        }else {
            slidingTabContainer.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bill is stored under "OBJECT" and the padding under "paddingBottom", the keys initViews
     * reads back.
     */
    public static ContractDetailsLinePriceFragment newInstance(ContractDetailsBillVO bill,int paddingBottom){
        ContractDetailsLinePriceFragment fragment = new ContractDetailsLinePriceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",bill);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新数据
     */
    public void refreshData(ContractDetailsBillVO bill){
        // Uses the bound views, so it works only after onCreateView has run.
        bindBill(bill);
    }

}
