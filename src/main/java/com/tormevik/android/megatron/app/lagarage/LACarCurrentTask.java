/*
 * Single-page screen that lists a vehicle's current tasks by hosting one LATaskFragment inside a
 * ViewPager. The car and driver ids come from the launching intent's "carId" and "driverId" extras
 * and are passed to the fragment as query arguments. The fragment is configured before the adapter
 * is attached, and a listener makes it reload itself whenever it reports that its orders changed.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.LATaskFragment;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 类描述：车辆当前任务界面
 */
public class LACarCurrentTask extends CommonFragmentActivity {

    private TextView titleView;//标题
    private ViewPager viewPager;//任务展示

    private String carId;//车辆id
    private String driverId;//驾驶员id

    private LATaskFragment.OnOrdersChangedListener refreshListener;
    private LATaskFragment taskFragment;//任务fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_task);

        initViews();
        setupContent();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.tevtitle);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
    }

    private void setupContent() {
        titleView.setText("当前任务");
        carId = getIntent().getStringExtra("carId");
        driverId = getIntent().getStringExtra("driverId");

        ArrayList<Fragment> fragments = new ArrayList<>(1);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // After the activity is recreated, the fragment manager may still hold the page fragment,
        // so it is looked up and reused at index 0 instead of creating a second copy that would
        // not be the one shown.
        if(FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())){
            taskFragment = (LATaskFragment) FragmentAdapter.getFragment(fragmentManager,
                    viewPager.getId(), 0);
        }else{
            taskFragment = new LATaskFragment();
        }
        // The reused and the new fragment are configured the same way, so the query always matches
        // this screen's intent extras; the literal values are passed as they stand.
        taskFragment.setTaskType(1);
        taskFragment.setQueryParams(1, 0, 0);
        taskFragment.setQueryArgs("", driverId, carId);
        taskFragment.setIsAll(0);
        fragments.add(taskFragment);

        FragmentAdapter adapter = new FragmentAdapter(fragmentManager,
                fragments);
        viewPager.setAdapter(adapter);
        // With a single page, a limit of 5 simply keeps that page alive.
        viewPager.setOffscreenPageLimit(5);
        // The fragment may not be attached yet at this point; the method name shows that it only
        // reloads when attachment has happened.
        taskFragment.reloadIfAttached();

        // The listener reloads the same fragment that raised the change, so the list refreshes in
        // place after an order is modified.
        refreshListener = new LATaskFragment.OnOrdersChangedListener() {
            @Override
            public void onOrdersChanged() {
                taskFragment.reloadIfAttached();
            }
        };
        taskFragment.setOrdersChangedListener(refreshListener);
    }

    // ==========================================================================
    // 点击事件
    // ==========================================================================
    public void btnBarBack_Click(View v) {
        finish();
    }
}
