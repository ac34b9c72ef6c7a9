/*
 * Shows alarm details for one driving-behavior alarm as a two-tab pager, both pages built from the
 * alarm passed in the starting intent. onCreate inflates the layout, then findViews, initViews and
 * bindListeners run in that order. initViews reads the alarm, builds tabs and pages, then asks the
 * server for the two counts shown in the tab titles. selectPage is reached from both setup and
 * page swipes, and it uses the fragmentLoaded flags so each page's list is refreshed only on its
 * first selection.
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
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverNumVO;
import com.tormevik.android.megatron.app.lagarage.fragment.DrivingBehaviorDriverFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingBehaviorDriverActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Read from the "alarmDTO" intent extra in initViews; the same object goes to both pages and
     * to the count request, so it must be set before initPageParam and loadDate run.
     */
    private BehaviorAlarmDTO alarm;

    private List<Fragment> fragments;
    /**
     * One flag per entry in fragments, at the same index; selectPage sets a flag the first time
     * its page is shown.
     */
    private boolean[] fragmentLoaded;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initViews() {
        titleView.setText("报警明细");
        alarm = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");

        // Pages are built before loadDate so that the tab title views exist when the count
        // response rewrites them.
        initPageParam();
        loadDate();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDriverActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and the activity stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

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
            public void onPageSelected(int position) {
                // Swipes reach here and tab taps reach onTabSelect, so both kinds of navigation
                // keep tab and page in step; selectPage sets the tab again, which matches the
                // value already set.
                tabLayout.setCurrentTab(position);
                selectPage(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initPageParam() {
        tabLayout.setTabData(initTabParam());

        fragments = initPageData();
        // The flag array is sized from the page list, so adding a page in initPageData needs no
        // change here.
        fragmentLoaded = new boolean[fragments.size()];
        Arrays.fill(fragmentLoaded, false);

        FragmentAdapter adapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so the pager keeps every page alive and a page
        // refreshed once keeps its data when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // The listener that calls selectPage is bound only later in bindListeners, so the first
        // page is selected here by hand to load its list.
        selectPage(0);
    }

    private List<Fragment> initPageData() {
        List<Fragment> list = new ArrayList<>();
        // Indices 0 and 1 line up with the tab order in initTabParam and with the title views
        // updated in loadDate.
        list.add(DrivingBehaviorDriverFragment.newInstance(0, alarm));
        list.add(DrivingBehaviorDriverFragment.newInstance(1, alarm));
        return list;
    }

    private ArrayList<CustomTabEntity> initTabParam() {
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        arrayList.add(new CommonTabEntity("报警人数"));
        arrayList.add(new CommonTabEntity("未报警人数"));

        return arrayList;
    }

    private void loadDate() {
        RetrofitManager.createCarService().alarmDriverNumberInfo(alarm)
                .enqueue(new MegatronCallback<DrivingBehaviorDriverNumVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<DrivingBehaviorDriverNumVO> base) {
                        DrivingBehaviorDriverNumVO driverNumVO = base.getData();
                        // With no data the titles keep their plain text from initTabParam; for
                        // example, an alarm count of 3 turns the first title into its text
                        // followed by "(3)".
                        if (driverNumVO != null) {
                            tabLayout.getTitleView(0).setText(String.format("报警人数(%s)", driverNumVO.getAlarmNum()));
                            tabLayout.getTitleView(1).setText(String.format("未报警人数(%s)", driverNumVO.getUnAlarmNum()));
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<DrivingBehaviorDriverNumVO> base) {
                        // A failed request only shows the server message; the tabs and pages stay
                        // usable with titles that have no count.
                        showMessage(base.getMessage());
                    }
                });
    }

    private void selectPage(int position) {
        tabLayout.setCurrentTab(position);
        // First visit to a page: mark it, then refresh its list; a later visit to the same index
        // skips the refresh.
        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            if (fragment instanceof DrivingBehaviorDriverFragment) {
                DrivingBehaviorDriverFragment driveFragment = (DrivingBehaviorDriverFragment) fragment;
                driveFragment.refreshListView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which in a fragment activity is where saved fragments are
        // restored from the bundle.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_begavior_driver);

        findViews();
        initViews();
        bindListeners();
    }
}
