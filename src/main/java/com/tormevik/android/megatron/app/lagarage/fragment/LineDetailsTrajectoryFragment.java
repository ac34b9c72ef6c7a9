package com.tormevik.android.megatron.app.lagarage.fragment;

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
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.LineDetailsTrajectoryListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 线路轨迹详情界面
 */
public class LineDetailsTrajectoryFragment extends CommonFragment {

	/**
	 * Never null. Click positions are looked up here, so it must hold the same items, in the same
	 * order, as the adapter.
	 */
	private List<LineTrajectoryListVO> trajectoryList = new ArrayList<>();

	private RecyclerView trajectoryRecyclerView;
	private LineDetailsTrajectoryListAdapter trajectoryAdapter;
	private LinearLayout blankContentLayout;
	private LinearLayout contactLayout;
	private View rootView;
	private int bottomPadding; //布局的底部间距

	/**
	 * The cast lets Bundle store the list as Serializable. Callers must pass an ArrayList or null;
	 * any other List type throws ClassCastException here.
	 */
	public static LineDetailsTrajectoryFragment newInstance(List<LineTrajectoryListVO> trajectoryList,int paddingBottom){
		LineDetailsTrajectoryFragment fragment = new LineDetailsTrajectoryFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("trajectoryList",(ArrayList)trajectoryList);
		bundle.putInt("paddingBottom",paddingBottom);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_line_details_trajectory, container, false);
		findViews();
		initViews();
		// bindListener must come after initViews, because the adapter is created in
		// initRecyclerView.
		bindListener();
		return rootView;
	}

	/**
	 * 通过id获取控件对象
	 * @param id 控件id
	 * @return 控件对象
	 */
	public final <T extends View> T findViewById(int id) {
		return (T)rootView.findViewById(id);
	}

	/**
	 * 找到控件对象
	 */
	private void findViews(){
		trajectoryRecyclerView = findViewById(R.id.rcyTrajectoryList);
		blankContentLayout = findViewById(R.id.lltBlankContent);
		contactLayout = findViewById(R.id.lltContact);
	}

	private void initViews(){
		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<LineTrajectoryListVO> trajectoryListVOS = (ArrayList<LineTrajectoryListVO>) bundle.getSerializable("trajectoryList");
			trajectoryList.clear();
			// A null or empty list leaves trajectoryList empty, so the blank layout is shown.
			if (ListUtil.isNotNullList(trajectoryListVOS)) {
				trajectoryList.addAll(trajectoryListVOS);
			}
			bottomPadding = bundle.getInt("paddingBottom");
		}

		initRecyclerView();
		drawTrajectoryList(trajectoryList);
	}

	private void bindListener(){
		trajectoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// A list passed to drawTrajectoryList from outside must match trajectoryList, or
				// this lookup opens a different trajectory.
				LineTrajectoryListVO trajectoryListVO = trajectoryList.get(position);
				AppRouterTool.goToLineTrajectoryPreviewActivity(activity,trajectoryListVO);
			}
		});
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initRecyclerView(){
		trajectoryAdapter = new LineDetailsTrajectoryListAdapter(activity);
		trajectoryRecyclerView.setAdapter(trajectoryAdapter);
		trajectoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The RecyclerView does not take part in nested scrolling itself.
		trajectoryRecyclerView.setNestedScrollingEnabled(false);
	}

	/**
	 * 绘制线路轨迹列表
	 * @param dataList 轨迹列表数据
	 */
	public void drawTrajectoryList(List<LineTrajectoryListVO> dataList){
		if (ListUtil.isNotNullList(dataList)) {
			trajectoryRecyclerView.setVisibility(View.VISIBLE);
			blankContentLayout.setVisibility(View.GONE);
			trajectoryAdapter.setDataList(dataList);
			trajectoryAdapter.notifyDataSetChanged();
			// Bottom padding applies only when rows exist; the empty state uses none.
			contactLayout.setPadding(0, 0, 0, bottomPadding);
		}else {
			trajectoryRecyclerView.setVisibility(View.GONE);
			blankContentLayout.setVisibility(View.VISIBLE);
			contactLayout.setPadding(0, 0, 0, 0); //如果无数据，底部不需要设置padding
		}
	}
}
