/*
 * Base RecyclerView adapter that inflates one fixed layout for every row and passes the inflated
 * view to the subclass's createViewHolder, so a subclass supplies only the holder and
 * onBindViewHolder. The list, layout ID and click listeners are protected so that subclasses can
 * read them while binding. The adapter also offers a lazily built LoadingDialog and toast helpers,
 * and getItemCount reports 0 until setDataList has been called.
 */
package com.tormevik.android.common.resource.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tormevik.android.common.resource.ui.LoadingDialog;

import java.util.List;

/**
 *	自定义适配器抽象类
 */
@SuppressWarnings("ALL")
public abstract class CustomAdapter<E, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V>{

	protected Context context;
	protected LayoutInflater inflater;
	protected List<E> dataList;
	protected int layoutID;
	protected OnItemViewClickListener onItemViewClickListener;
	protected OnItemViewLongClickListener onItemViewLongClickListener;
	private LoadingDialog loadDialog;

	public interface OnItemViewClickListener{
		void onItemViewClick(View itemView, int position);
	}

	public interface OnItemViewLongClickListener {

		void onItemViewClick(View itemView, int position);
	}

	/**
	 * Gives each item a right and bottom gap of space pixels and no gap on the left or top; with
	 * space 10, every item gets 10 px to its right and below it.
	 */
	public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			outRect.set(0, 0, space, space);
		}
	}
	
	public CustomAdapter(Context context, int layoutID) {
		this.context = context;
		this.layoutID = layoutID;
		this.inflater = LayoutInflater.from(context);
	}

	public abstract V createViewHolder(View itemView);

	/**
	 *	根据位置获取数据
	 */
	public E getDataByPosition(int position) {
		// Reads straight from the list, so it needs setDataList first and a position from 0 to
		// size-1.
		return getDataList().get(position);
	}

	/**
	 *	获取数据
	 */
	public List<E> getDataList() {
		return dataList;
	}

	@Override
	public int getItemCount() {
		return dataList != null ? dataList.size() : 0;
	}

	public LoadingDialog getLoadDialog() {
		// Built on the first call and then reused, so all callers share one dialog per adapter.
		if (loadDialog == null) {
			loadDialog = new LoadingDialog(context);
		}
		return loadDialog;
	}

	@Override
	public V onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attach set to false lets the row use the parent's layout params
		// while RecyclerView attaches the view itself.
		return createViewHolder(inflater.inflate(layoutID, parent, false));
	}

	/**
	 * 设置List数据
	 */
	public void setDataList(List<E> dataList) {
		// Keeps the reference that was passed in and does not notify; the rows change only after a
		// notify call.
		this.dataList = dataList;
	}

	/**
	 *	设置列表项点击事件接口
	 */
	public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	/**
	 *	设置列表项长按点击事件接口
	 */
	public void setOnItemViewLongClickListener(OnItemViewLongClickListener onItemViewLongClickListener) {
		this.onItemViewLongClickListener = onItemViewLongClickListener;
	}

	public void showMessage(int resId) {
		ToastUtils.showLong(resId);
	}

	public void showMessage(String message) {
		ToastUtils.showLong(message);
	}
	
}
