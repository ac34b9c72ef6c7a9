/*
 * Shows driver search results (FriendSearchVo) as name and mobile rows in a list, reusing row
 * views through a holder kept in each view's tag. A tap on a row passes that row's record to the
 * OnItemViewClickListener, if one is set.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendSearchVo;

import java.util.ArrayList;

/**
 * 搜索自己的司机Adapter
 *
 */
public class SearchDriverAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FriendSearchVo> friendList;
    private LayoutInflater inflater;
    /**
     * Set at the start of each getView call to the holder of the row being bound.
     */
    SearchDriverViewHolder viewHolder;
    private OnItemViewClickListener onItemViewClickListener;

    public SearchDriverAdapter(Context context, ArrayList<FriendSearchVo> friendlistdata) {
        this.context = context;
        this.friendList = friendlistdata;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is inflated. Recycled rows take the holder
        // from their tag, and both texts are overwritten below.
        if (convertView == null) {
            viewHolder = new SearchDriverViewHolder();
            convertView = inflater.inflate(R.layout.item_search_driver, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvDriverName);
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.tvMobile);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchDriverViewHolder) convertView.getTag();
        }
        final FriendSearchVo friend = friendList.get(position);
        viewHolder.nameView.setText(friend.getFriendName());
        viewHolder.mobileView.setText(friend.getFriendMobileNumber());

        // Attached again on every bind so the captured friend is this row's record, not the one
        // the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(friend);
                }
            }
        });
        return convertView;
    }

    private class SearchDriverViewHolder {
        TextView nameView;
        TextView mobileView;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(FriendSearchVo friend);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
