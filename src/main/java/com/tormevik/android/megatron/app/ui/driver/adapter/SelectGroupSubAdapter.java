/*
 * Lists group subsidiary enterprises (GroupSubVO) by enterprise name in
 * adapter_examine_select_group rows and forwards row taps to the inherited click listener. The
 * holder's adapter position is used unchanged as the data index, so the index given to the
 * listener can be passed straight back to getDataByPosition. A top divider is shown on the first
 * row only.
 */
package com.tormevik.android.megatron.app.ui.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.driver.EntGroupSubListVo;

/**
 * 选择集团附属企业列表适配器
 */
public class SelectGroupSubAdapter extends CustomAdapter<EntGroupSubListVo.GroupSubVO, SelectGroupSubAdapter.GroupSubViewHolder> {

    public SelectGroupSubAdapter(Context context) {
        super(context, R.layout.adapter_examine_select_group);
    }

    @Override
    public GroupSubViewHolder createViewHolder(View v) {
        return new GroupSubViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupSubViewHolder holder, int position) {
        // Read once and kept final so the click listener reports the same index used to fetch the
        // item. Here, unlike the car-rank adapter, there is no offset.
        final int adapterIndex = holder.getAdapterPosition();

        EntGroupSubListVo.GroupSubVO item = getDataByPosition(adapterIndex);

        holder.nameView.setText(item.getEntName());
        // Both states are set because row views are recycled, and a view last bound at row 0 would
        // otherwise keep its divider when reused further down.
        holder.topDivider.setVisibility(adapterIndex == 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterIndex);
                }
            }
        });
    }

    /**
     * Caches the divider and name views once per row view so binding does not search the layout
     * again.
     */
    static class GroupSubViewHolder extends RecyclerView.ViewHolder {
        View topDivider;
        TextView nameView;

        GroupSubViewHolder(@NonNull View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.viewTopDivider);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
