/*
 * Fills a ListView of drivers, each row showing a display name and a mobile number, and recycles
 * rows through a ViewHolder kept as the view's tag. When the adapter is in select mode and its
 * context is the LACarDriver page, each row gets a click handler that passes that row's driver to
 * LACarDriver.returnDriver. Otherwise every row is left without a handler.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lagarage.LACarDriver;

import java.util.List;

/**
 * 驾驶员列表适配器（添加车辆时选择驾驶员），每行显示司机名和手机号。
 * In select mode a tap on a row hands the driver back to the LACarDriver page.
 */
public class DriverListAdapter extends BaseAdapter {

	/**
	 * Kept so a row click can reach the LACarDriver page that created the adapter.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<FriendDriverInfo> driverList;
	/** 是否为选择模式 */
	private boolean isSelect;

	public DriverListAdapter(Context context, List<FriendDriverInfo> driverList, boolean isSelect) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.driverList = driverList;
		this.isSelect = isSelect;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return driverList == null ? 0 : driverList.size();
	}

	@Override
	public Object getItem(int position) {
		return driverList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_driver, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvDriverName);
			holder.mobileView = (TextView) convertView.findViewById(R.id.tvMobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final, so the click handler below returns the driver bound to this row at this bind.
		final FriendDriverInfo driver = driverList.get(position);
		// 备注名优先，没有备注时显示昵称
		String name = StringUtils.isNotEmpty(driver.getNameRemark()) ? driver.getNameRemark() : driver.getNiChen();
		holder.nameView.setText(name);
		holder.mobileView.setText(driver.getMobile());

		// Select mode alone is not enough: if the adapter is hosted anywhere but LACarDriver, rows
		// stay unclickable.
		if (isSelect && context instanceof LACarDriver) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((LACarDriver) context).returnDriver(driver);
				}
			});
		} else {
			// Clearing the handler makes sure a recycled row never keeps a handler set by an
			// earlier bind.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView nameView;
		TextView mobileView;
	}
}
