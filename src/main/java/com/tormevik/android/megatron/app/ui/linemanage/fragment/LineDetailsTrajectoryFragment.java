/*
 * Shows the trajectory tab of a line's details as a list, or a blank-content layout when there are
 * no trajectories. newInstance puts the trajectories and a bottom padding in the arguments.
 * onCreateView inflates the layout, copies the arguments into the trajectories field, builds the
 * adapter and draws the list, then sets a click handler that opens a preview of the tapped
 * trajectory. The click handler reads the trajectories field at the position the adapter reports,
 * so that position must index the same items the adapter shows.
 */
package com.tormevik.android.megatron.app.ui.linemanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.linemanage.adapter.LineDetailsTrajectoryListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 【线路详情】-【轨迹】
 * </p>
 *
 */
public class LineDetailsTrajectoryFragment extends CommonFragment {

    private View rootView;
    private RecyclerView trajectoryRecyclerView;
    private LinearLayout blankContentLayout;
    private LinearLayout contactLayout;
    private LineDetailsTrajectoryListAdapter trajectoryAdapter;
    private List<LineTrajectoryListVO> trajectories;
    /**
     * Bottom padding applied to the contact layout only while the list has items. It is 0 when the
     * arguments lack it.
     */
    private int paddingBottom;

    /**
     * The list is created here and refilled from the arguments each time the view is created. It is never replaced, so the
     * click handler and the first draw share it.
     */
    public LineDetailsTrajectoryFragment() {
        trajectories = new ArrayList<>();
    }

    private void bindItemClick() {
        trajectoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position is the adapter's binding position, used directly as an index into
                // trajectories.
                LineTrajectoryListVO item = trajectories.get(position);
                AppRouterTool.goToLineTrajectoryPreviewActivity(activity, item);
            }
        });
    }

    private void findViews() {
        trajectoryRecyclerView = findViewById(R.id.rcyTrajectoryList);
        blankContentLayout = findViewById(R.id.lltBlankContent);
        contactLayout = findViewById(R.id.lltContact);
    }

    private void initAdapter() {
        trajectoryAdapter = new LineDetailsTrajectoryListAdapter(activity);
        trajectoryRecyclerView.setAdapter(trajectoryAdapter);
        trajectoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the RecyclerView does not take part in nested scrolling with
        // its parent.
        trajectoryRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is cleared before refilling, so creating the view a second time does not
            // duplicate items. A null or empty argument leaves the list empty.
            ArrayList<LineTrajectoryListVO> list = (ArrayList<LineTrajectoryListVO>) bundle.getSerializable("trajectoryList");
            trajectories.clear();
            if (ListUtil.isNotNullList(list)) {
                trajectories.addAll(list);
            }
            paddingBottom = bundle.getInt("paddingBottom");
        }

        initAdapter();
        // initAdapter must run before drawing, because drawTrajectoryList hands the list to the
        // adapter that initAdapter creates.
        drawTrajectoryList(trajectories);
    }

    public static LineDetailsTrajectoryFragment newInstance(List<LineTrajectoryListVO> trajectoryList, int paddingBottom) {
        LineDetailsTrajectoryFragment fragment = new LineDetailsTrajectoryFragment();
        Bundle bundle = new Bundle();
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("trajectoryList", (ArrayList<LineTrajectoryListVO>) trajectoryList);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绘制轨迹列表
     *
     * @param trajectoryVos 轨迹列表
     */
    public void drawTrajectoryList(List<LineTrajectoryListVO> trajectoryVos) {
        // With items, the list is shown and the contact layout gets the bottom padding. With a
        // null or empty list, the blank layout is shown and the padding drops to 0. The adapter's
        // data is replaced only in the first branch.
        if (ListUtil.isNotNullList(trajectoryVos)) {
            trajectoryRecyclerView.setVisibility(View.VISIBLE);
            blankContentLayout.setVisibility(View.GONE);
            trajectoryAdapter.setDataList(trajectoryVos);
            trajectoryAdapter.notifyDataSetChanged();
            contactLayout.setPadding(0, 0, 0, paddingBottom);
        } else {
            trajectoryRecyclerView.setVisibility(View.GONE);
            blankContentLayout.setVisibility(View.VISIBLE);
            contactLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Searches only the inflated root, so it works only after onCreateView has set rootView.
     */
    public final <T extends View> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_details_trajectory, container, false);
        findViews();
        initViews();
        // Must come after initViews, because the adapter this configures is created there.
        bindItemClick();
        return rootView;
    }
}
