/*
 * Edits approval flow settings received as a Serializable "LIST" of ExamineSetDTO and returns the
 * edited list under the same key. A segment tab switches between a simple-flow fragment, which
 * edits one DTO, and a conditional-branching fragment, which edits the whole list. Switching tabs
 * copies data across: going to the simple tab keeps only the branching list's first DTO, and going
 * to branching replaces its list with the simple DTO. Tapping the first tab while on the second
 * asks for confirmation first. Either fragment's completion sets RESULT_OK and finishes.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.examine.fragment.ExamineConditionalBranchingFlowSetupFragment;
import com.tormevik.android.megatron.app.examine.fragment.ExamineSimpleFlowSetupFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程设置
 */
public class ExamineSetActivity extends CommonFragmentActivity {

    private TextView titleView;
    private SegmentTabLayout tabLayout;

    /**
     * Order must match the tab titles: index 0 is the simple fragment and index 1 the branching
     * one, as switchTab and the tab indices assume.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * After initViews this list always has at least one element, which initFragment's get(0)
     * relies on.
     */
    private List<ExamineSetDTO> setDtos;
    private ExamineSimpleFlowSetupFragment simpleFlowFragment;
    private ExamineConditionalBranchingFlowSetupFragment branchingFlowFragment;

    private void bindListener() {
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

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
    }

    /**
     * Must run after setDtos is filled; setupTabs calls it from initViews once the default is in
     * place.
     */
    private void initFragment() {
        simpleFlowFragment = ExamineSimpleFlowSetupFragment.newInstance(setDtos.get(0));
        simpleFlowFragment.setOnSetupCompleteListener(new ExamineSimpleFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(ExamineSetDTO examineSetDTO) {
                // The single DTO is wrapped in a list, so the caller always reads an ArrayList
                // under "LIST" whichever tab finished.
                ArrayList<ExamineSetDTO> dtoList = new ArrayList<>();
                dtoList.add(examineSetDTO);
                Intent data = new Intent();
                data.putExtra("LIST", dtoList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        fragments.add(simpleFlowFragment);

        // Gets the whole list; the cast holds for the default list built in initViews, which is an
        // ArrayList.
        branchingFlowFragment = ExamineConditionalBranchingFlowSetupFragment.newInstance((ArrayList<ExamineSetDTO>) setDtos);
        branchingFlowFragment.setOnSetupCompleteListener(new ExamineConditionalBranchingFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(List<ExamineSetDTO> list) {
                Intent data = new Intent();
                data.putExtra("LIST", (ArrayList<ExamineSetDTO>) list);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        fragments.add(branchingFlowFragment);
    }

    private void initViews() {
        titleView.setText("流程设置");
        // Unchecked cast of the incoming extra; a null or empty value is replaced just below.
        setDtos = (List<ExamineSetDTO>) getIntent().getSerializableExtra("LIST");
        // Example: no extra, so setDtos becomes one default DTO and the simple tab is chosen
        // below.
        if (setDtos == null || setDtos.size() == 0) {
            setDtos = new ArrayList<>();
            setDtos.add(ExamineSetDTO.generateDefaultInstance());
        }

        setupTabs();

        // More than one DTO means branches exist, e.g. three DTOs open tab 1; exactly one opens
        // tab 0.
        if (setDtos.size() > 1) {
            tabLayout.setCurrentTab(1);
        } else {
            tabLayout.setCurrentTab(0);
        }
    }

    private void setupTabs() {
        String[] tabTitles = new String[]{"简单流程", "条件分支"};
        initFragment();
        tabLayout.setTabData(tabTitles, this, R.id.lltFragment, fragments);
        // Takes the first child of the tab layout as the strip of tab views and sets a listener on
        // tab 0's view, replacing any click listener already on that view, so leaving branching
        // goes through the dialog.
        View tabView = tabLayout.getChildAt(0);
        if (tabView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) tabView;
            View firstTabView = linearLayout.getChildAt(0);
            if (firstTabView != null) {
                firstTabView.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy clickMethodProxy;

                    @Override
                    public void onClick(View v) {
                        // debounce repeated clicks
                        if (clickMethodProxy == null) {
                            clickMethodProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetActivity$1",
                                "onClick", new Object[]{v});
                        if (clickMethodProxy.onClickProxy(param)) {
                            return;
                        }
                        // Already on the simple tab, so there is nothing to confirm.
                        if (tabLayout.getCurrentTab() == 0) {
                            return;
                        }
                        showSwitchToSimpleFlowDialog();
                    }
                });
            }
        }
    }

    private void showSwitchToSimpleFlowDialog() {
        CommonResourceDialog dlg = new CommonResourceDialog(activity);
        dlg.setDialogContentText("切换为简单流程，已设置的条件将会丢失，是否要切换？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        // The tab is moved and switchTab(0) is called directly, so the data copy
                        // happens on confirm.
                        tabLayout.setCurrentTab(0);
                        switchTab(0);
                    }
                }).show();
    }

    /**
     * Copies across in one direction only. Example: a branching list of three DTOs becomes a
     * simple flow holding just the first; switching back gives branching a one-element list.
     */
    private void switchTab(int position) {
        if (position == 0) {
            simpleFlowFragment.setExamineSetDTO(branchingFlowFragment.getExamineSetDTOS().get(0));
        } else {
            ArrayList<ExamineSetDTO> examineSetDTOS = new ArrayList<>();
            examineSetDTOS.add(simpleFlowFragment.getExamineSetDTO());
            branchingFlowFragment.setExamineSetDTOS(examineSetDTOS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set);
        findViews();
        initViews();
        // Bound after initViews, so the initial setCurrentTab there reaches no listener and no
        // data is copied between fragments.
        bindListener();
    }

    /**
     * Finishes without a result, so nothing edited is returned.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
}
