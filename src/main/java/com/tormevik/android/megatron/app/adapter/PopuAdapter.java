/*
 * Turns a list of maps into popup rows, each showing a name and an icon background. getView
 * recycles rows through an ItemHolder stored in the row's tag.
 */
package com.tormevik.android.megatron.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.resources.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * popu 适配器
 */
public class PopuAdapter extends BaseAdapter {

	/**
	 * Each map must hold a String under "name" and an Integer drawable resource id under "img".
	 * The list is held by reference, not copied.
	 */
	private ArrayList<HashMap> data;
	private Context context;
	private LayoutInflater inflater;

	public PopuAdapter(Context context, ArrayList<HashMap> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	static class ItemHolder {
		/**
		 * 名字文字
		 */
		TextView nameText;

		/**
		 * 图标图片
		 */
		ImageView iconView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		View view;
		if (convertView == null) {
			holder = new ItemHolder();
			view = inflater.inflate(R.layout.app_right_pup_item, null);
			// The holder is attached before its views are looked up; because it is the same
			// object, the later assignments still reach the tag.
			view.setTag(holder);
			holder.nameText = (TextView) view.findViewById(R.id.popupiten_right_tev);
			holder.iconView = (ImageView) view.findViewById(R.id.popupiten_left_imv);
		} else {
			holder = (ItemHolder) convertView.getTag();
			view = convertView;
		}
		HashMap itemMap = data.get(position);
		holder.nameText.setText((String) itemMap.get("name"));
		// A non-Integer value makes this cast throw a ClassCastException, and a missing "img" key
		// gives a NullPointerException on unboxing.
		holder.iconView.setBackgroundResource((Integer) itemMap.get("img"));

		return view;
	}

}
