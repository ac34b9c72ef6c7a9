/*
 * Backs a popup list whose rows come from HashMap entries. getView inflates popupritht_item only
 * when no recycled view is passed in, keeps the title and icon views in a PopupViewHolder stored
 * as the view's tag, and fills them from the map at each position. Each map must hold a String
 * under "name" and an Integer drawable id under "img".
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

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
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap> items;
	
	/** 该类是ListView的item布局中的组件  */
	static class PopupViewHolder {
		private TextView titleView;//标题
		private ImageView iconView;//图标
	}
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param items 数据集
	 */
	public PopuAdapter(Context context,ArrayList<HashMap> items)
	{
		this.context = context;
		// Keeps the caller's list reference, so later changes to that list appear once the list
		// view refreshes.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		PopupViewHolder viewHolder;
		
		if(convertView == null)
		{
			viewHolder = new PopupViewHolder();
			convertView = inflater.inflate(R.layout.popupritht_item,null);
			// The tag ties the holder to this view so the else branch can fetch it back on reuse.
			convertView.setTag(viewHolder);
			viewHolder.titleView = convertView.findViewById(R.id.popupiten_right_tev);
			viewHolder.iconView = convertView.findViewById(R.id.popupiten_left_imv);
		}
		else
		{
			viewHolder = (PopupViewHolder)convertView.getTag();
		}
		
		HashMap map = items.get(position);		
		viewHolder.titleView.setText((String)map.get("name"));
		// Both casts are unchecked: a non-String name or non-Integer image throws
		// ClassCastException, and a missing "img" key fails when null is unboxed.
		viewHolder.iconView.setBackgroundResource((Integer)map.get("img"));
		
		return convertView;
	}

}
