/*
 * Shows a list of task points in a ListView. The host pushes data with setData and clearData and
 * supplies a click listener. The listener must be set before the view is created, because
 * initViews is the only place it is applied to the adapter.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;
import com.tormevik.android.megatron.app.lagarage.adapter.LADynamicFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车管家动态界面fragment
 */
public class LADynamicFragment extends CommonFragment{
	
	private ListView listView;
	private LADynamicFragmentAdapter adapter;
	/**
	 * Handed to the adapter at creation and only cleared and refilled in place, never reassigned.
	 */
	private List<TaskPointVo> taskPoints = new ArrayList<TaskPointVo>();
	private LADynamicFragmentAdapter.OnItemViewClickListener itemClickListener;
	
	private void findViews(View v){
		listView = (ListView) v.findViewById(R.id.lvNews);
	}
	
	private void initViews(){
		adapter = new LADynamicFragmentAdapter(getActivity(), taskPoints);
		// The listener is read once here, so a setOnItemViewClickListener call after the view
		// exists does not reach this adapter.
		adapter.setOnItemViewClickListener(itemClickListener);
		
		listView.setAdapter(adapter);
	}

	/**
	 * 清空列表数据
	 */
	public void clearData(){
		// Before the view exists the adapter is null, so this does nothing and any earlier data
		// stays.
		if(adapter != null && taskPoints != null){
			taskPoints.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewInstance = inflater.inflate(R.layout.fragment_dynamic, container, false);
		
		findViews(viewInstance);
		initViews();
		
		return viewInstance;
	}
	
	/**
	 * 设置列表数据
	 * @param list 列表数据
	 */
	public void setData(List<TaskPointVo> list){
		taskPoints.clear();
		// list must not be null, since addAll rejects null. Data set before the view exists is
		// kept and shown once the adapter is built.
		taskPoints.addAll(list);
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置列表项点击事件
	 * @param onItemViewClickListener 列表项点击监听
	 */
	public void setOnItemViewClickListener(LADynamicFragmentAdapter.OnItemViewClickListener onItemViewClickListener){
		this.itemClickListener = onItemViewClickListener;
	}
}
