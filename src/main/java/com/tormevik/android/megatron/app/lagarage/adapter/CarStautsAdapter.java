/*
 * Shows every CarState constant as grid cells with at most one selected value, held in
 * currentState. Unless showAll is set, only the first lineMaxCount cells are counted; isSizeMore
 * tells callers when hidden cells exist. Clicking a cell selects it, and clicking the selected
 * cell resets the selection to All's value. The adapter then redraws itself. setCurrentState and
 * setIsShowAll only change fields, so the caller must call notifyDataSetChanged.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarState;

/**
 * 车辆状态类型
 */
public class CarStautsAdapter extends BaseAdapter {
	/**
	 * Enum declaration order decides cell order; positions index this array directly.
	 */
	private CarState[] states = CarState.values();				//车辆状态类型
	/**
	 * Holds a CarState value, compared with each state's getValue().
	 */
	private int currentState; 	//当前选择的车辆状态
	private boolean showAll;											//是否显示全部车辆状态
	private Context context;
	StatusViewHolder holder;
	/**
	 * The default of 4 is always replaced by the constructor argument.
	 */
	private int lineMaxCount = 4;
	private LayoutInflater inflater; 

	public CarStautsAdapter(Context context, CarState currentState, int lineMaxCount) {
		this.context = context;
		this.currentState = currentState.getValue();
		this.lineMaxCount = lineMaxCount;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// Example: 7 states with lineMaxCount 4 gives 4 cells while collapsed and 7 with showAll.
		if (states.length <= lineMaxCount || showAll) {
			return states.length;
		} else {
			return lineMaxCount;
		}
	}

	@Override
	public Object getItem(int position) {
		return states[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new StatusViewHolder();
			convertView = inflater.inflate(R.layout.item_dict_gridview, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tvDictName);
			convertView.setTag(holder);
		} else {
			holder = (StatusViewHolder) convertView.getTag();
		}
		
		// Both style branches below run on every call, because convertView may have been styled
		// for another state.
		final CarState state = states[position];
		
		if (state.getValue() == currentState) {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_yellow_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_yellow);
		} else {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_grey_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_grey);
		}
		holder.textView.setText(state.getStrValue());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle rule: a second click on the selected state returns to All. Since All is
				// also a cell, clicking it while selected keeps All.
				if (state.getValue() == currentState) {
					currentState = CarState.All.getValue();
				} else {
					currentState = state.getValue();
				}
				
				// Redraws every cell so the old highlight is cleared.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	public boolean isSizeMore(){
		// Example: 7 states with lineMaxCount 4 returns true, so some cells stay hidden until
		// showAll is set.
		if(states.length > lineMaxCount){
			return true;
		}else
			return false;
	}

	public boolean getIsShowAll() {
		return showAll;
	}

	public void setIsShowAll(boolean flag) {
		this.showAll = flag;
	}

	private class StatusViewHolder {
		TextView textView;
	}
}
