/*
 * Base ListView-style adapter that reuses row views. getView inflates the layout only when no
 * recycled view is supplied and stores the subclass's holder in the view's tag. Later calls take
 * the holder back from the tag, then call fillViewContent with that row's data, so subclasses
 * implement only newViewHolder and fillViewContent.
 */
package com.tormevik.android.common.resource.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * EasyAdapter<br>
 * 仅需要实现newViewHolder和fillViewContent即可开发适配器<br>
 * getView()中复用ViewHolder并调用fillViewContent填充数据
 */
public abstract class EasyAdapter<D, V> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<D> dataList;
    protected int layoutID;
	protected OnItemViewClickListener onItemViewClickListener;
	
	public interface OnItemViewClickListener{
		void onItemViewClick(View itemView, int position);
	}
	
	public EasyAdapter(Context context, int layoutID) {
		this(context, layoutID, null);
	}
	
	public EasyAdapter(Context context, int layoutID, List<D> dataList) {
		this.context = context;
		this.layoutID = layoutID;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}
	
	public abstract V newViewHolder(View convertView);
	public abstract void fillViewContent(D data, V viewHolder, int position);

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	/**
	 * 获取数据的集合
	 */
	public List<D> getDataList() {
		return dataList;
	}

	@Override
	public D getItem(int position) {
		D res = null;
		// A null or empty list yields null, and fillViewContent then receives null as its data.
		if (dataList != null && dataList.size() > 0) {
			res = dataList.get(position);
		}
		return res;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		V viewHolder;
		
        if(convertView == null){
            // The view is inflated without a parent, built once here and then recycled by the
            // list.
            convertView = inflater.inflate(layoutID, null);
            viewHolder = newViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            
        	// The cast holds because every reused view was created by the branch above and carries
        	// a holder in its tag.
        	viewHolder = (V) convertView.getTag();
        	
        }
        // 加载局部变量数据
        D data = getItem(position);
        fillViewContent(data, viewHolder, position);
		
		return convertView;
	}
	
	/**
	 * 设置List数据
	 */
	public void setDataList(List<D> dataList) {
		// Stores the reference only; the list view updates after notifyDataSetChanged.
		this.dataList = dataList;
	}
	
	/**
	 * 设置列表项点击事件接口
	 */
	public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}
}
