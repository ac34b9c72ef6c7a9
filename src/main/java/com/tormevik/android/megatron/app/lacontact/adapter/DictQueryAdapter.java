/*
 * Shows dictionary options in a grid that can be collapsed to a fixed number of cells. getCount
 * limits the visible items unless showAll is set. Selection is kept in a map keyed by GUID that
 * callers change through getMap, and fillViewContent highlights any item whose GUID is in that
 * map.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字典选项 GridView adapter
 *
 */
public class DictQueryAdapter extends EasyAdapter<DictInfo, DictQueryAdapter.DictQueryViewHolder> {

	private int maxCount = 4;//未展开时最多显示的条数
	private boolean showAll;
	/**
	 * A LinkedHashMap keeps selections in the order they were added. getMap returns this same map,
	 * so changes made through it show up in the highlighting on the next redraw.
	 */
	private Map<String, DictInfo> selectedDicts = new LinkedHashMap<String, DictInfo>();
	public DictQueryAdapter(Context context, int count) {
		super(context, R.layout.item_dict_gridview);
		maxCount = count;
	}

	/**
	 * With 10 items and a maxCount of 4, this returns 4 while collapsed and 10 when showAll is
	 * set. With 3 items it returns 3 either way.
	 */
	@Override
	public int getCount() {
		int count = super.getCount();
		if (count > maxCount) {
			if (showAll) {
				return super.getCount();
			} else {
				return maxCount;
			}
		}
		return super.getCount();
	}

	public Map<String, DictInfo> getMap() {
		return selectedDicts;
	}

	public boolean isShowAll() {
		return showAll;
	}

	/**
	 * The new value affects getCount only when the grid next asks for its count, for example after
	 * notifyDataSetChanged.
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	@Override
	public void fillViewContent(DictInfo item, DictQueryViewHolder viewHolder,
								int position) {
		// 选中项高亮
		if (selectedDicts.containsKey(item.getGUID())) {
			viewHolder.nameText.setTextAppearance(context, R.style.gridview_item_yellow_style);
			viewHolder.nameText.setBackgroundResource(R.drawable.gridview_item_back_yellow);
		} else {
			viewHolder.nameText.setTextAppearance(context, R.style.gridview_item_grey_style);
			viewHolder.nameText.setBackgroundResource(R.drawable.gridview_item_back_grey);
		}
		viewHolder.nameText.setText(item.getName());
	}

	@Override
	public DictQueryViewHolder newViewHolder(View convertView) {
		DictQueryViewHolder holder = new DictQueryViewHolder();
		holder.nameText = (TextView) convertView.findViewById(R.id.tvDictName);
		return holder;
	}

	class DictQueryViewHolder {

		TextView nameText;
	}
}
