/*
 * Shows customer contacts with portrait, name and phone in a RecyclerView. Each item shows either
 * an add hint or a checkbox, depending on its add flag, and the checkbox image follows its checked
 * flag. Clicks report the bound position to onItemViewClickListener, and showPortrait reloads a
 * portrait only when its URL has changed.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.CustomerContactsInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CustomerContactsAdapter extends CustomAdapter<CustomerContactsInfo, CustomerContactsAdapter.ViewHolder> {

	public CustomerContactsAdapter(Context context) {
		super(context, R.layout.adapter_customer_contacts);
	}

	@Override
	public long getItemId(int i) {
		// The item id is the item's hashCode, so ids stay the same only as long as the fields that
		// hashCode uses do not change. Two equal-hashing items get the same id.
		return dataList.get(i).hashCode();
	}

	@Override
	public ViewHolder createViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
		// The bound position is taken from the holder and used both to fetch the item and to
		// report clicks.
		final int position = holder.getAdapterPosition();
		CustomerContactsInfo customerContactsInfo = dataList.get(position);

		showPortrait(holder.portraitImage, OSSImageUrlUtil.getResizeUrl(customerContactsInfo.getPortraitUrl()));
		holder.nameText.setText(customerContactsInfo.getName());
		holder.phoneText.setText(customerContactsInfo.getPhone());
		// Items marked as added show only the hint text. All others show the checkbox, with the
		// checked or unchecked drawable set on every bind.
		if(customerContactsInfo.isAdd()){
			holder.addHintText.setVisibility(View.VISIBLE);
			holder.checkImage.setVisibility(View.GONE);
		}else {
			holder.addHintText.setVisibility(View.GONE);
			holder.checkImage.setVisibility(View.VISIBLE);
			if(customerContactsInfo.isChecked()){
				holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_big_checked);
			}else {
				holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_big_unchecked);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy d;

			@Override
			public void onClick(View view) {
				if (d == null) {
					d = new ClickMethodProxy();
				}

				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/CustomerContactsAdapter$1", "onClick", new Object[]{view});

				if (d.onClickProxy(param)) {
					return;
				}

				// Nothing happens when no listener has been set.
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(view, position);
				}
			}
		});
	}

	private void showPortrait(ImageView portraitImage, String portraitUrl) {
		// The view's tag holds the last URL it loaded. When it equals the new URL, loading is
		// skipped. A recycled view that showed "u1" and is rebound to "u2" reloads and its tag
		// becomes "u2". A view with no tag always loads, even when the URL is null.
		String oldKey = (String) portraitImage.getTag();
		if (oldKey == null || !oldKey.equals(portraitUrl)) {
			ImageLoader.getInstance().displayImage(portraitUrl, portraitImage, OptionsUtils.getDefaultPersonOptions());
			portraitImage.setTag(portraitUrl);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		private RoundImageView portraitImage;
		private TextView nameText;
		private TextView phoneText;
		private ImageView checkImage;
		private TextView addHintText;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			portraitImage = (RoundImageView) itemView.findViewById(R.id.imvPersonIcon);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
			phoneText = (TextView) itemView.findViewById(R.id.tvPhone);
			checkImage = (ImageView) itemView.findViewById(R.id.imvCheck);
			addHintText = (TextView) itemView.findViewById(R.id.tvAddHint);
		}
	}
}
