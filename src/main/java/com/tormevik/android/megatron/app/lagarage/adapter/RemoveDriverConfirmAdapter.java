/*
 * Lists drivers, each with a remove control, on CustomAdapter, which owns the data list. Each bind
 * shows the driver's display name, mobile number and a resized avatar loaded by ImageLoader.
 * Tapping remove deletes that driver from the adapter's own list and redraws every row.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RemoveDriverConfirmAdapter extends CustomAdapter<FriendDriverInfo, RemoveDriverConfirmAdapter.DriverViewHolder> {

	public RemoveDriverConfirmAdapter(Context context) {
		super(context, R.layout.adapter_remove_driver_confirm);
	}

	@Override
	public DriverViewHolder createViewHolder(View layoutView) {
		return new DriverViewHolder(layoutView);
	}

	@Override
	public void onBindViewHolder(@NonNull DriverViewHolder holder, int position) {
		// The position is read from the holder so that the click handler below removes the row
		// that was bound.
		final int currPosition = holder.getAdapterPosition();
		final FriendDriverInfo data = getDataByPosition(currPosition);

		// A non-empty remark name takes priority; otherwise the niChen value is shown.
		String name = StringUtils.isEmpty(data.getNameRemark()) ? data.getNiChen(): data.getNameRemark();
		holder.nameText.setText(name);
		holder.nameText.requestLayout();

		holder.mobileText.setText(data.getMobile());
		// The avatar URL passes through OSSImageUrlUtil.getResizeUrl before loading, and the
		// default person display options are used.
		ImageLoader.getInstance().displayImage(
				OSSImageUrlUtil.getResizeUrl(data.getHDpic()),
				holder.logoImage, OptionsUtils.getDefaultPersonOptions());

		holder.removeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing a row and calling notifyDataSetChanged rebinds every row, so each
				// handler captures its new position; with rows A, B and C, removing B makes C
				// rebind at position 1.
				getDataList().remove(currPosition);
				notifyDataSetChanged();
			}
		});
	}

	static class DriverViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout background;
		private ImageView logoImage;
		private TextView nameText;
		private ImageView typeImage;
		private TextView mobileText;
		private TextView removeText;

		public  DriverViewHolder(View convertView) {
			super(convertView);
			nameText = (TextView) convertView.findViewById(R.id.tvName);
			mobileText = (TextView) convertView.findViewById(R.id.tvMobile);
			typeImage = (ImageView) convertView.findViewById(R.id.imvType);
			background = (LinearLayout) convertView.findViewById(R.id.lltBg);
			logoImage = (ImageView) convertView.findViewById(R.id.imvLogo);
			removeText = (TextView) convertView.findViewById(R.id.tvRemove);
		}
	}
}
