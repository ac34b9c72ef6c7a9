/*
 * Fills a ListView with one row per CarInfo that shows its plate number. getView inflates a row
 * only when no recycled view is offered, stores its TextView in a ViewHolder as the view's tag,
 * and on later calls reads the holder back instead of searching the layout again.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;

import java.util.List;

/**
 * 车辆列表适配器（车辆选择），每行显示车牌号。
 * The list is kept by reference, so caller changes appear after notifyDataSetChanged.
 */
public class CarListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarInfo> carList;
	/** 列表用途，由调用页面指定 */
	private int mode;

	public CarListAdapter(Context context, List<CarInfo> carList, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.carList = carList;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return carList == null ? 0 : carList.size();
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating without a parent means the root layout params from the row layout are not
			// applied.
			convertView = inflater.inflate(R.layout.item_search_car, null);
			holder.carNumberView = (TextView) convertView.findViewById(R.id.tvCarNumber);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		CarInfo carInfo = carList.get(position);
		holder.carNumberView.setText(carInfo.getPlateNumber());
		return convertView;
	}

	private static class ViewHolder {
		TextView carNumberView;
	}
}
