/*
 * Feeds a grid or list with one cell per share target. The constructor takes the array of targets,
 * and getCount and getItem read it. getView inflates or recycles a cell, then has bindMedia fill
 * its icon and label for the target at that position.
 */
package com.tormevik.android.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.soexample.R;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

public class ShareAdapter extends BaseAdapter {

	private Context context;
	private TORMEVIK_SHARE_MEDIA[] medias;

	public ShareAdapter(Context context, TORMEVIK_SHARE_MEDIA[] medias) {
		this.medias = medias;
		this.context = context;
	}

	/**
	 * Picks the drawable and the Chinese label for a target. Any target not listed falls to
	 * default, which reuses the copy-link icon with the label for other.
	 */
	private void bindMedia(ViewHolder2 holder, TORMEVIK_SHARE_MEDIA media) {
		int modePicId;
		String modeName;
		switch (media) {
			case WEIXIN:
				modePicId = R.drawable.umeng_socialize_wechat;
				modeName = "微信";
				break;
			case WEIXIN_CIRCLE:
				modePicId = R.drawable.umeng_socialize_wxcircle;
				modeName = "微信朋友圈";
				break;
			case QQ:
				modePicId = R.drawable.umeng_socialize_qq_on;
				modeName = "QQ";
				break;
			case QZONE:
				modePicId = R.drawable.umeng_socialize_qzone_on;
				modeName = "QQ空间";
				break;
			case SMS:
				modePicId = R.drawable.umeng_socialize_sms_on;
				modeName = "短信";
				break;
			case SAVE_IMAGE:
				modePicId = R.drawable.icon_save_image;
				modeName = "保存图片";
				break;
			case COPY_LINK:
				modePicId = R.drawable.icon_copy_link;
				modeName = "复制链接";
				break;
			default:
				modePicId = R.drawable.icon_copy_link;
				modeName = "其他";
		}

		holder.label.setText(modeName);
		holder.icon.setImageResource(modePicId);
	}

	@Override
	public int getCount() {
		// A null array is treated as empty, giving zero cells. getItem and getView still index the
		// array directly.
		return medias != null ? medias.length : 0;
	}

	@Override
	public TORMEVIK_SHARE_MEDIA getItem(int position) {
		return medias[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	ViewHolder2 holder;
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in its tag, so inflation and the findViewById
		// lookups run only when a new cell is created.
		if (convertView == null) {
			holder = new ViewHolder2();
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imvModePic);
			holder.label = (TextView) convertView.findViewById(R.id.tvModeStr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		bindMedia(holder,medias[position]);

		return convertView;
	}

	static class ViewHolder2 {
		ImageView icon;
		TextView  label;
	}
}
