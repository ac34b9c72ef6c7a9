/*
 * Shows RoleInfo.RoleData items as labels in adapter_employee_label, marking those whose role id
 * is a key in the map given to setPositionMap. The map is stored by reference and consulted only
 * during onBindViewHolder. Later changes to it show up only on rows that are rebound. Taps pass
 * through a per-listener ClickMethodProxy and reach the inherited item-view listener with the
 * row's data index.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Map;

public class SelectEmployeeRoleAdapter extends CustomAdapter<RoleInfo.RoleData, SelectEmployeeRoleAdapter.RoleViewHolder> {
    /**
     * Keyed by role id; only containsKey is used, never the stored values.
     */
    private Map<String, RoleInfo.RoleData> roleMap;

    public SelectEmployeeRoleAdapter(Context context) {
        super(context, R.layout.adapter_employee_label);
    }

    public void setPositionMap(Map<String, RoleInfo.RoleData> roleMap) {
        this.roleMap = roleMap;
    }

    @Override
    public RoleViewHolder createViewHolder(View convertView) {
        return new RoleViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        // The index is read from the holder's adapter position, and the click listener reports
        // this same captured value.
        final int dataPosition = holder.getAdapterPosition();
        RoleInfo.RoleData data = dataList.get(dataPosition);
        holder.nameText.setText(data.getRoleName());
        // For example, if the map holds key "r1", a role with id "r1" gets the selected background
        // and colour. An empty role id never matches, even when the map has an empty key.
        if(StringUtils.isNotEmpty(data.getRoleId()) && roleMap != null && roleMap.containsKey(data.getRoleId())){
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_selected);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_normal);
            // Resetting both background and colour here keeps recycled labels from carrying a
            // previous selection.
            holder.nameText.setTextColor(Color.parseColor("#1e0b02"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectEmployeeRoleAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }


    /**
     * Caches the single name text view of each label row.
     */
    static class RoleViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        RoleViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
