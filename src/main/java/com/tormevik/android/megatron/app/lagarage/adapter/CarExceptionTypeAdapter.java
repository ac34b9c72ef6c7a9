/*
 * Shows every CarExceptionType constant as a grid of selectable cells and tracks at most one
 * selected value in currentExceptionType. getCount shows only the first lineMaxCount cells unless
 * showAll is set; callers can use isSizeMore to decide whether an expand control is needed.
 * Clicking a cell toggles it: a selected cell resets the selection to ALL's value, any other cell
 * becomes selected. The adapter then redraws itself. setIsShowAll and setCurrentState change state
 * without redrawing, so the caller must call notifyDataSetChanged afterwards.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarExceptionType;

/**
 * 车辆异常类型
 */
public class CarExceptionTypeAdapter extends BaseAdapter {
	/**
	 * Cells follow enum declaration order; getItem and getView index this array directly by
	 * position.
	 */
	private CarExceptionType[] exceptionTypes = CarExceptionType.values();				//车辆异常类型
	/**
	 * Stores the enum's int value, so every comparison below goes through getValue().
	 */
	private int currentExceptionType; 	//当前选择的车辆异常类型
	private boolean showAll;											//是否显示全部车辆异常类型
	private Context context;
	/**
	 * Shared holder field that getView reassigns on each call; it is only meaningful inside a
	 * single getView call.
	 */
	ExceptionTypeViewHolder holder;
	/**
	 * The default of 4 is always replaced by the constructor argument.
	 */
	private int lineMaxCount = 4;
	private LayoutInflater inflater; 

	public CarExceptionTypeAdapter(Context context, CarExceptionType currentExceptionType, int lineMaxCount) {
		this.context = context;
		this.currentExceptionType = currentExceptionType.getValue();
		this.lineMaxCount = lineMaxCount;
		inflater = LayoutInflater.from(context);
	}

	public boolean isSizeMore(){
		// Example: 6 types with lineMaxCount 4 returns true; 4 types with lineMaxCount 4 returns
		// false.
		if (exceptionTypes.length > lineMaxCount) {
			return true;
		}else {
			return false;
		}
	}


	@Override
	public int getCount() {
		// Example: 6 types with lineMaxCount 4 gives 4 cells while collapsed and 6 once showAll is
		// true.
		if (exceptionTypes.length <= lineMaxCount || showAll) {
			return exceptionTypes.length;
		} else {
			return lineMaxCount;
		}
	}

	@Override
	public Object getItem(int position) {
		return exceptionTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getCurrentExceptionType() {
		return currentExceptionType;
	}

	public void setCurrentState(int currentState) {
		this.currentExceptionType = currentState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ExceptionTypeViewHolder();
			// Inflated without a parent; a recycled convertView skips inflation and reuses the
			// holder stored in its tag.
			convertView = inflater.inflate(R.layout.item_dict_gridview, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tvDictName);
			convertView.setTag(holder);
		} else {
			holder = (ExceptionTypeViewHolder) convertView.getTag();
		}
		final CarExceptionType exceptionType = exceptionTypes[position];
		// Both branches set the style and the background, because a recycled cell may still carry
		// the other look.
		if (exceptionType.getValue() == currentExceptionType) {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_yellow_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_yellow);
		} else {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_grey_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_grey);
		}
		holder.textView.setText(exceptionType.getStrValue());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle rule: clicking the selected cell falls back to ALL. Since ALL is one of
				// the values, clicking the ALL cell while it is selected leaves ALL selected.
				if (exceptionType.getValue() == currentExceptionType) {
					currentExceptionType = CarExceptionType.ALL.getValue();
				} else {
					currentExceptionType = exceptionType.getValue();
				}
				
				// Redraws every cell so the old highlight is cleared and the new one is shown.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public boolean getIsShowAll() {
		return showAll;
	}

	public void setIsShowAll(boolean flag) {
		this.showAll = flag;
	}

	private class ExceptionTypeViewHolder {
		TextView textView;
	}
}
