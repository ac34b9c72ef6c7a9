/*
 * Edits an approval flow either as a simple flow or as conditional branches. It takes a list of
 * ExamineSetDTO under "LIST" and returns the edited list under the same key. The simple fragment
 * holds one DTO and the branching fragment holds the whole list. Switching tabs copies data
 * between them through switchFlow: branching is cut down to the simple flow's single entry, and
 * the simple flow takes the first branch. A tap back to the simple tab asks for confirmation
 * first, and each fragment's completion listener builds the result and finishes the page.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineConditionalBranchingFlowSetupFragment;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineSimpleFlowSetupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程设置
 */
public class ExamineSetActivity extends CommonFragmentActivity {
    
    private TextView                                   titleView;
    private SegmentTabLayout                           tabLayout;
    /**
     * Never empty after initData, because a missing or empty extra is replaced by one default
     * entry; initFragments relies on that for get(0).
     */
    private List<ExamineSetDTO>                        setDtoList;
    private ExamineSimpleFlowSetupFragment             simpleFlowFragment;
    private ExamineConditionalBranchingFlowSetupFragment branchingFlowFragment;
    
    /**
     * Order matters: index 0 is the simple fragment and index 1 the branching one, matching the
     * tab titles passed in initTabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    
    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFlow(position);
            }
            
            @Override
            public void onTabReselect(int position) {
            
            }
        });
    }
    
    private void findViews() {
        titleView   = findViewById(R.id.tvTitle);
        tabLayout   = findViewById(R.id.tabLayout);
    }
    
    /**
     * 初始化切换的fragment
     */
    private void initFragments(){
        simpleFlowFragment = ExamineSimpleFlowSetupFragment.newInstance(setDtoList.get(0));
        simpleFlowFragment.setOnSetupCompleteListener(new ExamineSimpleFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(ExamineSetDTO setDTO) {
                // Wrapped as a one-element ArrayList so both tabs return the same "LIST" shape.
                ArrayList<ExamineSetDTO> setDTOList = new ArrayList<>();
                setDTOList.add(setDTO);
                Intent data = new Intent();
                data.putExtra("LIST", setDTOList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        fragments.add(simpleFlowFragment);
        // The branching fragment receives the full incoming list, while the simple one got only
        // its first entry.
        branchingFlowFragment = ExamineConditionalBranchingFlowSetupFragment.newInstance((ArrayList<ExamineSetDTO>) setDtoList);
        branchingFlowFragment.setOnSetupCompleteListener(new ExamineConditionalBranchingFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(List<ExamineSetDTO> setDTOList) {
                Intent data = new Intent();
                data.putExtra("LIST", (ArrayList<ExamineSetDTO>) setDTOList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        fragments.add(branchingFlowFragment);
    }
    
    private void initData() {
        titleView.setText("流程设置");
        
        setDtoList = (List<ExamineSetDTO>)getIntent().getSerializableExtra("LIST");
        if (setDtoList == null || setDtoList.size() == 0) {
            setDtoList = new ArrayList<>();
            setDtoList.add(ExamineSetDTO.generateDefaultInstance());
        }

        initTabs();

        // Example: two incoming entries mean branches were set, so the branching tab (1) opens;
        // one entry opens the simple tab. The tab listener is attached only later in
        // bindListeners, so this first selection cannot reach switchFlow through it.
        if (setDtoList.size() > 1) {
            tabLayout.setCurrentTab(1);
        } else {
            tabLayout.setCurrentTab(0);
        }
    }
    
    private void initTabs() {
        String[] tabTitles = new String[]{"简单流程", "条件分支"};
        // Must run before setTabData, which needs both fragments already in the list.
        initFragments();

        tabLayout.setTabData(tabTitles, this, R.id.lltFragment, fragments);

        // Reaches into the tab layout's first child to find the first tab's view. If that child is
        // not a LinearLayout, no confirmation hook is installed.
        View tabContainView = tabLayout.getChildAt(0);
        if (tabContainView instanceof LinearLayout) {
            View firstTabView = ((LinearLayout) tabContainView).getChildAt(0);
            if (firstTabView != null) {
                firstTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Already on the simple tab, so there is nothing to confirm.
                        if (tabLayout.getCurrentTab() == 0) {
                            return;
                        }
                        showSwitchDialog();
                    }
                });
            }
        }
    }
    
    private void showSwitchDialog() {
        CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);
        resourceDialog.setDialogContentText("切换为简单流程，已设置的条件将会丢失，是否要切换？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        // Because this page's own listener handles taps on the first tab, both
                        // selecting that tab and copying the data are done here after OK.
                        tabLayout.setCurrentTab(0);
                        switchFlow(0);
                    }
                }).show();
    }

    private void switchFlow(int index) {
        if (index == 0) {
            // Only the first branch carries over into the simple flow. The rest are overwritten
            // when the user switches back to branching.
            simpleFlowFragment.setExamineSetDTO(branchingFlowFragment.getExamineSetDTOS().get(0));
        } else {
            // Going to branching replaces any earlier branches with just the simple flow's DTO as
            // the only entry.
            ArrayList<ExamineSetDTO> setDTOList = new ArrayList<>();
            setDTOList.add(simpleFlowFragment.getExamineSetDTO());
            branchingFlowFragment.setExamineSetDTOS(setDTOList);
        }
    }
    
    /**
     * 处理标题栏返回按钮点击
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set);
        findViews();
        initData();
        bindListeners();
    }
}
