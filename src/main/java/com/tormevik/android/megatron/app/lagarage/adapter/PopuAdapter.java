/*
 * Feeds a popup list whose rows pair an icon with a label, each row taken from one HashMap in the
 * list given to the constructor. getView reuses recycled row views through the holder stored as
 * the view's tag.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PopuAdapter extends BaseAdapter {
	/**
	 * Each map must hold a String under "name" and an Integer drawable id under "img"; any other
	 * value types fail the casts in getView.
	 */
	private ArrayList<HashMap> groups;
	private Context context;
	private LayoutInflater inflater;

	public PopuAdapter(Context context, ArrayList<HashMap> groups) {
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.groups.size();
	}

	public Object getItem(int position) {
		return groups.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PopuViewHolder holder = null;

		// A new view gets its holder stored as its tag, and a recycled view hands that same holder
		// back.
		if (convertView == null) {
			holder = new PopuViewHolder();
			convertView = inflater.inflate(R.layout.popupritht_item, null);
			convertView.setTag(holder);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.popupiten_right_tev);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.popupiten_left_imv);
		} else {
			holder = (PopuViewHolder) convertView.getTag();
		}
		HashMap data = groups.get(position);
		holder.rightText.setText((String) (data.get("name")));
		// The value is unboxed to an int resource id, so a map without an "img" entry throws here.
		holder.leftImage.setBackgroundResource((Integer) data.get("img"));
		return convertView;
	}

	static class PopuViewHolder {
		TextView rightText;
		ImageView leftImage;
	}
}
