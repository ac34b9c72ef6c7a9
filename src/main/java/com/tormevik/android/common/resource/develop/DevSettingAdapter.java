/*
 * Binds HostEntity items into list rows that show host and owner. A description heading appears
 * only on the row recorded as the first position for that description. The positions map persists
 * across binds and decides whether the title is shown or hidden.
 */
package com.tormevik.android.common.resource.develop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.EasyAdapter;

import java.util.HashMap;

public class DevSettingAdapter extends EasyAdapter<HostEntity, DevSettingAdapter.ViewHolder2> {
    /**
     * Maps each description to the first position it was bound at. Entries are never removed, so
     * positions recorded for earlier data stay in force.
     */
    private HashMap<String, Integer> positions = new HashMap<>();

    public DevSettingAdapter(Context context) {
        super(context, R.layout.adapter_dev_setting);
    }

    private void bindDescription(HostEntity item, ViewHolder2 holder, int position) {
        if (!positions.containsKey(item.getDescription())){
            positions.put(item.getDescription(), position);
        }
        // For example, if positions 0 and 1 share description A, binding 0 stores A→0 and shows
        // the title, and binding 1 finds 0≠1 and hides it.
        int titleIndex = positions.get(item.getDescription());
        if (titleIndex == position) {
            holder.titleView.setText(item.getDescription());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillViewContent(HostEntity item, ViewHolder2 holder, int position) {
        bindDescription(item, holder, position);
        holder.hostView.setText(item.getHost());
        holder.ownerView.setText(item.getOwner());
    }

    @Override
    public ViewHolder2 newViewHolder(View convertView) {
        ViewHolder2 holder = new ViewHolder2();
        holder.hostView = convertView.findViewById(R.id.tvHost);
        holder.ownerView = convertView.findViewById(R.id.tvOwner);
        holder.titleView = convertView.findViewById(R.id.tvTitle);
        return holder;
    }

    static class ViewHolder2 {
        TextView titleView;
        TextView hostView;
        TextView ownerView;
    }
}
