/*
 * Shows the invoicing screen as two tabs, with one SelectServiceFragment per product type. The tab
 * bar and the ViewPager are kept in step in both directions. The intent's "type" extra chooses the
 * starting tab. Each fragment's list is refreshed the first time its page is selected and not
 * again. The activity closes when an InvoiceRecordUpdateEvent reaches its subscriber method.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.bean.safe.OrderProductType;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.safe.fragment.SelectServiceFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectServiceActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    /**
     * One flag per fragment, indexed like fragments, set once that fragment's list has been
     * refreshed.
     */
    private boolean[] fragmentLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleText.setText("开具发票");

        // Defaults to the safe type when the extra is absent; only the driver-recruitment value
        // opens the second tab.
        int productType = getIntent().getIntExtra("type", OrderProductType.TYPE_SAFE.getValue());
        setupViewPager(productType);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click is dropped and the activity stays open.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SelectServiceActivity$1", "onClick", new Object[]{view})))
                    return;

                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and the pager's listener then runs the lazy load.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update the tab bar and trigger the first-time refresh for the newly
                // selected page.
                tabLayout.setCurrentTab(i);
                lazyLoadFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(SelectServiceFragment.newInstance(OrderProductType.TYPE_SAFE.getValue()));
        fragmentList.add(SelectServiceFragment.newInstance(OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()));
        return fragmentList;
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        tabData.add(new CommonTabEntity(OrderProductType.TYPE_SAFE.getStrValue()));
        tabData.add(new CommonTabEntity(OrderProductType.TYPE_DRIVER_RECRUITMENT.getStrValue()));
        return tabData;
    }

    private void setupViewPager(int productType) {
        fragments = createFragments();
        fragmentLoaded = new boolean[fragments.size()];
        FragmentStatusAdapter fragmentAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (2), so both fragments stay attached once created.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setTabData(createTabEntities());

        int index;
        // Index order matches createFragments and createTabEntities: 0 is safe, 1 is driver
        // recruitment.
        if (productType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            index = 1;
        } else {
            index = 0;
        }
        viewPager.setCurrentItem(index);
        // Called directly because bindListener, which adds the page-change listener, runs after
        // initViews. No listener sees this initial selection.
        lazyLoadFragment(index);
    }

    private void lazyLoadFragment(int position) {
        tabLayout.setCurrentTab(position);
        // Repeat selections stop here. The flag is set even when the fragment is not a
        // SelectServiceFragment.
        if (fragmentLoaded[position]) {
            return;
        }
        fragmentLoaded[position] = true;

        Fragment fragment = fragments.get(position);
        if (fragment instanceof SelectServiceFragment) {
            ((SelectServiceFragment) fragment).refreshListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event){
        finish();
    }
}
