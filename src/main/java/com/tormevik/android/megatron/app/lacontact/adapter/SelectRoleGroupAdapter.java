/*
 * Shows role groups as rows, each with a name and a nested three-column grid of roles, and lets
 * the user toggle roles in one selection map shared by every grid. The caller hands that map in
 * through setPositionMap. Each bind builds a fresh SelectEmployeeRoleAdapter for the row and
 * passes it the same map reference, so a toggle in any group is seen by all groups and by the
 * caller. After a toggle the nested grid is redrawn and the outer item listener is told which
 * group row was touched.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 选择角色适配器
 */
public class SelectRoleGroupAdapter extends CustomAdapter<RoleInfo, SelectRoleGroupAdapter.RoleGroupViewHolder> {

    /**
     * Selected roles keyed by role id. The same instance is shared with every nested adapter and
     * is edited in place by clicks, so setPositionMap must run before any role is tapped.
     */
    private Map<String, RoleInfo.RoleData> positionMap;

    public SelectRoleGroupAdapter(Context context) {
        super(context, R.layout.adapter_select_position_group);
    }

    public void setPositionMap(Map<String, RoleInfo.RoleData> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public RoleGroupViewHolder createViewHolder(View itemView) {
        return new RoleGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RoleGroupViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        RoleInfo data = dataList.get(adapterPosition);
        holder.nameView.setText(data.getName());

        setupRoleRecycler(holder.positionRecycler, data.getRlist(), position);
    }

    private void setupRoleRecycler(RecyclerView recyclerView, List<RoleInfo.RoleData> positionList, int position){
        // A new nested adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous group's roles or click listener.
        final SelectEmployeeRoleAdapter adapter = new SelectEmployeeRoleAdapter(context);
        adapter.setDataList(positionList);
        adapter.setPositionMap(positionMap);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off for the inner grid so it does not take part in nested
        // scrolling with the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int viewPosition) {

                RoleInfo.RoleData itemData = adapter.getDataByPosition(viewPosition);
                String roleId = itemData.getRoleId();
                // Roles with an empty id cannot be selected. For the others a click flips
                // membership: a present id is removed and an absent one is added with its data.
                if (StringUtils.isNotEmpty(roleId)) {
                    if (positionMap.containsKey(roleId)) {
                        positionMap.remove(roleId);
                    } else {
                        positionMap.put(roleId, itemData);
                    }
                }

                // Only the nested grid is refreshed, so its items can show the new map state; the
                // outer row is left as it is.
                adapter.notifyDataSetChanged();

                if (onItemViewClickListener != null) {
                    // The outer listener gets the group's position as captured when the row was
                    // bound, not the role's index inside the grid.
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    static class RoleGroupViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;

        RecyclerView positionRecycler;

        RoleGroupViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            positionRecycler = itemView.findViewById(R.id.rcyPosition);
        }
    }
}
