/*
 * Feeds a list view with car search results, showing only each plate number. getView reuses a
 * recycled row by reading its holder from the view tag. Otherwise it inflates a new row and stores
 * a fresh holder in its tag.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarSearchVo;

import java.util.ArrayList;

public class SearchCarAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as given, not copied, so count and items follow any changes made
	 * to it.
	 */
	private ArrayList<CarSearchVo> carSearchList;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	SearchCarViewHolder holder;

	public SearchCarAdapter(Context context, ArrayList<CarSearchVo> carSearchList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.carSearchList = carSearchList;
	}

	@Override
	public int getCount() {
		return carSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return carSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SearchCarViewHolder();
			// Inflated with a null parent, so no parent layout params are applied to the row root.
			convertView = inflater.inflate(R.layout.item_search_car, null);
			holder.carNumberView = (TextView) convertView.findViewById(R.id.tvCarNumber);
			convertView.setTag(holder);
		} else {
			holder = (SearchCarViewHolder) convertView.getTag();
		}

		CarSearchVo carSearchVo = (CarSearchVo) getItem(position);
		holder.carNumberView.setText(carSearchVo.getPlateNumber());
		return convertView;
	}

	private class SearchCarViewHolder {
		TextView carNumberView;
	}
}
