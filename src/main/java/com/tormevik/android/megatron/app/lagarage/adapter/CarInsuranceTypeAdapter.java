/*
 * Shows every CarInsuranceType except UNKNOWN as grid cells with single selection. The constructor
 * builds a list of int ids, and getView maps each id back to its enum through getEnumForId to get
 * its label and value. Clicking a cell selects it, and clicking the selected cell again resets the
 * selection to UNKNOWN's value, which means nothing is selected. The adapter redraws itself after
 * each click, but setCurrentState does not redraw.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆证件类型
 */
public class CarInsuranceTypeAdapter extends BaseAdapter {
	
	
	/**
	 * Starts at the int default 0 until setCurrentState is called; UNKNOWN's value stands for no
	 * selection.
	 */
	private int currentInsuranceType; 	//当前选择的保险证件类型
	private Context context;
	InsuranceTypeViewHolder holder;
	private LayoutInflater inflater; 

	/**
	 * Ids in enum declaration order with UNKNOWN removed; getCount, getItem and getView all index
	 * this list.
	 */
	private List<Integer> insuranceTypeIds;			//车辆保险证件类型组

	public CarInsuranceTypeAdapter(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		CarInsuranceType[] insuranceTypes = CarInsuranceType.values();
		insuranceTypeIds = new ArrayList<Integer>();

		for (CarInsuranceType insuranceType1 : insuranceTypes) {
			// Filters by value, so any constant whose value equals UNKNOWN's is left out as well.
			if(insuranceType1.getValue() != CarInsuranceType.UNKNOWN.getValue()){
				insuranceTypeIds.add(insuranceType1.getValue());
			}
		}

	}

	@Override
	public int getCount() {
		return insuranceTypeIds.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer id, not the enum constant.
		return insuranceTypeIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getCurrentInsuranceType() {
		return currentInsuranceType;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh the grid for the change to show.
	 */
	public void setCurrentState(int currentState) {
		this.currentInsuranceType = currentState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new InsuranceTypeViewHolder();
			convertView = inflater.inflate(R.layout.item_dict_gridview, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tvDictName);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceTypeViewHolder) convertView.getTag();
		}
		// Converts the stored id back to its enum so the label and the value come from the same
		// constant.
		final CarInsuranceType insuranceType = CarInsuranceType.getEnumForId(insuranceTypeIds.get(position));
		// Both branches restyle the cell because convertView may be recycled from a selected cell.
		if (insuranceType.getValue() == currentInsuranceType) {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_yellow_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_yellow);
		} else {
			holder.textView.setTextAppearance(context,
					R.style.gridview_item_grey_style);
			holder.textView.setBackgroundResource(R.drawable.gridview_item_back_grey);
		}
		holder.textView.setText(insuranceType.getStrValue());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the selected cell clears the selection; any other cell replaces it.
				if (insuranceType.getValue() == currentInsuranceType) {
					currentInsuranceType = CarInsuranceType.UNKNOWN.getValue();
				} else {
					currentInsuranceType = insuranceType.getValue();
				}
				
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	private class InsuranceTypeViewHolder {
		TextView textView;
	}
}
