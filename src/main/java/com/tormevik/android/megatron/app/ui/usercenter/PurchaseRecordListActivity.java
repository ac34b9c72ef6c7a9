/*
 * Shows four order lists in a ViewPager under a sliding tab strip: two PurchaseRecordListFragment
 * pages for different service types, then a resume-order page and a transaction-order page.
 * onCreate finds the views first, because initTitle builds the pager from the intent's "type"
 * extra. Listeners are bound last. A per-page flag array lets loadPage ask each fragment to
 * refresh its list only the first time that page is shown. The right title-bar button opens
 * invoicing service selection, with a product type chosen from the current tab.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.OrderProductType;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.ui.usercenter.fragment.PurchaseRecordListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.fragment.ResumeOrderListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.fragment.TransactionOrderListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录列表
 */
public class PurchaseRecordListActivity extends CommonFragmentActivity {
    private ViewPager viewPager;
    private Button backButton;
    private Button rightButton;
    private TextView titleView;
    private SlidingTabLayout tabLayout;
    private List<Fragment> fragments;
    /**
     * Holds one flag per fragment, in the same order as fragments. A flag is set once that page
     * has been told to refresh, so a revisit does not reload it.
     */
    private boolean[] pageLoaded;

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection runs the lazy first-time load and keeps the tab strip in
                // step.
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 2 is the ResumeOrderListFragment page, so invoicing from there targets
                // driver-recruitment orders. Every other tab uses the safe product type.
                if(tabLayout.getCurrentTab()==2){
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue());
                }
                else{
                    AppRouterTool.gotoSelectServiceActivity(activity, OrderProductType.TYPE_SAFE.getValue());
                }
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * The list order defines the page indices: 0 and 1 are purchase records filtered by service
     * type, 2 is resume orders and 3 is transactions. The tab titles below and the right button's
     * index check rely on this order.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PurchaseRecordListFragment.newInstance(PurchaseRecordServiceType.TYPE_DRIVER.getValue()));
        fragments.add(PurchaseRecordListFragment.newInstance(PurchaseRecordServiceType.TYPE_NO_VEHICLE.getValue()));
        fragments.add(ResumeOrderListFragment.newInstance());
        fragments.add(TransactionOrderListFragment.newInstance());

        return fragments;
    }

    private void initViewPager(int selectType) {
        fragments = createFragments();
        pageLoaded = new boolean[fragments.size()];

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments alive when swiped away, so each
        // list needs loading only once.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The titles must match createFragments in count and order.
        tabLayout.setViewPager(viewPager, new String[]{
                PurchaseRecordServiceType.TYPE_DRIVER.getStrValue(),
                PurchaseRecordServiceType.TYPE_NO_VEHICLE.getStrValue(),
                PurchaseRecordServiceType.TYPE_BUY_RESUME.getStrValue(),
                PurchaseRecordServiceType.TYPE_VERSION.getStrValue()
        });

        // Only pages 0 and 1 can be the start page. The TYPE_DRIVER value, which is also the
        // default when the extra is missing, opens page 0. Any other value opens page 1.
        int currentItem = (selectType == PurchaseRecordServiceType.TYPE_DRIVER.getValue()) ? 0 : 1;
        viewPager.setCurrentItem(currentItem);

        // Called directly because the page-change listener is not yet attached when the start page
        // is set.
        loadPage(currentItem);
    }

    private void initTitle() {
        titleView.setText("订单管理");
        rightButton.setText("开发票");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        rightButton.getPaint().setFakeBoldText(false);
        rightButton.setCompoundDrawables(null,null,null,null);

        int type = getIntent().getIntExtra("type", PurchaseRecordServiceType.TYPE_DRIVER.getValue());
        initViewPager(type);
    }

    private void loadPage(int position) {
        tabLayout.setCurrentTab(position);

        if (!pageLoaded[position]) {
            pageLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            // Each fragment class is cast so its own refreshListView can be called.
            if (fragment instanceof PurchaseRecordListFragment) {
                PurchaseRecordListFragment temp = (PurchaseRecordListFragment) fragment;
                temp.refreshListView();
            }
            else if(fragment instanceof ResumeOrderListFragment){
                ResumeOrderListFragment temp = (ResumeOrderListFragment) fragment;
                temp.refreshListView();
            }
            else if(fragment instanceof TransactionOrderListFragment){
                TransactionOrderListFragment temp = (TransactionOrderListFragment) fragment;
                temp.refreshListView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_list);
        findViews();
        initTitle();
        bindListeners();
    }
}
