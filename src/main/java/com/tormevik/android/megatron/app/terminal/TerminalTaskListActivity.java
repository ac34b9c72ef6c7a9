/*
 * Shows a terminal's tasks in two tabs, in execution and finished, each backed by its own fragment
 * in its own container. Both fragments are created once from the number extra and stay attached.
 * Switching tabs only toggles which container is visible, so neither fragment is rebuilt when the
 * user moves between tabs. Tab 0, the in-execution list, is selected at startup.
 */
package com.tormevik.android.megatron.app.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalTaskFinishFragment;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalTaskInExecutionFragment;

import java.util.ArrayList;

/**
 * 终端任务列表
 */
public class TerminalTaskListActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private CommonTabLayout tabLayout;
    private LinearLayout lltInExecutionFragment;
    private LinearLayout lltFinishFragment;

    private String taskNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes before super.onCreate because initFragments adds both fragments again on every
        // create.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_task_list);

        initViews();
        initData();
        initTabListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        lltInExecutionFragment = findViewById(R.id.lltInExecutionFragment);
        lltFinishFragment = findViewById(R.id.lltFinishFragment);
    }

    private void initData() {
        tvTitle.setText("任务");
        // Passed as-is to both fragments' newInstance; a missing extra gives null.
        taskNumber = getIntent().getStringExtra("number");
        initFragments();
        initTabs();
    }

    private void initTabs() {
        tabLayout.setTabData(createTabEntities());
        // The tab listener is not registered until initTabListener runs after initData.
        // switchTab(0) is therefore called directly so the containers match the selected tab on
        // first show.
        tabLayout.setCurrentTab(0);
        switchTab(0);
    }

    /**
     * Positions follow the createTabEntities order: 0 shows in-execution and 1 shows finished. Any
     * other position leaves visibility unchanged.
     */
    private void switchTab(int position) {
        if (position == 0) {
            lltInExecutionFragment.setVisibility(View.VISIBLE);
            lltFinishFragment.setVisibility(View.GONE);
        } else if (position == 1) {
            lltInExecutionFragment.setVisibility(View.GONE);
            lltFinishFragment.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new CommonTabEntity("执行中"));
        mTabEntities.add(new CommonTabEntity("已完成"));
        return mTabEntities;
    }

    /**
     * The two fragments are attached in different ways. The in-execution one uses a fragment
     * transaction with commitAllowingStateLoss, which does not throw if state was already saved.
     * The finished one uses bindParent and then refreshListView.
     */
    private void initFragments() {
        TerminalTaskInExecutionFragment inExecutionFragment = TerminalTaskInExecutionFragment.newInstance(taskNumber);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltInExecutionFragment, inExecutionFragment)
                .commitAllowingStateLoss();

        TerminalTaskFinishFragment finishFragment = TerminalTaskFinishFragment.newInstance(taskNumber);
        finishFragment.bindParent(activity, R.id.lltFinishFragment);
        finishFragment.refreshListView();
    }

    private void initTabListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }
}
