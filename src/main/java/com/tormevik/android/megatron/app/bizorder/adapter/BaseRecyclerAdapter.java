/*
 * Supplies a generic RecyclerView adapter that reads items from a caller-supplied list, passes
 * each one to the subclass's bindHolder, and gives the row a click handler that reports the row's
 * current position to an optional listener. With no list set, the adapter reports zero items.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，并把列表项点击回调给 {@link OnItemClickListener}
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> dataList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference: the caller changes it and calls notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Fails if dataList is null or position is out of range; onBindViewHolder only asks for
     * positions below getItemCount.
     */
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindHolder(holder, getItem(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows can move after binding; it may be NO_POSITION (-1) while an
                    // update is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 绑定列表项数据
     */
    protected abstract void bindHolder(VH holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表项点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
