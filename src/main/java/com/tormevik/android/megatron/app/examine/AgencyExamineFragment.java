/*
 * Hosts the workbench assessment item: a search row above a container that shows either the
 * pending assessment list or the chart summary. The mode is read from AgencyUtil when the view is
 * created. switchViewMode can change it later, and removes the tracked child before adding the new
 * one.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.lamain.util.AgencyUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：工作台 - 我的考核Item
 */
public class AgencyExamineFragment extends CommonFragment {

    private View rootView;

    private LinearLayout lltSearch;     //搜索

    public static AgencyExamineFragment newInstance() {
        return new AgencyExamineFragment();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the chart fragment, the layout is inflated without calling super.onCreateView and
        // is returned unattached.
        rootView = inflater.inflate(R.layout.fragment_agency_examine, container, false);

        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    private void findViews() {
        lltSearch = findViewById(R.id.lltSearch);
    }

    private void initViews() {
        // Any child already sitting in the container is found by id and removed before the saved
        // mode's fragment is added, so a new view does not stack a second child over it.
        int viewModel = AgencyUtil.getExamineViewMode();
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.lltFragment);
        if (existing != null) {
            getChildFragmentManager().beginTransaction().remove(existing).commit();
        }
        showFragmentForMode(viewModel);
    }

    private void bindListener() {
        lltSearch.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // A true proxy result drops the click; otherwise the search screen opens for the
                // pending list type.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AgencyExamineFragment$1", "onClick", new Object[]{v}))) {
                    return;
                }

                //跳待处理搜索页
                AppRouterTool.goToExamineListSearchActivity(activity, ExamineListType.WAIT.getValue());
            }
        });
    }

    /**
     * The new fragment is added even when the mode has not changed, replacing the current one.
     */
    public void switchViewMode(int viewModel) {
        removeCurrentFragment();
        showFragmentForMode(viewModel);
    }

    // 模式 1 显示列表，其余显示图表
    private void showFragmentForMode(int mode) {
        if (mode == 1) {
            showListFragment();
        } else {
            showChartFragment();
        }
    }

    private void removeCurrentFragment() {
        // The null check makes repeated calls harmless. Clearing the field stops a later call from
        // removing the same fragment twice.
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }

    private void showChartFragment() {
        fragment = AgencyExamineChartFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
    }

    private void showListFragment() {
        // The list fragment is created for the pending type, and refreshListView is called on it
        // right after the add transaction is committed.
        fragment = ExamineListFragment.newInstance(ExamineListType.WAIT.getValue(), true);
        getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
        ((ExamineListFragment) fragment).refreshListView();
    }


}
