/*
 * Lists drivers for the contacts screen, one row each with the driver's name and mobile number. A
 * row shows the driver's remark name when it is not empty, and the nickname otherwise. When the
 * adapter is built in select mode, each row gets a click listener that passes its driver to
 * OnDriverClickListener; otherwise the row's listener is cleared.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;

import java.util.List;

/**
 * 联系人-司机列表适配器，每行显示司机名和手机号。The adapter shares the caller's list, so clear()
 * empties it. In select mode a tap on a row goes to the OnDriverClickListener.
 */
public class DriverListAdapter extends ArrayAdapter<FriendDriverInfo> {

	/** 是否为选择模式 */
	private final boolean isSelect;
	private OnDriverClickListener onDriverClickListener;

	public DriverListAdapter(Context context, List<FriendDriverInfo> driverList, boolean isSelect) {
		// The list is handed to ArrayAdapter, which works on it directly.
		super(context, R.layout.item_search_driver, driverList);
		this.isSelect = isSelect;
	}

	public void setOnDriverClickListener(OnDriverClickListener onDriverClickListener) {
		this.onDriverClickListener = onDriverClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; with no view holder, the two text views are looked up on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_driver, parent, false);
		}
		final FriendDriverInfo driver = getItem(position);
		// 备注名优先，没有备注时显示昵称
		String name = StringUtils.isNotEmpty(driver.getNameRemark()) ? driver.getNameRemark() : driver.getNiChen();
		((TextView) convertView.findViewById(R.id.tvDriverName)).setText(name);
		((TextView) convertView.findViewById(R.id.tvMobile)).setText(driver.getMobile());
		// A listener is set on every bind, so a recycled row reports the driver it currently
		// shows, never the one it showed before.
		convertView.setOnClickListener(!isSelect ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDriverClickListener != null) {
					// driver is final so that the click reports the driver bound to this row at
					// this bind.
					onDriverClickListener.onDriverClick(driver);
				}
			}
		});
		return convertView;
	}

	public interface OnDriverClickListener {
		void onDriverClick(FriendDriverInfo driverInfo);
	}
}
