/*
 * Hosts a four-page vehicle detail screen whose tabs and ViewPager stay in step: selecting a tab
 * moves the pager, and a page change moves the tab indicator and re-bolds the titles. onCreate
 * reads the carLocationDetail and carGpsInfo intent extras in initViews, builds the fragments from
 * them and opens on the page named by the tabIndex extra. The page listener is bound only after
 * that first page is set, so initFragments applies the starting selection itself.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarAffairFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarLocationFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarTrackFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarVideoFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class SmartCarActivity extends CommonFragmentActivity {

    /**
     * Tab indices follow the order in which initFragments adds the fragments and the order of
     * tabTitles. Callers pass one of these as the tabIndex extra.
     */
    public static final int TAB_LOCATION = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_TRACK = 2;
    public static final int TAB_AFFAIR = 3;

    /**
     * Number of pages. It is used both as the list capacity and as the off-screen limit.
     */
    private static final int TAB_COUNT = 4;

    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private CustomViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private OnGoToCarLocationDetail carLocationDetail;
    private CarGpsInfo carGpsInfo;

    /**
     * Titles in tab index order; initTabs reads positions 0 to 3.
     */
    private String[] tabTitles = {"定位", "视频", "轨迹", "事件"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car);

        // Order matters: the views must be found before initViews uses them, and bindListener runs
        // last, so the page listener is not yet attached during the first setup.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarActivity$1",
                        "onClick", new Object[]{v});
                // When the click proxy returns true, the click is dropped and the screen stays
                // open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected below, which then updates the tab
                // indicator and the bold state.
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
                // Keeps the indicator in step when the user swipes instead of tapping a tab.
                tabLayout.setCurrentTab(position);
                updateTabBold(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Walks every tab and sets fake bold only on the one at position. A position outside the tab
     * range leaves every title plain.
     */
    private void updateTabBold(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == position) {
                tabLayout.getTitleView(i).getPaint().setFakeBoldText(true);
            } else {
                tabLayout.getTitleView(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * The video, track and affair pages get only the plate and the enterprise id, which stay null
     * when no detail was passed. The location page gets the full detail and the optional GPS
     * snapshot.
     */
    private void initFragments(int tabIndex) {
        String vehicle = null;
        String entId = null;

        OnGoToCarLocationDetail carLocationDetail = this.carLocationDetail;
        if (carLocationDetail != null) {
            vehicle = carLocationDetail.getVehicle();
            entId = carLocationDetail.getEntId();
        }
        fragments = new ArrayList<>(TAB_COUNT);
        fragments.add(SmartCarLocationFragment.newInstance(this.carLocationDetail, this.carGpsInfo));
        fragments.add(SmartCarVideoFragment.newInstance(vehicle));
        fragments.add(SmartCarTrackFragment.newInstance(vehicle));
        fragments.add(SmartCarAffairFragment.newInstance(vehicle, entId));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, true);
        viewPager.setAdapter(adapter);
        // With four pages and a limit of four, the pager keeps all of them created, so switching
        // tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(TAB_COUNT);

        // Tab data must exist before setCurrentTab is called below.
        initTabs();

        tabLayout.setCurrentTab(tabIndex);
        // Jumps to the page without animation. Bolding is applied by hand because the page
        // listener is only attached later, in bindListener.
        viewPager.setCurrentItem(tabIndex, false);
        updateTabBold(tabIndex);
    }

    private void initViews() {
        carLocationDetail = (OnGoToCarLocationDetail) getIntent().getSerializableExtra("carLocationDetail");
        carGpsInfo = (CarGpsInfo) getIntent().getSerializableExtra("carGpsInfo");

        // Expects the carLocationDetail extra to be present, since getVehicle is called on it
        // directly. The plate is formatted by PlateColorUtil for the title.
        String plateNumberFrame = PlateColorUtil.getPlateNumberFrame(carLocationDetail.getVehicle());
        titleView.setText(plateNumberFrame);

        // Falls back to the location page when the extra is absent.
        int tabIndex = getIntent().getIntExtra("tabIndex", TAB_LOCATION);
        initFragments(tabIndex);
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity(tabTitles[0]));
        tabEntities.add(new CommonTabEntity(tabTitles[1]));
        tabEntities.add(new CommonTabEntity(tabTitles[2]));
        tabEntities.add(new CommonTabEntity(tabTitles[3]));
        tabLayout.setTabData(tabEntities);
    }

    /**
     * Passes the flag straight to the custom pager. It is public so that code holding this
     * activity can toggle it.
     */
    public void setMapViewEnabled(boolean enabled) {
        viewPager.setMapViewEnabled(enabled);
    }
}
