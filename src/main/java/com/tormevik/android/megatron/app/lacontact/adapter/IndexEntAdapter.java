/*
 * Fills rows of an enterprise picker through EasyAdapter, which calls newViewHolder to collect a
 * row's views and fillViewContent to populate them. A normal entry shows a logo and a left-aligned
 * name. When its id matches the id set through setEntId, it also shows a tick and the highlight
 * text color. An entry flagged as empty becomes a centered create-enterprise entry with no logo or
 * tick. setEntId has to be called before non-empty rows are bound, because the comparison calls
 * equals on the stored id.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexEntAdapter extends EasyAdapter<EntShortInfoVo, IndexEntAdapter.EntViewHolder> {
	private DisplayImageOptions displayOptions;
	private Context context;
	private String entId;// 当前选中的企业id

	public IndexEntAdapter(Context context) {
		super(context, R.layout.index_ent_item);
		this.context = context;
		displayOptions = OptionsUtils.getDefaultEntOptions();
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	@Override
	public void fillViewContent(EntShortInfoVo data, EntViewHolder vh,
			int position) {
		// isEmptyInfo marks the placeholder entry. Both branches set the tick and logo visibility,
		// name text, color and gravity, and the background, so a reused row carries nothing over
		// from its previous entry.
		if (!data.isEmptyInfo()) {
			// 对应非空企业
			if (entId.equals(data.getEntId())) {
				vh.tickView.setVisibility(View.VISIBLE);
			} else {
				vh.tickView.setVisibility(View.GONE);
			}
			vh.nameView.setText(data.getName());
			vh.nameView.setGravity(Gravity.LEFT);

			vh.logoView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(data.getImgPath(),
					vh.logoView, displayOptions);

			if (entId.equals(data.getEntId())) {
				vh.nameView
						.setTextColor(context.getResources().getColor(
								R.color.font_color_yellow));
			} else {
				vh.nameView
						.setTextColor(context.getResources().getColor(
								R.color.font_color_darkblack));
			}
			vh.itemLayout.setBackgroundResource(R.drawable.item_common_selector);
		} else {
			// 展示创建企业入口
			vh.nameView.setText("创建企业");
			vh.nameView.setTextColor(context.getResources().getColor(
					R.color.font_color_black));
			vh.nameView.setGravity(Gravity.CENTER);
			vh.logoView.setVisibility(View.GONE);
			vh.tickView.setVisibility(View.GONE);
			vh.itemLayout.setBackgroundResource(R.drawable.item_common_selector);
		}
	}

	@Override
	public EntShortInfoVo getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Looks up the row's views once. EntViewHolder has no constructor of its own, so its fields
	 * are filled here.
	 */
	@Override
	public EntViewHolder newViewHolder(View convertView) {
		EntViewHolder viewHolder = new EntViewHolder();
		viewHolder.logoView = (ImageView) convertView.findViewById(R.id.imvEntLogo);
		viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvEntName);
		viewHolder.tickView = (ImageView) convertView.findViewById(R.id.imvTick);
		viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lltItemView);
		return viewHolder;
	}

	/**
	 * 企业viewHolder
	 */
	static class EntViewHolder {
		ImageView logoView;
		TextView nameView;
		ImageView tickView;
		LinearLayout itemLayout;
	}
}
