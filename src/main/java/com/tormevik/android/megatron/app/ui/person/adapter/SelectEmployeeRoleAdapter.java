/*
 * Renders one group's role labels as selectable chips, each showing a RoleData role name and drawn
 * in the selected style when its role id is a key of a map supplied by the owner. The adapter only
 * reads that map. Toggling entries is left to whoever handles the click reported through the base
 * class's onItemViewClickListener, and the owner must then refresh this adapter so the chips
 * repaint.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.RoleInfo;

import java.util.Map;

public class SelectEmployeeRoleAdapter extends CustomAdapter<RoleInfo.RoleData, SelectEmployeeRoleAdapter.ViewHolder> {

    /**
     * Keyed by role id and held by reference, so changes made elsewhere to the same map show up on
     * the next bind; while null, no chip is drawn as selected.
     */
    private Map<String, RoleInfo.RoleData> positionMap;

    public SelectEmployeeRoleAdapter(Context context) {
        super(context, R.layout.adapter_employee_label);
    }

    public void setPositionMap(Map<String, RoleInfo.RoleData> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter position is captured once and used both as the index into dataList and as
        // the index reported on click.
        final int mapPosition = holder.getAdapterPosition();
        RoleInfo.RoleData data = dataList.get(mapPosition);
        holder.nameView.setText(data.getRoleName());
        // Selected only when the role id is non-empty, a map is set and the id is one of its keys,
        // so an item with an empty id is always drawn unselected.
        if (StringUtils.isNotEmpty(data.getRoleId()) && positionMap != null && positionMap.containsKey(data.getRoleId())) {
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_selected);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_normal);
            holder.nameView.setTextColor(Color.parseColor("#1e0b02"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v,mapPosition);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
