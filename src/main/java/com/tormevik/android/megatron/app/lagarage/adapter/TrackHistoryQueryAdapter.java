/*
 * Feeds a ListView with track-query history strings, one TextView row per entry, and reuses
 * recycled rows through a holder stored in the view's tag.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import java.util.List;

/**
 * 轨迹查询历史记录列表适配器
 */
public class TrackHistoryQueryAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public TrackHistoryQueryAdapter(List<String> items, Context context) {
        // The list is kept by reference, so changes made to it by the caller appear after the
        // usual data-set-changed refresh.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        // A null view means there is no recycled row: one is inflated and its holder is attached
        // as the tag, which the else branch later reads back.
        if (view == null) {
            holder = new HistoryViewHolder();
            // Inflating with a null parent means the layout params from the row's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_track_history_query, null);
            holder.tvHistorySearch = (TextView) view.findViewById(R.id.tvHistorySearch);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        holder.tvHistorySearch.setText(items.get(i));
        return view;
    }

    private class HistoryViewHolder {
        public TextView tvHistorySearch;
    }
}
